/*
 * Shows a small floating live-video window over a RelativeLayout, and lets the user drag it away
 * or double-tap it to open the full item. The constructor inflates the frame, sizes it in
 * density-scaled pixels and builds the menu item that a double tap hands to the hosting context.
 * mostrar works out portrait and landscape start positions from the parent's measured size, starts
 * the stream and attaches the frame. It also records the start margins that later drags are
 * clamped against, while ocultar stops playback and detaches the frame. onTouch locks each drag to
 * one axis, dragging far enough left hides the window, and reubicar moves the window back to the
 * stored start for a given orientation.
 */
package com.lanvatix.mileniomovil.minitv;

import android.content.Context;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.lanvatix.mileniomovil.analytics.ADTracker;
import com.lanvatix.mileniomovil.iMenu.ADMainMenuItem;
import com.lanvatix.mileniomovil.interfaces.ADListenerMenuLateralItemSelected;
import com.calvidex.Milenio.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ADMilenioMiniTV implements View.OnTouchListener{
	private static final String _sourceVideo="http://live.example/hls/live/center_512k.m3u8";
	private RelativeLayout _parent;
	private Context _context;
	private FrameLayout _frame;
	private VideoView _video;
	private int xi=0,yi=0,xf,yf;
	private int _anchoFrame; 
	private int _altoFrame;
	private ADMainMenuItem _item; 
	private boolean _activo=false, _mover=false;
	private int _xIniPort, _yIniPort, _xIniLand, _yIniLand;
	
	private int _XInicial,_YInicial,_xDelta,_yDelta, dx, dy;
	
	private boolean _vertical,_horizontal;
	private GestureDetector _gestureDetector;
	private ADListenerMenuLateralItemSelected _listenerSelected;
	
	public ADMilenioMiniTV(Context context, RelativeLayout parent){
		this._context = context;
		// The cast throws ClassCastException unless the context implements
		// ADListenerMenuLateralItemSelected, and double taps are delivered only through this
		// listener.
		this._listenerSelected = (ADListenerMenuLateralItemSelected) this._context;
		
		DisplayMetrics metrics = this._context.getResources().getDisplayMetrics();
		
		this._parent = parent;
		this._frame = (FrameLayout) View.inflate(this._context, R.layout.admilenio_minitv, null);
		this._video = (VideoView) this._frame.findViewById(R.id.videoView);
		
		int _anchoBase = 150;
		// The frame is 150 by 100 density-independent units, truncated to whole pixels; at density
		// 2.0 that is 300 by 200 pixels.
		this._anchoFrame = (int)(_anchoBase * metrics.density);
		
		int _altoBase = 100;
		this._altoFrame = (int)(_altoBase * metrics.density);
		
		this._frame.setOnTouchListener(this);
		this._gestureDetector = new GestureDetector(this._context, new ADGestureDetector());
		activarEnVivo();		
	}
	
	/**
	 * Runs once per instance, so every double tap hands over the same item describing the live
	 * channel.
	 */
	private void activarEnVivo() {
		JSONObject jsonTV= new JSONObject();
		try{
			jsonTV.put("identificador", "milenioEnVivo");
			jsonTV.put("titulo", "En vivo");
			jsonTV.put("etiqueta", "EN VIVO");
			jsonTV.put("tipoContenido", 1);
		}catch(JSONException jex){}
		
		this._item = new ADMainMenuItem(jsonTV, "mileniotv");
	}

	public void mostrar(){
		RelativeLayout.LayoutParams _params = new RelativeLayout.LayoutParams(this._anchoFrame, this._altoFrame);
		_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
		
		// The parent must already be measured; before layout both values are 0 and all start
		// margins come out negative.
		int _anchoMedido = this._parent.getMeasuredWidth();
		int _altoMedido = this._parent.getMeasuredHeight();
		boolean _land = _anchoMedido > _altoMedido;
		int _anchoParent = Math.min(_anchoMedido, _altoMedido);
		int _altoParent = Math.max(_anchoMedido, _altoMedido);
		
		// Worked example with a 1080x1920 parent and a 300x200 frame: portrait start is
		// 1080-300-30=750 by 1920-200-30=1690, and landscape start is 1920-330=1590 by
		// 1080-230=850.
		this._xIniPort = _anchoParent - this._anchoFrame - this._anchoFrame/10;
		int _margen = 30;
		this._yIniPort = _altoParent - this._altoFrame - _margen;
		
		// Landscape start uses the same formula with the parent's width and height swapped. The
		// measured size is taken as portrait, with the shorter side as the width.
		this._xIniLand = _altoParent - this._anchoFrame - this._anchoFrame/10;
		this._yIniLand = _anchoParent - this._altoFrame - _margen;
		
		_params.leftMargin=_land ? this._xIniLand : this._xIniPort;
		_params.topMargin=_land ? this._yIniLand : this._yIniPort;
		
		_video.setVideoURI(Uri.parse(_sourceVideo));
		_video.start();
		
		// Detaching from any earlier parent first keeps addView from throwing when mostrar runs
		// while the frame is still attached.
		if (_frame.getParent()!=null){
			((ViewGroup)_frame.getParent()).removeView(_frame);
		}
		this._parent.addView(_frame, _params);
		 
		// The margins are read back after addView; they become the right and bottom limits for
		// drags and the snap-back target on release.
		RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) _frame.getLayoutParams();
		this._XInicial=lParams.leftMargin;
		this._YInicial=lParams.topMargin;
		
		this._activo=true;
		
		//TRACK
		ADTracker.marcarEvento(_context, "Milenio_TV", "Reproducir", "Mini_TV", -1);		
	}
	
	public void ocultar(){
		// The stop event is tracked only when the video was actually playing, so calling ocultar
		// twice records it once.
		if (_video.isPlaying()){
			//TRACK
			ADTracker.marcarEvento(_context, "Milenio_TV", "Detener", "Mini_TV", -1);
		}
		_video.pause();
		_video.stopPlayback();
		_parent.removeView(_frame);
		this._activo=false;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		this._gestureDetector.onTouchEvent(event);
		
		final int X = (int) event.getRawX();
	    final int Y = (int) event.getRawY();
	    
	    // Masking strips the pointer-index bits, so the action constants match even on multi-touch
	    // events.
	    switch (event.getAction() & MotionEvent.ACTION_MASK) {
	    case MotionEvent.ACTION_DOWN:
	    	RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) _frame.getLayoutParams();
	    	// The offset between the raw screen touch and the frame's margins lets MOVE compute
	    	// margin = raw - offset, which keeps the frame under the finger.
	    	this._xDelta=X-lParams.leftMargin;
	    	this._yDelta=Y-lParams.topMargin;
	    	this.xi = (int) event.getX();
	    	this.yi = (int) event.getY();
	    	// The axis flags and the moving flag are reset for each new gesture, so direction is
	    	// chosen again on every drag.
	    	this._vertical=false;
	    	this._horizontal=false;
	    	this._mover=false;
	    	break;
	    case MotionEvent.ACTION_UP:
	    	RelativeLayout.LayoutParams nParams = (RelativeLayout.LayoutParams) _frame.getLayoutParams();
	    	// On release, a frame left partly dragged snaps back to its start; with a
	    	// 300-pixel-wide frame, any margin above 100 returns to _XInicial.
	    	if (nParams.leftMargin>_frame.getMeasuredWidth()/3){
	    		nParams.leftMargin=this._XInicial;
	    		_frame.setLayoutParams(nParams);
		    	
		    	_frame.invalidate();
	    	}
			break;
	    case MotionEvent.ACTION_MOVE:
	      RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) _frame.getLayoutParams();
	      this.xf = (int) event.getX();
	      this.yf = (int) event.getY();
	      dx = Math.abs(this.xi-this.xf);
	      dy = Math.abs(this.yi-this.yf);
	      final int MINIMO = 30;
	      // The first movement over 30 pixels on either axis fixes the direction for the rest of
	      // the gesture; when dx equals dy, vertical wins.
	      if (!this._mover){
	    	  if (dx>MINIMO || dy>MINIMO){
	    		  this._mover=true;
		    	  if (dx>dy){
		    		  this._horizontal=true;
		    	  }else{
		    		  this._vertical=true;
		    	  }
		      }
	      }
	      if (this._horizontal){
	    	  layoutParams.leftMargin = X - this._xDelta;
	          layoutParams.rightMargin = -250;
	          // A horizontal drag can only move left of the start position, never right of it.
	          if (layoutParams.leftMargin > this._XInicial){
	        	  layoutParams.leftMargin=this._XInicial;
	          }	          
	          _frame.setLayoutParams(layoutParams);
	          // Below a quarter of the frame width (75 pixels for a 300-pixel frame), the window
	          // is hidden in the middle of the gesture.
	          if (layoutParams.leftMargin < _frame.getMeasuredWidth()/4){
	        	  this.ocultar();
	          }
	      }else if(this._vertical){
	    	  layoutParams.topMargin = Y - this._yDelta;
	    	  layoutParams.bottomMargin = -250;
	    	  // A vertical drag is capped at the start position below and held near the top: any
	    	  // margin under 75 becomes 70.
	    	  if (layoutParams.topMargin > this._YInicial){
	        	  layoutParams.topMargin=this._YInicial;
	          }else // si la nueva posición es menor que 75 se ajusta a 70
		    	  if (layoutParams.topMargin < 75){
		    		  layoutParams.topMargin = 70;
		    	  }
	    	  _frame.setLayoutParams(layoutParams);
	      }
	      _frame.invalidate();
	      break;
	    }
		return true;
	}
	
	/**
	 * onTouch passes every event to this detector first, so a double tap is recognised even while
	 * drag handling runs.
	 */
	private class ADGestureDetector extends GestureDetector.SimpleOnGestureListener{

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			_listenerSelected.onMenuItemSelected(_item);
			return super.onDoubleTap(e);
		}
		
	}
	
	/**
	 * True from mostrar until ocultar, including a hide triggered by dragging.
	 */
	public boolean activo(){
		return this._activo;
	}

	/**
	 * Relies on the start positions computed in mostrar and on the frame already having layout
	 * params; it also resets the drag limits to the new start.
	 */
	public void reubicar(boolean valor) {
		//valor true - landscape - false portrait
		RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) _frame.getLayoutParams();
		if (valor){
			params.leftMargin = this._xIniLand;
			params.topMargin = this._yIniLand;
		}else{
			params.leftMargin = this._xIniPort;
			params.topMargin = this._yIniPort;
		}
		
		this._XInicial = params.leftMargin;
		this._YInicial = params.topMargin;
		
		_frame.setLayoutParams(params);
		
		_frame.invalidate();
	}
}
