/*
 * Stand-in for the Brightcove Android player SDK's BrightcoveVideoView: a FrameLayout holding the
 * video surface (made from brightcoveSurfaceViewClass), a poster ImageView, an EventEmitter and a
 * video display component. Its public calls go out as emitter events (add -> setSource, start ->
 * play, pause, seekTo, stopPlayback -> stop) that the display component plays through Android's
 * MediaPlayer; it keeps position and duration from the events that come back, emits readyToPlay
 * once the surface exists, and drives an android.widget.MediaController when one is set.
 */
package com.brightcove.player.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;

import com.brightcove.player.controller.DefaultSourceSelectionController;
import com.brightcove.player.display.VideoDisplayComponent;
import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.event.EventListener;
import com.brightcove.player.event.EventType;
import com.brightcove.player.model.Source;
import com.brightcove.player.model.Video;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Position, playing state and duration come from events rather than from the player. The listener
 * registered in setEventEmitter takes playheadPosition from any of its six events, sets the
 * playing flag on didPlay, keeps it on progress and didSeekTo, and clears it on the others. Only a
 * video added while no source has been set yet goes to the player through setSource. A video with
 * no selectable source emits an error and leaves the index unset. Each surfaceCreated emits
 * readyToPlay again.
 */
public class BrightcoveVideoView extends FrameLayout {

    private static final String TAG = "BrightcoveVideoView";

    protected Class<? extends View> brightcoveSurfaceViewClass = BrightcoveSurfaceView.class;
    protected RenderView brightcoveSurfaceView;
    protected VideoDisplayComponent videoDisplay;
    protected MediaPlayer.OnPreparedListener onPreparedListener;
    protected EventEmitter eventEmitter;
    protected int duration;
    protected ImageView imageView;

    private DefaultSourceSelectionController sourceController;
    private final List<Video> playlist = new ArrayList<Video>();
    private int indiceActual = -1;
    private int posicionActual;
    private boolean reproduciendo;
    private MediaController mediaController;

    public BrightcoveVideoView(Context context) {
        super(context);
        init(context);
    }

    public BrightcoveVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BrightcoveVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    protected void init(Context context) {
        try {
            brightcoveSurfaceView = (RenderView) brightcoveSurfaceViewClass
                    .getConstructor(Context.class).newInstance(context);
        } catch (Exception e) {
            throw new IllegalStateException("Unable to create " + brightcoveSurfaceViewClass, e);
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        addView((View) brightcoveSurfaceView, lp);
        brightcoveSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                eventEmitter.emit(EventType.READY_TO_PLAY);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });
        imageView = new ImageView(context);
        imageView.setVisibility(GONE);
        addView(imageView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        setEventEmitter(new EventEmitter());
    }

    public void setEventEmitter(EventEmitter eventEmitter) {
        if (videoDisplay != null) {
            videoDisplay.disable();
        }
        this.eventEmitter = eventEmitter;
        videoDisplay = createVideoDisplayComponent(eventEmitter);
        sourceController = createSourceSelectionController(eventEmitter);
        EventListener posicion = new EventListener() {
            @Override
            public void processEvent(Event event) {
                Object valor = event.properties.get(Event.PLAYHEAD_POSITION);
                if (valor instanceof Number) {
                    posicionActual = ((Number) valor).intValue();
                }
                String tipo = event.getType();
                if (EventType.DID_PLAY.equals(tipo)) {
                    reproduciendo = true;
                } else if (!EventType.PROGRESS.equals(tipo) && !EventType.DID_SEEK_TO.equals(tipo)) {
                    reproduciendo = false;
                }
            }
        };
        eventEmitter.on(EventType.PROGRESS, posicion);
        eventEmitter.on(EventType.DID_PLAY, posicion);
        eventEmitter.on(EventType.DID_PAUSE, posicion);
        eventEmitter.on(EventType.DID_SEEK_TO, posicion);
        eventEmitter.on(EventType.DID_STOP, posicion);
        eventEmitter.on(EventType.COMPLETED, posicion);
        eventEmitter.on(EventType.VIDEO_DURATION_CHANGED, new EventListener() {
            @Override
            public void processEvent(Event event) {
                int d = event.getIntegerProperty(Event.DURATION);
                if (d > -1) {
                    duration = d;
                }
            }
        });
        eventEmitter.on(EventType.DID_SET_SOURCE, new EventListener() {
            @Override
            public void processEvent(Event event) {
                onPrepared();
            }
        });
        eventEmitter.on(EventType.VIDEO_SIZE_KNOWN, new EventListener() {
            @Override
            public void processEvent(Event event) {
                ajustarTamano(event.getIntegerProperty("width"), event.getIntegerProperty("height"));
            }
        });
        eventEmitter.on(EventType.ERROR, new EventListener() {
            @Override
            public void processEvent(Event event) {
                Log.e(TAG, String.valueOf(event.properties.get("errorMessage")));
            }
        });
    }

    protected VideoDisplayComponent createVideoDisplayComponent(EventEmitter eventEmitter) {
        return new VideoDisplayComponent(brightcoveSurfaceView, eventEmitter);
    }

    protected DefaultSourceSelectionController createSourceSelectionController(EventEmitter eventEmitter) {
        return new DefaultSourceSelectionController(eventEmitter);
    }

    /**
     * Adds a video to the play list; the first one added (or the first after the list ran out)
     * becomes the current video and its source is set on the player.
     */
    public void add(Video video) {
        playlist.add(video);
        if (indiceActual < 0) {
            ponerVideo(playlist.size() - 1);
        }
    }

    private void ponerVideo(int indice) {
        Video video = playlist.get(indice);
        Source source = sourceController.selectSource(video);
        if (source == null) {
            emitErrorEvent("No playable source for video " + video.getId());
            return;
        }
        indiceActual = indice;
        // Duration starts from the catalog value (0 if none) and is replaced when
        // videoDurationChanged reports 0 or more.
        duration = video.getDuration();
        posicionActual = 0;
        Map<String, Object> props = new HashMap<String, Object>();
        props.put(Event.VIDEO, video);
        props.put(Event.SOURCE, source);
        eventEmitter.emit(EventType.SET_SOURCE, props);
    }

    public void start() {
        eventEmitter.emit(EventType.PLAY);
    }

    public void pause() {
        eventEmitter.emit(EventType.PAUSE);
    }

    public void seekTo(int msec) {
        Map<String, Object> props = new HashMap<String, Object>();
        props.put(Event.SEEK_POSITION, msec);
        eventEmitter.emit(EventType.SEEK_TO, props);
    }

    public void stopPlayback() {
        eventEmitter.emit(EventType.STOP);
    }

    public int getCurrentPosition() {
        return posicionActual;
    }

    public int getDuration() {
        return duration;
    }

    public boolean isHlsRecommended() {
        return false;
    }

    public void seekToLive() {
        seekTo(getDuration());
    }

    public void setMediaController(MediaController controller) {
        mediaController = controller;
        if (controller != null) {
            controller.setMediaPlayer(new MediaController.MediaPlayerControl() {
                public void start() { BrightcoveVideoView.this.start(); }
                public void pause() { BrightcoveVideoView.this.pause(); }
                public int getDuration() { return BrightcoveVideoView.this.getDuration(); }
                public int getCurrentPosition() { return BrightcoveVideoView.this.getCurrentPosition(); }
                public void seekTo(int pos) { BrightcoveVideoView.this.seekTo(pos); }
                public boolean isPlaying() { return reproduciendo; }
                public int getBufferPercentage() { return 0; }
                public boolean canPause() { return true; }
                public boolean canSeekBackward() { return true; }
                public boolean canSeekForward() { return true; }
                public int getAudioSessionId() { return 0; }
            });
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mediaController != null && ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (mediaController.isShowing()) {
                mediaController.hide();
            } else {
                mediaController.show();
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    protected boolean hasPlayer() {
        return videoDisplay.getMediaPlayer() != null;
    }

    protected void onPrepared() {
        if (onPreparedListener != null) {
            onPreparedListener.onPrepared(videoDisplay.getMediaPlayer());
        }
    }

    /** Fits the video's aspect ratio into this view and hands the size to setChildLayoutParams. */
    private void ajustarTamano(int anchoVideo, int altoVideo) {
        int ancho = getWidth();
        int alto = getHeight();
        if (anchoVideo <= 0 || altoVideo <= 0 || ancho <= 0 || alto <= 0) {
            return;
        }
        // Compares aspect ratios by cross-multiplying in long. A wider video keeps the view width
        // and shrinks the height: 1920x1080 in a 1000x1000 view gives 1000x562.
        if ((long) anchoVideo * alto > (long) altoVideo * ancho) {
            alto = (int) ((long) ancho * altoVideo / anchoVideo);
        } else {
            ancho = (int) ((long) alto * anchoVideo / altoVideo);
        }
        setChildLayoutParams(new ViewGroup.LayoutParams(ancho, alto));
    }

    protected void setChildLayoutParams(ViewGroup.LayoutParams layoutParams) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(layoutParams.width, layoutParams.height);
        lp.gravity = Gravity.CENTER;
        brightcoveSurfaceView.setLayoutParams(lp);
    }

    protected void emitErrorEvent(String message) {
        Map<String, Object> props = new HashMap<String, Object>();
        props.put("errorMessage", message);
        eventEmitter.emit(EventType.ERROR, props);
    }
}
