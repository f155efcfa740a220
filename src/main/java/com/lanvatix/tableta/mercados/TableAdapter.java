/*
 * Base for adapters that also supply a header view above their rows. Re-declaring the BaseAdapter
 * methods as abstract forces each subclass to implement all of them itself.
 */
package com.lanvatix.tableta.mercados;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class TableAdapter extends BaseAdapter
{
    public abstract View getHeader();
    @Override
    public abstract int getCount();
    @Override
    public abstract Object getItem(int position);
    @Override
    public abstract long getItemId(int position);
    @Override
    public abstract View getView(int position, View convertView, ViewGroup parent);
    
}
