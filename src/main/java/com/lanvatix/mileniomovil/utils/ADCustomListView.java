package com.lanvatix.mileniomovil.utils;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The phone's non-scrolling list (measured with all its rows, to sit inside a ScrollView) is the
 * tablet's; only the draw-finished listener keeps the phone's name.
 */
public class ADCustomListView extends com.lanvatix.tableta.utilis.ADCustomListView {

	public interface ADListenerDrawChange extends ADdrawChange {
	}

	public ADCustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
