/*
 * Feeds ADMayoresTabla's table: a fresh header view, then one row per indicator showing its
 * description and percentage change, with row backgrounds alternating by position. It reads the
 * list given to setList by reference and treats a missing list as empty.
 */
package com.lanvatix.tableta.mercados;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvidex.Milenio.R;

import java.util.List;

public class ADMayoresTableAdapter extends TableAdapter{
	
	private static final int EVEN_BACKGROUND_COLOR = 0xFFF8F8F9;
	private static final int ODD_BACKGROUND_COLOR = 0xFFFFFFFF;
	
	 private List<ADIndicador> mLista;
	 private Context mContext;
	 
	  public ADMayoresTableAdapter(Context context) {
	    mContext = context;
	  }
	  
	  public void setList(List<ADIndicador> lista){
		  mLista = lista;
	  }
	  
	  @Override
	  public View getHeader() {
		  // A new header is inflated on every call, which lets the table add one again after
		  // removeAllViews.
		  return View.inflate(mContext, R.layout.admilenio_mercados_mayores_header_tableta, null);	    

	  }
	  
	  @Override
	  public int getCount() {
		return (mLista == null) ? 0 : mLista.size();
	  }

	  @Override
	  public Object getItem(int position) {
		return (mLista == null) ? null : mLista.get(position);
	  }

	  @Override
	  public long getItemId(int position) {
	    return position;
	  }

	  @Override
	  public View getView(int position, View convertView, ViewGroup parent) {
	    ItemHolder holder;

	    // A passed-in row is reused through its ItemHolder. ADMayoresTabla always passes null, so
	    // each of its rows is inflated new.
	    if (convertView == null) {
	      convertView = View.inflate(mContext, R.layout.admilenio_mercados_mayores_row_tableta, null);
	      holder = new ItemHolder();
	      holder.emisora = (TextView) convertView
	          .findViewById(R.id.emisora);
	      holder.variacion = (TextView) convertView
	          .findViewById(R.id.variacion);

	      convertView.setTag(holder);
	    } else {
	      holder = (ItemHolder) convertView.getTag();
	    }

	    ADIndicador item = (ADIndicador) getItem(position);
	    if(item != null){
	    	holder.emisora.setText(item.getDescripcion());
	    	holder.variacion.setText(item.getVariacionPorcentual());
	    }
	    // Positions start at 0 and exclude the header, so the first data row takes
	    // EVEN_BACKGROUND_COLOR and the second takes ODD_BACKGROUND_COLOR.
	    if ((position % 2) == 0) {
	        convertView.setBackgroundColor(EVEN_BACKGROUND_COLOR);
	      } else {
	        convertView.setBackgroundColor(ODD_BACKGROUND_COLOR);
	      }
	    return convertView;
	  }

	  static class ItemHolder {
		  TextView emisora;
		  TextView variacion;
	  }
	 
	
}
