/*
 * ScrollView with no fading edges that calls one registered listener, without coordinates, on
 * every scroll change.
 */
package com.lanvatix.mileniomovil.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ADCustomScrollView extends ScrollView {

	public interface ADListenerScrollListener
	{
		void scrolled();
	}
	
	public interface ADListenerScrolled
	{
		void scrolledXY(int nX, int nY);
	}
	
	private ADListenerScrollListener _scrollListener;
	
	public ADCustomScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setFadingEdgeLength(0);
	}
	
	public ADCustomScrollView(Context context) {
		super(context);
		setFadingEdgeLength(0);
	}

	public ADCustomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFadingEdgeLength(0);
	}

	@Override
	protected void onScrollChanged(int x, int y, int oldx, int oldy) {
		super.onScrollChanged(x, y, oldx, oldy);
		
		if(_scrollListener != null)
			_scrollListener.scrolled();
	}

	/**
	 * Replaces any earlier listener; passing null stops the callbacks.
	 */
	public void setOnADScrollListener(ADListenerScrollListener  nListener)
	{
		_scrollListener = nListener;
	}
}
