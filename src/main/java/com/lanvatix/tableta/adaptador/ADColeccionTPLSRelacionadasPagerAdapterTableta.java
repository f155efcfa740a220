/*
 * Pages through related news items, with one line per page: the item's type label in bold, then
 * its title in white. Each page holds its item as tag and uses the single click listener passed to
 * setDatos, so the listener reads the tapped item with getTag. The page view is returned as its
 * own key, which isViewFromObject checks by identity and destroyItem removes. The typeface is
 * loaded on the first page and reused.
 */
package com.lanvatix.tableta.adaptador;

import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvatix.tableta.modelos.ADNoticiaTPL;
import com.calvidex.Milenio.R;

public class ADColeccionTPLSRelacionadasPagerAdapterTableta extends PagerAdapter {
    private ADNoticiaTPL[] _noticias;
    private android.view.View.OnClickListener _clickListener;
    private Typeface _fuente;

    public void setDatos(ADNoticiaTPL[] noticias, View.OnClickListener clickListener) {
        this._noticias = noticias;
        this._clickListener = clickListener;
        notifyDataSetChanged();
    }

    public int getCount() {
        return this._noticias != null ? this._noticias.length : 0;
    }

    /**
     * The cast works because every page is inflated as a LinearLayout in instantiateItem.
     */
    public void destroyItem(View collection, int position, Object view) {
        ((ViewPager) collection).removeView((LinearLayout) view);
    }

    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public Object instantiateItem(ViewGroup collection, int position) {
        LinearLayout pagina = (LinearLayout) View.inflate(collection.getContext(), R.layout.adcolecciontplsnoticias_relacionada_pager_row_tableta, null);
        if (this._fuente == null) {
            this._fuente = Typeface.createFromAsset(collection.getContext().getAssets(), "fonts/AMPLITUM.OTF");
        }
        TextView txtTitulo = (TextView) pagina.findViewById(R.id.txtTitulo);
        txtTitulo.setTypeface(this._fuente);
        // For a type label X and a title Y, this shows bold X followed right after by Y in white,
        // with no space between them. Html.fromHtml turns the markup into styled text.
        txtTitulo.setText(Html.fromHtml("<b>" + this._noticias[position].tipoString() + "</b><font color='#ffffff'>" + this._noticias[position].titulo() + "</font>"));
        pagina.setTag(this._noticias[position]);
        pagina.setOnClickListener(this._clickListener);
        collection.addView(pagina, 0);
        return pagina;
    }
}
