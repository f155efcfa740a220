/*
 * Stand-in for the VisualOn OSMP+ player SDK's VOCommonPlayerListener: the player's asynchronous
 * and synchronous callbacks, with the callback ids the project's seamless component handles.
 */
package com.visualon.OSMPPlayer;

public interface VOCommonPlayerListener {

    enum VO_OSMP_CB_EVENT_ID {
        VO_OSMP_CB_PLAY_COMPLETE,
        VO_OSMP_CB_VIDEO_START_BUFFER,
        VO_OSMP_CB_VIDEO_STOP_BUFFER,
        VO_OSMP_CB_ERROR,
        VO_OSMP_CB_VIDEO_SIZE_CHANGED,
        VO_OSMP_CB_VIDEO_ASPECT_RATIO,
        VO_OSMP_CB_CODEC_NOT_SUPPORT,
        VO_OSMP_CB_AUDIO_START_BUFFER,
        VO_OSMP_CB_AUDIO_STOP_BUFFER,
        VO_OSMP_CB_DEBLOCK,
        VO_OSMP_CB_HW_DECODER_STATUS,
        VO_OSMP_CB_AUTHENTICATION_RESPONSE,
        VO_OSMP_CB_BLUETOOTHHANDSET_CONNECTION,
        VO_OSMP_SRC_CB_OPEN_FINISHED,
        VO_OSMP_SRC_CB_CONNECTION_FAIL,
        VO_OSMP_SRC_CB_DOWNLOAD_FAIL,
        VO_OSMP_SRC_CB_DRM_FAIL,
        VO_OSMP_SRC_CB_DRM_NOT_SECURE,
        VO_OSMP_SRC_CB_DRM_AV_OUT_FAIL,
        VO_OSMP_SRC_CB_PLAYLIST_PARSE_ERR,
        VO_OSMP_SRC_CB_CONNECTION_REJECTED,
        VO_OSMP_SRC_CB_ADAPTIVE_STREAMING_INFO,
        VO_OSMP_SRC_CB_CUSTOMER_TAG,
        VO_OSMP_SRC_CB_SEEK_COMPLETE,
        VO_OSMP_SRC_CB_BA_HAPPENED,
        VO_OSMP_SRC_CB_DOWNLOAD_FAIL_WAITING_RECOVER,
        VO_OSMP_SRC_CB_DOWNLOAD_FAIL_RECOVER_SUCCESS
    }

    enum VO_OSMP_CB_SYNC_EVENT_ID {
        VO_OSMP_SRC_CB_SYNC_IO_HTTP_DOWNLOAD_FAIL
    }

    VOOSMPType.VO_OSMP_RETURN_CODE onVOEvent(VO_OSMP_CB_EVENT_ID id, int param1, int param2, Object obj);

    VOOSMPType.VO_OSMP_RETURN_CODE onVOSyncEvent(VO_OSMP_CB_SYNC_EVENT_ID id, int param1, int param2, Object obj);
}
