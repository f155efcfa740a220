/*
 * Stand-in for the VisualOn OSMP+ player SDK's VOOSMPInitParam: what the player is initialised
 * with (the Android context and the native library path).
 */
package com.visualon.OSMPPlayer;

import android.content.Context;

public class VOOSMPInitParam {

    private Context context;
    private String libraryPath;

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void setLibraryPath(String libraryPath) {
        this.libraryPath = libraryPath;
    }
}
