/*
 * Pages through related news items in a ViewPager, one title per page, in a custom typeface.
 * setDatos supplies the array and one click listener shared by every page. Each page stores its
 * ADNoticiaTPL as its tag, so the listener can read the tapped item with getTag. The page view
 * itself is the key object, so isViewFromObject compares by identity, and destroyItem removes that
 * same view.
 */
package com.lanvatix.tableta.adaptador;

import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvatix.tableta.modelos.ADNoticiaTPL;
import com.calvidex.Milenio.R;

public class ADColeccionTPLSRelacionadasFinancialPagerAdapterTableta extends PagerAdapter{

	private ADNoticiaTPL[] _noticias;
	private android.view.View.OnClickListener _clickListener;

	private Typeface _fuente;
	
	public void setDatos(ADNoticiaTPL[] noticias, android.view.View.OnClickListener clickListener)
	{
		_noticias = noticias;
		_clickListener = clickListener;
		// The new array and listener apply only to pages built after this call.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return _noticias != null ? _noticias.length : 0;
	}
	
	@Override 
	public void destroyItem(View collection, int position, Object view)
	{
		((ViewPager) collection).removeView((LinearLayout)view);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
	@Override
	public Object instantiateItem(View collection, int position)
	{
		LinearLayout pagina = (LinearLayout)View.inflate(collection.getContext(), R.layout.adcolecciontplsnoticias_6_finalcial_sm_row_tableta, null);
		
		TextView txtTitulo = (TextView)pagina.findViewById(R.id.txtTitulo);

		
		if(_fuente == null)
		{
			// The typeface is loaded once, on the first page built, and shared by every later
			// page.
			_fuente = Typeface.createFromAsset(collection.getContext().getAssets(),"fonts/AMPLITUM.OTF");
		}		
		
		txtTitulo.setText(_noticias[position].titulo());
		
		txtTitulo.setTypeface(_fuente);
		
		pagina.setTag(_noticias[position]);
		
		pagina.setOnClickListener(_clickListener);

		
		((ViewPager)collection).addView(pagina, 0);
		
		return pagina;
	}


}
