/*
 * Stand-in for the Brightcove Android player SDK's EventType: the names of the player events the
 * project listens for and emits.
 */
package com.brightcove.player.event;

public abstract class EventType {

    public static final String ACCOUNT = "account";
    public static final String CAPTIONS_AVAILABLE = "captionsAvailable";
    public static final String SET_CAPTIONS_STATE = "setCaptionsState";
    public static final String PLAY = "play";
    public static final String PAUSE = "pause";
    public static final String SEEK_TO = "seekTo";
    public static final String STOP = "stop";
    public static final String SET_SOURCE = "setSource";
    public static final String SET_VOLUME = "setVolume";
    public static final String PREBUFFER_NEXT_VIDEO = "prebufferNextVideo";
    public static final String COMPLETED = "completed";
    public static final String WILL_INTERRUPT_CONTENT = "willInterruptContent";
    public static final String DID_INTERRUPT_CONTENT = "didInterruptContent";
    public static final String WILL_RESUME_CONTENT = "willResumeContent";
    public static final String DID_RESUME_CONTENT = "didResumeContent";
    public static final String READY_TO_PLAY = "readyToPlay";
    public static final String DID_SET_SOURCE = "didSetSource";
    public static final String DID_PLAY = "didPlay";
    public static final String DID_PAUSE = "didPause";
    public static final String DID_STOP = "didStop";
    public static final String DID_SEEK_TO = "didSeekTo";
    public static final String PROGRESS = "progress";
    public static final String VIDEO_DURATION_CHANGED = "videoDurationChanged";
    public static final String WILL_CHANGE_VIDEO = "willChangeVideo";
    public static final String ERROR = "error";
    public static final String VIDEO_SIZE_KNOWN = "videoSizeKnown";
}
