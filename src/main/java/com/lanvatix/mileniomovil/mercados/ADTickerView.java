/*
 * Builds a horizontally scrolling market ticker and hands it to a listener. init resets the shared
 * counters and calls actualizaDatos, which reuses the cached list while it is under five minutes
 * old and otherwise starts an ADDownload whose result comes back through onADLoaderFinished.
 * buildUI inflates enough rows to cover the screen width plus one extra, fills them in rotation
 * through actualizaVista, passes the frame to the listener and starts a 16 ms Handler loop. On
 * each tick actualiza shifts every row 3 px left and moves any row that has fully left the screen
 * to the far right, refilled with the next entry. pause stops the loop.
 */
package com.lanvatix.mileniomovil.mercados;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvidex.Milenio.R;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ADTickerView implements ADListenerLoaderFinished{


    //region Variables

    private Context _context;
    /**
     * Created in the constructor, so it posts the scroll ticks to the looper of the thread that
     * built this object.
     */
    private Handler _taskHandler;

    private RelativeLayout _frame;
    private Runnable _runnable;
    private LinkedList<ADTickerBolsa> _bolsasLista;

    private ADListenerTickerViewFinished _onTickerViewFinishedListener;

    //Minutos de vigencia de los datos descargados
    private static final int _minVigencia = 5;

    /**
     * Stays null until the first non-empty download, so the first actualizaDatos call always
     * downloads.
     */
    private Date _horaCaducidad;
    private Calendar _calendar;

    //url de webservice
    private String _url= "http://api.example/mobile/json_mercados.php?name=tickerbolsas";
    /**
     * Row views in creation order; an index here is the same value as pos in buildUI.
     */
    private LinkedList<View> _vistasFrame;
    /**
     * Measured width of the first row, used as the spacing for every row.
     */
    private int _widthElementoTicker = 0;
    /**
     * True stops the runnable from reposting itself; pause sets it and buildUI clears it.
     */
    private Boolean _isComplete = false;

    //endregion
    //region Constructor
    public ADTickerView(Context context){


        _taskHandler = new Handler();
        _context = context;

    }
    //endregion
    //region Init


    public void init(ADListenerTickerViewFinished listener) {
        // Must be set before any result arrives, because every outcome of onADLoaderFinished and
        // buildUI calls it.
        _onTickerViewFinishedListener = listener;

        // Restarts the rotation at the first entry and row placement at index 0.
        nElemento=0;pos = 0;
        actualizaDatos();
    }
//Verifica si los datos actuales siguen vigentes
    public void actualizaDatos(){

        _calendar = Calendar.getInstance();

        Date actual =_calendar.getTime();
//si hay datos y la hora actual no supera la caducidad se reutilizan, de lo contrario obtengo nuevos datos
        if(null!=_horaCaducidad && actual.compareTo(_horaCaducidad) <=0){
            buildUI();
        }
        else{
            // The download reports back through onADLoaderFinished on this same object.
            ADDownload download = new ADDownload();
            download.addOnADLoaderFinished(this);
            download.execute(_url );

        }

    }



    private void setTimer(){

        // Keeps a single loop running; pause nulls the runnable so a later buildUI can start a new
        // one.
        if(_runnable == null) {
            _runnable = new Runnable() {
                @Override
                public void run() {

                        actualiza();
                        // Desplaza las vistas cada 16 ms.

                        if(!_isComplete){
                            _taskHandler.postDelayed(this, 16);
                        }

                }
            };
            _taskHandler.postDelayed(_runnable, 16);
        }

    }

    private void actualiza(){

        // No rows means buildUI has not yet added a view, so there is nothing to move.
        if(_frame.getChildCount() > 0) {
            for(int i = 0; i < _vistasFrame.size(); i++){
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) _vistasFrame.get(i).getLayoutParams();

                // Example with rows 300 px wide: a row at leftMargin -303 ends at -3, fully off
                // screen, so it is recycled.
                if((params.leftMargin + _widthElementoTicker) < 0) {
                    // With 5 rows of 300 px the recycled row lands at 300 * 4 - 4 = 1196, behind
                    // the others.
                    params.setMargins(_widthElementoTicker * (_vistasFrame.size() - 1)-4, params.topMargin, params.rightMargin, params.bottomMargin);
                    // The recycled row shows the next entry in the rotation, so the list keeps
                    // cycling as rows wrap.
                    actualizaVista(i);
                }else{
                    params.setMargins(params.leftMargin-3, params.topMargin, params.rightMargin, params.bottomMargin);
                }

                _vistasFrame.get(i).setLayoutParams(params);
            }
        }

    }


    //endregion
    //region Funciones Privadas
    @SuppressWarnings("deprecation")
    private void buildUI(){

        Display display = ((WindowManager) _context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        @SuppressWarnings("UnusedAssignment")
        Point size = new Point();

        int width;
        try {
            // Older platforms lack Display.getSize and throw NoSuchMethodError; the deprecated
            // getWidth is used there.
            display.getSize(size);
            width = size.x;
        }
        catch (NoSuchMethodError ignore) { // Older device
            width = display.getWidth();
        }


        _frame = new RelativeLayout(_context);
        _frame.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT , ViewGroup.LayoutParams.WRAP_CONTENT));
        _frame.measure(0,0);


        // Rebuilt on every buildUI, so rows from an earlier build are no longer moved.
        _vistasFrame = new LinkedList<>();

        RelativeLayout.LayoutParams paramsVista = new RelativeLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        int _rowResource =  R.layout.admilenio_mercados_ticker_row;
        _vistasFrame.add(View.inflate(_context, _rowResource, null));
        // Fills row 0 with the entry at nElemento and advances the rotation.
        actualizaVista(0);
        // measure(0, 0) uses unspecified specs, so the measured width is the row's natural width
        // with its first entry's text.
        _vistasFrame.getFirst().measure(0,0);
        _widthElementoTicker = _vistasFrame.getFirst().getMeasuredWidth();

        paramsVista.setMargins(0 , 0, 0, 0);

        //Vistas a animar(mínimo 2) solo se agrega una vista a la primera, con los datos no modificados
        //para despues agregar dependiendo el ancho de la pantalla el numero de vistas necesarias para rellenar totalmente.

        _vistasFrame.getFirst().setLayoutParams(paramsVista);
        _frame.addView(_vistasFrame.getFirst());
        _frame.measure(0,0);

        //Construya la vista

        while(width > (_widthElementoTicker * _frame.getChildCount())){
            // Each pass adds a row at left margin width * pos until the rows cover the screen;
            // with a 1080 px screen and 300 px rows, rows sit at 0, 300, 600 and 900, and the loop
            // stops at four.
            pos += 1;
            paramsVista = new RelativeLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            paramsVista.setMargins(_widthElementoTicker * pos, paramsVista.topMargin, paramsVista.rightMargin, paramsVista.bottomMargin);

            _vistasFrame.add(View.inflate(_context, _rowResource, null));
            actualizaVista(pos);
            _vistasFrame.get(pos).setLayoutParams(paramsVista);

            _frame.addView(_vistasFrame.get(pos));
            _frame.measure(0,0);

        }

        // One more row past the right edge, at 1200 in that example, is ready to scroll into view.
        pos += 1;

        paramsVista = new RelativeLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        paramsVista.setMargins(_widthElementoTicker * pos, paramsVista.topMargin, paramsVista.rightMargin, paramsVista.bottomMargin);

        _vistasFrame.add(View.inflate(_context, _rowResource, null));
        actualizaVista(pos);
        _vistasFrame.get(pos).setLayoutParams(paramsVista);

        _frame.addView(_vistasFrame.get(pos));
        // The listener gets the frame before the animation starts and is expected to place it on
        // screen.
        _onTickerViewFinishedListener.onTickerFinishedListener(_frame);
        _isComplete = false;
        // Starts the loop, or keeps the existing runnable if one is still registered.
        setTimer();

    }

    /**
     * nElemento is the rotation index shared by building and recycling; pos is the last row index
     * added by buildUI. The parameter of actualizaVista shadows the field pos.
     */
    int nElemento=0,pos = 0;
    private void actualizaVista(int pos){

        View vista = _vistasFrame.get(pos);

        // Wraps the rotation. The list is never empty here, because a list is stored and an expiry
        // set only after a non-empty download.
        if(nElemento >= _bolsasLista.size()){
            nElemento = 0;
        }


        if(vista != null){
            TextView txtBolsa = (TextView) vista.findViewById(R.id.txtBolsa);
            txtBolsa.setText(_bolsasLista.get(nElemento).getBolsa());
            TextView txtIndice = (TextView) vista.findViewById(R.id.txtIndice);
            txtIndice.setText(_bolsasLista.get(nElemento).getIndiceCierre());
            TextView txtVarPorcentual = (TextView) vista.findViewById(R.id.txtVarPorcentual);
            txtVarPorcentual.setText(_bolsasLista.get(nElemento).getVariacionPorcentual());
            ImageView imgInd = (ImageView) vista.findViewById(R.id.imgTickerIndicador);
            // Only an exact "+" selects the rise image; the default "-" selects the fall image.
            if(_bolsasLista.get(nElemento).getSigno().equals(ADTickerBolsa.SIGNO_POSITIVO))
                imgInd.setImageResource(R.drawable.img_bolsas_alza);
            else
                imgInd.setImageResource(R.drawable.img_bolsas_baja);

        }

        nElemento++;

    }

    public void pause(){
        // The flag blocks any reposting, and removeCallbacks drops the tick already queued.
        _isComplete = true;

        if(_runnable != null) {
            _taskHandler.removeCallbacks(_runnable);
            _runnable = null;
        }
    }
    //endregion
    //region Listener
    @Override
    public void onADLoaderFinished(String res) {

        LinkedList<ADTickerBolsa> nLista = new LinkedList<>();

        try {
            // A malformed response throws JSONException; a missing or non-array "Valores" gives
            // null.
            JSONArray jsonArray = new JSONObject(res).optJSONArray("Valores");

            if(jsonArray != null){

                for(int i=0; i < jsonArray.length(); i++){
                    // A non-object array element yields an entry whose text fields are all "-".
                    nLista.add(new ADTickerBolsa(jsonArray.optJSONObject(i)));
                }

                // Only a non-empty array replaces the list. An empty one sets no expiry, so the next
                // update downloads again.
                if(nLista.size() > 0) {
                    _bolsasLista = nLista;
                    // Expiry is now plus _minVigencia minutes; data fetched at 12:00 is reused
                    // until 12:05.
                    _calendar = Calendar.getInstance();
                    _calendar.add(Calendar.MINUTE, _minVigencia);
                    _horaCaducidad = _calendar.getTime();
                    buildUI();
                }else{
                    // A null view tells the listener that no ticker could be built.
                    _onTickerViewFinishedListener.onTickerFinishedListener(null);
                }
            }else{
                _onTickerViewFinishedListener.onTickerFinishedListener(null);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // A parse failure also ends with a null view, and no expiry is set, so the next update
            // downloads again.
            _onTickerViewFinishedListener.onTickerFinishedListener(null);
        }


    }

    /**
     * Receives the built ticker frame, or null when there is no data.
     */
    public interface ADListenerTickerViewFinished{
        void onTickerFinishedListener(View vista);
    }
    //endregion
}
