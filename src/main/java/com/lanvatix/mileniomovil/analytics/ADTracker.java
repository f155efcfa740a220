package com.lanvatix.mileniomovil.analytics;

import android.content.Context;
import android.util.Log;

import com.lanvatix.mileniouniversal.utils.ADMarkHelper;
import com.calvidex.Milenio.R;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Clases para econtrarlo con la informacion necesaria para trackear la visualizacion de una seccion Desde el Google analytics
 */
public class ADTracker {
    private static final String TRACKING_TAG = "----------------Milenio-GA----------------" ;
    private static Tracker _tracker;
    private static String _plaza;
    /**
     * Crea el tracker con el respectivo xml de analytics
     * @param context interface de programacion de la aplicacion
     */
    public static void init(Context context) {
        // One tracker is created lazily and shared by all calls. Later calls with a different
        // context reuse the first tracker.
        if(_tracker == null)
            _tracker = GoogleAnalytics.getInstance( context ).newTracker( R.xml.milenio_tracker );
    }

    /**
     * Para marcar la vista de
     * @param context interface del programador
     * @param nCad cadena con la información de la seccion
     */
    public static void marcarVista(Context context,String nCad) {
        if(_tracker == null)
            _tracker = GoogleAnalytics.getInstance( context ).newTracker( R.xml.milenio_tracker );


        //Si existe la plaza lo anexa el nombre
       String identificador = "";
        // With a plaza set, the screen name is "plaza/nCad", e.g. "gdl" and "portada" give
        // "gdl/portada". If nCad is null, the name is just the plaza.
        if(_plaza != null && !_plaza.isEmpty()){
            identificador = _plaza + (nCad !=null ? "/"+nCad:"");
        }

        // Without a plaza, the screen name is nCad as given, which may be null.
        if(identificador.isEmpty())
            identificador = nCad;

        //Setea el nombre a la cadena
        _tracker.setScreenName( identificador );
        _tracker.send( new HitBuilders.AppViewBuilder().build() );
        // The mark receives nCad without the plaza prefix.
        ADMarkHelper.sendMark(context,nCad);
    }

    public static void marcarEvento(Context context,  String category, String action, String label, int value) {
        if(_tracker == null){
            _tracker = GoogleAnalytics.getInstance( context ).newTracker( R.xml.milenio_tracker );
        }

        HitBuilders.EventBuilder event = new HitBuilders.EventBuilder(  );
        // Events with no category or no action are dropped without sending. The tracker is still
        // created first.
        if(category == null || category.isEmpty() || action == null || action.isEmpty() )
            return;

        event.setCategory( category );
        event.setAction( action );

        if(label != null && !label.isEmpty()){
            event.setLabel( label );
        }
        // Any negative value means "no value". Zero is sent.
        if(value > -1)
            event.setValue( value );


        Log.e("---El marcarVista--","category:   " + category +"----------action:"+action);
        _tracker.send( event.build() );
    }
}
