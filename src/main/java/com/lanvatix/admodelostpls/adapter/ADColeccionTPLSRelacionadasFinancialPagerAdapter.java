/*
 * Pages through related news with one page per news item, each showing only its title. `setDatos`
 * supplies the array and a single click listener and refreshes the pager. Each page is inflated
 * anew, tagged with its news item, and itself serves as the key object, so `isViewFromObject`
 * compares by identity.
 */
package com.lanvatix.admodelostpls.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvatix.admodelostpls.modelos.ADNoticiaTPL;
import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.calvidex.Milenio.R;

public class ADColeccionTPLSRelacionadasFinancialPagerAdapter extends PagerAdapter {
    private ADNoticiaTPL[]  _noticias;
    private View.OnClickListener _clickListener;

    /**
     * All pages share one listener; it can tell which news item was tapped by reading the page's
     * tag.
     */
    public void setDatos(ADNoticiaTPL[] noticias, View.OnClickListener clickListener) {
        _noticias      = noticias;
        _clickListener = clickListener;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return _noticias != null ? _noticias.length : 0;
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        // The cast matches `instantiateItem`, which always returns the inflated `LinearLayout`
        // page.
        collection.removeView((LinearLayout) view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        LinearLayout pagina = (LinearLayout) View.inflate(collection.getContext(), R.layout.adcolecciontplsnoticias_6_finalcial_sm_row, null);
        TextView txtTitulo = (TextView) pagina.findViewById(R.id.txtTitulo);
        txtTitulo.setText(_noticias[position].titulo());
        pagina.setTag(_noticias[position]);
        pagina.setOnClickListener(_clickListener);
        txtTitulo.setTypeface(ADFuentes.get_fuenteAMPLITUM());
        // The page is added at index 0; the pager lays out pages by position, not by child order.
        collection.addView(pagina, 0);
        return pagina;
    }
}
