// Stand-in for the Sinch Verification SDK (not served here): initiating reports failure.
package com.sinch.verification;

public class Verification {

    private final VerificationListener listener;

    Verification(VerificationListener listener) {
        this.listener = listener;
    }

    public void initiate() {
        if (listener != null) {
            listener.onInitiationFailed(new Exception("Flash call verification is not part of this build"));
        }
    }
}
