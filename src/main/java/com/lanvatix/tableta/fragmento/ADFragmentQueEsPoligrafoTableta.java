/*
 * Shows the menu item passed in the arguments under "item": the item's label as a header in a font
 * loaded from assets, and the page at the item's URL in a WebView. On first creation it asks the
 * host ADMainActivityTableta to set its menu and contextual state for that item.
 */
package com.lanvatix.tableta.fragmento;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.lanvatix.tableta.ADMainActivityTableta;
import com.lanvatix.tableta.menu.ADMainMenuParentItem;
import com.calvidex.Milenio.R;

public class ADFragmentQueEsPoligrafoTableta extends Fragment  {

	private Typeface _fuente;
	private ADMainMenuParentItem _item;
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.admilenio_fragment_quees_poligrafo_tableta, container, false);
		
		TextView encabezado = (TextView) rootView.findViewById(R.id.encabezado);
		
		// The font is loaded once per fragment instance and reused when the view is recreated.
		if( _fuente == null ){
			_fuente = Typeface.createFromAsset(rootView.getContext().getAssets(), "fonts/AMPLIT02.OTF");
		}
		
		Bundle bundle = getArguments();
		if (bundle != null){
			
			_item = (ADMainMenuParentItem) bundle.getParcelable("item");
			
		}

		encabezado.setTypeface(_fuente);
		// This requires an "item" argument; without one, _item is null here and this call throws.
		encabezado.setText(_item.etiqueta());
		
		WebView _webView = (WebView) rootView.findViewById(R.id.webViewPoligrafo);
		
        _webView.loadUrl(_item.get_url());
		
		// This runs only on first creation, so a restore after a configuration change does not
		// repeat the activity setup.
		if (savedInstanceState == null) {
			((ADMainActivityTableta) getActivity()).setConfigMenu(_item);
	        ((ADMainActivityTableta) getActivity()).setContextual(_item);
		}
		return rootView;
    }
}
