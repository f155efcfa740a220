/*
 * Pages through related news, one page per item, with each title prefixed by the item's type
 * label. `setDatos` sets the array and a shared click listener and refreshes the pager. Pages are
 * inflated on demand, tagged with their news item, and removed when the pager destroys them; the
 * page view itself is the key object.
 */
package com.lanvatix.admodelostpls.adapter;

import android.support.v4.view.PagerAdapter;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvatix.admodelostpls.modelos.ADNoticiaTPL;
import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.calvidex.Milenio.R;

public class ADColeccionTPLSRelacionadasPagerAdapter extends PagerAdapter {
    private ADNoticiaTPL[]  _noticias;
    private View.OnClickListener _clickListener;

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
        collection.removeView((LinearLayout) view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        LinearLayout pagina = (LinearLayout) View.inflate(collection.getContext(), R.layout.adcolecciontplsnoticias_relacionada_pager_row, null);
        TextView txtTitulo = (TextView) pagina.findViewById(R.id.txtTitulo);
        // For type "Video" and title "X", the markup is `<b>Video</b><font
        // color='#ffffff'>X</font>`, which shows a bold label followed directly by the title in
        // white with no space between them. The title is parsed as HTML, so any markup inside it
        // is interpreted.
        txtTitulo.setText(Html.fromHtml("<b>" + _noticias[position].tipoString() + "</b>" + "<font color='#ffffff'>" + _noticias[position].titulo() + "</font>"));
        pagina.setTag(_noticias[position]);
        pagina.setOnClickListener(_clickListener);
        txtTitulo.setTypeface(ADFuentes.get_fuenteAMPLITUM());
        // Returning the page itself is what lets the identity check in `isViewFromObject` match
        // it.
        collection.addView(pagina, 0);
        return pagina;
    }
}
