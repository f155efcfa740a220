package com.lanvatix.tableta.utilis;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager cuyo deslizamiento se puede apagar (mientras se hace zoom en una foto), igual que
 * ADImageViewFullScreen.setPagingEnabled.
 */
public class ADCustomerViewPager extends ViewPager {

	private boolean isPagingEnabled = true;

	public ADCustomerViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return isPagingEnabled && super.onTouchEvent(event);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return isPagingEnabled && super.onInterceptTouchEvent(event);
	}

	public void setPagingEnabled(boolean b) {
		isPagingEnabled = b;
	}
}
