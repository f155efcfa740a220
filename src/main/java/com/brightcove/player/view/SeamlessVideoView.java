/*
 * A BrightcoveVideoView variant that swaps in seamless parts: init picks SeamlessSurfaceView as
 * the surface class before the base init runs, and the factory overrides supply a
 * SeamlessVideoDisplayComponent and a SeamlessSourceSelectionController. Several overrides cast
 * videoDisplay to SeamlessVideoDisplayComponent, so they depend on createVideoDisplayComponent
 * having produced it. Duration is taken from the maxPosition of progress events, and seekToLive
 * uses the duration to jump to the end of a live stream. Layout changes center the surface, or its
 * RelativeLayout parent when captions are on, plus the image view while it is visible.
 */
package com.brightcove.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.brightcove.player.controller.DefaultSourceSelectionController;
import com.brightcove.player.controller.SeamlessSourceSelectionController;
import com.brightcove.player.display.SeamlessVideoDisplayComponent;
import com.brightcove.player.display.VideoDisplayComponent;
import com.brightcove.player.event.Default;
import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.event.EventListener;
import com.brightcove.player.event.RegisteringEventEmitter;

import java.util.ResourceBundle;

/**
 * Video view for seamless playback.
 */
public class SeamlessVideoView extends BrightcoveVideoView {

    // Constants
    private static final String TAG = SeamlessVideoView.class.getSimpleName();

    // Bundles
    private static ResourceBundle resourceBundle;

    // Error keys
    private static final String SEEK_TO_LIVE_NOT_LIVE = "seekToLiveNotLive";

    // Static initialization
    static {
        // If the bundle cannot be loaded, the stack trace is printed and resourceBundle stays
        // null.
        try {
            resourceBundle = ResourceBundle.getBundle("SeamlessMessages");
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    // Constructors

    /**
     * Constructor
     *
     * @param context
     */
    public SeamlessVideoView(Context context) {
        super(context);
    }

    /**
     * Constructor
     *
     * @param context
     * @param attrs
     */
    public SeamlessVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Constructor
     *
     * @param context
     * @param attrs
     * @param defStyle
     */
    public SeamlessVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init(Context context) {
        // Assigned before super.init, so the class is already in place during the base
        // initialization.
        brightcoveSurfaceViewClass = SeamlessSurfaceView.class;

        super.init(context);
    }

    // Seamless video view overrides

    @Override
    protected boolean hasPlayer() {

        // A player counts as present only once the seamless display component holds a non-null
        // seamless player.
        return ((SeamlessVideoDisplayComponent) videoDisplay).getSeamlessPlayer() != null;
    }

    @Override
    protected void onPrepared() {
        if (onPreparedListener != null) {
            // The listener is passed null rather than a player instance.
            onPreparedListener.onPrepared(null);
        }
    }

    @Override
    protected VideoDisplayComponent createVideoDisplayComponent(EventEmitter eventEmitter) {

        return new SeamlessVideoDisplayComponent(brightcoveSurfaceView, eventEmitter);
    }

    @Override
    protected DefaultSourceSelectionController createSourceSelectionController(EventEmitter eventEmitter) {

        return new SeamlessSourceSelectionController(eventEmitter);
    }

    @Override
    public void setEventEmitter(EventEmitter eventEmitter) {
        super.setEventEmitter(eventEmitter);

        // The field now holds a RegisteringEventEmitter wrapping the given emitter for this class,
        // replacing what super.setEventEmitter stored; the progress listener below is added on the
        // unwrapped emitter.
        this.eventEmitter = RegisteringEventEmitter.build(eventEmitter, this.getClass());

        // Track the duration from progress events
        eventEmitter.on("progress", new EventListener() {
            @Default
            @Override
            public void processEvent(Event event) {
                int maxPosition = event.getIntegerProperty("maxPosition");

                // A maxPosition of -1 or lower leaves duration unchanged; for example, maxPosition
                // 120000 sets duration to 120000.
                if (maxPosition > -1) {
                    duration = maxPosition;
                }
            }
        });
    }

    @Override
    public boolean isHlsRecommended() {

        // Always true, so HLS is reported as the recommended format for this view.
        return true;
    }

    /**
     * Seeks to the end of the stream when it is live; otherwise emits an error.
     */
    @Override
    public void seekToLive() {
        if (((SeamlessVideoDisplayComponent) videoDisplay).isLive()) {
            // Seeks to the value getDuration returns, treated as the live edge of the stream.
            seekTo(getDuration());
        } else {
            emitErrorEvent(resourceBundle.getString(SEEK_TO_LIVE_NOT_LIVE));
        }
    }

    @Override
    protected void setChildLayoutParams(ViewGroup.LayoutParams layoutParams) {
        ViewParent viewParent = brightcoveSurfaceView.getParent();

        // With captions enabled and a RelativeLayout parent, the parent is sized and centered
        // instead of the surface, so everything in that parent moves together.
        if (((SeamlessVideoDisplayComponent) videoDisplay).getClosedCaptionsEnabled()
                && viewParent instanceof RelativeLayout) {
            RelativeLayout relativeLayout = (RelativeLayout)viewParent;
            // Only width and height are copied from the given params; margins and other fields are
            // not carried over.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(layoutParams.width, layoutParams.height);
            lp.gravity = Gravity.CENTER;
            relativeLayout.setLayoutParams(lp);
        } else {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(layoutParams.width, layoutParams.height);
            lp.gravity = Gravity.CENTER;
            brightcoveSurfaceView.setLayoutParams(lp);
        }

        // The image view is resized only while visible; a hidden one keeps its earlier params.
        if (imageView.getVisibility() == VISIBLE) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(layoutParams.width, layoutParams.height);
            lp.gravity = Gravity.CENTER;
            imageView.setLayoutParams(lp);
        }
    }
}
