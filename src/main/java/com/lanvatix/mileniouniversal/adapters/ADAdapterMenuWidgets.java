/*
 * A RecyclerView adapter that lists menu parent items by title. Each title view stores its item as
 * a tag and gets one shared click listener, so a single handler can read the tag to learn which
 * item was pressed.
 */
package com.lanvatix.mileniouniversal.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.tableta.menu.ADMainMenuParentItem;
import com.calvidex.Milenio.R;

import java.util.LinkedList;

public class ADAdapterMenuWidgets extends RecyclerView.Adapter<ADAdapterMenuWidgets.ViewHolderMenuWidgets> {
    /**
     * May be null, in which case getItemCount reports 0.
     */
    private LinkedList<ADMainMenuParentItem> _lista;
    private View.OnClickListener _clickListener;
    public ADAdapterMenuWidgets(LinkedList<ADMainMenuParentItem> lista) {
        _lista = lista;
    }

    /**
     * Replaces the list and rebinds every row, which also applies the current click listener.
     */
    public void setLista(LinkedList<ADMainMenuParentItem> lista) {
        _lista = lista;
        notifyDataSetChanged();
    }
    /**
     * The listener is applied only when a row is bound. Rows bound earlier keep the listener they
     * had until they are bound again.
     */
    public void setOnClickListener(View.OnClickListener clickListener) {
        _clickListener = clickListener;
    }
    @Override
    public int getItemCount() {
        if(_lista != null) {
            return _lista.size();
        }
        else {
            return 0;
        }
    }

    @Override
    public ViewHolderMenuWidgets onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if(parent.getContext().getResources().getBoolean(R.bool.is_tablet)) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_adapter_menuwidgets, parent, false);
        }
        else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_adapter_menuwidgets, parent, false);
        }
        return new ViewHolderMenuWidgets(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolderMenuWidgets holder, int position) {
        holder._txtTitulo.setText(_lista.get(position).titulo());
        // The tag lets the shared listener recover the item from the clicked view.
        holder._txtTitulo.setTag(_lista.get(position));
        holder._txtTitulo.setOnClickListener(_clickListener);
    }
    /**
     * The font is set once when the holder is created, so each bind only updates the text, the tag
     * and the listener.
     */
    public static class ViewHolderMenuWidgets extends RecyclerView.ViewHolder {
        TextView _txtTitulo;
        public ViewHolderMenuWidgets(View itemView) {
            super(itemView);
            _txtTitulo = (TextView) itemView.findViewById(R.id.txtTitulo);

            _txtTitulo.setTypeface(ADFuentes.get_fuenteAMPLITUM());
        }
    }
}
