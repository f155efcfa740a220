/*
 * Base for detail screens of a single news item taken from the "objeto" argument. Subclasses
 * supply the content TextView and WebView that onResume hands to the share menu. For ADNoticia
 * items, onResume also picks the top-menu style from the item's id and parent identifier.
 * marcarGoogle records a view of that item by its id. Items of other types skip both the menu
 * style and the tracking.
 */
package com.lanvatix.mileniomovil.fragments;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.lanvatix.mileniomovil.admodelos.ADNoticia;
import com.lanvatix.mileniomovil.admodelos.ADNoticiaMilenio;
import com.lanvatix.mileniomovil.analytics.ADTracker;
import com.lanvatix.mileniomovil.iMenu.ADConfig;
import com.lanvatix.mileniomovil.interfaces.ADListenerNoticiaClicked;
import com.lanvatix.mileniomovil.menu.ADMenuCompartir;
import com.lanvatix.mileniomovil.menu.ADMenuSuperior;
import com.lanvatix.mileniomovil.menu.ADMenuSuperiorTipo;
import com.google.android.gms.ads.AdView;

public class ADFragmentDetalle extends ADFragment {

	/**
	 * Subclasses assign _webView and _txtContenido; onResume passes them to the share menu as they
	 * stand, so they must be set before resuming.
	 */
	protected WebView _webView;
	protected AdView _publicidad;

	protected TextView _txtContenido;
	/**
	 * Typed as Object because the argument can be any Parcelable; only ADNoticia instances get
	 * menu, share and tracking handling.
	 */
	protected Object  _noticia;
	/**
	 * Set only through setOnADNoticiaClickedListener, for subclasses that react to item clicks.
	 */
	protected ADListenerNoticiaClicked _onADNoticiaClickedListener;
	private ADConfig _config;

	@Override
	public void onCreate(Bundle saveInstance) {
		super.onCreate(saveInstance);
		
		Bundle bundle = getArguments();
		
		if (bundle != null) 
		{
			_identifier = bundle.getString("iden");
			_noticia = bundle.getParcelable("objeto");
		}
	}

	@Override
	public void onResume() {
		super.onResume();		
		
		// The share text box is set for every item type, before the ADNoticia check below.
		ADMenuCompartir.setCajaTexto(_txtContenido,_webView);
		if(_noticia instanceof ADNoticia)
		{
			ADMenuCompartir.setNoticia((ADNoticia)_noticia);
			// A configuration, when present, takes priority over all the id-based style rules
			// below.
			if(_config != null)
			{
				ADMenuSuperior.setConfig("", _config);
			}else
			{
				// When the id is null, no title is set and the top menu keeps its previous state.
				if(((ADNoticia)_noticia).idNoticia() != null)
				{
					// The match ignores case, so an id such as "LaAficion-12" also selects the
					// LaAficion style.
					if(((ADNoticia)_noticia).idNoticia().toLowerCase().contains("aficion") )
					{
						ADMenuSuperior.setTitulo("", ADMenuSuperiorTipo.MenuSuperiorTipoLaAficion);
					} else if (_noticia instanceof ADNoticiaMilenio)
                    {
                        // Items whose parent is the "milenioRio2016Galerias" section also use the
                        // LaAficion style; other Milenio items use the Milenio style.
                        if((((ADNoticiaMilenio)_noticia).idenPadre()!=null && ((ADNoticiaMilenio)_noticia).idenPadre().equals("milenioRio2016Galerias")))
                        {
                            ADMenuSuperior.setTitulo("", ADMenuSuperiorTipo.MenuSuperiorTipoLaAficion);
                        }else {
                            ADMenuSuperior.setTitulo("", ADMenuSuperiorTipo.MenuSuperiorTipoMilenio);
                        }
                    }else
					{
						ADMenuSuperior.setTitulo("", ADMenuSuperiorTipo.MenuSuperiorTipoMilenio);						
					}
				}				
			}			
		}
	}

	@Override
	protected void marcarGoogle() {
		if(_noticia instanceof ADNoticia)
		{
			// Only ADNoticia items are tracked, keyed by their id.
			ADTracker.marcarVista(_context, ((ADNoticia)_noticia).idNoticia());
		}
	}
	
	protected void setOnADNoticiaClickedListener(ADListenerNoticiaClicked listener) {
		_onADNoticiaClickedListener = listener;
	}
	
}
