/*
 * Base fragment for the detail view of one news item. It reads the item and an identifier from the
 * fragment arguments and keeps them across recreation through the saved-state bundle. On every
 * resume it pushes the item into the static share and top menus. onResume runs marcarGoogle, then
 * configurarMenus, then the menu setters, so a subclass changes tracking or menu setup by
 * overriding those hooks. _txtContenido and _webView are not set here; the subclass in this
 * document assigns them in onCreateView, and onResume then hands them to the share menu.
 */
package com.lanvatix.admodelostpls.fragment;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.TextView;

import com.lanvatix.admodelostpls.modelos.ADNoticiaTPL;
import com.lanvatix.mileniomovil.analytics.ADTracker;
import com.lanvatix.mileniomovil.interfaces.ADListenerNoticiaClicked;
import com.lanvatix.mileniomovil.menu.ADMenuCompartir;
import com.lanvatix.mileniomovil.menu.ADMenuContextualTipo;
import com.lanvatix.mileniomovil.menu.ADMenuSuperior;
import com.lanvatix.mileniomovil.menu.ADMenuSuperiorTipo;
import com.google.android.gms.ads.AdView;

public class ADFragmentTPLDetalle extends Fragment
{
    /**
     * Base tag for measurement. It is empty by default, is saved and restored with the state
     * bundle, and is built by the subclass from the item's data.
     */
    protected String        COMSCORE_BASE_TAG = "";

    protected  String       _identifier;
    protected  ADNoticiaTPL _noticia;
    protected  Context      _contexto;
    protected  TextView     _txtContenido;
    protected  WebView      _webView;
    protected  AdView       _publicidad;

    /**
     * Listener set through setOnADNoticiaClickedListener. The subclass declares a private field
     * with the same name, which hides this one, so that subclass never writes to this field.
     */
    protected ADListenerNoticiaClicked _onADNoticiaClickedListener;

    @Override
    public void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Saved state is restored first, and the arguments read below then overwrite it. Fragment
        // arguments survive recreation, so whenever arguments exist their values win over the
        // restored ones.
        if (savedInstanceState != null) {
            reestablecerEstado(savedInstanceState);
        }


        // The argument keys ("iden", "objeto") differ from the saved-state keys ("identifier",
        // "noticia"), so the two bundles are not interchangeable.
        Bundle bundle  = getArguments();
        if (bundle != null)
        {
            _identifier = bundle.getString("iden");
            _noticia    = (ADNoticiaTPL)bundle.getParcelable("objeto");
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        marcarGoogle();

        configurarMenus();

        ADMenuCompartir.setCajaTexto(_txtContenido, _webView);
        if (_noticia != null)
        {
            ADMenuCompartir.setNoticia(_noticia);
        }
        // Unlike the share menu above, the top menu receives the item even when it is null.
        ADMenuSuperior.setNoticia(_noticia);

        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);

        // A collection-type contextual menu is set only when the item has a non-empty parent
        // identifier. In every other case, including a null item, five nulls are passed.
        if(this._noticia != null && (this._noticia.identificadorPadre() != null && !this._noticia.identificadorPadre().isEmpty()) )
        {
            ADMenuSuperior.setMenuContextual(ADMenuContextualTipo.ADMenuContextualTipoColeccion, _noticia.tituloPadre(), _noticia.identificadorPadre(), _noticia.identificadorMilenio(),_noticia.publicidadInterna());
        }else{
            ADMenuSuperior.setMenuContextual(null, null, null, null,null);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        guardarEstado(outState);
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    /***********************************************************************************************
     *
     * Marcado de la vista
     *
     **********************************************************************************************/

    protected void marcarGoogle()
    {
        //Marcamos a google analytics la vista de la noticia
        if (_noticia != null)
        {
            ADTracker.marcarVista(getActivity(), _noticia.id());
        }
    }

    /***********************************************************************************************
     *
     * HELPER PARA MENUES
     *
     **********************************************************************************************/

    protected void configurarMenus()
    {
        // When there is no item, neither menu is touched. When the item has a configuration, both
        // menus are set from it. Otherwise the share menu is shown with the default top-menu type
        // and the title is set to null.
        if (_noticia != null)
        {
            if (_noticia.configuracion() != null)
            {
                ADMenuCompartir.setConfig(_noticia.configuracion());
                ADMenuSuperior.setConfig(null, _noticia.configuracion());
            }
            else
            {
                ADMenuCompartir.mostrar(ADMenuSuperiorTipo.MenuSuperiorTipoMilenio);
                ADMenuSuperior.setTitulo(null, ADMenuSuperiorTipo.MenuSuperiorTipoMilenio);
            }
        }
    }

    /***********************************************************************************************
     *
     * HELPER PARA GUARDAR ESTADOS
     *
     **********************************************************************************************/

    protected  void guardarEstado(Bundle datos)
    {
        // getString returns null for a missing key, so restoring from a bundle not written here
        // leaves COMSCORE_BASE_TAG and _identifier null.
        datos.putString("comscoretag"   , COMSCORE_BASE_TAG);
        datos.putString("identifier"    , _identifier);
        datos.putParcelable("noticia"   , _noticia);

    }

    protected void reestablecerEstado(Bundle datos)
    {
        COMSCORE_BASE_TAG = datos.getString("comscoretag");
        _identifier       = datos.getString("identifier");
        _noticia          = (ADNoticiaTPL)datos.getParcelable("noticia");
    }

    /***********************************************************************************************
     *
     * Getters y Setters
     *
     **********************************************************************************************/

    public String identifier()
    {
        return _identifier;
    }

    public void set_identifier(String iden) {
        this._identifier = iden;
    }

    /***********************************************************************************************
     *
     * Setters de listeners
     *
     **********************************************************************************************/

    protected void setOnADNoticiaClickedListener(ADListenerNoticiaClicked listener)
    {
        _onADNoticiaClickedListener = listener;
    }

}
