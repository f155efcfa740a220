/*
 * Stand-in for the VisualOn OSMP+ SDK's base player object inside VOCommonPlayerImpl. The project
 * reaches its private mSource and mEngine by reflection.
 */
package com.visualon.OSMPBasePlayer;

import com.visualon.OSMPDataSource.voOSDataSource;
import com.visualon.OSMPEngine.voOnStreamSDK;

public class voOSBasePlayer {

    private voOSDataSource mSource;
    private voOnStreamSDK mEngine;

    public voOSBasePlayer(voOSDataSource source, voOnStreamSDK engine) {
        mSource = source;
        mEngine = engine;
    }
}
