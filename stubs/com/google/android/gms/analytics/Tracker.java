// Stand-in for Google Analytics (com.google.android.gms:play-services-analytics, not served here): hits are dropped.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {

    public void setScreenName(String screenName) {
    }

    public void send(Map<String, String> params) {
    }
}
