/*
 * Stand-in for the VisualOn OSMP+ player SDK's VOCommonPlayer interface, with the calls the
 * project's seamless playback component makes. Positions and durations are in milliseconds.
 */
package com.visualon.OSMPPlayer;

import android.graphics.Typeface;
import android.view.View;

public interface VOCommonPlayer {

    VOOSMPType.VO_OSMP_RETURN_CODE init(VOOSMPType.VO_OSMP_PLAYER_ENGINE engine, VOOSMPInitParam param);

    VOOSMPType.VO_OSMP_RETURN_CODE open(String url, VOOSMPType.VO_OSMP_SRC_FLAG flag,
                                        VOOSMPType.VO_OSMP_SRC_FORMAT format, VOOSMPOpenParam param);

    VOOSMPType.VO_OSMP_RETURN_CODE start();

    VOOSMPType.VO_OSMP_RETURN_CODE pause();

    VOOSMPType.VO_OSMP_RETURN_CODE stop();

    VOOSMPType.VO_OSMP_RETURN_CODE close();

    VOOSMPType.VO_OSMP_RETURN_CODE destroy();

    VOOSMPType.VO_OSMP_RETURN_CODE suspend(boolean keepAudio);

    VOOSMPType.VO_OSMP_RETURN_CODE setDRMLibrary(String libName, String apiName);

    VOOSMPType.VO_OSMP_RETURN_CODE setLicenseContent(byte[] data);

    VOOSMPType.VO_OSMP_RETURN_CODE setDeviceCapabilityByFile(String filename);

    VOOSMPType.VO_OSMP_RETURN_CODE setParameter(int id, Object value);

    VOOSMPType.VO_OSMP_RETURN_CODE setOnEventListener(VOCommonPlayerListener listener);

    VOOSMPType.VO_OSMP_RETURN_CODE enableLiveStreamingDVRPosition(boolean enable);

    VOOSMPType.VO_OSMP_RETURN_CODE setSubtitlePath(String path);

    VOOSMPType.VO_OSMP_RETURN_CODE setView(View view);

    VOOSMPType.VO_OSMP_RETURN_CODE setViewSize(int width, int height);

    VOOSMPType.VO_OSMP_RETURN_CODE setVideoAspectRatio(VOOSMPType.VO_OSMP_ASPECT_RATIO ratio);

    VOOSMPType.VO_OSMP_RETURN_CODE setSurfaceChangeFinished();

    VOOSMPType.VO_OSMP_RETURN_CODE setVolume(float volume);

    long getPosition();

    long setPosition(long position);

    long getDuration();

    long getMinPosition();

    long getMaxPosition();

    boolean isLiveStreaming();

    VOOSMPType.VO_OSMP_RETURN_CODE selectSubtitle(int index);

    VOOSMPType.VO_OSMP_RETURN_CODE setSubtitleFontSizeScale(int scale);

    VOOSMPType.VO_OSMP_RETURN_CODE setSubtitleFontBackgroundColor(int color);

    VOOSMPType.VO_OSMP_RETURN_CODE setSubtitleFontEdgeColor(int color);

    VOOSMPType.VO_OSMP_RETURN_CODE setSubtitleFontEdgeType(int type);

    VOOSMPType.VO_OSMP_RETURN_CODE setSubtitleFontColor(int color);

    VOOSMPType.VO_OSMP_RETURN_CODE setSubtitleTypeface(Typeface typeface);
}
