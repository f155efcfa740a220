// Stand-in for Google Analytics v4's Tracker: keeps the current screen name and records each hit
// it is sent (with the screen name added, as the service would) to the log instead of the network.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Tracker {

    private static final String TAG = "Tracker";
    static final String SCREEN_NAME = "&cd";

    private String screenName;

    Tracker() {
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<String, String>(params);
        if (screenName != null && !hit.containsKey(SCREEN_NAME)) {
            hit.put(SCREEN_NAME, screenName);
        }
        Log.d(TAG, "hit " + hit);
    }
}
