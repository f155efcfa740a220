/*
 * Stand-in for the Brightcove Android player SDK's default video surface (a SurfaceView that is a
 * RenderView); BrightcoveVideoView creates one from brightcoveSurfaceViewClass.
 */
package com.brightcove.player.view;

import android.content.Context;
import android.view.SurfaceView;

public class BrightcoveSurfaceView extends SurfaceView implements RenderView {

    public BrightcoveSurfaceView(Context context) {
        super(context);
    }
}
