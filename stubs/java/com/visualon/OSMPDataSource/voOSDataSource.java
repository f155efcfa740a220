/*
 * Stand-in for the VisualOn OSMP+ SDK's data source object inside a player. The project reaches
 * its private mContext by reflection to drop the context when a player is destroyed.
 */
package com.visualon.OSMPDataSource;

import android.content.Context;

public class voOSDataSource {

    private Context mContext;

    public voOSDataSource(Context context) {
        mContext = context;
    }
}
