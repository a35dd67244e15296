// Stand-in for the Sinch Verification SDK (not served here): a flash call never starts, so sign-up falls back to SMS.
package com.sinch.verification;

import android.content.Context;

public class SinchVerification {

    public static ConfigBuilder config() {
        return new ConfigBuilder();
    }

    public static Verification createFlashCallVerification(Config config, String phoneNumber, String custom, VerificationListener listener) {
        return new Verification(listener);
    }

    public static class Config {
    }

    public static class ConfigBuilder {

        public ConfigBuilder applicationKey(String applicationKey) {
            return this;
        }

        public ConfigBuilder context(Context context) {
            return this;
        }

        public Config build() {
            return new Config();
        }
    }
}
