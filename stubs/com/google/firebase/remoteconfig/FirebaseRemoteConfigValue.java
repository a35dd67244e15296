// Stand-in for a Firebase Remote Config value (com.google.firebase:firebase-config, not served here).
package com.google.firebase.remoteconfig;

public interface FirebaseRemoteConfigValue {

    String asString();

    boolean asBoolean();

    long asLong();
}
