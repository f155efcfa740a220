/*
 * Lists side-menu entries in a reused row with a title and a play indicator. A radio entry gets a
 * fixed title and shows the indicator only while ADMediaPlayerService reports its URL as playing.
 * A digital edition entry takes its title from a string resource, and any other entry shows its
 * own label. A tap may set a static flag in ADMenuSuperior, then always passes the tapped item to
 * the listener.
 */
package com.lanvatix.mileniomovil.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.mileniomovil.admodelos.ADTipoNoticia;
import com.lanvatix.mileniomovil.iMenu.ADMainMenuItem;
import com.lanvatix.mileniomovil.interfaces.ADListenerMenuLateralItemSelected;
import com.lanvatix.mileniomovil.menu.ADMenuSuperior;
import com.lanvatix.mileniomovil.radio.ADMediaPlayerService;
import com.calvidex.Milenio.R;

import java.util.LinkedList;

public class ADContextualMenuListAdapter extends BaseAdapter implements View.OnClickListener {

    private LinkedList<ADMainMenuItem> _lista;
    private ADListenerMenuLateralItemSelected _listener;

    public ADContextualMenuListAdapter(LinkedList<ADMainMenuItem> lista, ADListenerMenuLateralItemSelected listener) {
        _lista = lista;
        _listener = listener;
    }

    @Override
    public int getCount() {
        return _lista!=null ? _lista.size():0;
    }

    @Override
    public Object getItem(int i) {
        return _lista!=null ? _lista.get(i):null;
    }

    @Override
    public long getItemId(int i) {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if(view == null){
            view = View.inflate(viewGroup.getContext(), R.layout.admilenio_mainmenu_item_child, null);
        }

        TextView txtTitulo = (TextView)view.findViewById(R.id.txt_menu_titulo);
        ImageView imgBtn = (ImageView)view.findViewById(R.id.btnPlay);
        // The indicator is hidden first because a recycled view may have shown it for a radio row.
        imgBtn.setVisibility(View.GONE);
        if(_lista.get(i)!=null){

            if(_lista.get(i).tipoNoticia() == ADTipoNoticia.ADTipoNoticiaRadio){
                txtTitulo.setText("MILENIO RADIO");
                if(ADMediaPlayerService.reproduciendo(_lista.get(i).url())){
                    imgBtn.setVisibility(View.VISIBLE);
                }
            }
            else if(_lista.get(i).tipoNoticia() == ADTipoNoticia.ADTipoNoticiaDigital){
                txtTitulo.setText(viewGroup.getContext().getResources().getString(R.string.titulo_periodico_digital));
            }
            else{
                txtTitulo.setText(_lista.get(i).etiqueta());
            }

            view.setTag(_lista.get(i));
            view.setOnClickListener(this);
        }

        txtTitulo.setTypeface(ADFuentes.get_fuenteAMPLIT01());
        return view;
    }

    @Override
    public void onClick(View view) {

        ADMainMenuItem item = (ADMainMenuItem)view.getTag();
        // The identifier is lowercased before the substring check, so for example "FotoGalerias"
        // matches "fotogalerias". This class only ever sets EDICION_ALMINUTO to true and never
        // clears it.
        if(item.identifier().toLowerCase().contains("alminuto") || item.identifier().toLowerCase().contains("fotogalerias")){
            ADMenuSuperior.EDICION_ALMINUTO = true;
        }

        // The listener gets the tagged menu item whether or not the flag was set.
        _listener.onMenuItemSelected(view.getTag());
    }
}
