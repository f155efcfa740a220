/*
 * Stand-in for the Brightcove Android player SDK's RenderView: the surface a video display
 * component draws into. A SurfaceView subclass meets it with its own methods.
 */
package com.brightcove.player.view;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.ViewGroup;
import android.view.ViewParent;

public interface RenderView {

    SurfaceHolder getHolder();

    Context getContext();

    ViewParent getParent();

    int getWidth();

    int getHeight();

    void setVisibility(int visibility);

    void setLayoutParams(ViewGroup.LayoutParams params);
}
