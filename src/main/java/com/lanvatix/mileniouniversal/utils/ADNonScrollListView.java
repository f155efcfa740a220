package com.lanvatix.mileniouniversal.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * ListView que se mide a su altura completa (todas sus filas), para ir dentro de un ScrollView
 * sin desplazarse por sí misma.
 */
public class ADNonScrollListView extends ListView {

	public ADNonScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int alturaCompleta = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, alturaCompleta);
		ViewGroup.LayoutParams params = getLayoutParams();
		if (params != null)
			params.height = getMeasuredHeight();
	}
}
