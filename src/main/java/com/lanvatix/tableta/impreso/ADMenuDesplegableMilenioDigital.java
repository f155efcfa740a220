/*
 * Shows and hides a drop-down list menu inside a given FrameLayout, switching state on each
 * mostrar call. Opening attaches the inflated menu view, plays the drop-down animation and sets
 * the indicator to its on image. Closing plays the drop-up animation and sets the off image, and
 * the view is detached only when that animation ends. _activo is the one flag that records which
 * state the next call switches from.
 */
package com.lanvatix.tableta.impreso;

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

import com.lanvatix.tableta.adaptador.ADMilenioDigitalMenuAdapterTableta;
import com.lanvatix.tableta.menu.ADMainMenuParentItem;
import com.calvidex.Milenio.R;

import java.util.LinkedList;

public class ADMenuDesplegableMilenioDigital implements Animation.AnimationListener
{
    private Context _context;
    private LinearLayout _contenedorLista;
    private ListView _listaMenu;
    private Animation _in;
    private Animation _out;
    private FrameLayout _vistaPadre;
    private View _vistaMenu;
    /**
     * True while the menu is attached and open; mostrar flips it.
     */
    private boolean _activo = false;
    private ImageView _imgIndicador;
    private int _idResOn;
    private int _idResOff;
    private LinkedList<ADMainMenuParentItem> _listaItems;
    private BaseAdapter _adapter;


    public ADMenuDesplegableMilenioDigital(Context context, FrameLayout vista, ImageView indicador, View.OnClickListener listener,LinkedList<ADMainMenuParentItem> lista)
    {
        _context = context;
            _vistaPadre = vista;
        _imgIndicador = indicador;
        _vistaMenu = View.inflate(_context, R.layout.admilenio_menu_desplegable_milenio_digital_tableta, null);
        _contenedorLista = (LinearLayout) _vistaMenu.findViewById(R.id.contenedorLista);
        _listaMenu =(ListView)_vistaMenu.findViewById(R.id.listaMenu);
        _listaItems = lista;
        _adapter = new ADMilenioDigitalMenuAdapterTableta(_listaItems, listener);
        _in = AnimationUtils.loadAnimation(_context, R.anim.ad_drop_down_tableta);
        _out = AnimationUtils.loadAnimation(_context, R.anim.ad_drop_up_tableta);
        // Only the closing animation reports its end, so only a close leads to removing the menu
        // view.
        _out.setAnimationListener(this);
        _listaMenu.setAdapter(_adapter);
        _idResOn = R.drawable.btn_edicion_on_tableta;
        _idResOff = R.drawable.btn_edicion_off_tableta;
    }

    public void mostrar()
    {
        if(_activo)
        {
            _contenedorLista.setAnimation(_out);
            _contenedorLista.startAnimation(_out);
            _imgIndicador.setImageResource(_idResOff);
            _activo = false;
        }
        else
        {
            // A view can have only one parent, so any parent it still has is dropped before it is
            // added again. This covers a reopen that comes before the posted removal from a
            // previous close has run.
            if(_vistaMenu.getParent()!=null)
            {
                FrameLayout parent = (FrameLayout)_vistaMenu.getParent();
                parent.removeView(_vistaMenu);
            }
            _vistaPadre.addView(_vistaMenu);
            _activo = true;
            _contenedorLista.setAnimation(_in);
            _contenedorLista.startAnimation(_in);
            _imgIndicador.setImageResource(_idResOn);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        // Posting defers the removal until after the animation callback returns, on the looper of
        // the thread running the callback.
        Handler handler = new Handler();
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                _vistaPadre.removeView(_vistaMenu);
            }
        });
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {}

    @Override
    public void onAnimationStart(Animation animation)
    {}
}
