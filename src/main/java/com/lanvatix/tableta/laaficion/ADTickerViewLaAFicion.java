/*
 * Builds a horizontally scrolling strip of match results. It downloads a JSON array from _url,
 * turns each element into an ADResultadoPartido, inflates enough row views to cover the screen
 * width plus one, and hands the containing RelativeLayout to the listener given to init. A Handler
 * then moves every row left every 16 ms. A row that leaves the left edge moves behind the last row
 * and is refilled with the next match, so the list repeats in a loop. buildUI and actualizaVista
 * share pos and nElemento, so init resets them before a build, and pause stops the animation until
 * the next buildUI.
 */
package com.lanvatix.tableta.laaficion;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvatix.tableta.mercados.ADTickerView;
import com.lanvatix.tableta.utilis.ADDownloadThread;
import com.calvidex.Milenio.R;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ADTickerViewLaAFicion implements ADDownloadThread.OnADDownloadThreadFinished {
	private static String _url = "http://192.168.13.56/ADGolesTicker/ticker.php";
	private static final boolean isUrlRight = true;
	private static final int _minVigencia = 5;
	
	
	private Context _context;
	private RelativeLayout _frame;
	private Handler _taskHandler = new Handler();
	private Runnable _runnable;
	private ADTickerView.OnTickerViewFinishedListener _onTickerViewFinishedListener;
	private LinkedList<ADResultadoPartido> _partidosLista;
	private Date _horaCaducidad;
	private Calendar _calendar;
	private Boolean _isComplete = false;
	private int _widthElementoTicker = 0;
	private LinkedList<View> _vistasFrame;
	int pos = 0;
	int nElemento = 0;
	private int _rowResource = R.layout.goles_ticker_item_tableta;
	
	/**
	 * The given URL replaces the static _url, so one value is shared by every instance of this
	 * class.
	 */
	public ADTickerViewLaAFicion(Context context, String url) {
		super();
		_context = context;
		_url = url;
	}
	
	/**
	 * Resets the row index and the match cursor to zero before loading, so the rows are built
	 * starting from the first match.
	 */
	public void init(ADTickerView.OnTickerViewFinishedListener arg){		
		_onTickerViewFinishedListener = arg;
		pos = 0;
		nElemento = pos;
		actualizaDatos();
	}
	
	/**
	 * Starts a download when no expiry time is set or it has passed, and otherwise rebuilds the
	 * strip from the matches already held. A malformed URL is only printed, so no ticker is built.
	 */
	public void actualizaDatos(){
		_calendar = Calendar.getInstance();
		Date actual = _calendar.getTime();
		
		if(_horaCaducidad == null || actual.compareTo(_horaCaducidad) > 0 || (!isUrlRight)){
			try {
				URI url = new URI(_url);
				ADDownloadThread descarga = new ADDownloadThread(ADTickerViewLaAFicion.this);
				descarga.execute(url);
			} catch (URISyntaxException e) {
				e.printStackTrace();
			}
		}else{
			buildUI();
		}
	}
	
	/**
	 * Posts a repeating task only when none exists. The task reposts itself every 16 ms until
	 * pause sets _isComplete, and pause clears _runnable so a later buildUI can start a new task.
	 */
	private void setTimer(){
		if(_runnable == null){
			_runnable = new Runnable() {
				public void run() {
					actualiza();
					if(!_isComplete){
						_taskHandler.postDelayed(this, 0x10);
					}
				}
			};
			_taskHandler.postDelayed(_runnable, 0x10);
		}
	}
	
	/**
	 * In one animation step each row's left margin drops by 3 px, and a row whose right edge has
	 * passed zero jumps to the end of the strip. With five rows of width 300 the jump puts it at
	 * 300 * 4 - 4 = 1196, and actualizaVista refills it with the next match.
	 */
	private void actualiza(){
		if(_frame.getChildCount() > 0){
			for(int i = 0; i < _vistasFrame.size(); i++){
				RelativeLayout.LayoutParams parrams =  (RelativeLayout.LayoutParams) _vistasFrame.get(i).getLayoutParams();
				
				if(parrams.leftMargin + _widthElementoTicker < 0){
					parrams.setMargins(_widthElementoTicker * (_vistasFrame.size() - 1)- 4, parrams.topMargin, parrams.rightMargin, parrams.bottomMargin);
					actualizaVista(i);
				}else{
					parrams.setMargins(parrams.leftMargin - 3, parrams.topMargin, parrams.rightMargin, parrams.bottomMargin);
				}				
				_vistasFrame.get(i).setLayoutParams(parrams);
			}
		}
	}
	
	/**
	 * Measures the screen width, falling back to Display.getWidth where getSize is missing, then
	 * lays the rows side by side at multiples of the first row's measured width.
	 */
	private void buildUI(){
		Display display = ((WindowManager) _context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		
		Point size = new Point();
		try{
			display.getSize(size);
		}catch (NoSuchMethodError e){
			size.x = display.getWidth();
		};
		
		
		int width = size.x;
		
		_frame = new RelativeLayout(_context);
		_frame.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		_frame.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		
		_vistasFrame = new LinkedList<>();
		
		RelativeLayout.LayoutParams par = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		_vistasFrame.add(View.inflate(_context, _rowResource, null));		
		
		
		actualizaVista(0);
		_vistasFrame.getFirst().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		// Every row is taken to be as wide as the first, and this width must be positive or the
		// loop below never ends.
		_widthElementoTicker = _vistasFrame.getFirst().getMeasuredWidth();
		par.setMargins(0, 0, 0, 0);
		_vistasFrame.getFirst().setLayoutParams(par);
		_frame.addView(_vistasFrame.getFirst());
		_frame.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		
		// For example, a 1000 px screen with 300 px rows gives rows at 0, 300, 600 and 900, then
		// the extra row at 1200, five in all.
		while(width > _widthElementoTicker * _frame.getChildCount()){
			pos ++;
			par = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			par.setMargins(_widthElementoTicker * pos, par.topMargin, par.rightMargin, par.bottomMargin);
			_vistasFrame.add(View.inflate(_context, _rowResource, null));
			actualizaVista(pos);
			_vistasFrame.get(pos).setLayoutParams(par);
			_frame.addView(_vistasFrame.get(pos));
			_frame.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		}
		
		// One row beyond the screen width is added so a filled row is ready to enter from the
		// right while the others scroll left.
		pos ++;
		par = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		par.setMargins(_widthElementoTicker * pos, par.topMargin, par.rightMargin, par.bottomMargin);
		_vistasFrame.add(View.inflate(_context, _rowResource, null));
		actualizaVista(pos);
		_vistasFrame.get(pos).setLayoutParams(par);
		_frame.addView(_vistasFrame.get(pos));
		
		// The frame is handed over before the timer starts, and _isComplete is cleared so the
		// runnable keeps reposting.
		_onTickerViewFinishedListener.onTickerFinishedListener(_frame);
		_isComplete = false;
		setTimer();
	}

	/**
	 * Fills row pos with the match at nElemento and advances the cursor, wrapping to zero at the
	 * end of the list. With three matches and five rows, the rows show matches 0, 1, 2, 0, 1.
	 */
	private void actualizaVista(int pos){
		View vista = _vistasFrame.get(pos);
		
		// An empty list makes the get calls below throw, and that exception ends buildUI.
		if(nElemento == _partidosLista.size()){
			nElemento = 0;
		}
		
		if(vista != null){
			TextView status = (TextView) vista.findViewById(R.id.tickerEstado);
			TextView mTiempo = (TextView) vista.findViewById(R.id.tickerTiempo);
			TextView mLocal = (TextView) vista.findViewById(R.id.tickerLocal);
			TextView mVisitante = (TextView) vista.findViewById(R.id.tickerVisitante);
			TextView mResultado = (TextView) vista.findViewById(R.id.tickerResultadoLocal);
			TextView mResultadoVisitante = (TextView) vista.findViewById(R.id.tickerResultadoVisitante);
						

			mTiempo.setText(_partidosLista.get(nElemento).getTiempo());
			mLocal.setText(_partidosLista.get(nElemento).getLocal());
			mVisitante.setText(_partidosLista.get(nElemento).getVisitante());

			mResultado.setText(""+_partidosLista.get(nElemento).getGolesLocal());
			mResultadoVisitante.setText(""+_partidosLista.get(nElemento).getGolesVisitante());
		}
		nElemento++;
	}
	
	/**
	 * The flag keeps a running task from reposting, and removeCallbacks drops any pending post.
	 */
	public void pause(){
		_isComplete = true;
		if(_runnable != null){
			_taskHandler.removeCallbacks(_runnable);
			_runnable = null;
		}
	}
	
	@Override
	public void onADDownloadThreadFinished(String result) {
		_partidosLista = new LinkedList<>();
		
		try {
			JSONArray jsonPartidos = new JSONArray(result);
			JSONObject jsonPartido;
			for(int i = 0, length = jsonPartidos.length(); i < length; i++){
				jsonPartido = jsonPartidos.optJSONObject(i);
				ADResultadoPartido partido = new ADResultadoPartido(jsonPartido);
				if (partido == null)	continue;
				_partidosLista.add(partido);
			}
			buildUI();
		} catch (JSONException e) {
			_partidosLista = null;
			e.printStackTrace();
		} catch (ArrayIndexOutOfBoundsException e) {
			_partidosLista = null;
			e.printStackTrace();
		} catch (Exception e){
			e.printStackTrace();
			_partidosLista = null;
		}
	}
	
	private static class TickerHolder {
		TextView mStatus;
		TextView mTiempo;
		TextView mLocal;
		TextView mVisitante;
		TextView mResultado;
	}
}
