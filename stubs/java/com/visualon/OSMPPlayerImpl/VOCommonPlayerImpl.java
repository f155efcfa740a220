/*
 * Stand-in for the VisualOn OSMP+ SDK's player (VOCommonPlayerImpl). It plays through Android's
 * own MediaPlayer on the SurfaceView given to setView, sends the HTTP headers set with parameter
 * 50331674 with the request, and reports to its VOCommonPlayerListener: open finished (or failed),
 * video size, seek complete, play complete and errors. The device capability file must be readable
 * XML but has no effect on MediaPlayer; engine tuning parameters, licence and subtitle styling are
 * kept but have none either.
 */
package com.visualon.OSMPPlayerImpl;

import android.content.Context;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;

import com.visualon.OSMPBasePlayer.voOSBasePlayer;
import com.visualon.OSMPDataSource.voOSDataSource;
import com.visualon.OSMPEngine.voOnStreamSDK;
import com.visualon.OSMPPlayer.VOCommonPlayer;
import com.visualon.OSMPPlayer.VOCommonPlayerListener;
import com.visualon.OSMPPlayer.VOOSMPInitParam;
import com.visualon.OSMPPlayer.VOOSMPOpenParam;
import com.visualon.OSMPPlayer.VOOSMPType;
import com.visualon.OSMPUtils.voOSHTTPHeader;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

public class VOCommonPlayerImpl implements VOCommonPlayer {

    private static final String TAG = "VOCommonPlayerImpl";
    private static final int PARAM_HTTP_HEADER = 50331674;
    private static final VOOSMPType.VO_OSMP_RETURN_CODE OK = VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    private static final VOOSMPType.VO_OSMP_RETURN_CODE FALLO = VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_UNKNOWN;

    private voOSBasePlayer mPlayer;
    private Context contexto;
    private MediaPlayer mediaPlayer;
    private boolean preparado;
    private SurfaceView vista;
    private VOCommonPlayerListener listener;
    private final Map<String, String> cabeceras = new HashMap<String, String>();
    private final Map<Integer, Object> parametros = new HashMap<Integer, Object>();
    private float volumen = 1f;

    public VOCommonPlayerImpl() {
    }

    /**
     * The engine argument and the init param's library path are ignored; only the context is used,
     * and a null one makes init fail.
     */
    @Override
    public VOOSMPType.VO_OSMP_RETURN_CODE init(VOOSMPType.VO_OSMP_PLAYER_ENGINE engine, VOOSMPInitParam param) {
        contexto = param.getContext();
        if (contexto == null) {
            return FALLO;
        }
        mPlayer = new voOSBasePlayer(new voOSDataSource(contexto), new voOnStreamSDK(contexto));
        return OK;
    }

    /**
     * The flag, format and open param are ignored: MediaPlayer is always prepared asynchronously,
     * and OPEN_FINISHED gives OK's value in param1, or the failure code when setting up
     * MediaPlayer throws.
     */
    @Override
    public VOOSMPType.VO_OSMP_RETURN_CODE open(String url, VOOSMPType.VO_OSMP_SRC_FLAG flag,
                                               VOOSMPType.VO_OSMP_SRC_FORMAT format, VOOSMPOpenParam param) {
        liberar();
        final MediaPlayer mp = new MediaPlayer();
        mediaPlayer = mp;
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer p) {
                if (p != mediaPlayer) {
                    return;
                }
                preparado = true;
                p.setVolume(volumen, volumen);
                avisar(VOCommonPlayerListener.VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_OPEN_FINISHED, OK.getValue(), 0, null);
            }
        });
        mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer p, int width, int height) {
                if (p == mediaPlayer) {
                    avisar(VOCommonPlayerListener.VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_VIDEO_SIZE_CHANGED, width, height, null);
                }
            }
        });
        mp.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer p) {
                if (p == mediaPlayer) {
                    avisar(VOCommonPlayerListener.VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_SEEK_COMPLETE, 0, 0, null);
                }
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer p) {
                if (p == mediaPlayer) {
                    avisar(VOCommonPlayerListener.VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_PLAY_COMPLETE, 0, 0, null);
                }
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer p, int what, int extra) {
                if (p == mediaPlayer) {
                    avisar(VOCommonPlayerListener.VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_ERROR, what, extra, null);
                }
                // Returning true tells MediaPlayer the error is handled, so it does not also call
                // onCompletion and send PLAY_COMPLETE.
                return true;
            }
        });
        try {
            mp.setDataSource(contexto, Uri.parse(url), new HashMap<String, String>(cabeceras));
            if (vista != null) {
                mp.setDisplay(vista.getHolder());
            }
            mp.prepareAsync();
            return OK;
        } catch (Exception e) {
            Log.w(TAG, "Unable to open " + url, e);
            liberar();
            avisar(VOCommonPlayerListener.VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_OPEN_FINISHED, FALLO.getValue(), 0, null);
            return FALLO;
        }
    }

    private void avisar(VOCommonPlayerListener.VO_OSMP_CB_EVENT_ID id, int param1, int param2, Object obj) {
        if (listener != null) {
            listener.onVOEvent(id, param1, param2, obj);
        }
    }

    private void liberar() {
        preparado = false;
        if (mediaPlayer != null) {
            MediaPlayer mp = mediaPlayer;
            mediaPlayer = null;
            mp.release();
        }
    }

    @Override
    public VOOSMPType.VO_OSMP_RETURN_CODE start() {
        if (!preparado) {
            return FALLO;
        }
        mediaPlayer.start();
        return OK;
    }

    @Override
    public VOOSMPType.VO_OSMP_RETURN_CODE pause() {
        if (!preparado) {
            return FALLO;
        }
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        return OK;
    }

    @Override
    public VOOSMPType.VO_OSMP_RETURN_CODE stop() {
        if (!preparado) {
            return FALLO;
        }
        mediaPlayer.pause();
        mediaPlayer.seekTo(0);
        return OK;
    }

    @Override
    public VOOSMPType.VO_OSMP_RETURN_CODE close() {
        liberar();
        return OK;
    }

    @Override
    public VOOSMPType.VO_OSMP_RETURN_CODE destroy() {
        liberar();
        listener = null;
        vista = null;
        return OK;
    }

    /**
     * keepAudio is ignored: this only pauses, so sound stops too.
     */
    @Override
    public VOOSMPType.VO_OSMP_RETURN_CODE suspend(boolean keepAudio) {
        return pause();
    }

    /**
     * Ignored, so no DRM library is loaded and protected content goes to MediaPlayer as it is.
     */
    @Override
    public VOOSMPType.VO_OSMP_RETURN_CODE setDRMLibrary(String libName, String apiName) {
        return OK;
    }

    @Override
    public VOOSMPType.VO_OSMP_RETURN_CODE setLicenseContent(byte[] data) {
        return OK;
    }

    @Override
    public VOOSMPType.VO_OSMP_RETURN_CODE setDeviceCapabilityByFile(String filename) {
        try {
            DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(filename));
            return OK;
        } catch (Exception e) {
            Log.w(TAG, "Unable to read the device capability file " + filename, e);
            return FALLO;
        }
    }

    @Override
    public VOOSMPType.VO_OSMP_RETURN_CODE setParameter(int id, Object value) {
        if (id == PARAM_HTTP_HEADER && value instanceof voOSHTTPHeader) {
            voOSHTTPHeader cabecera = (voOSHTTPHeader) value;
            cabeceras.put(cabecera.getName(), cabecera.getValue());
        } else {
            parametros.put(id, value);
        }
        return OK;
    }

    @Override
    public VOOSMPType.VO_OSMP_RETURN_CODE setOnEventListener(VOCommonPlayerListener listener) {
        this.listener = listener;
        return OK;
    }

    @Override
    public VOOSMPType.VO_OSMP_RETURN_CODE enableLiveStreamingDVRPosition(boolean enable) {
        return OK;
    }

    @Override
    public VOOSMPType.VO_OSMP_RETURN_CODE setSubtitlePath(String path) {
        return OK;
    }

    /**
     * Only a SurfaceView is used; any other View counts as none, so no video is drawn.
     */
    @Override
    public VOOSMPType.VO_OSMP_RETURN_CODE setView(View view) {
        vista = view instanceof SurfaceView ? (SurfaceView) view : null;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(vista != null ? vista.getHolder() : null);
        }
        return OK;
    }

    @Override
    public VOOSMPType.VO_OSMP_RETURN_CODE setViewSize(int width, int height) {
        return OK;
    }

    @Override
    public VOOSMPType.VO_OSMP_RETURN_CODE setVideoAspectRatio(VOOSMPType.VO_OSMP_ASPECT_RATIO ratio) {
        return OK;
    }

    @Override
    public VOOSMPType.VO_OSMP_RETURN_CODE setSurfaceChangeFinished() {
        return OK;
    }

    @Override
    public VOOSMPType.VO_OSMP_RETURN_CODE setVolume(float volume) {
        volumen = volume;
        if (preparado) {
            mediaPlayer.setVolume(volume, volume);
        }
        return OK;
    }

    @Override
    public long getPosition() {
        return preparado ? mediaPlayer.getCurrentPosition() : -1;
    }

    /**
     * The position is cast to int and returned at once; the seek ends later, with SEEK_COMPLETE.
     */
    @Override
    public long setPosition(long position) {
        if (!preparado || position < 0) {
            return -1;
        }
        mediaPlayer.seekTo((int) position);
        return position;
    }

    @Override
    public long getDuration() {
        return preparado ? Math.max(0, mediaPlayer.getDuration()) : 0;
    }

    /**
     * DVR positions are not tracked: the minimum is always 0 and the maximum is the duration,
     * which is 0 for a live stream.
     */
    @Override
    public long getMinPosition() {
        return 0;
    }

    @Override
    public long getMaxPosition() {
        return getDuration();
    }

    /** MediaPlayer gives no duration for a live stream. */
    @Override
    public boolean isLiveStreaming() {
        return preparado && mediaPlayer.getDuration() <= 0;
    }

    /**
     * Subtitle path and selection are ignored, so no subtitles are shown.
     */
    @Override
    public VOOSMPType.VO_OSMP_RETURN_CODE selectSubtitle(int index) {
        return OK;
    }

    @Override
    public VOOSMPType.VO_OSMP_RETURN_CODE setSubtitleFontSizeScale(int scale) {
        return OK;
    }

    @Override
    public VOOSMPType.VO_OSMP_RETURN_CODE setSubtitleFontBackgroundColor(int color) {
        return OK;
    }

    @Override
    public VOOSMPType.VO_OSMP_RETURN_CODE setSubtitleFontEdgeColor(int color) {
        return OK;
    }

    @Override
    public VOOSMPType.VO_OSMP_RETURN_CODE setSubtitleFontEdgeType(int type) {
        return OK;
    }

    @Override
    public VOOSMPType.VO_OSMP_RETURN_CODE setSubtitleFontColor(int color) {
        return OK;
    }

    @Override
    public VOOSMPType.VO_OSMP_RETURN_CODE setSubtitleTypeface(Typeface typeface) {
        return OK;
    }
}
