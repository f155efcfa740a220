/*
 * Drop-down list of states laid over a parent FrameLayout. The constructor inflates the menu
 * layout, binds an adapter over the given states with the click listener, and preloads a drop-down
 * and a drop-up animation. Each call to mostrar toggles the menu: opening adds the menu view to
 * the parent and plays the drop-down, and closing plays the drop-up. The menu view is taken out of
 * the parent from this class's animation callback. _activo records which of the two states the
 * menu is in.
 */
package com.lanvatix.tableta.fragmento;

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

public 	class 	ADMenuDesplegableCuadranteEstados implements Animation.AnimationListener{
		
		private FrameLayout			_vistaPadre;
		private ImageView 			_imgIndicador;
		private boolean				_activo = false;
		
		private View 				_vistaMenu;
		private BaseAdapter			_adapter;
		
		private ListView 			_listaMenu;
		private LinearLayout 		_contenedorLista;
		
		private Animation			_in;
		private Animation			_out;
		
		private int 				_idResOn;
		private int 				_idResOff;
		
		public ADMenuDesplegableCuadranteEstados(Context context, FrameLayout vista, ImageView indicador, View.OnClickListener listener, LinkedList<ADCuadrantePoliticoEstado> lista){
			_vistaPadre 	= vista;
			_imgIndicador 	= indicador;
			// Inflated with no parent so it can be added to and removed from _vistaPadre on each
			// toggle.
			_vistaMenu 		= View.inflate(context, R.layout.admilenio_menu_desplegable_estados_cuadrante, null);
			_contenedorLista= (LinearLayout)_vistaMenu.findViewById(R.id.contenedorLista);
			_listaMenu 		= (ListView)_vistaMenu.findViewById(R.id.listaMenu);
			_adapter 		= new ADMilenioCuadranteEstadoMenuAdapter(lista, listener);
			
			_in 			= AnimationUtils.loadAnimation(context, R.anim.ad_drop_down);
			_out 			= AnimationUtils.loadAnimation(context, R.anim.ad_drop_up);
			// Only the closing animation reports to this listener, so the removal in
			// onAnimationStart happens on close and never on open.
			_out.setAnimationListener(this);
			
			_listaMenu.setAdapter(_adapter);
			_idResOn 		= R.drawable.btn_edicion_on;
			_idResOff 		= R.drawable.btn_edicion_off;
			
		}
		
		public void mostrar(){
			if(_activo){
				_contenedorLista.setAnimation(_out);
				_contenedorLista.startAnimation(_out);
				_activo = false;
			}
			else{
				// Detaching first avoids adding a view that already has a parent, which Android
				// rejects with an IllegalStateException.
				if(_vistaMenu.getParent() != null)
					((FrameLayout)_vistaMenu.getParent()).removeView(_vistaMenu);
				
				_vistaPadre.addView(_vistaMenu);
				
				_activo = true;
				_contenedorLista.setAnimation(_in);
				_contenedorLista.startAnimation(_in);
			}
		}

		@Override
		public void onAnimationStart(Animation animation) {
			// The removal is posted rather than done inline, so it runs on a later pass of this
			// thread's message loop instead of inside the animation callback.
			new Handler().post(new Runnable() {
				
				@Override
				public void run() {
					_vistaPadre.removeView(_vistaMenu);
				}
			});
		}

		@Override
		public void onAnimationEnd(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
			
		}
	}
