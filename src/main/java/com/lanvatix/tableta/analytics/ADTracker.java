/*
 * Wraps one shared Google Analytics tracker in static methods: init builds it from the tracker XML
 * resource, and the marking methods send screen views and events through it. init must run before
 * marcarVista or marcarEvento, because both use the static tracker directly. Screen views are also
 * passed to ADMarkHelper.sendMark.
 */
package com.lanvatix.tableta.analytics;

import android.content.Context;
import android.util.Log;

import com.lanvatix.mileniouniversal.utils.ADMarkHelper;
import com.calvidex.Milenio.R;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class ADTracker
{
	private static Tracker _tracker;
	private static String _plaza;
	private Context _context;
	private static final String TRACKING_TAG = "----------------Diario-GA----------------";

	public static void init(Context context)
	{
		// The tracker is created only when none exists, so repeated init calls keep the same
		// shared instance.
		if(_tracker==null){
			_tracker = GoogleAnalytics.getInstance(context).newTracker(R.xml.milenio_tracker);
		}
	}
	
	/**
     * Marcado de secciones vista
     */
	public static void marcarVista(Context context,String nCad)
	{
		_tracker.setScreenName(nCad);
		_tracker.send(new HitBuilders.AppViewBuilder().build());
		ADMarkHelper.sendMark(context,nCad);
	}
	
	/**
     * Marcado de eventos generico
     */
	public static void marcarEvento(String category,String action, String label, int value)
	{
		HitBuilders.EventBuilder event = new HitBuilders.EventBuilder();
		// An event is sent only when both category and action are non-empty; otherwise the method
		// sends nothing.
		if(category!=null && !category.isEmpty()){
			if(action!=null && !action.isEmpty()){
				event.setCategory(category);
				event.setAction(action);
				if(label!=null && !label.isEmpty()){
					event.setLabel(label);
				}
				// A negative value, such as the -1 callers pass, attaches no value; 0 and above
				// are set on the event.
				if(value>-1){
					event.setValue(value);
				}
				Log.e("marcarVista","label---- "+label+" |value---- "+value+" |category---- "+category+" |action---- "+action);
				_tracker.send(event.build());
			}				
		}
	}
	
	
}
