/*
 * Static helpers that send radio player commands. Each public method reads its command text from
 * string resources and posts it on a shared handler as a message with what 0 and the text as obj.
 */
package com.lanvatix.tableta.radio;

import android.content.Context;

import com.calvidex.Milenio.R;

public class ADControles{

	public static void playControl(Context context){
		sendMessage(context.getResources().getString(R.string.play_radio));
	}
	
	public static void pauseControl(Context context){
		sendMessage(context.getResources().getString(R.string.pause_radio));
	}
	
	public static void nextControl(Context context){
		sendMessage(context.getResources().getString(R.string.next_radio));
	}
	
	public static void previousControl(Context context){
		sendMessage(context.getResources().getString(R.string.previous_radio));
	}

	/**
	 * Any exception during sending is caught and ignored, so the command is simply lost.
	 */
	private static void sendMessage(String message){
		try{
			ADPlayerConstants.PLAY_PAUSE_HANDLER.sendMessage(ADPlayerConstants.PLAY_PAUSE_HANDLER.obtainMessage(0, message));
		}catch(Exception e){
			
		}
	}
}
