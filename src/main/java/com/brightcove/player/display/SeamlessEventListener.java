/*
 * Receives VisualOn player callbacks for one player instance and turns them into events on the
 * display component's EventEmitter, mostly with the current video and source attached. Errors
 * become sourceNotPlayable, and open failures and synchronous HTTP download failures also destroy
 * the player. Buffering, completion, bitrate, duration, ID3 and seek callbacks map to their own
 * events, and every other ID is forwarded as seamlessEvent or syncEvent. Because the component may
 * hold a different player than this listener's, several branches compare the two and touch
 * component state only for the current player. A one-time flag pauses the player after its first
 * buffered chunk when it is not meant to be playing.
 */
package com.brightcove.player.display;

import android.util.Log;

import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.util.ID3Util;
import com.visualon.OSMPPlayer.VOCommonPlayer;
import com.visualon.OSMPPlayer.VOCommonPlayerListener;
import com.visualon.OSMPPlayer.VOOSMPChunkInfo;
import com.visualon.OSMPPlayer.VOOSMPType;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

class SeamlessEventListener implements VOCommonPlayerListener {

    private static final String TAG = SeamlessEventListener.class.getSimpleName();
    /**
     * Component that owns the emitter and the shared playback state (playbackRate, duration,
     * segmentDuration); the callbacks both read and write that state.
     */
    private SeamlessVideoDisplayComponent visualOnVideoDisplayComponent;
    /**
     * Player this listener was created for; it is compared with the component's current player to
     * tell whether a callback concerns the active stream.
     */
    private VOCommonPlayer visualOnPlayer;

    SeamlessEventListener(SeamlessVideoDisplayComponent seamlessVideoDisplayComponent, VOCommonPlayer visualOnPlayer) {
        this.visualOnVideoDisplayComponent = seamlessVideoDisplayComponent;
        this.visualOnPlayer = visualOnPlayer;
    }

    /**
     * Starts false and is set once, so the pause decision in checkForFirstChunk is made on the
     * first qualifying callback only, for the life of this listener.
     */
    private boolean hasBufferedFirstChunk;

    /**
     * Puts the enum event ID under errorCode, unlike the open-failure branch, which puts the
     * integer return code there.
     */
    private void onError(final VOCommonPlayerListener.VO_OSMP_CB_EVENT_ID errorCode) {
        Log.e(TAG, "Error seen while playing video. Error code: " + errorCode);
        Map<String, Object> properties = new HashMap<String, Object>();
        properties.put("video", visualOnVideoDisplayComponent.getCurrentVideo());
        properties.put("source", visualOnVideoDisplayComponent.getCurrentSource());
        properties.put("errorCode", errorCode);
        visualOnVideoDisplayComponent.getEventEmitter().emit("sourceNotPlayable", properties);
    }

    /**
     * Reached after a buffer stop or a seek completes, whichever happens first.
     */
    private void checkForFirstChunk() {
        if (!hasBufferedFirstChunk) {
            // Pauses when this player is no longer the component's current one, or when the
            // component's rate is anything other than PLAYING.
            if (!visualOnPlayer.equals(visualOnVideoDisplayComponent.getSeamlessPlayer()) || visualOnVideoDisplayComponent.playbackRate != SeamlessVideoDisplayComponent.PlaybackRate.PLAYING) {
                // Not meant to be playing: pause once the first chunk has been buffered.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on a separate thread, so onVOEvent returns without waiting for the
                        // pause.
                        visualOnPlayer.pause();
                    }
                }).start();
            }
            // Set even when no pause was needed, so a later seek or buffer stop never pauses
            // playback through this path.
            hasBufferedFirstChunk = true;
        }
    }

    /**
     * Adds the raw callback fields to the caller's map, which already holds video and source, and
     * emits it; the map is changed in place.
     */
    private void seamlessEvent(VO_OSMP_CB_EVENT_ID eventID, int param1, int param2, Object obj,
                               EventEmitter eventEmitter, Map<String, Object> properties) {
        properties.put("id", eventID);
        properties.put("param1", param1);
        properties.put("param2", param2);
        properties.put("obj", obj);
        eventEmitter.emit("seamlessEvent", properties);
    }

    /**
     * Only logs, by event name where one is listed; nothing is emitted here.
     */
    private void logOther(VO_OSMP_CB_EVENT_ID eventID, int param1, int param2, Object obj){
        switch (eventID) {
            case VO_OSMP_CB_VIDEO_ASPECT_RATIO:
                Log.v(TAG, "voOSType.VOOSMP_CB_VideoAspectRatio");
                break;
            case VO_OSMP_CB_CODEC_NOT_SUPPORT:
                Log.v(TAG, "voOSType.VOOSMP_CB_CodecNotSupport");
                break;
            case VO_OSMP_CB_AUDIO_START_BUFFER:
                Log.v(TAG, "voOSType.VOOSMP_CB_AudioStartBuff");
                break;
            case VO_OSMP_CB_AUDIO_STOP_BUFFER:
                Log.v(TAG, "voOSType.VOOSMP_CB_AudioStopBuff");
                break;
            case VO_OSMP_CB_DEBLOCK:
                Log.v(TAG, "voOSType.VOOSMP_CB_Deblock");
                break;
            case VO_OSMP_CB_HW_DECODER_STATUS:
                Log.v(TAG, "voOSType.VOOSMP_CB_HWDecoderStatus");
                break;
            case VO_OSMP_CB_AUTHENTICATION_RESPONSE:
                Log.v(TAG, "voOSType.VOOSMP_CB_AUTHENTICATION_RESPONSE");
                break;
            case VO_OSMP_CB_BLUETOOTHHANDSET_CONNECTION:
                Log.v(TAG, "voOSType.VOOSMP_CB_BLUETOOTHHANDSET");
                break;
            case VO_OSMP_SRC_CB_BA_HAPPENED:
                Log.v(TAG, "VOOSMP_SRC_CB_BA_Happened, param1 = " + param1);
                break;
            case VO_OSMP_SRC_CB_DOWNLOAD_FAIL_WAITING_RECOVER:
                Log.v(TAG, "VOOSMP_SRC_CB_Download_Fail_Waiting_Recover, param1 = " + param1);
                break;
            case VO_OSMP_SRC_CB_DOWNLOAD_FAIL_RECOVER_SUCCESS:
                Log.v(TAG, "VOOSMP_SRC_CB_Download_Fail_Recover_Success, param1 = " + param1);
                break;
            default:
                Log.v(TAG, "VO_OSMP_CB_EVENT_ID = " + eventID + ", param1 = " + param1 + ", param2 = " + param2 + ", obj = " + obj);
        }
    }


    @Override
    public VOOSMPType.VO_OSMP_RETURN_CODE onVOEvent(VOCommonPlayerListener.VO_OSMP_CB_EVENT_ID eventID, int param1, int param2, Object obj) {

        EventEmitter eventEmitter = visualOnVideoDisplayComponent.getEventEmitter();
        // Built for every callback, even those that emit nothing, and shared by whichever branch
        // runs.
        final Map<String, Object> properties = new HashMap<String, Object>();
        properties.put("video", visualOnVideoDisplayComponent.getCurrentVideo());
        properties.put("source", visualOnVideoDisplayComponent.getCurrentSource());
        
        switch (eventID) {
            case VO_OSMP_SRC_CB_OPEN_FINISHED:
            	Log.v(TAG, "VO_OSMP_SRC_CB_OPEN_FINISHED");
                // Any result other than VO_OSMP_ERR_NONE counts as failure: the raw fields and
                // code are emitted first, then the player is destroyed.
                if (param1 != VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE.getValue()) {
                    properties.put("param1", param1);
                    properties.put("param2", param2);
                    properties.put("obj", obj);
                    properties.put("errorCode", param1);
                    eventEmitter.emit("sourceNotPlayable", properties);
                    visualOnVideoDisplayComponent.destroyPlayer();
                } else {
                    // onPrepared fires only for the current player, but play is started for this
                    // player either way.
                    if (visualOnPlayer.equals(visualOnVideoDisplayComponent.getSeamlessPlayer())) {
                        visualOnVideoDisplayComponent.onPrepared();
                    }

                    // Start playback so buffering begins; checkForFirstChunk pauses it again if needed.
                    visualOnVideoDisplayComponent.play(visualOnPlayer, 0, true);
                }
                break;
            case VO_OSMP_CB_PLAY_COMPLETE:
                // The rate is set to STOPPED before completed is emitted, so listeners already see
                // the stopped state; duration is narrowed to int.
                visualOnVideoDisplayComponent.playbackRate = SeamlessVideoDisplayComponent.PlaybackRate.STOPPED;
                properties.put("playheadPosition", visualOnPlayer.getPosition());
                properties.put("duration", (int)visualOnPlayer.getDuration());
                eventEmitter.emit("completed", properties);
                break;
            case VO_OSMP_CB_VIDEO_START_BUFFER:
                Log.v(TAG, "VO_OSMP_CB_VIDEO_START_BUFFER");
                eventEmitter.emit("videoStartBuff", properties);
                break;
            case VO_OSMP_CB_VIDEO_STOP_BUFFER:
                Log.v(TAG, "VO_OSMP_CB_VIDEO_STOP_BUFFER");
                eventEmitter.emit("videoStopBuff", properties);
                // The first buffer stop may pause the player; see checkForFirstChunk.
                checkForFirstChunk();
                break;
            case VO_OSMP_CB_ERROR:
            case VO_OSMP_SRC_CB_CONNECTION_FAIL:
            case VO_OSMP_SRC_CB_DOWNLOAD_FAIL:
            case VO_OSMP_SRC_CB_DRM_FAIL:
            case VO_OSMP_SRC_CB_DRM_NOT_SECURE:
            case VO_OSMP_SRC_CB_DRM_AV_OUT_FAIL:
            case VO_OSMP_SRC_CB_PLAYLIST_PARSE_ERR:
            case VO_OSMP_SRC_CB_CONNECTION_REJECTED:
                // All eight failure IDs share one path, and the player is not destroyed here.
                onError(eventID);
                break;

            case VO_OSMP_CB_VIDEO_SIZE_CHANGED:
                Log.v(TAG, "voOSType.VOOSMP_CB_VideoSizeChanged");
                if (visualOnPlayer.equals(visualOnVideoDisplayComponent.getSeamlessPlayer())) {
                    // Size changes from a player that is no longer current are dropped.
                    visualOnVideoDisplayComponent.emitVideoSize(param1, param2);
                }
                break;
            case VO_OSMP_SRC_CB_ADAPTIVE_STREAMING_INFO:
                Log.v(TAG, "VOOSMP_SRC_CB_Adaptive_Streaming_Info");
                // param1 selects the kind of info; only 1, 7 and 6 are handled, and any other
                // value is logged above and ignored.
                if (param1 == 1) {
                    Log.v(TAG, "VOOSMP_SRC_ADAPTIVE_STREAMING_INFO_EVENT_BITRATE_CHANGE, bitrate = " + param2);
                    if (visualOnPlayer.equals(visualOnVideoDisplayComponent.getSeamlessPlayer())) {
                        properties.put("bitrate", param2);
                        eventEmitter.emit("bitrateChanged", properties);
                    }
                } else if (param1 == 7) {
                    int duration = (int) visualOnPlayer.getMaxPosition();
                    // Emits only on a change, then stores the new value, so repeated callbacks
                    // with the same maximum stay silent: 60000 followed by 60000 emits once.
                    if (visualOnVideoDisplayComponent.duration != duration) {
                        properties.put("video", visualOnVideoDisplayComponent.getCurrentVideo());
                        properties.put("source", visualOnVideoDisplayComponent.getCurrentSource());
                        properties.put("duration", duration);
                        eventEmitter.emit("videoDurationChanged", properties);
                        visualOnVideoDisplayComponent.duration = duration;
                    }
                } else if (param1 == 6){
                    VOOSMPChunkInfo chunkInfo = (VOOSMPChunkInfo)obj;
                    // Chunk duration is cast to int and stored on the component; the log treats it
                    // as milliseconds.
                    visualOnVideoDisplayComponent.segmentDuration = (int)chunkInfo.getDuration();
                    Log.v(TAG, "segment duration = " + chunkInfo.getDuration() + "ms");
                }
                break;
            case VO_OSMP_SRC_CB_CUSTOMER_TAG:
				Log.v(TAG, "VO_OSMP_SRC_CB_CUSTOMER_TAG");
                // Only param1 1 is handled: obj is read as the raw tag bytes and param2 as its
                // timestamp.
                if (param1 == 1) {
                    byte[] data = (byte[]) obj;

                    Log.v(TAG, "VOOSMP_SRC_CUSTOMERTAGID_TIMEDTAG: timestamp: " +
                            param2 + ", data: " + Arrays.toString(data) + ", length: " + data.length);


                    // A separate map is used, so id3Tag carries no video or source.
                    Map<String, Object> id3Properties = new HashMap<>();
                    id3Properties.put("id3Timestamp", param2);
                    id3Properties.put("id3Data", data);
                    id3Properties.put("id3Frames", ID3Util.parse(data));

                    eventEmitter.emit("id3Tag", id3Properties);
                }
                break;
            case VO_OSMP_SRC_CB_SEEK_COMPLETE:
				Log.v(TAG, "VO_OSMP_SRC_CB_SEEK_COMPLETE");
                checkForFirstChunk();
                // didSeekTo is emitted only for the current player with a seek pending, while the
                // raw event is forwarded in every case.
                if (visualOnPlayer.equals(visualOnVideoDisplayComponent.getSeamlessPlayer()) && 
                    visualOnVideoDisplayComponent.hasPendingSeek()) {
                    visualOnVideoDisplayComponent.emitDidSeekToEvent();
                }
                seamlessEvent(eventID, param1, param2, obj, eventEmitter, properties);
                break;

            default:
                // IDs not handled above go to listeners as seamlessEvent and are then logged.
                seamlessEvent(eventID, param1, param2, obj, eventEmitter, properties);
                logOther(eventID, param1, param2, obj);
        }
        // Every callback reports success to the player, whatever was emitted.
        return VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    /**
     * Handles synchronous callbacks; unlike onVOEvent, the map here carries no video or source.
     */
    public VOOSMPType.VO_OSMP_RETURN_CODE onVOSyncEvent(VOCommonPlayerListener.VO_OSMP_CB_SYNC_EVENT_ID eventID, int param1, int param2, Object obj) {

        EventEmitter eventEmitter = visualOnVideoDisplayComponent.getEventEmitter();
        Map<String, Object> properties = new HashMap<String, Object>();
        switch (eventID) {
            case VO_OSMP_SRC_CB_SYNC_IO_HTTP_DOWNLOAD_FAIL:
                // The error event is emitted first, then the player is destroyed.
                visualOnVideoDisplayComponent.emitErrorEvent("httpDownloadFail");
                visualOnVideoDisplayComponent.destroyPlayer();
                break;
            default:
                properties.put("id", eventID);
                properties.put("param1", param1);
                properties.put("param2", param2);
                properties.put("obj", obj);
                eventEmitter.emit("syncEvent", properties);
                Log.v(TAG, "VO_OSMP_CB_SYNC_EVENT_ID = " + eventID + ", param1 = " + param1 + ", param2 = " + param2 + ", obj = " + obj);
        }

        return VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }
}
