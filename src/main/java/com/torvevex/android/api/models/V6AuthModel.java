package com.torvevex.android.api.models;

/**
 * Answer of v202111/auth/get: the auth code and the messenger links to confirm it.
 */
public class V6AuthModel {

    private String code;

    private Auth auth;

    public String getCode() {
        return code;
    }

    public Auth getAuth() {
        return auth;
    }

    public static class Auth {

        private String whatsapp;

        private String telegram;

        private String viber;

        private boolean sms;

        private boolean flashcall;

        public String getWhatsapp() {
            return whatsapp;
        }

        public String getTelegram() {
            return telegram;
        }

        public String getViber() {
            return viber;
        }

        public boolean isSms() {
            return sms;
        }

        public boolean isFlashcall() {
            return flashcall;
        }
    }
}
