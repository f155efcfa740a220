/*
 * Stand-in for the Brightcove seamless (VisualOn) plug-in's video surface, which SeamlessVideoView
 * sets as its brightcoveSurfaceViewClass: a plain SurfaceView that is a RenderView.
 */
package com.brightcove.player.view;

import android.content.Context;

public class SeamlessSurfaceView extends BrightcoveSurfaceView {

    public SeamlessSurfaceView(Context context) {
        super(context);
    }
}
