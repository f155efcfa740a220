/*
 * Builds a horizontal ticker of exchange quotes that scrolls endlessly and wraps around. init
 * stores the listener and calls actualizaDatos, which either reuses the cached quotes until
 * _horaCaducidad or starts an ADDownload whose text arrives in onADLoaderFinished. A good response
 * caches the list for _minVigencia minutes and calls buildUI. buildUI lays out enough equal-width
 * rows to cover the screen plus one, passes the frame to the listener and starts a Handler loop
 * that shifts the rows left and moves each row that leaves the screen to the far right with the
 * next quote. nElemento is a quote cursor shared by every row fill, and pause stops the loop.
 */
package com.lanvatix.tableta.mercados;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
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

public class ADTickerView implements OnADLoaderFinished
{
    /**
     * Minutes a downloaded list stays valid. Within that window actualizaDatos rebuilds the views
     * from the cached list instead of downloading again.
     */
    private static final int _minVigencia = 5;
    
    private RelativeLayout _frame;
    private LinkedList<View> _vistasFrame;
    private String _url;
    private Context _context;
    
    private Calendar _calendar;
    private Date _horaCaducidad;
    
    private Runnable _runnable;
    /**
     * Created with no looper argument, so it binds to the thread that constructs this object, and
     * actualiza runs on that thread.
     */
    private Handler _taskHandler = new Handler();
    private Boolean _isComplete = false;
    
    private Typeface _fuente;
    private Typeface _fuenteSub;
    
    private LinkedList<ADTickerBolsa> _bolsasLista;
    
    private int _widthElementoTicker = 0;
    /**
     * pos is the index of the row being placed in buildUI. nElemento is the index of the next
     * quote to show, and it wraps to 0 past the end of the list.
     */
    int pos = 0;
    int nElemento = 0;
    
    private int _rowResource = R.layout.admilenio_mercados_ticker_row_tableta;
    
    public ADTickerView(Context context, String url)
    {
        _url = "http://api.noticias.example/mobile/json_mercados.php?name=tickerbolsas";
        _context = context;
        _url = url;
        _fuente = Typeface.createFromAsset(context.getAssets(), "fonts/AMPLIT02.OTF");
        _fuenteSub = Typeface.createFromAsset(context.getAssets(), "fonts/AMPLITUM.OTF");
    }
    
    public void init(OnTickerViewFinishedListener listener)
    {
        _onTickerViewFinishedListener = listener;
        // Resets both counters so the first row shows the first quote.
        pos = 0;
        nElemento = pos;
        actualizaDatos();
    }
    
    public void actualizaDatos()
    {
        _calendar = Calendar.getInstance();
        Date actual = _calendar.getTime();
        // compareTo <= 0 means now is not past the expiry, so the cached _bolsasLista is still
        // used. A null expiry, as on the first run, always leads to a download.
        if(_horaCaducidad != null && actual.compareTo(_horaCaducidad) <= 0)
        {
            buildUI();
        }
        else
        {
            ADDownload descarga = new ADDownload();
            descarga.addOnADLoaderFinished(this);
            // The download completes asynchronously and reports its text through
            // onADLoaderFinished on this object.
            descarga.execute(_url);
        }
    }
    
    private void setTimer()
    {
        // While a runnable exists, no second one is created, so a later buildUI keeps the running
        // loop instead of doubling the speed.
        if(_runnable == null)
        {
            //Repetimos la tarea.
            _runnable = new Runnable()
            {
                @Override
                public void run()
                {
                    actualiza();
                    
                    // Once pause has set _isComplete, a run already in progress does not post
                    // itself again.
                    if(!_isComplete)
                    {
                        //Repetir cada x milisegundos
                        _taskHandler.postDelayed(this, 16);
                    }
                }
            };
            
            // Posting every 16 ms is about 60 ticks a second. At 3 px per tick the rows move about
            // 180 px per second.
            _taskHandler.postDelayed(_runnable, 16);
        }
    }
    
    private void actualiza()
    {
        // Does nothing until buildUI has added rows to the frame.
        if(_frame.getChildCount() > 0)
        {
            for(int i = 0; i < _vistasFrame.size(); i++)
            {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)_vistasFrame.get(i).getLayoutParams();
                // A row is fully off screen once its right edge (left margin plus row width) is
                // below 0. It then jumps to the slot behind the last row and gets the next quote.
                // For example, with 200 px rows and 7 rows, a row at -201 moves to 200 × 6 − 4 =
                // 1196.
                if(params.leftMargin + _widthElementoTicker < 0)
                {
                    params.setMargins(_widthElementoTicker * (_vistasFrame.size() - 1) - 4, params.topMargin, params.rightMargin, params.bottomMargin);
                    actualizaVista(i);
                }
                else
                {
                    // Every row still on screen moves 3 px left per tick.
                    params.setMargins(params.leftMargin - 3, params.topMargin, params.rightMargin, params.bottomMargin);
                }
                // Setting the params again is what makes the new margin take effect on screen.
                _vistasFrame.get(i).setLayoutParams(params);
            }
        }
    }
    
    private void buildUI()
    {
        // Older platforms lack Display.getSize, so a NoSuchMethodError falls back to getWidth.
        // Only the width is used.
        WindowManager display = (WindowManager) _context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        int width;
        try
        {
            display.getDefaultDisplay().getSize(size);
        }
        catch (NoSuchMethodError e)
        {
            size.x = display.getDefaultDisplay().getWidth();
        }
        width = size.x;
        
        // Each call builds a new frame and a new row list, so the view handed out earlier stops
        // being animated.
        _frame = new RelativeLayout(_context);
        _frame.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // measure(0, 0) measures with UNSPECIFIED constraints, which gives each view its natural
        // size without a parent.
        _frame.measure(0, 0);
        
        //Agregamos el primer elemento para saber el ancho.
        _vistasFrame = new LinkedList<View>();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        _vistasFrame.add(View.inflate(_context, _rowResource, null));
        actualizaVista(0);
        _vistasFrame.getFirst().measure(0, 0);
        // Every row is taken to be as wide as this first row, which shows the first quote. All
        // placement and the wrap jump use this one width.
        _widthElementoTicker = _vistasFrame.getFirst().getMeasuredWidth();
        params.setMargins(0, 0, 0, 0);
        _vistasFrame.getFirst().setLayoutParams(params);
        _frame.addView(_vistasFrame.getFirst());
        _frame.measure(0, 0);
        
        //Agregamos los siguientes elementos hasta que podamos llenar la pantalla.
        while(width > _widthElementoTicker * _frame.getChildCount())
        {
            pos++;
            params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(_widthElementoTicker * pos, params.topMargin, params.rightMargin, params.bottomMargin);
            _vistasFrame.add(View.inflate(_context, _rowResource, null));
            actualizaVista(pos);
            _vistasFrame.get(pos).setLayoutParams(params);
            _frame.addView(_vistasFrame.get(pos));
            _frame.measure(0, 0);
        }
        
        //Agregamos uno más para poder hacer la truca del scroll infinito.
        pos++;
        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(_widthElementoTicker * pos, params.topMargin, params.rightMargin, params.bottomMargin);
        _vistasFrame.add(View.inflate(_context, _rowResource, null));
        actualizaVista(pos);
        _vistasFrame.get(pos).setLayoutParams(params);
        _frame.addView(_vistasFrame.get(pos));
        
        // The listener receives the frame before the timer starts moving the rows.
        _onTickerViewFinishedListener.onTickerFinishedListener(_frame);
        
        // Clears a flag left by an earlier pause so the new loop keeps posting itself.
        _isComplete = false;
        setTimer();
    }
    
    private void actualizaVista(int pos)
    {
        if(pos <= _vistasFrame.size())
        {
            View vista = _vistasFrame.get(pos);
            
            // Wraps the quote cursor. With 3 quotes and 8 rows, the rows show quotes
            // 0,1,2,0,1,2,0,1 and the next recycled row continues with quote 2.
            if(nElemento >= _bolsasLista.size())
                nElemento = 0;
            
            if(vista != null)
            {
                TextView txtBolsa = (TextView)vista.findViewById(R.id.txtBolsa);
                txtBolsa.setText(_bolsasLista.get(nElemento).getBolsa());
    
                TextView txtIndice = (TextView)vista.findViewById(R.id.txtIndice);
                txtIndice.setText(_bolsasLista.get(nElemento).getIndiceCierre());
    
                TextView txtVarPorcentual = (TextView)vista.findViewById(R.id.txtVarPorcentual);
                txtVarPorcentual.setText(_bolsasLista.get(nElemento).getVariacionPorcentual());
    
                //Asignamos imagen del indicador
                ImageView imgInd = (ImageView)vista.findViewById(R.id.imgTickerIndicador);
                // Only an exact "+" picks the rising image. "-" and a missing sign, which is
                // stored as "-", both show the falling one.
                if(_bolsasLista.get(nElemento).getSigno().equals(ADTickerBolsa.SIGNO_POSITIVO))
                {
                    imgInd.setImageResource(R.drawable.img_bolsas_alza_tableta);
                }
                else
                {
                    imgInd.setImageResource(R.drawable.img_bolsas_baja_tableta);
                }
                
                //Asignamos las fuentes
                txtBolsa.setTypeface(_fuente);
                txtIndice.setTypeface(_fuente);
                txtVarPorcentual.setTypeface(_fuenteSub);
            }
            // The cursor advances even when the view is null, so the order of quotes is kept
            // across recycled rows.
            nElemento++;
        }
    }
    
    public void pause()
    {
        _isComplete = true;
        if(_runnable != null)
        {
            // Removes any pending post and drops the runnable, so a later buildUI schedules a new
            // one.
            _taskHandler.removeCallbacks(_runnable);
            _runnable = null;
        }
    }
    
    /**
     * Expects {"Valores":[...]}. Only a non-empty array replaces the list, sets the expiry to now
     * plus _minVigencia minutes and builds the views. A missing, empty or
     * unparsable response calls the listener with null.
     */
    @Override
    public void onADLoaderFinished(String res)
    {
        LinkedList<ADTickerBolsa> nLista = new LinkedList<ADTickerBolsa>();
        try
        {
            //Convertimos la respuesta a JSON.
            JSONObject json = new JSONObject(res);
            
            //Tomamos los valores de las bolsas.
            JSONArray array = json.optJSONArray("Valores");
            if(array != null)
            {
                for(int i=0; i < array.length(); i++)
                {
                    nLista.add(new ADTickerBolsa(array.optJSONObject(i)));
                }
                if (nLista.size() > 0)
                {
                    _bolsasLista = nLista;
                    //Obtenemos la caducidad para la nueva descarga de información.
                    _calendar = Calendar.getInstance();
                    // The five-minute window is counted from when the response arrives, not from
                    // when the download started.
                    _calendar.add(Calendar.MINUTE, _minVigencia);
                    _horaCaducidad = _calendar.getTime();
    
                    buildUI();
                }
                else
                {
                    _onTickerViewFinishedListener.onTickerFinishedListener(null);
                }
            }
            else
            {
                _onTickerViewFinishedListener.onTickerFinishedListener(null);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            // Every failure branch calls the listener, so init must have set it before the
            // download ends.
            _onTickerViewFinishedListener.onTickerFinishedListener(null);
        }
    }
    
    public interface OnTickerViewFinishedListener
    {
        void onTickerFinishedListener(View view);
    }
    
    private OnTickerViewFinishedListener _onTickerViewFinishedListener;
}
