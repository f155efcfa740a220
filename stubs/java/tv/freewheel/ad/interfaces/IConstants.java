/*
 * Stand-in for the FreeWheel ad SDK's IConstants interface, written from the calls of the
 * project's FreeWheel plug-in (com.brightcove.freewheel). The SDK's constants, read through methods.
 */
package tv.freewheel.ad.interfaces;

public interface IConstants {

    int VIDEO_STATE_PLAYING();

    int VIDEO_STATE_PAUSED();

    int VIDEO_STATE_COMPLETED();

    int ID_TYPE_CUSTOM();

    int VIDEO_ASSET_AUTO_PLAY_TYPE_ATTENDED();

    int VIDEO_ASSET_DURATION_TYPE_EXACT();

    int TIME_POSITION_CLASS_PREROLL();

    int TIME_POSITION_CLASS_MIDROLL();

    int TIME_POSITION_CLASS_POSTROLL();

    int TIME_POSITION_CLASS_OVERLAY();

    int TIME_POSITION_CLASS_PAUSE_MIDROLL();

    String EVENT_REQUEST_COMPLETE();

    String EVENT_SLOT_STARTED();

    String EVENT_SLOT_ENDED();

    String INFO_KEY_SUCCESS();

    String INFO_KEY_CUSTOM_ID();
}
