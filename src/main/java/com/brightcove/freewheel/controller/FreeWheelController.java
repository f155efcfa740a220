package com.brightcove.freewheel.controller;

import android.app.Activity;
import android.util.Log;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.brightcove.freewheel.cuepoint.AdCuePointComponent;
import com.brightcove.player.event.AbstractComponent;
import com.brightcove.player.event.Default;
import com.brightcove.player.event.Emits;
import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.event.EventListener;
import com.brightcove.player.event.ListensFor;
import com.brightcove.player.model.Video;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.freewheel.ad.AdManager;
import tv.freewheel.ad.interfaces.IAdContext;
import tv.freewheel.ad.interfaces.IAdManager;
import tv.freewheel.ad.interfaces.IConstants;
import tv.freewheel.ad.interfaces.IEvent;
import tv.freewheel.ad.interfaces.IEventListener;
import tv.freewheel.ad.interfaces.ISlot;

/**
 * This component is responsible for handling FreeWheel Ad calls and emitting the related events.
 * <p>
 * Both {@link FreeWheelController#setAdURL(String)} and {@link FreeWheelController#setAdNetworkId(int)} should be called with the
 * appropriate values before enabling this component when no {@link IAdManager} was supplied. Failing to do so
 * will result in an {@link IllegalArgumentException} being thrown.
 * <p>
 * The controller can be disabled by calling {@link FreeWheelController#disable()}.
 */
@ListensFor(events = {
        "completed",
        "didPause",
        "didPlay",
        "didSetSource",
        "stop",
        "videoDurationChanged",
        "didLoadAdManager",
        "freewheelLock",
        "freewheelUnlock",
        "freewheelWillSubmitAdRequest"
})
@Emits(events = {
        "didSetSource",
        "play",
        "registerPlugin",
        "didLoadAdManager",
        "freewheelDidSubmitAdRequest",
        "freewheelLock",
        "freewheelShowDisplayAd",
        "freewheelUnlock",
        "freewheelWillSubmitAdRequest"
})
public class FreeWheelController extends AbstractComponent {

    private static final String TAG = FreeWheelController.class.getSimpleName();

    // Marker put into a held didSetSource event. When the same event is emitted again after the ad
    // request, the marker lets it pass through instead of being held a second time.
    private static final String HANDLED_BY_FREEWHEEL = "handledByFreeWheel";

    /**
     * A key to access the list of display ad {@link ISlot}s in the
     * <code>freewheelShowDisplayAd</code> event properties.
     */
    public static final String AD_SLOTS_KEY = "adSlotsKey";

    /**
     * A key to access the {@link IAdContext} (Ad context) in the event properties.
     */
    public static final String AD_CONTEXT_KEY = "adContextKey";

    private IAdManager adManager;
    private boolean active;
    private boolean adRequestingEnabled;
    private Activity activity;
    private Video currentVideo;
    private int duration;
    private AdCuePointComponent adCuePointComponent;

    private String fwAdUrl;
    // -1 means unset. enable() refuses to build an IAdManager while it is still -1.
    private int fwNetworkId = -1;
    private String fwProfile;
    private String fwSiteSectionId;
    // Passed to submitRequest for every ad request.
    private double submissionTimeout = 30d;
    private SurfaceView surfaceView;
    private FrameLayout frameLayout;
    private IConstants adConstants;
    private IAdContext adContext;

    /**
     * Construct an instance of this component.
     *
     * @param activity     the activity set on the ad context.
     * @param surfaceView  the surface view with which to register the
     *                     freewheel display.
     * @param eventEmitter the event emitter.
     *
     * @deprecated Use {@link #FreeWheelController(Activity, FrameLayout, EventEmitter)} instead.
     */
    @Deprecated
    public FreeWheelController(Activity activity, SurfaceView surfaceView, EventEmitter eventEmitter) {
        super(eventEmitter, FreeWheelController.class);
        this.surfaceView = surfaceView;
        setup(activity);
    }

    /**
     * Construct an instance of this component with a pre-loaded IAdManager (from FreeWheel).
     *
     * @param activity     the activity set on the ad context.
     * @param surfaceView  the surface view with which to register the
     *                     freewheel display.
     * @param eventEmitter the event emitter.
     *
     * @deprecated Use {@link #FreeWheelController(Activity, FrameLayout, EventEmitter, IAdManager)} instead.
     */
    @Deprecated
    public FreeWheelController(Activity activity, SurfaceView surfaceView, EventEmitter eventEmitter, IAdManager adManager) {
        super(eventEmitter, FreeWheelController.class);
        this.surfaceView = surfaceView;
        setAdManager(adManager);
        setup(activity);
    }

    /**
     * Construct an instance of this component.
     *
     * @param activity      the activity set on the ad context.
     * @param frameLayout   the frame layout with which to register the
     *                      freewheel display.
     * @param eventEmitter  the event emitter.
     */
    public FreeWheelController(Activity activity, FrameLayout frameLayout, EventEmitter eventEmitter) {
        super(eventEmitter, FreeWheelController.class);
        this.frameLayout = frameLayout;
        setup(activity);
    }

    /**
     * Construct an instance of this component with a pre-loaded IAdManager (from FreeWheel).
     *
     * @param activity     the activity set on the ad context.
     * @param frameLayout  the frame layout with which to register the
     *                     freewheel display.
     * @param eventEmitter the event emitter.
     */
    public FreeWheelController(Activity activity, FrameLayout frameLayout, EventEmitter eventEmitter, IAdManager adManager) {
        super(eventEmitter, FreeWheelController.class);
        this.frameLayout = frameLayout;
        setAdManager(adManager);
        setup(activity);
    }

    /**
     * Common initialization: creates the cue point component and registers the plugin.
     */
    private void setup(Activity activity) {
        this.activity = activity;
        adCuePointComponent = new AdCuePointComponent(eventEmitter);
        active = false;
        Map<String, Object> properties = new HashMap<String, Object>();
        properties.put("pluginName", "freewheel");
        eventEmitter.emit("registerPlugin", properties);
    }

    /**
     * Sets the timeout used when submitting the ad request.
     *
     * @param submissionTimeout the timeout passed to the ad request submission.
     */
    public void setSubmissionTimeout(double submissionTimeout) {
        this.submissionTimeout = submissionTimeout;
    }

    /**
     * Set the {@link IAdManager} for this controller which allows you to manually manage ads.
     *
     * @param adManager the ad manager
     */
    public void setAdManager(IAdManager adManager) {
        this.adManager = adManager;
    }

    /**
     * Get the {@link IAdManager} for this controller.
     *
     * @return the IAdManager or null if an IAdManager has not been associated.
     */
    public IAdManager getAdManager() {
        return adManager;
    }

    /**
     * Does nothing.
     *
     * @param url the FreeWheel server URL
     * @deprecated Use {@link #setAdURL(String)} instead.
     */
    @Deprecated
    public void setAdManagerURL(String url) {
        // do nothing
    }

    /**
     * Sets the ad server URL supplied by FreeWheel. Required before {@link #enable()}
     * when no IAdManager has been set.
     *
     * @param url the FreeWheel server URL
     */
    public void setAdURL(String url) {
        fwAdUrl = url;
    }

    /**
     * Sets the Ad network ID supplied by FreeWheel. Note this does not cause
     * the component to create the IAdManager if this is called before #enable.
     * In this case the {@link #fwNetworkId} will be set on the IAdManager after enable.
     *
     * @param networkId the FreeWheel network ID
     */
    public void setAdNetworkId(int networkId) {
        this.fwNetworkId = networkId;
    }

    /**
     * Sets the profile string used to get ad signaling from FreeWheel.
     *
     * @param profile FreeWheel profile string
     */
    public void setProfile(String profile) {
        this.fwProfile = profile;
    }

    /**
     * Sets the site section ID string used to get ad signaling from FreeWheel.
     *
     * @param siteSectionId FreeWheel site section ID string
     */
    public void setSiteSectionId(String siteSectionId) {
        this.fwSiteSectionId = siteSectionId;
    }

    /**
     * Get the currently playing video.
     *
     * @return the current video for this controller
     */
    public Video getCurrentVideo() {
        return currentVideo;
    }

    /**
     * Get the IAdContext from FreeWheel.
     *
     * @return the FreeWheel {@link IAdContext} or null if no ad request has completed successfully yet.
     */
    public IAdContext getCurrentContext() {
        return adContext;
    }

    /**
     * Get the AdCuePointComponent used by this controller.
     *
     * @return the AdCuePointComponent
     */
    public AdCuePointComponent getAdCuePointComponent() {
        return adCuePointComponent;
    }

    /**
     * Enable this controller and create the IAdManager if none has been set.
     * <p>
     * In this scenario the {@link #fwAdUrl}
     * and {@link #fwNetworkId} MUST be set before this is called else an {@link
     * IllegalArgumentException} will be thrown.
     */
    public void enable() {
        // Removing first keeps repeated enable() calls from registering each listener twice.
        removeListeners();
        addInitialListeners();
        active = true;
        adRequestingEnabled = true;
        if (adManager == null) {
            Log.i(TAG, "No existing AdManager found, creating a new one");
            // Only checked when the manager is created here. A manager set beforehand makes the
            // URL and network ID unnecessary.
            if (fwAdUrl == null || fwNetworkId == -1) {
                throw new IllegalArgumentException("The FreeWheel Ad URL and Network ID should be set before enabling.");
            }
            adManager = AdManager.getInstance(activity.getApplicationContext());
            adManager.setServer(fwAdUrl);
            adManager.setNetwork(fwNetworkId);
            // Releases any didSetSource that arrived before the manager existed and is waiting on
            // didLoadAdManager.
            eventEmitter.emit("didLoadAdManager");
        }
    }

    /**
     * Disable and release this controller.
     */
    public void disable() {
        removeListeners();
        active = false;
        adCuePointComponent.disable();
    }

    /**
     * Get the state of this controller.
     *
     * @return true if this controller is enabled, false otherwise
     */
    public boolean isActive() {
        return active;
    }

    /**
     * Set whether or not this component will request/submit FreeWheel Ad request.
     *
     * @param isEnabled the enable state for the request requester
     */
    public void setAdRequestingEnabled(boolean isEnabled) {
        adRequestingEnabled = isEnabled;
    }

    /**
     * Get the ad requesting state.
     * True if this component will automatically make FreeWheel Ad requests.
     *
     * @return the ad requesting state
     */
    public boolean isAdRequestingEnabled() {
        return adRequestingEnabled;
    }

    private int random() {
        // A value in [0, Integer.MAX_VALUE). For example, Math.random() = 0.5 gives 1073741823. A
        // fresh one is drawn for each setSiteSection and setVideoAsset call.
        return (int) Math.floor(Math.random() * Integer.MAX_VALUE);
    }

    private void addInitialListeners() {
        addListener("didSetSource", new OnDidSetSourceListener());

        addListener("didPause", new EventListener() {
            @Override
            public void processEvent(Event event) {
                // adConstants stays null until the first context is created, so playback state
                // events before that are dropped.
                if (adConstants != null) {
                    setContextVideoState(adConstants.VIDEO_STATE_PAUSED());
                }
            }
        });

        addListener("didPlay", new EventListener() {
            @Override
            public void processEvent(Event event) {
                if (adConstants != null) {
                    setContextVideoState(adConstants.VIDEO_STATE_PLAYING());
                }
            }
        });

        addListener("completed", new EventListener() {
            @Override
            public void processEvent(Event event) {
                if (adConstants != null) {
                    setContextVideoState(adConstants.VIDEO_STATE_COMPLETED());
                }
            }
        });

        addListener("freewheelWillSubmitAdRequest", new OnPreparedToSubmitAdRequestListener());

        addListener("videoDurationChanged", new EventListener() {
            @Override
            public void processEvent(Event event) {
                // Kept in milliseconds. setVideoAsset divides it by 1000 with integer division, so
                // 90500 becomes 90.
                duration = event.getIntegerProperty("duration");
            }
        });
    }

    private void emitDisplayAds(List<ISlot> slots) {
        Map<String, Object> properties = new HashMap<String, Object>();
        // The cast only holds because the caller builds an ArrayList.
        properties.put(AD_SLOTS_KEY, (ArrayList<ISlot>) slots);
        eventEmitter.emit("freewheelShowDisplayAd", properties);
    }

    private void setContextVideoState(int state) {
        if (adContext != null) {
            adContext.setVideoState(state);
        }
    }

    private void registerVideoDisplay(IAdContext context) {
        // The frame layout takes precedence. The surface view is only set by the deprecated
        // constructors.
        if (frameLayout != null) {
            context.registerVideoDisplayBase(frameLayout);
        } else {
            context.registerVideoDisplay(surfaceView);
        }
    }

    /**
     * Setup FreeWheel ad context and emit <code>freewheelWillSubmitAdRequest</code>.
     * If the video duration is not known yet, setup waits for <code>videoDurationChanged</code>.
     *
     * Note: the current {@link Video} and an {@link IAdManager} must be available before
     * the context is created.
     */
    public void setupContext() {
        setupContext(null);
    }

    private void setupContext(final Event didSetSourceEvent) {
        Log.v(TAG, "setupContext");

        // Waits for the next videoDurationChanged and retries with the same held event. If none
        // ever arrives, the held didSetSource is never emitted again.
        if (duration <= 0) { // If the duration is <= 0 then we aren't ready...
            eventEmitter.once("videoDurationChanged", new EventListener() {
                @Override
                public void processEvent(Event event) {
                    setupContext(didSetSourceEvent);
                }
            });
        } else {

            // Requires adManager and currentVideo to be non-null. The public setupContext() does
            // not check them. This local shadows the field, which is only assigned once a request
            // succeeds.
            final IAdContext adContext = adManager.newContext();
            adConstants = adContext.getConstants();

            adContext.setActivity(activity);

            registerVideoDisplay(adContext);

            adContext.setProfile(fwProfile, null, null , null);

            adContext.setSiteSection(
                    fwSiteSectionId,
                    random(),
                    0,
                    adConstants.ID_TYPE_CUSTOM(),
                    0
            );

            adContext.setVideoAsset(
                    currentVideo.getId(),
                    duration / 1000,
                    null,
                    adConstants.VIDEO_ASSET_AUTO_PLAY_TYPE_ATTENDED(),
                    random(),
                    0,
                    adConstants.ID_TYPE_CUSTOM(),
                    0,
                    adConstants.VIDEO_ASSET_DURATION_TYPE_EXACT()
            );
            HashMap<String, Object> props = new HashMap<String, Object>();
            props.put(AD_CONTEXT_KEY, adContext);
            props.put("video", currentVideo);
            props.put("original", didSetSourceEvent);
            // The request is not submitted here. Submission is left to the listener for this
            // event, so other listeners see the context first. "original" carries the held
            // didSetSource so it can be released later.
            eventEmitter.emit("freewheelWillSubmitAdRequest", props);
        }
    }

    private class OnPreparedToSubmitAdRequestListener implements EventListener {
        @Override
        @Default
        public void processEvent(Event event) {
            IAdContext adContext = (IAdContext) event.properties.get(AD_CONTEXT_KEY);
            final Event didSetSourceEvent = (Event) event.properties.get("original");

            // With no context there is nothing to submit, so the held source event is emitted
            // again and playback can go on without ads.
            if (adContext == null) {
                Log.w(TAG, "No context found, returning control");
                if (didSetSourceEvent!=null) {
                    eventEmitter.emit(didSetSourceEvent.getType(),didSetSourceEvent.properties);
                }
                return;
            }

            // The completion callback runs after this method returns, so it reads this copy
            // instead of the field.
            final IAdContext adContextFinal = adContext;
            adContext.addEventListener(adContext.getConstants().EVENT_REQUEST_COMPLETE(), new IEventListener() {
                public void run(IEvent e) {
                    Map<String, Object> properties
                            = new HashMap<String, Object>();

                    // A missing success key counts as failure. Going through toString accepts
                    // either a Boolean or a "true" string.
                    if (e.getData().containsKey(adContextFinal.getConstants().INFO_KEY_SUCCESS()) &&
                            Boolean.valueOf(e.getData().get(adContextFinal.getConstants().INFO_KEY_SUCCESS()).toString())) {
                        Log.d(TAG, "Request completed Successfully");

                        FreeWheelController.this.adContext = adContextFinal;

                        properties.put(AD_CONTEXT_KEY, adContextFinal);

                    } else {
                        Log.w(TAG, "Ad data Request Failed:");
                        Log.w(TAG, e.getData().toString());
                    }

                    // Emitted on success and on failure alike. AD_CONTEXT_KEY is only present on
                    // success.
                    eventEmitter.emit("freewheelDidSubmitAdRequest", properties);


                    // The field only matches adContextFinal when this request succeeded, so a
                    // context left from an earlier request is not used here.
                    if (FreeWheelController.this.adContext == adContextFinal) {
                        // Cue points are added while the component is disabled and it is
                        // re-enabled afterwards.
                        adCuePointComponent.disable();
                        adCuePointComponent.addCuePoints(FreeWheelController.this.adContext);
                        adCuePointComponent.enable();

                        List<ISlot> nonTemporalSlots = new ArrayList<ISlot>();

                        List<ISlot> siteSectionNonTemporalSlots = FreeWheelController.this.adContext
                                .getSiteSectionNonTemporalSlots();

                        if (siteSectionNonTemporalSlots != null) {
                            nonTemporalSlots.addAll(siteSectionNonTemporalSlots);

                        }

                        List<ISlot> videoPlayerNonTemporalSlots = FreeWheelController.this.adContext
                                .getVideoPlayerNonTemporalSlots();

                        if (videoPlayerNonTemporalSlots != null) {
                            nonTemporalSlots.addAll(videoPlayerNonTemporalSlots);

                        }

                        // freewheelShowDisplayAd is only emitted when at least one site section or
                        // video player slot exists.
                        if (!nonTemporalSlots.isEmpty()) {
                            emitDisplayAds(nonTemporalSlots);
                        }
                    }

                    // The held source event is always emitted again once the request completes,
                    // whatever its outcome. The marker added earlier makes it pass the
                    // didSetSource listener.
                    if (didSetSourceEvent!=null) {
                        eventEmitter.emit(didSetSourceEvent.getType(),didSetSourceEvent.properties);
                    }

                }
            });

            // The completion listener is added before submitting, so the completion event cannot
            // be missed.
            adContext.submitRequest(submissionTimeout);
        }
    }

    private class OnDidSetSourceListener implements EventListener {
        @Override
        public void processEvent(final Event event) {
            if (adRequestingEnabled) {
                Video video = (Video) event.properties.get("video");

                // If the video is not set, unchanged or already handled by this controller, ignore.
                if (video == null || video.equals(currentVideo) || event.properties.containsKey(HANDLED_BY_FREEWHEEL)) {
                    event.properties.remove(HANDLED_BY_FREEWHEEL);
                    return;
                } else {
                    // Holds the source event back from the player until the ad request completes
                    // or no context is found.
                    event.preventDefault();
                    event.stopPropagation();
                    // Only the presence of the key is checked. Its value does not matter.
                    event.properties.put(HANDLED_BY_FREEWHEEL, null);
                }

                // Save the video and duration since we will need it in the IAdContext setVideoAsset
                currentVideo = video;

                // If the duration is set in the video, use it
                if (video.getDuration() != 0) {
                    duration = video.getDuration();
                } else {
                    duration = 0;
                }

                if (adManager == null) {
                    // The manager is created by enable(). The held event waits for the next
                    // didLoadAdManager, and a listener fires only once.
                    eventEmitter.once("didLoadAdManager", new EventListener() {
                        @Override
                        public void processEvent(Event adManagerLoadedEvent) {
                            if (adManager != null) {
                                setupContext(event);
                            }
                        }
                    });
                } else {
                    setupContext(event);
                }
            } else {
                // While ad requesting is off, the marker is stripped so the event goes on as a
                // plain source change.
                event.properties.remove(HANDLED_BY_FREEWHEEL);
            }
        }

    }
}
