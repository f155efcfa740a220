/*
 * Stand-in for the VisualOn OSMP+ SDK's engine object inside a player. The project reaches its
 * private mContext by reflection to drop the context when a player is destroyed.
 */
package com.visualon.OSMPEngine;

import android.content.Context;

public class voOnStreamSDK {

    private Context mContext;

    public voOnStreamSDK(Context context) {
        mContext = context;
    }
}
