package com.lanvatix.admodelostpls.utils;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;

/**
 * ViewPager para ir dentro de una fila de lista: en cuanto el dedo se mueve más de lado que de
 * arriba abajo, pide al padre (la lista) que no intercepte el gesto, así el deslizamiento
 * horizontal cambia de página en lugar de perderse en el desplazamiento vertical de la lista.
 */
public class ADCustomViewPager extends ViewPager {

    private float _xInicial;
    private float _yInicial;
    private final int _touchSlop;

    public ADCustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        _touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        ViewParent padre = getParent();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                _xInicial = ev.getX();
                _yInicial = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - _xInicial);
                float dy = Math.abs(ev.getY() - _yInicial);
                if (padre != null && dx > _touchSlop && dx > dy) {
                    padre.requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (padre != null) {
                    padre.requestDisallowInterceptTouchEvent(false);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
