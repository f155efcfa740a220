package com.lanvatix.mileniomovil.mercados;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * A BaseAdapter that also supplies a header view; subclasses must implement getHeader and the four
 * adapter methods declared again here.
 */
public abstract class TableAdapter extends BaseAdapter {

    public abstract View getHeader();
    @Override
    public abstract long getItemId(int position);
    @Override
    public abstract Object getItem(int position);
    @Override
    public abstract int getCount();
    @Override
    public abstract View getView(int position, View convertView, ViewGroup parent);


}
