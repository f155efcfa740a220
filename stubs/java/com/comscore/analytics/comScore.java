// Stand-in for the comScore analytics library's static comScore entry point: it keeps the
// settings and persistent labels the app gives it and, once started, records each view with those
// labels in the log. Nothing is sent over the network.
package com.comscore.analytics;

import android.content.Context;
import android.util.Log;

import com.comscore.utils.TransmissionMode;

import java.util.HashMap;
import java.util.Map;

public final class comScore {

    private static final String TAG = "comScore";

    private static final Map<String, String> labels = new HashMap<String, String>();
    private static Context appContext;
    private static String customerC2;
    private static String appName;
    private static String publisherSecret;
    private static boolean autoStartEnabled = true;
    private static boolean keepAliveEnabled;
    private static boolean foreground;
    private static boolean started;
    private static TransmissionMode liveTransmission = TransmissionMode.DEFAULT;
    private static TransmissionMode offlineTransmission = TransmissionMode.DEFAULT;

    private comScore() {
    }

    public static synchronized void setAppContext(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized void setLabel(String name, String value) {
        labels.put(name, value);
    }

    public static synchronized void setAutoStartEnabled(boolean enabled) {
        autoStartEnabled = enabled;
    }

    public static synchronized void setCustomerC2(String c2) {
        customerC2 = c2;
    }

    public static synchronized void setAppName(String name) {
        appName = name;
    }

    public static synchronized void setPublisherSecret(String secret) {
        publisherSecret = secret;
    }

    public static synchronized void allowLiveTransmission(TransmissionMode mode) {
        liveTransmission = mode;
    }

    public static synchronized void allowOfflineTransmission(TransmissionMode mode) {
        offlineTransmission = mode;
    }

    public static synchronized void setKeepAliveEnabled(boolean enabled) {
        keepAliveEnabled = enabled;
    }

    /** Starts the session; the first start logs the application start. */
    public static synchronized void start() {
        if (!started) {
            started = true;
            Log.d(TAG, "start c2=" + customerC2 + " app=" + appName + " labels=" + labels);
        }
    }

    public static synchronized void onEnterForeground() {
        foreground = true;
        if (autoStartEnabled) {
            start();
        }
    }

    public static synchronized void onExitForeground() {
        foreground = false;
    }

    /** Records a page view with the persistent labels plus the given ones. */
    public static synchronized void view(Map<String, String> viewLabels) {
        Map<String, String> measurement = new HashMap<String, String>(labels);
        if (viewLabels != null) {
            measurement.putAll(viewLabels);
        }
        Log.d(TAG, "view " + measurement + (foreground ? "" : " (background)"));
    }
}
