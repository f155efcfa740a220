/*
 * Runs video through the VisualOn VOCommonPlayer native engine and drives it from player command
 * events. Listeners registered in initializeListeners turn PLAY, PAUSE, SEEK_TO, SET_SOURCE, STOP,
 * COMPLETED and related events into calls on the native player, and answer with DID_* events. A
 * source is opened through openVideo and createPlayer, which configure a player and open it
 * asynchronously; onPrepared then marks the open finished and emits DID_SET_SOURCE, which the play
 * path waits for. A second player can be prebuffered for the next video and promoted by
 * switchToNextPlayer when playback completes. Play, seek, open and prebuffer depend on hasSurface;
 * without a surface they register a READY_TO_PLAY listener that retries once a surface exists and
 * then unregisters itself.
 */
package com.brightcove.player.display;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.CaptioningManager;
import android.widget.RelativeLayout;

import com.brightcove.player.captioning.BrightcoveCaptionFormat;
import com.brightcove.player.event.Default;
import com.brightcove.player.event.Emits;
import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.event.EventListener;
import com.brightcove.player.event.EventType;
import com.brightcove.player.event.ListensFor;
import com.brightcove.player.event.RegisteringEventEmitter;
import com.brightcove.player.model.Source;
import com.brightcove.player.model.Video;
import com.brightcove.player.util.EventUtil;
import com.brightcove.player.view.RenderView;
import com.brightcove.player.view.SeamlessVideoView;
import com.visualon.OSMPBasePlayer.voOSBasePlayer;
import com.visualon.OSMPDataSource.voOSDataSource;
import com.visualon.OSMPEngine.voOnStreamSDK;
import com.visualon.OSMPPlayer.VOCommonPlayer;
import com.visualon.OSMPPlayer.VOOSMPInitParam;
import com.visualon.OSMPPlayer.VOOSMPOpenParam;
import com.visualon.OSMPPlayer.VOOSMPType;
import com.visualon.OSMPPlayerImpl.VOCommonPlayerImpl;
import com.visualon.OSMPUtils.voOSHTTPHeader;
import com.visualon.OSMPUtils.voOSPerformanceDataImpl;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Plays video using voOSMP native playback engine.
 */
@Emits(events = { "addAnalyticsBaseParams", SeamlessVideoDisplayComponent.BITRATE_CHANGED,
        SeamlessVideoDisplayComponent.ID3_TAG, SeamlessVideoDisplayComponent.SYNC_EVENT,
        SeamlessVideoDisplayComponent.SeamlessEvent.SEAMLESS_EVENT,
        SeamlessVideoDisplayComponent.VIDEO_START_BUFF, SeamlessVideoDisplayComponent.VIDEO_STOP_BUFF})

@ListensFor(events = { EventType.ACCOUNT, EventType.CAPTIONS_AVAILABLE, EventType.SET_CAPTIONS_STATE })
@SuppressLint("ViewConstructor")
public class SeamlessVideoDisplayComponent extends VideoDisplayComponent {

    /**
     * Bitrate change event.
     */
    public static final String BITRATE_CHANGED = "bitrateChanged";

    /**
     * Event emitted when seamless event occurs.
     *
     */
    public static final String SYNC_EVENT = "syncEvent";

    /**
     * Event emitted when ID3 tag information is found.
     *
     */
    public static final String ID3_TAG = "id3Tag";

    /**
     * Event emitted when buffering begins.
     */
    public static final String VIDEO_START_BUFF = "videoStartBuff";

    /**
     * Event emitted when buffering stops.
     */
    public static final String VIDEO_STOP_BUFF = "videoStopBuff";

    // Resource key passed to emitErrorEvent when createPlayer catches an UnsatisfiedLinkError from
    // the native player.
    private static final String UNABLE_TO_LOAD_NATIVE_LIBRARIES = "unableToLoadNativeLibraries";

    // Error key emitted by validateAccount when neither the ACCOUNT event nor the video's pubId
    // property supplied a non-blank account.
    private static final String ACCOUNT_REQUIRED_ERROR = "accountRequiredError";

    /**
     * User agent fragments of devices that don't report the visualon analytics feature.
     */
    private static final String[] blacklistedDevices = {
        "AFTB"
    };

    // Replaces the base listeners with VisualOn-specific ones. The interrupt and resume listeners
    // pause and hide the render view, then show it again and re-emit a held event, around other
    // content.
    @Override
    protected void initializeListeners() {
        addListener(EventType.PLAY, new SeamlessOnPlayListener());
        addListener(EventType.SEEK_TO, new SeamlessOnSeekListener());
        addListener(EventType.PAUSE, new SeamlessOnPauseListener());
        addListener(EventType.SET_SOURCE, new SeamlessOnSetSourceListener());
        addListener(EventType.STOP, new SeamlessOnStopListener());
        addListener(EventType.PREBUFFER_NEXT_VIDEO, new SeamlessOnPrebufferNextVideoListener());
        addListener(EventType.COMPLETED, new SeamlessOnCompletedListener());
        addListener(EventType.WILL_INTERRUPT_CONTENT, new OnWillInterruptContentListener());
        addListener(EventType.WILL_RESUME_CONTENT, new OnWillResumeContentListener());
        addListener(EventType.SET_VOLUME, new OnSetVolumeListener());
    }

    @Override
    protected void startUpdater() {
        // The progress task runs on the shared single-thread EXECUTOR, first immediately and then
        // every PROGRESS_INTERVAL (500 ms). The handle is kept in updater so stopUpdater can
        // cancel it when pausing or destroying.
        updater = EXECUTOR.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                // Emits only while a player exists, playbackRate is PLAYING, the position is not
                // negative, and the stream is live or has a positive duration. A non-live stream
                // whose duration is still 0 therefore produces no PROGRESS events.
                if (visualOnPlayer != null &&
                        (isLive() || visualOnPlayer.getDuration() > 0) &&
                        visualOnPlayer.getPosition() >= 0 &&
                        playbackRate == PlaybackRate.PLAYING) {

                    Map<String, Object> properties = new HashMap<>();
                    properties.put(Event.VIDEO, currentVideo);
                    properties.put(Event.PLAYHEAD_POSITION, visualOnPlayer.getPosition());
                    // Duration is narrowed to int here, while the playhead position is passed as
                    // the player's long value.
                    properties.put(Event.DURATION, (int) visualOnPlayer.getDuration());
                    // segmentDuration starts at 0, so the key is added only after something has
                    // set it to a positive value.
                    if (segmentDuration > 0) {
                        properties.put("segmentDuration", segmentDuration);
                    }
                    // Min and max positions give the seekable window; hasDvr uses the same minimum
                    // position.
                    properties.put(MIN_POSITION, visualOnPlayer.getMinPosition());
                    properties.put(MAX_POSITION, visualOnPlayer.getMaxPosition());
                    eventEmitter.emit(EventType.PROGRESS, properties);
                }
            }
        }, 0, SeamlessVideoDisplayComponent.PROGRESS_INTERVAL, TimeUnit.MILLISECONDS);
    }

    @Override
    public boolean hasDvr() {
        // DVR is reported only when the minimum seekable position is above zero. A live stream
        // whose window still starts at 0 counts as non-DVR.
        return visualOnPlayer != null && (visualOnPlayer.getMinPosition() > 0);
    }

    @Override
    public boolean isLive() {
        // Without a player the component reports non-live content.
        boolean isLive = false;
        if (visualOnPlayer != null) {
            isLive = visualOnPlayer.isLiveStreaming();
        }
        return isLive;
    }

    // Repaints by seeking the player to the position it already has. Returns true unless there is
    // no player or setPosition returns -1.
    public boolean redraw() {
        Log.v(TAG, "redraw");
        boolean redrawn = false;
        if (visualOnPlayer != null) {
            long currentPosition = visualOnPlayer.getPosition();
            long result = visualOnPlayer.setPosition(currentPosition);
            if (result != -1) {
                redrawn = true;
            }
        }
        return redrawn;
    }

    @Override
    public MediaPlayer getMediaPlayer() {
        // No Android MediaPlayer backs this component; the native player is reached through
        // getSeamlessPlayer.
        throw new UnsupportedOperationException();
    }

    // Returns only the current player, or null when none is open; the prebuffered next player is
    // never exposed here.
    public VOCommonPlayer getSeamlessPlayer() {
        return visualOnPlayer;
    }

    /**
     * Returns whether captions are enabled.
     */
    public boolean getClosedCaptionsEnabled() {
        return closedCaptionsEnabled;
    }

    /**
     * Sets captions to enabled or not.
     * @param enabled <em>true</em> to enable captions
     */
    public void setClosedCaptionsEnabled(boolean enabled) {
        // The flag is stored first because createPlayer reads it when it configures players
        // created later.
        closedCaptionsEnabled = enabled;

        if (enabled) {

            if (visualOnPlayer != null) {
                // Parameter 42 is set to 1 here and to 0 in the disable branch, so it mirrors
                // closedCaptionsEnabled on the current player.
                visualOnPlayer.setParameter(42, 1);
            }

            // Runs only while the render view is a direct child of SeamlessVideoView. After the
            // view is moved into the new centered RelativeLayout its parent is that layout, so
            // repeated enable calls skip the reparenting.
            ViewParent parent = renderView.getParent();
            if (parent instanceof SeamlessVideoView) {

                // The rate is captured before the view is removed and re-added, because detaching
                // a SurfaceView destroys its surface. surfaceDestroyed then suspends the player
                // and sets playbackRate to STOPPED.
                PlaybackRate originalRate = playbackRate;

                SeamlessVideoView videoView = (SeamlessVideoView) parent;
                videoView.removeView((View) renderView);

                RelativeLayout layout = new RelativeLayout(renderView.getContext());
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                );

                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                ((View) renderView).setLayoutParams(layoutParams);
                layout.addView((View) renderView, layoutParams);
                videoView.addView(layout);

                // If playback was running before reparenting, a one-shot READY_TO_PLAY listener
                // restarts it. Position -1 tells play not to seek.
                if (originalRate == PlaybackRate.PLAYING) {
                    // Restart the player.
                    eventEmitter.once(EventType.READY_TO_PLAY, new EventListener() {
                        @Override
                        public void processEvent(Event event) {
                            play(visualOnPlayer, -1, false);
                        }
                    });
                }
            }

            // The CaptioningManager change-listener API needs KitKat, so older devices only toggle
            // the player parameter.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)  {
                addCaptioningChangeListener();
            }

        } else {

            if (visualOnPlayer != null) {
                visualOnPlayer.setParameter(42, 0);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)  {
                removeCaptioningChangeListener();
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void addCaptioningChangeListener() {
        // The null check on the listener keeps repeated calls from registering a second listener.
        // Nothing happens when the captioning service was unavailable.
        if (captioningManager != null && captioningChangeListener == null) {
            captioningChangeListener = new CaptioningChangeListener(this);
            captioningManager.addCaptioningChangeListener(captioningChangeListener);
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void removeCaptioningChangeListener() {
        // Unregisters only a listener added by addCaptioningChangeListener. Clearing the field
        // lets a later enable register a fresh one.
        if (captioningChangeListener != null) {
            captioningManager.removeCaptioningChangeListener(captioningChangeListener);
            captioningChangeListener = null;
        }
    }

    // When true, createPlayer calls capRenditionStartBitrate to limit the starting bitrate by
    // network type.
    public boolean getStartCapEnabled() {
        return startCapEnabled;
    }

    public void setStartCapEnabled(boolean enabled) {
        startCapEnabled = enabled;
    }

    // Values stay -1 unless set. createPlayer passes them to the player only when they differ from
    // -1, so only players created afterwards are affected.
    public void setBufferInitialSize(int bufferInitialSize) {
        this.bufferInitialSize = bufferInitialSize;
    }

    public void setBufferMaxSize(int bufferMaxSize) {
        this.bufferMaxSize = bufferMaxSize;
    }

    // The context supplies assets, system services and the application data directory for
    // copyFile, createPlayer and getUserPath.
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Sets DVR playback to live content at given offset.
     */
    public void setDVRPlaybackOffset(int offset) {
        // Stored only. createPlayer applies values above -1 when it builds the next player, so a
        // running player keeps its old offset.
        dvrPlaybackOffset = offset;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.d(TAG, "surfaceCreated");
        // hasSurface gates play, seek, open and prebuffer. Listeners waiting on READY_TO_PLAY
        // check it before acting.
        hasSurface = true;
        if (visualOnPlayer != null) {
            // Parameter 31 is set to 1 whenever the surface becomes available or playback starts
            // or seeks, and to 0 when the surface goes away, content is interrupted or a player is
            // created.
            visualOnPlayer.setParameter(31, 1);
            visualOnPlayer.setView((View) renderView);
            // Both players draw to the same render view, so a promoted next player needs no new
            // view.
            if (nextVisualOnPlayer != null) {
                nextVisualOnPlayer.setView((View) renderView);
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.d(TAG, "surfaceChanged");
        if (visualOnPlayer != null) {

            DisplayMetrics metrics = null;
            // The size comes from the Activity's display metrics, so the full display size is used
            // rather than the width and height passed to this callback.
            if (context instanceof Activity) {
                metrics = new DisplayMetrics();
                ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
                visualOnPlayer.setViewSize(metrics.widthPixels, metrics.heightPixels);
            } else {
                Log.w(TAG, "Unable to set display size, because context is not an instance of Activity.");
            }

            VOOSMPType.VO_OSMP_ASPECT_RATIO videoAspectRatio = VOOSMPType.VO_OSMP_ASPECT_RATIO.VO_OSMP_RATIO_AUTO;
            visualOnPlayer.setVideoAspectRatio(videoAspectRatio);

            // setSurfaceChangeFinished is called after the size and aspect ratio are applied to
            // each player.
            visualOnPlayer.setSurfaceChangeFinished();

            if (nextVisualOnPlayer != null) {
                nextVisualOnPlayer.setVideoAspectRatio(videoAspectRatio);
                // The next player gets a size only when metrics were obtained; with a non-Activity
                // context it keeps the size set in createPlayer.
                if (metrics != null) {
                    nextVisualOnPlayer.setViewSize(metrics.widthPixels, metrics.heightPixels);
                }
                nextVisualOnPlayer.setSurfaceChangeFinished();
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.d(TAG, "surfaceDestroyed");
        if (visualOnPlayer != null) {

            // Losing the surface mid-playback suspends the player and reports DID_PAUSE with the
            // position. Listeners therefore see an ordinary pause.
            if (playbackRate == PlaybackRate.PLAYING) {
                visualOnPlayer.suspend(false);
                playbackRate = PlaybackRate.STOPPED;
                Map<String, Object> props = new HashMap<>();
                props.put(Event.PLAYHEAD_POSITION, visualOnPlayer.getPosition());
                eventEmitter.emit(EventType.DID_PAUSE, props);
            }

            // The view is detached from both players before parameter 31 is cleared.
            visualOnPlayer.setView(null);
            visualOnPlayer.setParameter(31, 0);

            if (nextVisualOnPlayer != null) {
                nextVisualOnPlayer.setView(null);
            }
        }
        // Cleared last, so any later command on this component waits for READY_TO_PLAY with a new
        // surface.
        hasSurface = false;
    }

    private static final String TAG = SeamlessVideoDisplayComponent.class.getSimpleName();

    /**
     * Custom Seamless Player events.
     */
    public interface SeamlessEvent {
        String SEAMLESS_EVENT = "seamlessEvent";
        String ID = "id";
        String OBJ = "obj";
        String PARAM1 = "param1";
        String PARAM2 = "param2";
    }

    /** {@hide} */
    public static String voVidDecDatFileName = "voVidDec.dat";

    /** {@hide} */
    public static String capXmlFileName = "cap.xml";

    // At 500 ms the progress task emits at most two PROGRESS events per second.
    private static final long PROGRESS_INTERVAL = 500;

    static final String HTTP_DOWNLOAD_FAIL = "httpDownloadFail";

    private static final String SEEK_FAILED = "seekFailed";

    private static final String VISUAL_ON = "visualon";

    private static final String FEATURE = "feature";

    /** {@hide} */
    public static final int NETWORK_TYPE_EVDO_B = 12;

    /** {@hide} */
    public static final int NETWORK_TYPE_LTE = 13;

    /** {@hide} */
    public static final int NETWORK_TYPE_EHRPD = 14;

    /** {@hide} */
    public static final int NETWORK_TYPE_HSPAP = 15;
    
    // Loaded once per class. If the SeamlessMessages bundle cannot be found the exception is
    // printed and the field stays null; seekTo reads its messages from here.
    private static ResourceBundle resourceBundle;

    static {
        try {
            resourceBundle = ResourceBundle.getBundle("SeamlessMessages");
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Bitrate in bits per second.
     *
     */
    public static final String BITRATE = "bitrate";

    /**
     * Timestamp of ID3 data.
     *
     */
    public static final String ID3_TIMESTAMP = "id3Timestamp";


    /**
     * ID3 frames.
     *
     */
    public static final String ID3_FRAMES = "id3Frames";


    /**
     * ID3 data as byte array.
     *
     */
    public static final String ID3_DATA = "id3Data";

    /**
     * Frames per second.
     */
    public static final String FRAMES_PER_SECOND = "framesPerSecond";

    /**
     * Drop frame count.
     *
     */
    public static final String FRAMES_DROPPED = "framesDropped";

    /**
     * Minimum play back position in DVR mode.
     *
     */
    public static final String MIN_POSITION = "minPosition";

    /**
     * Maximum play back position in DVR mode.
     *
     */
    public static final String MAX_POSITION = "maxPosition";

    // One scheduler thread is shared by every instance for the progress task.
    private static final ScheduledExecutorService EXECUTOR = Executors
            .newScheduledThreadPool(1);

    // Set from the ACCOUNT event in the constructor and checked by validateAccount before any
    // player is built.
    private String account;

    private boolean closedCaptionsEnabled = false;

    private CaptioningManager captioningManager;

    private CaptioningChangeListener captioningChangeListener;

    // The player currently shown; nextVisualOnPlayer holds the prebuffered player for nextSource
    // until switchToNextPlayer promotes it.
    private VOCommonPlayer visualOnPlayer;

    private VOCommonPlayer nextVisualOnPlayer;

    // Set false when openVideo opens a fresh player and true in onPrepared. The play listener
    // plays directly only when it is true.
    private boolean hasOpenFinished;

    // -1 means unset; createPlayer applies only values above -1.
    private int dvrPlaybackOffset = -1;

    private boolean startCapEnabled = true;

    private int bufferInitialSize = -1;

    private int bufferMaxSize = -1;

    // Holds the most recent READY_TO_PLAY registration. Each deferred action also keeps its own
    // token in a one-element array, so it can unregister itself even after this field is
    // overwritten.
    private int readyToPlayToken;

    // volatile because these values are read by the progress task on the executor thread while
    // other threads write them.
    volatile int duration;

    volatile int segmentDuration;

    /**
     * Instantiates a new SeamlessVideoDisplayComponent.
     */
    public SeamlessVideoDisplayComponent(RenderView renderView, EventEmitter eventEmitter) {
        super(renderView, eventEmitter);

        // Replaces the given emitter with a RegisteringEventEmitter built for this class; every
        // later emit and listener in this class goes through it.
        this.eventEmitter = RegisteringEventEmitter.build(super.getEventEmitter(), getClass());

        // Copies cap.xml from the assets into the application data directory, where createPlayer
        // loads it as the device capability file.
        copyFile(context, capXmlFileName, "cap.xml");
        
        // Applies the legacy surface type on old Android versions.
        setHolderType();

        // When analytics base params are set without feature equal to visualon,
        // addAnalyticsBaseParams is emitted again so the entry is re-added. A map that already
        // carries it triggers nothing.
        eventEmitter.on("didSetAnalyticsBaseParams", new EventListener() {
            @Override
            public void processEvent(Event event) {
                Map<String, String> baseParams = (Map<String, String>) event.properties.get("baseParams");
                String feature = baseParams.get(FEATURE);
                if (feature == null || !feature.equals(VISUAL_ON)) {
                    emitAddAnalyticsBaseParams();
                }
            }
        });

        // The account id is taken from the event's VALUE property and checked later by
        // validateAccount.
        eventEmitter.on(EventType.ACCOUNT, new EventListener() {
            @Override
            public void processEvent(Event event) {
                account = (String) event.properties.get(Event.VALUE);
            }
        });

        // Reads the system captioning setting at construction and applies it through
        // setClosedCaptionsEnabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            initCaptioningManager();
        }

        // Emits the analytics base params once at construction; the listener above repeats this
        // when they are later reset.
        emitAddAnalyticsBaseParams();
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void initCaptioningManager() {
        // getSystemService can return null, so the caption state is applied only when a manager
        // was obtained.
        captioningManager = (CaptioningManager) context.getSystemService(
                Context.CAPTIONING_SERVICE);

        if (captioningManager != null) {
            setClosedCaptionsEnabled(captioningManager.isEnabled());
        }
    }

    private void setHolderType() {
        // Surfaces on Gingerbread MR1 and older get SURFACE_TYPE_NORMAL explicitly; newer versions
        // keep the holder's default.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            renderView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_NORMAL);
        }
    }

    // On devices matched by deviceOnBlacklist the map is empty; otherwise it carries
    // feature=visualon.
    private void emitAddAnalyticsBaseParams() {
        Map<String, String> baseParams = new HashMap<>();
        if (!deviceOnBlacklist()) {
            baseParams.put(FEATURE, VISUAL_ON);
        }
        Map<String, Object> properties = new HashMap<>();
        properties.put("baseParams", baseParams);
        eventEmitter.emit("addAnalyticsBaseParams", properties);
    }

    // Matches by substring. Any user agent that contains one of the blacklistedDevices fragments
    // anywhere counts as a match, and the loop stops at the first hit.
    private boolean deviceOnBlacklist() {
        boolean blacklisted = false;
        final String userAgent = System.getProperty("http.agent");
        for (String blacklistedDevice : blacklistedDevices) {
            if (userAgent.contains(blacklistedDevice)) {
                blacklisted = true;
                break;
            }
        }
        return blacklisted;
    }

    private class SeamlessOnPlayListener implements EventListener {

        @Default
        public void processEvent(Event event) {
            Log.v(TAG, "SeamlessOnPlayListener");
            // Play needs a source. With an opened player that is not yet playing it plays at once;
            // otherwise it waits for DID_SET_SOURCE.
            if (currentSource != null) {
                // play treats -1 as "keep the current position" and seeks only for other values.
                final int position = event.getIntegerProperty(Event.PLAYHEAD_POSITION);
                if (visualOnPlayer != null && hasOpenFinished) {

                    if (playbackRate != PlaybackRate.PLAYING) {
                        play(visualOnPlayer, position, false);
                    } else {
                        // A PLAY while already playing is ignored, so no second DID_PLAY is
                        // emitted.
                        Log.w(TAG, "Already playing.");
                    }
                } else {
                    // Play once DidSetSource event is received and the
                    // hasOpenFinished flag is true.
                    eventEmitter.once(EventType.DID_SET_SOURCE,
                            new EventListener() {

                                @Default
                                public void processEvent(Event event) {
                                    if (visualOnPlayer != null) {
                                        play(visualOnPlayer, position, false);
                                    }
                                }
                            });

                    // An open that already finished will not emit DID_SET_SOURCE again, so the
                    // source is reopened. While an open is still running, its own completion emits
                    // the event.
                    if (hasOpenFinished) {
                        // The source is already open; reopen it to trigger DidSetSource again.
                        openVideo(currentVideo, currentSource);
                    }
                }

            } else {
                Log.e(TAG, "Source has not been set yet.");
            }
        }
    }

    private class OnSetVolumeListener implements EventListener {
        @Default
        public void processEvent(Event event) {
            Log.v(TAG, "OnSetVolumeListener");
            // Both channel keys are required, even though only the left value reaches the player.
            if (event.properties.containsKey(Event.LEFT_VOLUME) &&
                    event.properties.containsKey(Event.RIGHT_VOLUME)) {
                float leftVolume = (float) event.properties.get(Event.LEFT_VOLUME);
                float rightVolume = (float) event.properties.get(Event.RIGHT_VOLUME);
                Log.v(TAG, "OnSetVolumeListener: leftVolume = " + leftVolume + " rightVolume = " + rightVolume);

                // Each channel must lie in 0.0 to 1.0 inclusive; for example 1.5 or -0.1 rejects
                // the whole event.
                if (leftVolume < 0 || leftVolume > 1 || rightVolume < 0 || rightVolume > 1) {
                    Log.e(TAG, "OnSetVolumeListener error: volume values are incorrect (must be 0.0f-1.0f).");
                    return;
                }

                if (visualOnPlayer != null) {
                    // The player takes a single volume value, so the right channel is validated
                    // but not applied.
                    visualOnPlayer.setVolume(leftVolume);
                }
            } else {
                Log.e(TAG, "OnSetVolumeListener: must contain LEFT_VOLUME and RIGHT_VOLUME events.");
            }
        }
    }

    private class OnWillResumeContentListener implements EventListener {

        @Default
        public void processEvent(Event event) {
            // On resume the view is shown and parameter 31 is set back to 1. Any ORIGINAL event
            // carried by the resume event is re-emitted with its properties before
            // DID_RESUME_CONTENT.
            if (renderView != null) {
                renderView.setVisibility(View.VISIBLE);
            }
            if (visualOnPlayer != null) {
                visualOnPlayer.setParameter(31, 1);
            }

            Event originalEvent = (Event) event.properties.get(Event.ORIGINAL);

            Log.v(TAG, "OnWillResumeContentListener: originalEvent = " + originalEvent);
            if (originalEvent != null) {
                eventEmitter.emit(originalEvent.getType(), originalEvent.properties);
            }
            eventEmitter.emit(EventType.DID_RESUME_CONTENT);
        }
    }

    private class OnWillInterruptContentListener implements EventListener {

        @Default
        public void processEvent(Event event) {
            Log.v(TAG, "OnWillInterruptContentListener");
            // The player is paused and marked STOPPED without a DID_PAUSE. The progress task keeps
            // running but emits nothing, because it checks for PLAYING.
            if (visualOnPlayer != null) {
                visualOnPlayer.setParameter(31, 0);
                visualOnPlayer.pause();
                playbackRate = PlaybackRate.STOPPED;
            }
            if (renderView != null) {
                renderView.setVisibility(View.INVISIBLE);
            }

            // DID_INTERRUPT_CONTENT is emitted even when no player or view exists.
            eventEmitter.emit(EventType.DID_INTERRUPT_CONTENT);
        }
    }

    private class SeamlessOnCompletedListener implements EventListener {

        @Default
        public void processEvent(Event event) {

            // Rewinds to 0 and pauses, so a later PLAY without a next video restarts from the
            // beginning.
            if (visualOnPlayer != null) {
                visualOnPlayer.setPosition(0);
                visualOnPlayer.pause();
            }

            // Nothing more happens unless a next source was prebuffered.
            if (nextSource != null) {

                // The random UUID tags this WILL_CHANGE_VIDEO emission, and the listener acts only
                // on an event carrying the same key.
                final UUID uniqueKey = UUID.randomUUID();

                eventEmitter.once(EventType.WILL_CHANGE_VIDEO, new EventListener() {

                    @Default
                    public void processEvent(Event event) {

                        if (event.properties.get(Event.UUID).equals(uniqueKey)) {

                            // The DID_SET_SOURCE listener must be registered before
                            // switchToNextPlayer. That call reaches onPrepared, which emits
                            // DID_SET_SOURCE; if the listener came later, the follow-up PLAY would
                            // be missed.
                            destroyPlayer();

                            // Wait until the next item's source has been set.
                            eventEmitter.once(EventType.DID_SET_SOURCE, new EventListener() {

                                @Default
                                public void processEvent(Event event) {
                                    // Play the player with the content of the next item.
                                    eventEmitter.emit(EventType.PLAY);
                                }

                            });

                            switchToNextPlayer();
                        }
                    }
                });

                Map<String, Object> properties = new HashMap<>();
                properties.put(Event.CURRENT_VIDEO, currentVideo);
                properties.put(Event.NEXT_VIDEO, nextVideo);
                properties.put(Event.UUID, uniqueKey);
                eventEmitter.emit(EventType.WILL_CHANGE_VIDEO, properties);
            }
        }
    }

    private class SeamlessOnSetSourceListener implements EventListener {

        @Default
        public void processEvent(Event event) {
            Log.v(TAG, "OnSetSourceListener");
            // Only the current player is destroyed; a prebuffered next player survives and
            // openVideo may reuse it.
            destroyPlayer();
            currentVideo = (Video) event.properties.get(Event.VIDEO);
            currentSource = (Source) event.properties.get(Event.SOURCE);

            if (currentVideo != null) {

                // When CAPTION_SOURCES is a list, the first entry whose language string equals the
                // default locale's language is taken. For example, locale language "en" matches an
                // entry whose language() prints "en", and that string is stored in captionsPath.
                Object value = currentVideo.getProperties().get(Video.Fields.CAPTION_SOURCES);

                if (value instanceof List) {

                    List<Pair<Uri, BrightcoveCaptionFormat>> captionSources = (List<Pair<Uri, BrightcoveCaptionFormat>>) value;

                    if (captionSources != null && captionSources.size() > 0) {
                        String language = Locale.getDefault().getLanguage();

                        // Search for a caption source that matches the user's locale.
                        for (Pair<Uri, BrightcoveCaptionFormat> captionSource : captionSources) {
                            if (captionSource.second.language().toString().equals(language)) {
                                // Found a match!
                                captionsPath = captionSource.second.language().toString();
                                break;
                            }
                        }
                    }
                }
            }

            // Without a URL the source is stored but no player is opened.
            if ((currentSource != null) && (currentSource.getUrl() != null)) {
                openVideo(currentVideo, currentSource);
            }
        }
    }

    private class SeamlessOnStopListener implements EventListener {

        @Default
        public void processEvent(Event event) {
            Log.v(TAG, "SeamlessOnStopListener");
            // DID_STOP is emitted before teardown, while the player can still report its position.
            if (visualOnPlayer != null) {
                Map<String, Object> props = new HashMap<>();
                props.put(Event.PLAYHEAD_POSITION, visualOnPlayer.getPosition());
                eventEmitter.emit(EventType.DID_STOP, props);
            }
            // Stop tears down both the current and the prebuffered player.
            destroyPlayer();
            destroyNextPlayer();
        }

    }

    private class SeamlessOnPauseListener implements EventListener {

        @Default
        public void processEvent(Event event) {
            Log.v(TAG, "SeamlessOnPauseListener");
            // Only a PLAYING component pauses, so two PAUSE events produce one DID_PAUSE.
            if ((visualOnPlayer != null) && playbackRate == PlaybackRate.PLAYING) {

                visualOnPlayer.pause();
                // The updater is stopped before playbackRate changes, so no progress tick runs
                // after the pause.
                stopUpdater();
                playbackRate = PlaybackRate.STOPPED;

                Map<String, Object> props = new HashMap<>();
                props.put(Event.PLAYHEAD_POSITION, visualOnPlayer.getPosition());
                eventEmitter.emit(EventType.DID_PAUSE, props);
            }
        }
    }

    private class SeamlessOnSeekListener implements EventListener {

        @Default
        public void processEvent(Event event) {
            // A value of -1 is treated as a missing seekPosition property.
            final int position = event.getIntegerProperty(Event.SEEK_POSITION);
            if (position != -1) {
                if (visualOnPlayer != null) {

                    // Without a surface the seek is deferred. The token lives in a one-element
                    // array because the anonymous listener needs its own registration token, which
                    // is only known after eventEmitter.on returns.
                    if (hasSurface) {
                        seekTo(position);
                    } else {
                        final int[] token = new int[1];
                        readyToPlayToken = token[0] = eventEmitter.on(EventType.READY_TO_PLAY,
                                new EventListener() {

                                    @Override
                                    public void processEvent(Event event) {
                                        // The listener stays registered through any READY_TO_PLAY
                                        // that arrives without a surface and removes itself after
                                        // it seeks.
                                        if (hasSurface) {
                                            seekTo(position);
                                            eventEmitter.off(EventType.READY_TO_PLAY,
                                                    token[0]);
                                        }
                                    }
                                });
                    }
                }
            } else {
                Log.e(TAG, "Seek event must pass the seekPosition property");
            }
        }
    }

    private class SeamlessOnPrebufferNextVideoListener implements EventListener {

        @Override
        @Default
        public void processEvent(Event event) {
            Log.v(TAG, "SeamlessOnPrebufferNextVideoListener");
            // A next player for the same source is kept and the event ignored; a different source
            // first destroys the old next player.
            if (nextVisualOnPlayer != null) {

                if (nextSource != null
                        && nextSource.equals(event.properties.get(Event.SOURCE))) {
                    return;
                }

                destroyNextPlayer();
            }

            // Both fields are replaced even when the event has no source. A null source leaves no
            // next player, so completion will not switch.
            nextVideo = (Video) event.properties.get(Event.VIDEO);
            nextSource = (Source) event.properties.get(Event.SOURCE);

            if (nextSource != null) {
                if (hasSurface) {
                    // With a surface the next player is created and opened right away; otherwise
                    // creation waits for READY_TO_PLAY.
                    nextVisualOnPlayer = createPlayer(nextVideo, nextSource);
                } else {
                    final int[] token = new int[1];
                    readyToPlayToken = token[0] = eventEmitter.on(EventType.READY_TO_PLAY,
                            new EventListener() {

                                @Override
                                public void processEvent(Event event) {
                                    if (hasSurface) {
                                        nextVisualOnPlayer = createPlayer(nextVideo, nextSource);
                                        eventEmitter.off(EventType.READY_TO_PLAY,
                                                token[0]);
                                    }
                                }
                            });
                }
            }
        }
    }

    void onPrepared()
    {
        // Setting this lets SeamlessOnPlayListener call play directly instead of waiting for
        // DID_SET_SOURCE.
        hasOpenFinished = true;

        // Caption styles are pushed to the player only when captions are enabled and the platform
        // supports the captioning listener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (closedCaptionsEnabled) {
                addCaptioningChangeListener();
                initCaptioningStyles();
            }
        }

        Map<String, Object> properties = new HashMap<>();
        properties.put(Event.VIDEO, currentVideo);
        properties.put(Event.SOURCE, currentSource);
        // The player duration is read after the open completes and narrowed to int. It is emitted
        // as VIDEO_DURATION_CHANGED and cached in duration.
        properties.put(Event.DURATION, (int) visualOnPlayer.getDuration());
        eventEmitter.emit(EventType.VIDEO_DURATION_CHANGED, properties);
        duration = (int) visualOnPlayer.getDuration();
        // DID_SET_SOURCE comes last, so listeners waiting on it (deferred plays, the completion
        // handler) see hasOpenFinished true and the duration already known.
        EventUtil.emit(eventEmitter, EventType.DID_SET_SOURCE, currentVideo, currentSource);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void initCaptioningStyles() {
        // Feeds the current system font scale, locale and user style through the listener
        // callbacks, so the player matches the settings without waiting for a change.
        if ((captioningChangeListener != null) && (captioningManager != null)) {
            // Call listener methods with current caption style values.
            captioningChangeListener.onFontScaleChanged(
                    captioningManager.getFontScale());
            captioningChangeListener.onLocaleChanged(
                    captioningManager.getLocale());
            captioningChangeListener.onUserStyleChanged(
                    captioningManager.getUserStyle());
        }
    }

    @Override
    protected void openVideo(Video video, Source source) {
        // Any current player is destroyed first, whichever branch follows.
        Log.v(TAG, "openVideo: " + source.getUrl());
        destroyPlayer();

        // If the prebuffered next source has the same URL and its player exists, that player is
        // promoted instead of opening a new one. switchToNextPlayer then replaces currentVideo and
        // currentSource with the next pair.
        if (nextSource != null && nextSource.getUrl().equals(source.getUrl())
                && nextVisualOnPlayer != null) {
            switchToNextPlayer();
        } else {
            // A fresh open resets hasOpenFinished, so PLAY waits for onPrepared.
            hasOpenFinished = false;
            if (hasSurface) {
                visualOnPlayer = createPlayer(video, source);
            } else {
                final int[] token = new int[1];
                readyToPlayToken = token[0] = eventEmitter.on(EventType.READY_TO_PLAY,
                        new EventListener() {

                            @Override
                            public void processEvent(Event event) {
                                if (hasSurface) {
                                    visualOnPlayer = createPlayer(video, source);
                                    eventEmitter.off(EventType.READY_TO_PLAY,
                                            token[0]);
                                }
                            }
                        });
            }
        }
    }

    // Subtracts one from each character's code. For example, "B" becomes "A" and "1" becomes "0".
    private String shiftCharsBack(String input) {
        StringBuffer decoded = new StringBuffer();
        for (int i = 0; i < input.length(); i++) {
            decoded.append((char) (input.charAt(i) - 1));
        }
        return decoded.toString();
    }

    // Returns null when validateAccount fails. When init does not return VO_OSMP_ERR_NONE, the
    // player object is returned unconfigured and unopened.
    private VOCommonPlayer createPlayer(Video video, Source source) {
        String path = source.getUrl();
        Log.v(TAG, "createPlayer: " + path);
        VOCommonPlayer player = null;

        if (!validateAccount(video)) {
            return player;
        }

        player = new VOCommonPlayerImpl();

        // Native libraries are loaded from the lib folder under the application data directory.
        String libraryPath = getUserPath(context) + "/lib/";
        VOOSMPInitParam initParam = new VOOSMPInitParam();
        initParam.setContext(context);
        initParam.setLibraryPath(libraryPath);
        try {
            VOOSMPType.VO_OSMP_RETURN_CODE voRet = player.init(
                    VOOSMPType.VO_OSMP_PLAYER_ENGINE.VO_OSMP_VOME2_PLAYER, initParam);

            if (voRet == VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE) {
                // Names the DRM library and its entry function for the player to load.
                player.setDRMLibrary("voDRM", "voGetDRMAPI");

                // Starts with the render view's current size; surfaceChanged later replaces it
                // with the display size.
                player.setViewSize(renderView.getWidth(), renderView.getHeight());

                // Attach the renderView to the player.
                player.setView((View) renderView);
                // The listener gets both this component and the specific player, so events from a
                // prebuffered player can be told apart from the current one.
                player.setOnEventListener(new SeamlessEventListener(this, player));

                // The voVidDec.dat asset is read into a 32768-byte buffer (1024 * 32) with a
                // single read call, and the buffer is handed to the player.
                byte[] licenseContent = new byte[1024 * 32];
                try {
                    InputStream in = context.getAssets().open(voVidDecDatFileName);
                    in.read(licenseContent);
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                player.setLicenseContent(licenseContent);
                player.setParameter(8, 0);

                // Load the device capability file.
                String cfg_path =  getUserPath(context) + "/";
                // cap.xml sits in the data directory because the constructor copies it there.
                player.setDeviceCapabilityByFile(cfg_path + "cap.xml");

                // Parameter 9 receives the string only after shiftCharsBack has transformed it.
                player.setParameter(9,
                        shiftCharsBack(
                                "WJTVBMPO.CSJHIUDPWF.7D4C8CC9F:4153CG:C5G7EG:DDC933C3"));

                // The DVR offset is applied only when setDVRPlaybackOffset set a value above -1.
                if (dvrPlaybackOffset > -1) {
                    player.setParameter(50331680, dvrPlaybackOffset);
                }

                // The subtitle path is set only when CAPTION_SOURCES is a non-empty String. A
                // list, as handled by the set-source listener, is not passed to the player here.
                if (closedCaptionsEnabled) {
                    player.setParameter(42, 1);

                    // Set the path of the subtitles or captions.
                    Object sourcePath = video.getProperties().get(Video.Fields.CAPTION_SOURCES);
                    if (sourcePath instanceof String && !((String) sourcePath).isEmpty()) {
                        player.setSubtitlePath((String) sourcePath);
                    }
                }

                player.setParameter(10498, 0);

                // Each header from getHeaders is sent to the player with its own setParameter
                // call.
                setHeaders(player, video, source);

                // Bitrate capping is on by default and can be turned off with
                // setStartCapEnabled(false).
                if (startCapEnabled) {
                    capRenditionStartBitrate(player);
                }

                // The buffer sizes are passed only when set.
                if (bufferInitialSize != -1) {
                    player.setParameter(50331667, bufferInitialSize);
                }

                if (bufferMaxSize != -1) {
                    player.setParameter(50331673, bufferMaxSize);
                }

                // Parameter 31 starts at 0 on a new player; play, seekTo and surface callbacks set
                // it to 1.
                player.enableLiveStreamingDVRPosition(true);
                player.setParameter(31, 0);

                // The Nexus 9 gets its own GLES mode.
                if (Build.MODEL.equals("Nexus 9")) {
                    player.setParameter(22, 4);
                }

                // Open the player.
                VOOSMPOpenParam openParam = new VOOSMPOpenParam();
                // Forces the software video decoder. The open is asynchronous, so completion
                // arrives later through the player's event listener rather than when open returns.
                openParam.setDecoderType(VOOSMPType.VO_OSMP_DECODER_TYPE.VO_OSMP_DEC_VIDEO_SW.getValue());
                player.open(path, VOOSMPType.VO_OSMP_SRC_FLAG.VO_OSMP_FLAG_SRC_OPEN_ASYNC,
                        VOOSMPType.VO_OSMP_SRC_FORMAT.VO_OSMP_SRC_AUTO_DETECT,
                        openParam);
            }
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "Unable to load native libraries", e);
            emitErrorEvent(UNABLE_TO_LOAD_NATIVE_LIBRARIES);
        }

        return player;
    }

    private boolean validateAccount(Video video) {

        boolean accountExists = true;

        // A blank account counts as missing; for example "  " trims to empty. The video's pubId is
        // checked next and also rejects blank values.
        if (account == null || account.trim().isEmpty()) {

            // Try to find the account id via the video properties.
            if (video == null) {

                accountExists = false;
                // The error is emitted once per failed check, and createPlayer then returns null.
                emitErrorEvent(ACCOUNT_REQUIRED_ERROR);

            } else {

                String videoAccount = video.getStringProperty("pubId");
                if (videoAccount == null || videoAccount.trim().isEmpty()) {
                    accountExists = false;
                    emitErrorEvent(ACCOUNT_REQUIRED_ERROR);
                }
            }
        }

        return accountExists;
    }

    private static void setHeaders(VOCommonPlayer player,
            Video video,
            Source source) {

        // Nothing is sent when getHeaders returns null.
        Map<String, String> headers = getHeaders(video, source);

        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {

                // Each map entry becomes one voOSHTTPHeader, built with 0 and null for its last
                // two arguments.
                voOSHTTPHeader voHeader = new voOSHTTPHeader(entry.getKey(), entry.getValue(), 0, null);

                player.setParameter(50331674, voHeader);
            }
        }
    }

    @SuppressLint("SdCardPath")
    private static String getUserPath(Context context) {

        // Returns null when the package info has no application info.
        String applicationDataDir = null;

        PackageManager packageManager = context.getPackageManager();

        String packageName = context.getPackageName();

        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);

            if (packageInfo != null && packageInfo.applicationInfo != null) {
                applicationDataDir = packageInfo.applicationInfo.dataDir;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the path falls back to /data/data followed by the
            // package name.
            applicationDataDir = "/data/data/" + packageName;
        }

        return applicationDataDir;
    }

    @Override
    protected void destroyPlayer() {
        Log.v(TAG, "destroyPlayer: visualOnPlayer = " + visualOnPlayer);

        // The updater and captioning listener are removed before the player goes away, so neither
        // touches a destroyed player.
        stopUpdater();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            removeCaptioningChangeListener();
        }

        if (visualOnPlayer != null) {
            // The event listener is detached first so teardown triggers no callbacks into this
            // component.
            visualOnPlayer.setOnEventListener(null);
            try {
                // Zero out the context.
                Field mPlayer = VOCommonPlayerImpl.class.getDeclaredField("mPlayer");
                mPlayer.setAccessible(true);
                Object _mPlayer = mPlayer.get(visualOnPlayer);
                Field mSource = voOSBasePlayer.class.getDeclaredField("mSource");
                mSource.setAccessible(true);
                Object _source = mSource.get(_mPlayer);
                Field mContext = voOSDataSource.class.getDeclaredField("mContext");
                mContext.setAccessible(true);
                mContext.set(_source, null);
                Field mEngine = voOSBasePlayer.class.getDeclaredField("mEngine");
                mEngine.setAccessible(true);
                Object _engine = mEngine.get(_mPlayer);
                mContext = voOnStreamSDK.class.getDeclaredField("mContext");
                mContext.setAccessible(true);
                mContext.set(_engine, null);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            // Stop, close and destroy run in that order, then the reference is cleared. Only the
            // current player is handled; destroyNextPlayer handles the other.
            visualOnPlayer.stop();
            visualOnPlayer.close();
            visualOnPlayer.destroy();
            visualOnPlayer = null;
        }

        // playbackRate ends STOPPED even when there was no player.
        playbackRate = PlaybackRate.STOPPED;
    }

    void play(final VOCommonPlayer player, final int position, final boolean prebuffering) {
        Log.v(TAG, "play: hasSurface = " + hasSurface + ", prebuffering = " + prebuffering);

        if (hasSurface) {
            // Seeks only when the requested position differs from the current one by more than
            // 1000. For example, 5200 against a current 4500 (difference 700) plays without
            // seeking, while 6000 seeks.
            if (position != -1) {
                if (Math.abs(position - player.getPosition()) > 1000) {
                    player.setPosition(position);
                }
            }

            player.start();

            // With prebuffering the player is only started: playbackRate, the updater and DID_PLAY
            // stay untouched.
            if (!prebuffering) {

                player.setParameter(31, 1);
                playbackRate = PlaybackRate.PLAYING;

                startUpdater();

                Map<String, Object> props = new HashMap<>();
                props.put(Event.PLAYHEAD_POSITION, player.getPosition());

                eventEmitter.emit(EventType.DID_PLAY, props);
            }

        } else {

            // Without a surface the same call is retried on READY_TO_PLAY with identical
            // arguments, and the listener unregisters itself afterwards.
            final int[] token = new int[1];
            readyToPlayToken = token[0] = eventEmitter.on(EventType.READY_TO_PLAY,
                    new EventListener() {

                        @Override
                        public void processEvent(Event event) {
                            if (hasSurface) {
                                play(player, position, prebuffering);
                                eventEmitter.off(EventType.READY_TO_PLAY,
                                        token[0]);
                            }
                        }
                    });
        }
    }

    // The cap defaults to Integer.MAX_VALUE (effectively no cap) for Wi-Fi, no connection,
    // non-mobile networks and unknown mobile subtypes. Known mobile subtypes map to fixed limits,
    // for example EDGE 50000 and LTE 10000000.
    private void capRenditionStartBitrate(VOCommonPlayer player) {
        ConnectivityManager cm = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        int maxBitrate = Integer.MAX_VALUE;

        if (ni != null && ni.isConnected()) {

            int type = ni.getType();
            int subType = ni.getSubtype();
            if(type == ConnectivityManager.TYPE_WIFI) {
                Log.v(TAG, "wifi");
            } else if (type == ConnectivityManager.TYPE_MOBILE) {
                Log.v(TAG, "subtype: " + subType);
                switch (subType) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                        maxBitrate = 100000;
                        break;

                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                        maxBitrate = 50000;
                        break;

                    case TelephonyManager.NETWORK_TYPE_UMTS:
                        maxBitrate = 400000;
                        break;

                    case TelephonyManager.NETWORK_TYPE_CDMA:
                        maxBitrate = 14000;
                        break;

                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        maxBitrate = 400000;
                        break;

                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        maxBitrate = 600000;
                        break;

                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                        maxBitrate = 2000000;
                        break;

                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                        maxBitrate = 1000000;
                        break;

                    case TelephonyManager.NETWORK_TYPE_HSPA:
                        maxBitrate = 700000;
                        break;

                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        maxBitrate = 250000;
                        break;

                    // These local constants have the same values as TelephonyManager's EVDO_B,
                    // LTE, EHRPD and HSPAP subtype codes.
                    case NETWORK_TYPE_EVDO_B:
                        maxBitrate = 5000000;
                        break;

                    case NETWORK_TYPE_LTE:
                        maxBitrate = 10000000;
                        break;

                    case NETWORK_TYPE_EHRPD:
                        maxBitrate = 1000000;
                        break;

                    case NETWORK_TYPE_HSPAP:
                        maxBitrate = 10000000;
                        break;

                    default:
                        break;
                }
            }
        }

        // Cap the start bitrate through the player's performance data.
        voOSPerformanceDataImpl refData = new voOSPerformanceDataImpl(5,
                maxBitrate, 0, 0, 0, 0);
        // The cap reaches the player inside a voOSPerformanceDataImpl, built with 5 as its first
        // argument and the chosen bitrate as its second.
        player.setParameter(50331661, refData);
    }

    private void seekTo(int position) {

        // Uses visualOnPlayer directly; both callers check it for null first.
        visualOnPlayer.setParameter(31, 1);

        int result = (int) visualOnPlayer.setPosition(position);
        if (result == -1) {
            // A result of -1 emits the seek-failed message from resourceBundle and leaves
            // fromSeekPosition unchanged.
            emitErrorEvent(resourceBundle.getString(SEEK_FAILED));
        } else {
            // Records the target so hasPendingSeek reports true until emitDidSeekToEvent consumes
            // it.
            fromSeekPosition = position;
        }
    }

    enum PlaybackRate {
        STOPPED, PLAYING
    }

    // Starts STOPPED. Only play sets PLAYING; pause, destroyPlayer, interruption and surface loss
    // set it back.
    PlaybackRate playbackRate = PlaybackRate.STOPPED;

    /**
     * Creates a copy of a file from the assets/ directory into the
     * designated data folder.
     */
    private static void copyFile(Context context, String sourceFileName, String destFileName) {
        InputStream in = null;
        OutputStream out = null;
        try {

            File dir = new File(getUserPath(context) + "/");
            // If the data directory does not exist, the copy is skipped with only a log message.
            if (!dir.exists()) {
                Log.e(TAG, "Directory does not exist: " + dir);
                return;
            }

            File f = new File(dir, destFileName);
            // createNewFile does nothing when the file exists; FileOutputStream then truncates it,
            // so each construction rewrites the copy.
            f.createNewFile();
            in = context.getAssets().open(sourceFileName);
            out = new FileOutputStream(f);

            // The asset is copied in 4096-byte chunks until read returns -1.
            byte[] buf = new byte[4*1024];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }

            out.flush();
            out.close();
        } catch(IOException e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed in finally whether or not the copy threw.
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    private static void closeQuietly(Closeable stream) {
        // Accepts null streams, and close failures are only printed.
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the current video.
     */
    Video getCurrentVideo() {
        return currentVideo;
    }

    /**
     * Returns the current source.
     */
    Source getCurrentSource() {
        return currentSource;
    }

    public void shutdown() {
        // Destroys the current and the next player; the component itself keeps its listeners and
        // state.
        destroyPlayer();
        destroyNextPlayer();
    }

    private void destroyNextPlayer() {
        if (nextVisualOnPlayer != null) {
            // Uses the same listener-detach, stop, close, destroy order as destroyPlayer for the
            // prebuffered player.
            nextVisualOnPlayer.setOnEventListener(null);
            nextVisualOnPlayer.stop();
            nextVisualOnPlayer.close();
            nextVisualOnPlayer.destroy();
            nextVisualOnPlayer = null;
        }
    }

    private void switchToNextPlayer() {
        // The next player, video and source move into the current slots and the next slots are
        // cleared. onPrepared then marks the open finished and emits DID_SET_SOURCE, because the
        // promoted player was already opened while prebuffering.
        visualOnPlayer = nextVisualOnPlayer;
        nextVisualOnPlayer = null;

        currentVideo = nextVideo;
        nextVideo = null;

        currentSource = nextSource;
        nextSource = null;

        onPrepared();
    }

    boolean hasPendingSeek() {
        // -1 means no seek is waiting for its DID_SEEK_TO.
        return fromSeekPosition != -1;
    }

    void emitDidSeekToEvent() {
        final Map<String, Object> properties = new HashMap<>();

        properties.put(Event.VIDEO, currentVideo);
        properties.put(Event.SOURCE, currentSource);
        // The playhead comes from the player, while SEEK_POSITION and FROM_SEEK_POSITION both
        // carry the requested target.
        properties.put(Event.PLAYHEAD_POSITION, visualOnPlayer.getPosition());
        properties.put(Event.SEEK_POSITION, fromSeekPosition);
        properties.put(Event.FROM_SEEK_POSITION, fromSeekPosition);

        eventEmitter.emit(EventType.DID_SEEK_TO, properties);
        // Resetting to -1 makes hasPendingSeek false until the next successful seekTo.
        fromSeekPosition = -1;
    }
}
