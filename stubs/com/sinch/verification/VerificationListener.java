// Stand-in for the Sinch Verification SDK (not served here).
package com.sinch.verification;

public interface VerificationListener {

    void onInitiated(InitiationResult result);

    void onInitiationFailed(Exception e);

    void onVerificationFallback();

    void onVerified();

    void onVerificationFailed(Exception e);
}
