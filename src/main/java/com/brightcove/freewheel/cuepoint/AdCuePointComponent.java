/*
 * Bridges FreeWheel ad slots to Brightcove player cue points. addCuePoints registers slot
 * start/end listeners on the ad context, sorts the slots into preroll, postroll and timed groups,
 * and emits one "setCuePoints" event. When the player later fires "cuePoint", the listener picks
 * preroll, postroll or temporal playback and fills currentVideoAdSlots. playNextSlot then takes
 * slots off that queue one at a time, and each linear slot's end either plays the next one or
 * resumes content. A lock flag, set when content is interrupted for a linear ad, blocks play and
 * seekTo events until resume clears it; nothing plays until addCuePoints has supplied an ad
 * context.
 */
package com.brightcove.freewheel.cuepoint;

import android.util.Log;

import com.brightcove.player.event.AbstractComponent;
import com.brightcove.player.event.Default;
import com.brightcove.player.event.Emits;
import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.event.EventListener;
import com.brightcove.player.event.ListensFor;
import com.brightcove.player.model.CuePoint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.freewheel.ad.interfaces.IAdContext;
import tv.freewheel.ad.interfaces.IAdInstance;
import tv.freewheel.ad.interfaces.IEvent;
import tv.freewheel.ad.interfaces.IEventListener;
import tv.freewheel.ad.interfaces.ISlot;

@Emits(events={
        "AD_COMPLETE",
        "AD_START",
        "adCompleted",
        "adError",
        "adPaused",
        "adProgress",
        "adResumed",
        "adStarted",
        "play",
        "setCuePoints",
        "willInterruptContent",
        "willResumeContent",
        "freewheelLock",
        "freewheelUnlock"
})
@ListensFor(events = {
        "completed",
        "cuePoint",
        "didInterruptContent",
        "didResumeContent",
        "play",
        "seekTo"
})
public class AdCuePointComponent extends AbstractComponent {
    private static final String TAG = AdCuePointComponent.class.getSimpleName();

    // Property key under which each cue point carries its temporal slot index; preroll and
    // postroll cue points carry -1, which the range check in playTemporalAds rejects.
    private static final String TEMPORAL_POSITION_KEY = "slotPosition";

    // Superseded by "adCompleted"
    @Deprecated
    public static final String AD_COMPLETE = "AD_COMPLETE";

    // Superseded by "adStarted"
    @Deprecated
    public static final String AD_START = "AD_START";

    public static final String LINEAR = "linear";
    public static final String NONLINEAR = "non-linear";
    public static final String TYPE = "type";
    public static final String CLEAR_PLAYED_SLOTS = "clearPlayedSlots";
    public static final String SLOT = "slot";
    public static final String CUSTOM_ID = "customId";

    // Event taken from the cue point's "original" property; resume hands it back via
    // willResumeContent, and playTemporalAds re-emits it when nothing is left to play. Cleared
    // after each resume.
    private Event originalEvent;
    private IAdContext adContext;
    // Set by "completed" and cleared by an unlocked play or seekTo; resume reads it so that it
    // does not make up a play event after the content has finished.
    private boolean hasCompleted;
    // True while the ad owns playback; lock and unlock emit their events only when this value
    // actually changes.
    private boolean isLocked = false;
    private List<ISlot> preRollSlots = new ArrayList<>();
    private List<ISlot> postRollSlots = new ArrayList<>();
    // Queue read by playNextSlot. It is the preRollSlots or postRollSlots list itself, so playing
    // empties that list, or a fresh list for temporal ads. It is null until the first playback.
    private List<ISlot> currentVideoAdSlots;
    // Each slot handed to playNextSlot, in order. The last entry is what skipCurrentAd stops, and
    // playTemporalAds skips any slot already listed here.
    private List<ISlot> playedSlots = new ArrayList<>();

    // Handles FreeWheel slot-started events. It looks up the slot by the custom id in the event
    // data and emits the deprecated and the current start events with the same properties:
    // customId, slot, type, and the first ad instance's id when there is one.
    IEventListener adSlotStartedListener = new IEventListener() {
        @Override
        public void run(IEvent event) {
            Map<String,Object> properties = new HashMap<>();
            String customId = (String) event.getData().get(adContext.getConstants().INFO_KEY_CUSTOM_ID());
            properties.put(CUSTOM_ID, customId);
            ISlot slot = adContext.getSlotByCustomId(customId);
            properties.put(SLOT, slot);
            if (isLinear(slot)) {
                properties.put(TYPE, LINEAR);
            } else {
                properties.put(TYPE, NONLINEAR);
            }
            // Only the first ad instance's id is reported, even when the slot holds several.
            List<IAdInstance> adInstances = slot.getAdInstances();
            if (adInstances != null && !adInstances.isEmpty()) {
                IAdInstance adInstance = adInstances.get(0);
                properties.put("adId", adInstance.getAdId());
            }
            eventEmitter.emit(AD_START, properties);
            eventEmitter.emit("adStarted", properties);
        }
    };

    // Handles FreeWheel slot-ended events. It emits the same properties as the start handler, and
    // for linear slots it also moves the queue forward.
    IEventListener adSlotFinishedListener = new IEventListener() {
        @Override
        public void run(IEvent event) {
            Map<String, Object> properties = new HashMap<>();
            String customId = (String) event.getData().get(adContext.getConstants().INFO_KEY_CUSTOM_ID());
            properties.put(CUSTOM_ID, customId);
            ISlot slot = adContext.getSlotByCustomId(customId);
            properties.put(SLOT, slot);
            boolean linear = isLinear(slot);
            if (linear) {
                properties.put(TYPE, LINEAR);
            } else {
                properties.put(TYPE, NONLINEAR);
            }
            List<IAdInstance> adInstances = slot.getAdInstances();
            if (adInstances != null && !adInstances.isEmpty()) {
                properties.put("adId", adInstances.get(0).getAdId());
            }
            eventEmitter.emit(AD_COMPLETE, properties);
            eventEmitter.emit("adCompleted", properties);
            // Nonlinear slots end without touching the queue or the lock, because content keeps
            // playing alongside them.
            if (linear) {
                // With three preroll slots queued, the first two ends each start the next slot,
                // and the third end finds the queue empty and resumes content.
                if (currentVideoAdSlots == null || currentVideoAdSlots.isEmpty()) {
                    resume();
                } else {
                    playNextSlot();
                }
            }
        }
    };

    public AdCuePointComponent(EventEmitter eventEmitter) {
        super(eventEmitter, AdCuePointComponent.class);
    }

    @Override
    public void enable() {
        // One LockEventListener instance serves both play and seekTo, so both share the same
        // blocking rule.
        addListener("completed", new OnCompletedListener());
        addListener("cuePoint", new OnCuePointListener());
        LockEventListener lockEventListener = new LockEventListener();
        addListener("play", lockEventListener);
        addListener("seekTo", lockEventListener);
    }

    @Override
    public void disable() {
        // Resets the lock silently, without emitting freewheelUnlock. The slot listeners are
        // detached only if addCuePoints has set an ad context.
        isLocked = false;
        removeListeners();
        if (adContext != null) {
            adContext.removeEventListener(
                    adContext.getConstants().EVENT_SLOT_STARTED(),
                    adSlotStartedListener
            );
            adContext.removeEventListener(
                    adContext.getConstants().EVENT_SLOT_ENDED(),
                    adSlotFinishedListener
            );
        }
    }

    public List<ISlot> getPreRollSlots() {
        // Returns the live internal list. Preroll playback removes entries from it as slots are
        // dequeued.
        return preRollSlots;
    }

    public List<ISlot> getPostRollSlots() {
        // Returns the live internal list. Postroll playback removes entries from it as slots are
        // dequeued.
        return postRollSlots;
    }

    public List<ISlot> getCurrentVideoAdSlots() {
        // Null until playback first starts; otherwise the live queue.
        return currentVideoAdSlots;
    }

    public List<ISlot> getPlayedSlots() {
        return playedSlots;
    }

    public void skipCurrentAd() {
        // Stops the most recently dequeued slot. Does nothing if no slot has been played since the
        // last reset.
        if (!playedSlots.isEmpty()) {
            ISlot slot = playedSlots.get(playedSlots.size() - 1);
            slot.stop();
        }
    }

    public void skipCurrentAds() {
        if (currentVideoAdSlots != null) {
            // Emptying the queue first means the slot-ended handling finds nothing left to play
            // for a linear slot.
            currentVideoAdSlots.clear();
        }
        skipCurrentAd();
    }

    /**
     * Release control from FreeWheel SDK (interface no longer disabled)
     */
    public void unlock() {
        if (isLocked) {
            Log.d(TAG, "Releasing Control from FreeWheel!");
            isLocked = false;
            eventEmitter.emit("freewheelUnlock");
        }
    }

    /**
     * Lock control of the video experience to FreeWheel SDK (interface disabled)
     */
    public void lock() {
        if (!isLocked) {
            Log.d(TAG, "Locking FreeWheel");
            isLocked = true;
            eventEmitter.emit("freewheelLock");
        }
    }

    public boolean isLocked() {
        return isLocked;
    }

    /**
     * Add cue points after FreeWheel SDK loads ad information.
     * <p/>
     * When a cue point event is processed and it contains a {@link CuePoint.PositionType#BEFORE
     * PositionType.BEFORE} cue point, preroll ads are played. Otherwise, if it contains a
     * {@link CuePoint.PositionType#AFTER PositionType.AFTER} cue point, postroll ads are played.
     * Otherwise, temporal ads are played.
     */
    public void addCuePoints(IAdContext adContext) {
        // Keeps the context for later slot lookups and linearity checks. The cue point listener
        // ignores cue points while this is null.
        this.adContext = adContext;
        adContext.addEventListener(adContext.getConstants().EVENT_SLOT_STARTED(), adSlotStartedListener);
        adContext.addEventListener(adContext.getConstants().EVENT_SLOT_ENDED(), adSlotFinishedListener);
        Log.d(TAG, "Creating cue points for " + adContext.getTemporalSlots() + " temporal ads");

        ArrayList<CuePoint> cuePoints = new ArrayList<>();

        // Preroll ads
        preRollSlots.clear();
        // However many preroll slots exist, they share one BEFORE cue point with index -1.
        // Postroll works the same way below with AFTER.
        preRollSlots.addAll(adContext.getSlotsByTimePositionClass(adContext.getConstants().TIME_POSITION_CLASS_PREROLL()));
        Log.v(TAG, "preRollSlots: " + preRollSlots);
        if (preRollSlots.size() > 0) {
            cuePoints.add(createCuePoint(CuePoint.PositionType.BEFORE));
        }

        // Postroll ads
        postRollSlots.clear();
        postRollSlots.addAll(adContext.getSlotsByTimePositionClass(adContext.getConstants().TIME_POSITION_CLASS_POSTROLL()));
        Log.v(TAG, "postRollSlots: " + postRollSlots);
        if (postRollSlots.size() > 0) {
            cuePoints.add(createCuePoint(CuePoint.PositionType.AFTER));
        }

        // Other ads
        List<ISlot> currentTemporalSlots = new ArrayList<>(adContext.getTemporalSlots());
        int currentTemporalSlotCount = currentTemporalSlots.size();
        for (int i = 0; i < currentTemporalSlotCount; i++) {
            ISlot slot = currentTemporalSlots.get(i);
            // Pause-midroll and overlay slots also get timed cue points, but isLinear treats them
            // as nonlinear when they play.
            if (slot.getTimePositionClass() == adContext.getConstants().TIME_POSITION_CLASS_MIDROLL() ||
                    slot.getTimePositionClass() == adContext.getConstants().TIME_POSITION_CLASS_PAUSE_MIDROLL() ||
                    slot.getTimePositionClass() == adContext.getConstants().TIME_POSITION_CLASS_OVERLAY() ){
                Log.d(TAG, "*** Creating midroll cuepoint for position: " + (int) Math.round(slot.getTimePosition() * 1000));
                // Seconds are converted to rounded milliseconds; for example, 12.3456 s becomes
                // 12346.
                cuePoints.add(createCuePoint((int) Math.round(slot.getTimePosition() * 1000), i));
            } else if (slot.getTimePositionClass() == adContext.getConstants().TIME_POSITION_CLASS_PREROLL() ||
                    slot.getTimePositionClass() == adContext.getConstants().TIME_POSITION_CLASS_POSTROLL()) {
                // Ignore these as they have already been added to the list above
            } else {
                Log.i(TAG, "Ignoring temporal slot with TimePositionClass of:" + slot.getTimePositionClass());
            }
        }

        // A new set of ad data resets the history, so temporal slots become playable again.
        playedSlots.clear();
        emitCuePoints(cuePoints);
    }

    private CuePoint createCuePoint(CuePoint.PositionType positionType) {
        // -1 marks a cue point that does not refer to a temporal slot.
        return createCuePoint(positionType, -1);
    }

    private CuePoint createCuePoint(CuePoint.PositionType positionType, int position) {
        return new CuePoint(positionType, "ad", buildCuePointProperties(position));
    }

    private CuePoint createCuePoint(int position, int index) {
        // Here the int is a time in milliseconds, and index is stored as the slot position.
        return new CuePoint(position, "ad", buildCuePointProperties(index));
    }

    private Map<String, Object> buildCuePointProperties(int index) {
        Map<String, Object> properties = new HashMap<>();
        properties.put(TEMPORAL_POSITION_KEY, index);
        return properties;
    }

    private void emitCuePoints(ArrayList<CuePoint> cuePoints) {
        Map<String, Object> properties = new HashMap<>();
        // The player reads the list under the "cue_points" key, the same key OnCuePointListener
        // reads back.
        properties.put("cue_points", cuePoints);
        eventEmitter.emit("setCuePoints", properties);
    }

    /**
     * Restore normal playback
     */
    private void resume() {
        // Unlocks before emitting, so a play or seekTo fired in response to willResumeContent is
        // not blocked.
        unlock();
        Log.d(TAG, "Restoring playback of main video via event: " + originalEvent);

        Map<String, Object> props = new HashMap<>();
        // With no triggering event and content not finished, a play event flagged skipCuePoints is
        // sent instead. After completion, the original is passed as null.
        if (originalEvent == null && !hasCompleted) {
            originalEvent = new Event("play");
            originalEvent.properties.put("skipCuePoints", true);
        }
        props.put("original", originalEvent);
        eventEmitter.emit("willResumeContent", props);

        // Cleared so a stale event cannot be replayed after a later cue point.
        originalEvent = null;
    }

    private boolean isLinear(ISlot slot) {
        boolean linear = false;
        // Only preroll, midroll and postroll count as linear; overlay, pause midroll and any other
        // class are nonlinear.
        if (slot.getTimePositionClass() == adContext.getConstants().TIME_POSITION_CLASS_PREROLL() ||
                slot.getTimePositionClass() == adContext.getConstants().TIME_POSITION_CLASS_MIDROLL() ||
                slot.getTimePositionClass() == adContext.getConstants().TIME_POSITION_CLASS_POSTROLL()) {
            linear = true;
        }
        return linear;
    }

    /**
     * Play postroll ads
     */
    private void playPostRollAds() {
        // With no postroll slots, content resumes at once.
        if (!postRollSlots.isEmpty()) {
            currentVideoAdSlots = postRollSlots;
            playNextSlot();
        } else {
            resume();
        }
    }

    private void playNextSlot() {
        // Precondition: the queue is non-empty, or remove(0) throws. Every caller checks this
        // first.
        final ISlot slot = currentVideoAdSlots.remove(0);
        playedSlots.add(slot);
        Log.v(TAG, "playNextSlot: slot = " + slot + ", isLocked = " + isLocked);
        slot.preload();
        if (!isLinear(slot)) {
            // A nonlinear slot while locked first resumes content, and the slot starts only once
            // the player reports didResumeContent.
            if (isLocked) {
                eventEmitter.once("didResumeContent", new EventListener() {
                    @Override
                    @Default
                    public void processEvent(Event e) {
                        slot.play();
                    }
                });
                resume();
            } else {
                slot.play();
            }
        } else {
            // A linear slot while unlocked asks the player to interrupt content; locking and
            // playback wait for didInterruptContent.
            if (!isLocked) {
                eventEmitter.once("didInterruptContent", new EventListener() {
                    @Override
                    @Default
                    public void processEvent(Event e) {
                        lock();
                        slot.play();
                    }
                });
                eventEmitter.emit("willInterruptContent");
            } else {
                slot.play();
            }
        }
    }

    /**
     * Play preroll ads
     */
    private void playPreRollAds() {
        if (!preRollSlots.isEmpty()) {
            // Aliases preRollSlots, so each slot played is removed from that list.
            currentVideoAdSlots = preRollSlots;
            playNextSlot();
        } else {
            resume();
        }
    }

    /**
     * Play temporal (i.e. other than preroll/postroll) ads
     *
     * @param  cuePoints the cue points
     */
    private void playTemporalAds(List<CuePoint> cuePoints) {
        // A fresh list, so temporal playback never removes slots from the preroll or postroll
        // lists.
        currentVideoAdSlots = new ArrayList<>();
        int temporalSlotsCount = 0;
        if (adContext.getTemporalSlots() != null) {
            temporalSlotsCount = adContext.getTemporalSlots().size();
        }
        for (CuePoint cuePoint : cuePoints) {
            Log.v(TAG, "playTemporalAds: cuePoint = " + cuePoint);
            if (cuePoint.getProperties().containsKey(TEMPORAL_POSITION_KEY)) {
                // Parsed through toString, which handles the Integer stored by
                // buildCuePointProperties.
                int index = Integer.parseInt(cuePoint.getProperties().get(TEMPORAL_POSITION_KEY).toString());
                Log.v(TAG, "playTemporalAds: position = " + index);
                // For example, -1 from a preroll cue point is rejected, and so is index 3 when
                // only two temporal slots exist.
                if ( index > -1 && index < temporalSlotsCount) {
                    ISlot slot = adContext.getTemporalSlots().get(index);
                    // A slot reached again, as after seeking back, is not queued until playedSlots
                    // is cleared.
                    if (!playedSlots.contains(slot)) {
                        currentVideoAdSlots.add(slot);
                    }
                }
            }
        }
        Log.v(TAG, "playTemporalAds: currentVideoAdSlots = " + currentVideoAdSlots);
        if (!currentVideoAdSlots.isEmpty()) {
            playNextSlot();
        } else if (originalEvent != null) {
            eventEmitter.emit(originalEvent.getType(), originalEvent.properties);
        }
    }

    private class OnCuePointListener implements EventListener {

        @Override
        @Default
        public void processEvent(Event event) {
            Log.v(TAG, "OnCuePointListener: " + event);
            if (adContext != null) {
                // Stored even if the event carries no cue points, and overwritten by every cue
                // point event.
                originalEvent = (Event) event.properties.get("original");
                Log.v(TAG, "original event: " + originalEvent);
                if (event.properties.containsKey("cue_points")) {
                    @SuppressWarnings("unchecked")
                    List<CuePoint> cuePoints = (List<CuePoint>) event.properties.get("cue_points");
                    boolean hasPre = false;
                    boolean hasPost = false;
                    for (CuePoint cuePoint : cuePoints) {
                        // Only cue points of type "ad" set the flags, but the whole list is still
                        // passed to playTemporalAds.
                        if (cuePoint.getType().equals("ad")) {
                            if (cuePoint.getPositionType() == CuePoint.PositionType.BEFORE) {
                                hasPre = true;
                            } else if (cuePoint.getPositionType() == CuePoint.PositionType.AFTER) {
                                hasPost = true;
                            }
                        }
                    }
                    // Preroll wins: if one event holds both BEFORE and AFTER cue points, only the
                    // prerolls are played. The temporal path leaves the event's default alone.
                    if (hasPre) {
                        event.preventDefault();
                        playPreRollAds();
                    } else if (hasPost) {
                        event.preventDefault();
                        playPostRollAds();
                    } else {
                        playTemporalAds(cuePoints);
                    }
                }
            } else {
                Log.w(TAG, "Cue point ignored, because the AdContext is null.");
            }
        }
    }

    /**
     * Listens for play and seekTo events. While locked, the events are blocked;
     * otherwise the completed flag is reset to {@code false}.
     */
    private class LockEventListener implements EventListener {

        @Override
        public void processEvent(Event event) {
            // While locked, the event is both stopped and prevented, so no other listener acts on
            // it.
            if (isLocked) {
                event.stopPropagation();
                event.preventDefault();
            } else {
                hasCompleted = false;
            }
        }
    }

    /**
     * Listens for completed events to set the completed flag to {@code true},
     * clearing the played slots when requested.
     */
    private class OnCompletedListener implements EventListener {

        @Override
        public void processEvent(Event event) {
            // Only the presence of the key matters, not its value.
            if (event.properties.containsKey(CLEAR_PLAYED_SLOTS)) {
                playedSlots.clear();
            }
            // Marks content as finished, so resume does not make up a play event afterwards.
            hasCompleted = true;
        }
    }
}
