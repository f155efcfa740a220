/*
 * Shows a web page under a title for a menu item passed in the fragment arguments, and derives the
 * measurement tag from that item. onCreate reads the identifier and the item from the bundle and
 * builds COMSCORE_BASE_TAG. onCreateView then uses the same item for the title text and for the
 * URL loaded into the WebView, so the arguments must carry the item before the view is built.
 * onResume and marcarGoogle also read the item, for the top menu configuration and for view
 * tracking.
 */
package com.lanvatix.mileniomovil.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.mileniomovil.admodelos.ADCatalogosMilenio;
import com.lanvatix.mileniomovil.analytics.ADTracker;
import com.lanvatix.mileniomovil.iMenu.ADMainMenuItem;
import com.lanvatix.mileniomovil.menu.ADMenuCompartir;
import com.lanvatix.mileniomovil.menu.ADMenuSuperior;
import com.calvidex.Milenio.R;

public class ADFragmentQueEsPoligrafo extends ADFragment {

	private ADMainMenuItem _item;
	public ADFragmentQueEsPoligrafo() {
		super();
		// Default tag, kept only when the fragment gets no arguments; onCreate replaces it
		// otherwise.
		COMSCORE_BASE_TAG = "portadaplaza.portadablogs";
	}

	@Override
	public void onCreate(Bundle saveInstance) {
		super.onCreate(saveInstance);
		Bundle bundle = getArguments();
		if (bundle!=null) {
			_identifier = bundle.getString("iden");
			_item = (ADMainMenuItem)bundle.getParcelable("objeto");
			assert _item!=null;
			String cadMarcar;
			// Identifier "Inicio" gives "portada.nacional.poligrafo". Identifier "Mi Tema" gives
			// "portada.nacional.poligrafo." plus limpiarCadena("Mi_Tema"), because spaces become
			// underscores first.
			if (_item.identifier().toLowerCase().contains("inicio")) {
				cadMarcar = "portada.nacional.poligrafo";
			} else {
				cadMarcar = "portada.nacional.poligrafo." + ADCatalogosMilenio.limpiarCadena(_item.identifier().replace(" ", "_"));
			}
			COMSCORE_BASE_TAG = cadMarcar;
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup vista = (ViewGroup) inflater.inflate(R.layout.admilenio_titulares_fragment_que_es_poligrafo, container, false);
		TextView txtTituloSecEd = (TextView)vista.findViewById(R.id.txtTituloSecEd);
		txtTituloSecEd.setText(_item.titulo());
		txtTituloSecEd.setTypeface(ADFuentes.get_fuenteAMPLIT01());
		WebView webView = (WebView)vista.findViewById(R.id.webView);
		webView.loadUrl(_item.url());
        // An OutOfMemoryError from the background image is handed to manejarMemoria, so the view
        // is still returned without that background.
        try {
            txtTituloSecEd.setBackgroundResource(R.drawable.img_fondo_titulo_titulares_azul);
        } catch (OutOfMemoryError e) {
            ADCatalogosMilenio.manejarMemoria();
        }
		return vista;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		ADMenuCompartir.ocultar();
		ADMenuSuperior.mostrar();
		// The section title is fixed, and the rest of the top menu setup comes from the item.
		ADMenuSuperior.setConfig("El Pol\u00edgrafo", _item.configuracion());
	}
	
	@Override
	protected void marcarGoogle() {
		ADTracker.marcarVista(_context, _item.identifier());
	}
	
}
