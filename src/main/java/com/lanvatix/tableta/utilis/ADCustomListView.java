package com.lanvatix.tableta.utilis;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * ListView sin desplazamiento propio: se mide con la altura de todas sus filas, para ir dentro del
 * ScrollView de los detalles (relacionadas, suscripciones, dispositivos).
 */
public class ADCustomListView extends ListView {

	/**
	 * Aviso de que la lista termino de dibujarse.
	 */
	public interface ADdrawChange {
		void finishd();
	}

	public ADCustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Con AT_MOST y la altura maxima, ListView mide todas las filas.
		int alturaCompleta = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, alturaCompleta);
	}
}
