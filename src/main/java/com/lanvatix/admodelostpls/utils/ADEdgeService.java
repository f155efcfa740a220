/*
 * Remote-views service that, for each request, supplies a new CallsListEdgeRemoteView built with
 * the application context and the requesting intent; binding and stopping are passed straight to
 * the superclass.
 */
package com.lanvatix.admodelostpls.utils;

import android.content.Intent;
import android.os.IBinder;
import android.widget.RemoteViewsService;

import com.lanvatix.admodelostpls.adapter.CallsListEdgeRemoteView;

public class ADEdgeService  extends RemoteViewsService{

    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        RemoteViewsFactory listaProvider = new CallsListEdgeRemoteView(getApplicationContext(), intent);
        return listaProvider;
    }

    @Override
    public boolean stopService(Intent name) {
        return super.stopService(name);
    }
}
