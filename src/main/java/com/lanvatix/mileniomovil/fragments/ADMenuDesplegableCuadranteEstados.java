/*
 * Drops a list of states down inside a parent FrameLayout, and raises it again, each time mostrar
 * is called. The _activo flag records whether the menu is currently attached and shown. Opening
 * detaches the menu view from any old parent, adds it to the parent and plays the drop-down
 * animation. Closing plays the drop-up animation. That animation is the only one with this object
 * as listener, so its start callback is what schedules removing the menu view from the parent.
 */
package com.lanvatix.mileniomovil.fragments;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lanvatix.admodelostpls.modelos.cuadrantemodelos.ADCuadrantePoliticoEstado;
import com.lanvatix.tableta.adaptador.ADMilenioCuadranteEstadoMenuAdapter;
import com.calvidex.Milenio.R;

import java.util.LinkedList;

public class ADMenuDesplegableCuadranteEstados implements Animation.AnimationListener {

	private Animation _in,_out;
	private FrameLayout _vistaPadre;
	private View _vistaMenu;
	private LinearLayout _contenedorLista;
	private ListView _listaMenu;
	private ImageView _imgIndicador;
	private int _idResOn,_idResOff;
	private BaseAdapter _adapter;
	/**
	 * True between an opening call to mostrar and the next call; it decides which branch mostrar
	 * takes.
	 */
	private boolean _activo = false;
	
	/**
	 * The adapter gets the click listener, so choosing a state is handled by the caller, not by
	 * this class.
	 */
	public ADMenuDesplegableCuadranteEstados(Context context, FrameLayout vista,ImageView indicador, View.OnClickListener listener,LinkedList<ADCuadrantePoliticoEstado> lista){
		_vistaPadre = vista;
		_imgIndicador = indicador;
		_vistaMenu = View.inflate(context, R.layout.admilenio_menu_desplegable_estados_cuadrante, null);
		_contenedorLista = (LinearLayout)_vistaMenu.findViewById(R.id.contenedorLista);
		_listaMenu = (ListView)_vistaMenu.findViewById(R.id.listaMenu);
		_adapter = new ADMilenioCuadranteEstadoMenuAdapter(lista,listener);
		_in = AnimationUtils.loadAnimation(context, R.anim.ad_drop_down);
		_out = AnimationUtils.loadAnimation(context, R.anim.ad_drop_up);
		// Only the closing animation reports to this listener, so the callbacks below fire only
		// when the menu closes.
		_out.setAnimationListener(this);
		_listaMenu.setAdapter(_adapter);
		_idResOn = R.drawable.btn_edicion_on;
		_idResOff = R.drawable.btn_edicion_off;
	}
	
	public void mostrar(){
		if(_activo){
			_contenedorLista.setAnimation(_out);
			_contenedorLista.startAnimation(_out);
			_activo=false;
		} else {
			// A view can have only one parent, so it is detached first; adding it while still
			// attached throws IllegalStateException.
			if(_vistaMenu.getParent()!=null) {
				((FrameLayout)_vistaMenu.getParent()).removeView(_vistaMenu);
			}
			_vistaPadre.addView(_vistaMenu);
			_activo = true;
			_contenedorLista.setAnimation(_in);
			_contenedorLista.startAnimation(_in);
		}
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// The removal is posted to the current thread's looper, so it runs after this callback
		// returns instead of changing the view tree inside it.
		new Handler().post(new Runnable() {
			
			@Override
			public void run() {
				_vistaPadre.removeView(_vistaMenu);
			}
		}); 
	}
}
