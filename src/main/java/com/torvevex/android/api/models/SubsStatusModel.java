package com.torvevex.android.api.models;

/**
 * Subscription state (v202110/subscription/me).
 */
public class SubsStatusModel {

    private Status spy;

    private Status antispy;

    public Status getSpy() {
        return spy;
    }

    public Status getAntispy() {
        return antispy;
    }

    public static class Status {

        private boolean status;

        public boolean isStatus() {
            return status;
        }
    }
}
