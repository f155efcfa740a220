/*
 * Toggles a drop-down list of ADMainMenuItem entries over a parent FrameLayout and switches an
 * indicator image between on and off drawables to match. The list and its adapter are built once
 * in the constructor. Each mostrar() call flips between showing and hiding, and the end of the
 * exit animation detaches the inflated view.
 */
package com.lanvatix.mileniomovil.menu;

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

import com.lanvatix.mileniomovil.adapters.ADMilenioDigitalMenuAdapter;
import com.lanvatix.mileniomovil.iMenu.ADMainMenuItem;
import com.calvidex.Milenio.R;

import java.util.LinkedList;

public class ADMenuDesplegableMilenioDigital implements Animation.AnimationListener {

  private BaseAdapter _adapter;
  private LinearLayout _contenedorLista;
  private boolean _activo = false;
  private Animation _in;
  private Animation _out;
  private FrameLayout _vistaPadre;
  private View _vistaMenu;
  private ListView _listaMenu;
  private ImageView _imgIndicador;
  private int _idResOn;
  private int _idResOff;

  public ADMenuDesplegableMilenioDigital(Context context, FrameLayout vista, ImageView indicador, View.OnClickListener listener, LinkedList<ADMainMenuItem> lista) {

    _vistaPadre = vista;
    _imgIndicador = indicador;
    _vistaMenu = View.inflate(context, R.layout.admilenio_menu_desplegable_milenio_digital, null);
    _contenedorLista = (LinearLayout)_vistaMenu.findViewById(R.id.contenedorLista);
    _listaMenu = (ListView) _vistaMenu.findViewById(R.id.listaMenu);
    _adapter = new ADMilenioDigitalMenuAdapter(lista, listener);
    _in = AnimationUtils.loadAnimation(context, R.anim.ad_drop_down);
    _out = AnimationUtils.loadAnimation(context, R.anim.ad_drop_up);
    _out.setAnimationListener(this);
    _listaMenu.setAdapter(_adapter);
    // The indicator drawables are fixed here: mostrar sets _idResOn when opening and _idResOff
    // when closing.
    _idResOn = R.drawable.btn_edicion_on;
    _idResOff = R.drawable.btn_edicion_off;
  }

  public void mostrar() {
    // _activo is cleared as soon as the exit animation starts rather than when it ends, so the
    // next call always takes the opening branch.
    if (_activo) {
      _contenedorLista.setAnimation(_out);
      _contenedorLista.startAnimation(_out);
      _imgIndicador.setImageResource(_idResOff);
      _activo = false;
    } else {
      // Detaching first keeps addView from rejecting a view that is still attached, for example
      // when the deferred removal from a previous close has not run yet.
      if (_vistaMenu.getParent() != null) {
        ((FrameLayout)_vistaMenu.getParent()).removeView(_vistaMenu);
      }
      _vistaPadre.addView(_vistaMenu);
      _activo = true;
      _contenedorLista.setAnimation(_in);
      _contenedorLista.startAnimation(_in);
      _imgIndicador.setImageResource(_idResOn);
    }
  }

  @Override
  public void onAnimationStart(Animation animation) {

  }

  @Override
  public void onAnimationEnd(Animation animation) {
    // Only the exit animation has this object as its listener, so the view is removed only after
    // closing. The removal is posted to this thread's Handler instead of being done inside the
    // callback.
    new Handler().post(new Runnable() {
      @Override
      public void run() {
        _vistaPadre.removeView(_vistaMenu);
      }
    });
  }

  @Override
  public void onAnimationRepeat(Animation animation) {

  }
}
