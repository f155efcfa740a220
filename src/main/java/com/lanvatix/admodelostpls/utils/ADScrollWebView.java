/*
 * WebView that can keep a touch gesture from its parent views. On every touch event it asks the
 * parents not to intercept when scrolling is enabled, and allows interception when it is not,
 * which is the default. A change through scrollEnabled takes effect on the next touch event.
 */
package com.lanvatix.admodelostpls.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class ADScrollWebView extends WebView {

    private boolean mScrollEnabled = false;
    public ADScrollWebView(Context context) {
        super(context);

    }

    public ADScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ADScrollWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event){
        this.requestDisallowInterceptTouchEvent(this.mScrollEnabled);
        return super.onTouchEvent(event);
    }

    public void scrollEnabled(boolean value){
        this.mScrollEnabled = value;
    }
}
