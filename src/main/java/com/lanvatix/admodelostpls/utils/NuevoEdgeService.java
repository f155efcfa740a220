/*
 * RemoteViewsService whose binding and stopping go straight to the superclass and whose
 * onGetViewFactory returns null for every intent.
 */
package com.lanvatix.admodelostpls.utils;

import android.content.Intent;
import android.os.IBinder;
import android.widget.RemoteViewsService;

public class NuevoEdgeService extends RemoteViewsService {

    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return null;
    }

    @Override
    public boolean stopService(Intent name) {
        return super.stopService(name);
    }
}
