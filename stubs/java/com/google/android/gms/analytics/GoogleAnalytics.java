// Stand-in for Google Analytics v4's GoogleAnalytics: the per-application entry point that hands
// out Trackers. Nothing is sent anywhere; the trackers only log their hits.
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /** A tracker configured by the given XML resource (the app passes R.xml.milenio_tracker). */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
