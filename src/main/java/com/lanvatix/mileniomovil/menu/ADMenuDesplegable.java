/*
 * Shows a drop-down menu list inside a parent FrameLayout, sliding it in and out with two
 * animations. items() must run first: it builds the root ADMainMenuItem from JSON, gives its
 * children to the adapter and marks the menu ready. After that, mostrar() attaches and animates
 * the list, and ocultar() plays the exit animation, whose end callback detaches the view. The
 * shared flags _activo and _animacion keep showing and hiding from overlapping, and item clicks
 * are forwarded to the supplied listener.
 */
package com.lanvatix.mileniomovil.menu;

import android.content.Context;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.lanvatix.mileniomovil.adapters.ADMenuDesplegableListAdapter;
import com.lanvatix.mileniomovil.iMenu.ADListenerRadioItems;
import com.lanvatix.mileniomovil.iMenu.ADMainMenuItem;
import com.lanvatix.mileniomovil.interfaces.ADListenerMenuDesplegableItemSelected;
import com.calvidex.Milenio.R;

import org.json.JSONObject;

public class ADMenuDesplegable implements Animation.AnimationListener, View.OnClickListener, ADListenerRadioItems, Parcelable {

  private ListView _listaMenu;
  private FrameLayout _vistaMenu;
  private ADMenuDesplegableListAdapter _adapter;
  private Animation _in;
  private Animation _out;
  private boolean _activo;
  private boolean _ready = false;
  private boolean _animacion = false;
  private FrameLayout _vistaPadre;
  private ADListenerMenuDesplegableItemSelected _itemListener;
  private ADMainMenuItem _raiz;

  public ADMenuDesplegable(View v, ADListenerMenuDesplegableItemSelected listener) {

    Context _context = v.getContext();
    // The passed view is required to be a FrameLayout, because the menu is added to and removed
    // from it directly.
    _vistaPadre = (FrameLayout)v;
    _vistaMenu = (FrameLayout)View.inflate(_context, R.layout.admilenio_menu_desplegable_fragment, null);
    _listaMenu = (ListView)_vistaMenu.findViewById(R.id.listaMenu);
    _in = AnimationUtils.loadAnimation(_context, R.anim.ad_drop_down);
    _out = AnimationUtils.loadAnimation(_context, R.anim.ad_drop_up);
    // The exit animation reports to this object, so its end triggers removal. The entry animation
    // uses a separate listener that only toggles _animacion and leaves the view attached.
    _out.setAnimationListener(this);
    _in.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {
        _animacion = true;
      }

      @Override
      public void onAnimationEnd(Animation animation) {
        _animacion = false;
      }

      @Override
      public void onAnimationRepeat(Animation animation) {

      }
    });
    _itemListener = listener;
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    // Removal is deferred to a later message on this thread's Handler, while the flags below are
    // cleared at once. As a result, activo() already reports false before the view is detached.
    new Handler().post(new Runnable() {
      @Override
      public void run() {
        _vistaPadre.removeView(_vistaMenu);
      }
    });
    _activo = false;
    _animacion = false;
  }

  @Override
  public void onAnimationRepeat(Animation animation) {

  }

  @Override
  public void onAnimationStart(Animation animation) {
    _animacion = true;
  }

  @Override
  public void onClick(View v) {
    // Clicks are handed straight to the listener given to the constructor.
    _itemListener.onItemSelected(v);
  }

  @Override
  public void items(JSONObject json) {
    // Each call rebuilds the root from the JSON and replaces the adapter's data, but the adapter
    // is created only once and then reused. Refreshing the list on screen is done separately
    // through actualizarVista.
    _raiz = new ADMainMenuItem(json,"");
    if (_adapter == null) {
      _adapter = new ADMenuDesplegableListAdapter(this);
    }
    _adapter.setDatos(_raiz.items());
    _ready = true;
  }

  public void ocultar() {
    // Hiding is ignored when the menu is not shown or while either animation runs. _activo stays
    // true until the exit animation ends.
    if (_activo && !_animacion) {
      _listaMenu.setAnimation(_out);
      _listaMenu.startAnimation(_out);
    }
  }

  public void actualizarVista() {
    if (_adapter != null) {
      _adapter.notifyDataSetChanged();
    }
  }

  public boolean activo() {
    return _activo;
  }

  public void mostrar() {
    // Does nothing before items() has run, while an animation is in progress or while the menu is
    // still attached.
    if (_ready && !_animacion && _vistaMenu.getParent() == null) {
      _vistaPadre.addView(_vistaMenu);
      _listaMenu.setAdapter(_adapter);
      _listaMenu.setAnimation(_in);
      _listaMenu.startAnimation(_in);
      _activo = true;
    }
  }

  /*
  Protocolo parcelable
   */
  protected ADMenuDesplegable(Parcel in) {
    // Reads in the same order writeToParcel writes: activo, ready, root, animacion. Views,
    // animations, adapter and listener are not part of the parcel and stay null here.
    _activo = in.readByte() != 0;
    _ready = in.readByte() != 0;
    _raiz = in.readParcelable(ADMainMenuItem.class.getClassLoader());
    _animacion = in.readByte() != 0;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // These writes must stay in the same order as the reads in the Parcel constructor.
    dest.writeByte((byte)(_activo ? 1 : 0));
    dest.writeByte((byte)(_ready ? 1 : 0));
    dest.writeParcelable(_raiz, flags);
    dest.writeByte((byte)(_animacion ? 1 : 0));
  }

  public static final Creator<ADMenuDesplegable> CREATOR = new Creator<ADMenuDesplegable>() {
    @Override
    public ADMenuDesplegable createFromParcel(Parcel in) {
      return new ADMenuDesplegable(in);
    }

    @Override
    public ADMenuDesplegable[] newArray(int size) {
      return new ADMenuDesplegable[size];
    }
  };
}
