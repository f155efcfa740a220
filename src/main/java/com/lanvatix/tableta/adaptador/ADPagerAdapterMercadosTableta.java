/*
 * Pages through market rows: each page is an inflated row whose title shows one string from the
 * array given to setDatos, in a font loaded once from assets.
 */
package com.lanvatix.tableta.adaptador;

import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvidex.Milenio.R;

public class ADPagerAdapterMercadosTableta extends PagerAdapter {

	private Typeface _fuente;
	private String[] _items;
	
	/**
	 * Calls notifyDataSetChanged so the pager picks up the new array and its count.
	 */
	public void setDatos(String[] items) {
		_items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null array, before setDatos is called, gives an empty pager.
		return _items != null ? _items.length : 0;
	}

	/**
	 * The object removed is the LinearLayout page that instantiateItem added and returned.
	 */
	@Override
	public void destroyItem(View collection, int position, Object view) {
		((ViewPager) collection).removeView((LinearLayout) view);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as the key, so identity is the match.
		return view == object;
	}

	@Override
	public Object instantiateItem(View collection, int position) {
		
        LinearLayout pagina = (LinearLayout) View.inflate(
        		collection.getContext(), R.layout.admilenio_mercados_row_tableta, null); 
        
		if (_fuente == null) {
			_fuente = Typeface.createFromAsset(collection.getContext().getAssets(), "fonts/AMPLIT02.OTF");
		}

		TextView txtTitulo = (TextView) pagina.findViewById(R.id.txtTitulo);
		
		txtTitulo.setTypeface(_fuente);
		// position stays below _items.length because getCount bounds the pager.
		txtTitulo.setText(_items[position].toString());
        
        ((ViewPager) collection).addView(pagina, 0);
        return pagina;
	}

}
