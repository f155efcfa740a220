/*
 * Stand-in for the Brightcove Android player SDK's VideoDisplayComponent: the player component
 * behind a BrightcoveVideoView. It listens on the emitter for setSource, play, pause, seekTo and
 * stop, drives Android's own MediaPlayer on the view's surface, and answers with didSetSource,
 * videoDurationChanged, didPlay, didPause, didSeekTo, didStop, progress (every 500 ms while
 * playing), completed and error events. Subclasses (the seamless component) replace the player.
 */
package com.brightcove.player.display;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.SurfaceHolder;

import com.brightcove.player.event.AbstractComponent;
import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.event.EventListener;
import com.brightcove.player.event.EventType;
import com.brightcove.player.model.Source;
import com.brightcove.player.model.Video;
import com.brightcove.player.util.EventUtil;
import com.brightcove.player.view.RenderView;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Commands that arrive before the player is prepared are held rather than dropped: a play sets
 * reproducirAlPreparar and reopens the current source if no player exists, a play or seek position
 * is kept in posicionAlPreparar, and onPrepared applies them once preparado turns true, seeking on
 * its own only when no play is pending. Each MediaPlayer callback checks that its player is still
 * the current mediaPlayer, so events from a player that openVideo or destroyPlayer has since
 * replaced are ignored. destroyPlayer clears preparado and cancels the progress task, so a later
 * stop reports position 0 and a later pause emits nothing. Progress ticks run on one static
 * scheduler shared by all instances and are posted to the main looper before they read the player.
 */
public class VideoDisplayComponent extends AbstractComponent implements SurfaceHolder.Callback {

    private static final String TAG = "VideoDisplayComponent";
    private static final ScheduledExecutorService PROGRESO = Executors.newSingleThreadScheduledExecutor();

    protected RenderView renderView;
    protected Context context;
    protected Video currentVideo;
    protected Video nextVideo;
    protected Source currentSource;
    protected Source nextSource;
    protected boolean hasSurface;
    protected ScheduledFuture<?> updater;
    protected int fromSeekPosition = -1;
    protected String captionsPath;

    private final Handler principal = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;
    private boolean preparado;
    private boolean reproducirAlPreparar;
    private int posicionAlPreparar = -1;

    public VideoDisplayComponent(RenderView renderView, EventEmitter eventEmitter) {
        super(eventEmitter, VideoDisplayComponent.class);
        this.renderView = renderView;
        this.context = renderView.getContext();
        renderView.getHolder().addCallback(this);
        initializeListeners();
    }

    public EventEmitter getEventEmitter() {
        return eventEmitter;
    }

    protected void initializeListeners() {
        addListener(EventType.SET_SOURCE, new EventListener() {
            @Override
            public void processEvent(Event event) {
                currentVideo = (Video) event.properties.get(Event.VIDEO);
                currentSource = (Source) event.properties.get(Event.SOURCE);
                if (currentSource != null && currentSource.getUrl() != null) {
                    openVideo(currentVideo, currentSource);
                }
            }
        });
        addListener(EventType.PLAY, new EventListener() {
            @Override
            public void processEvent(Event event) {
                int posicion = event.getIntegerProperty(Event.PLAYHEAD_POSITION);
                if (preparado) {
                    reproducir(posicion);
                } else {
                    reproducirAlPreparar = true;
                    if (posicion >= 0) {
                        posicionAlPreparar = posicion;
                    }
                    if (mediaPlayer == null && currentSource != null && currentSource.getUrl() != null) {
                        openVideo(currentVideo, currentSource);
                    }
                }
            }
        });
        addListener(EventType.PAUSE, new EventListener() {
            @Override
            public void processEvent(Event event) {
                reproducirAlPreparar = false;
                if (!preparado) {
                    return;
                }
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
                stopUpdater();
                emitirPosicion(EventType.DID_PAUSE);
            }
        });
        addListener(EventType.SEEK_TO, new EventListener() {
            @Override
            public void processEvent(Event event) {
                int posicion = event.getIntegerProperty(Event.SEEK_POSITION);
                if (posicion < 0) {
                    return;
                }
                if (preparado) {
                    fromSeekPosition = mediaPlayer.getCurrentPosition();
                    mediaPlayer.seekTo(posicion);
                } else {
                    posicionAlPreparar = posicion;
                }
            }
        });
        addListener(EventType.STOP, new EventListener() {
            @Override
            public void processEvent(Event event) {
                int posicion = preparado ? mediaPlayer.getCurrentPosition() : 0;
                reproducirAlPreparar = false;
                destroyPlayer();
                Map<String, Object> props = new HashMap<String, Object>();
                props.put(Event.PLAYHEAD_POSITION, posicion);
                eventEmitter.emit(EventType.DID_STOP, props);
            }
        });
    }

    protected void openVideo(Video video, Source source) {
        destroyPlayer();
        mediaPlayer = new MediaPlayer();
        final MediaPlayer player = mediaPlayer;
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (mp != mediaPlayer) {
                    return;
                }
                preparado = true;
                Map<String, Object> props = new HashMap<String, Object>();
                props.put(Event.VIDEO, currentVideo);
                props.put(Event.SOURCE, currentSource);
                props.put(Event.DURATION, mp.getDuration());
                eventEmitter.emit(EventType.VIDEO_DURATION_CHANGED, props);
                if (mp.getVideoWidth() > 0 && mp.getVideoHeight() > 0) {
                    emitVideoSize(mp.getVideoWidth(), mp.getVideoHeight());
                }
                EventUtil.emit(eventEmitter, EventType.DID_SET_SOURCE, currentVideo, currentSource);
                if (posicionAlPreparar >= 0 && !reproducirAlPreparar) {
                    mp.seekTo(posicionAlPreparar);
                    posicionAlPreparar = -1;
                }
                if (reproducirAlPreparar) {
                    reproducirAlPreparar = false;
                    int posicion = posicionAlPreparar;
                    posicionAlPreparar = -1;
                    reproducir(posicion);
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mp != mediaPlayer) {
                    return;
                }
                stopUpdater();
                emitirPosicion(EventType.COMPLETED);
            }
        });
        player.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                if (mp != mediaPlayer) {
                    return;
                }
                Map<String, Object> props = new HashMap<String, Object>();
                props.put(Event.VIDEO, currentVideo);
                props.put(Event.SOURCE, currentSource);
                props.put(Event.PLAYHEAD_POSITION, mp.getCurrentPosition());
                props.put(Event.SEEK_POSITION, mp.getCurrentPosition());
                props.put(Event.FROM_SEEK_POSITION, fromSeekPosition);
                fromSeekPosition = -1;
                eventEmitter.emit(EventType.DID_SEEK_TO, props);
            }
        });
        player.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                if (mp == mediaPlayer && width > 0 && height > 0) {
                    emitVideoSize(width, height);
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (mp == mediaPlayer) {
                    stopUpdater();
                    emitErrorEvent("MediaPlayer error " + what + "/" + extra);
                }
                return true;
            }
        });
        try {
            Map<String, String> headers = getHeaders(video, source);
            if (headers != null) {
                player.setDataSource(context, Uri.parse(source.getUrl()), headers);
            } else {
                player.setDataSource(context, Uri.parse(source.getUrl()));
            }
            if (hasSurface) {
                player.setDisplay(renderView.getHolder());
            }
            player.prepareAsync();
        } catch (Exception e) {
            Log.w(TAG, "Unable to open " + source.getUrl(), e);
            destroyPlayer();
            emitErrorEvent("Unable to open " + source.getUrl() + ": " + e);
        }
    }

    /**
     * The HTTP headers to send for a source: the video's "headers" property (a map of header
     * name to value), or null when it has none.
     */
    @SuppressWarnings("unchecked")
    protected static Map<String, String> getHeaders(Video video, Source source) {
        if (video == null || !(video.getProperties().get("headers") instanceof Map)) {
            return null;
        }
        return new HashMap<String, String>((Map<String, String>) video.getProperties().get("headers"));
    }

    private void reproducir(int posicion) {
        if (posicion >= 0) {
            mediaPlayer.seekTo(posicion);
        }
        mediaPlayer.start();
        startUpdater();
        emitirPosicion(EventType.DID_PLAY);
    }

    private void emitirPosicion(String tipo) {
        Map<String, Object> props = new HashMap<String, Object>();
        props.put(Event.VIDEO, currentVideo);
        props.put(Event.PLAYHEAD_POSITION, preparado ? mediaPlayer.getCurrentPosition() : 0);
        eventEmitter.emit(tipo, props);
    }

    protected void startUpdater() {
        stopUpdater();
        updater = PROGRESO.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                principal.post(new Runnable() {
                    @Override
                    public void run() {
                        if (preparado && mediaPlayer.isPlaying()) {
                            Map<String, Object> props = new HashMap<String, Object>();
                            props.put(Event.VIDEO, currentVideo);
                            props.put(Event.PLAYHEAD_POSITION, mediaPlayer.getCurrentPosition());
                            props.put(Event.DURATION, mediaPlayer.getDuration());
                            eventEmitter.emit(EventType.PROGRESS, props);
                        }
                    }
                });
            }
        }, 0, 500, TimeUnit.MILLISECONDS);
    }

    protected void stopUpdater() {
        if (updater != null) {
            updater.cancel(false);
            updater = null;
        }
    }

    public boolean hasDvr() {
        return false;
    }

    /** A stream without a known duration (HLS live) counts as live. */
    public boolean isLive() {
        return preparado && mediaPlayer.getDuration() <= 0;
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    protected void destroyPlayer() {
        stopUpdater();
        preparado = false;
        if (mediaPlayer != null) {
            MediaPlayer player = mediaPlayer;
            mediaPlayer = null;
            player.release();
        }
    }

    protected void emitErrorEvent(String message) {
        Log.e(TAG, message);
        Map<String, Object> props = new HashMap<String, Object>();
        props.put("errorMessage", message);
        props.put(Event.VIDEO, currentVideo);
        props.put(Event.SOURCE, currentSource);
        eventEmitter.emit(EventType.ERROR, props);
    }

    protected void emitVideoSize(int width, int height) {
        Map<String, Object> props = new HashMap<String, Object>();
        props.put("width", width);
        props.put("height", height);
        eventEmitter.emit(EventType.VIDEO_SIZE_KNOWN, props);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
        if (mediaPlayer != null) {
            if (preparado && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                stopUpdater();
                emitirPosicion(EventType.DID_PAUSE);
            }
            mediaPlayer.setDisplay(null);
        }
    }
}
