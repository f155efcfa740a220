/*
 * Static playback state shared by the radio classes: pause paths write SONG_PAUSED,
 * newNotification reads it, and each start command installs PLAY_PAUSE_HANDLER.
 */
package com.lanvatix.tableta.radio;

import android.os.Handler;

import com.lanvatix.tableta.modelos.ADNoticiaMilenioRadio;

import java.util.LinkedList;

public class ADPlayerConstants {

	public static LinkedList<ADNoticiaMilenioRadio> SONGS_LIST = new LinkedList<ADNoticiaMilenioRadio>();

	public static int SONG_NUMBER = 0;
	public static boolean SONG_PAUSED = false;
	public static boolean SONG_CHANGED = false;

	public static Handler PROGRESSBAR_HANDLER, SONG_CHANGE_HANDLER, PLAY_PAUSE_HANDLER;
}
