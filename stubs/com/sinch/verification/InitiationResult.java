// Stand-in for the Sinch Verification SDK (not served here).
package com.sinch.verification;

public class InitiationResult {
}
