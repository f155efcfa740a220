/*
 * Draws one circle per page of a bound ViewPager and a filled circle that slides between them as
 * the pager scrolls. The view registers itself as the pager's page change listener. onPageScrolled
 * and onPageScrollStateChanged keep _currentPage and _pageOffset in step, and each event is passed
 * on to the listener from setOnPageChangeListener. onDraw and onMeasure both take the page count
 * from the pager's adapter and use _radius for size and spacing, so changing the radius triggers a
 * new layout.
 */
package com.lanvatix.admodelostpls.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Indicador de páginas con un círculo por página: los círculos se pintan en pageColor con borde
 * strokeColor, y el de la página actual se rellena en fillColor, siguiendo el desplazamiento del
 * ViewPager. Se engancha al pager con addOnPageChangeListener, de modo que los listeners que
 * agregue el llamador siguen recibiendo sus eventos.
 */
public class CirclePageIndicator extends View implements PageIndicator {

    /**
     * _paintPage fills each page circle, _paintStroke draws its ring and _paintFill draws the
     * current page's dot.
     */
    private final Paint _paintPage = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint _paintStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint _paintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The radius is in pixels. The center-to-center spacing is three times this radius.
     */
    private float _radius;
    private ViewPager _viewPager;
    /**
     * The listener from setOnPageChangeListener gets every pager event after the indicator has
     * handled it.
     */
    private ViewPager.OnPageChangeListener _listener;
    /**
     * Together, _currentPage and _pageOffset place the filled dot: page 2 with offset 0.25 draws
     * it a quarter of the way from circle 2 to circle 3.
     */
    private int _currentPage;
    private float _pageOffset;

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float densidad = context.getResources().getDisplayMetrics().density;
        // A 3dp default; at density 2 this is 6px.
        _radius = 3 * densidad;
        _paintPage.setStyle(Paint.Style.FILL);
        // Fully transparent, so onDraw skips the page fill until setPageColor gives it some alpha.
        _paintPage.setColor(0x00000000);
        _paintStroke.setStyle(Paint.Style.STROKE);
        _paintStroke.setColor(0xFFDDDDDD);
        // A 1dp ring; because the width is positive, onDraw draws the rings.
        _paintStroke.setStrokeWidth(densidad);
        _paintFill.setStyle(Paint.Style.FILL);
        _paintFill.setColor(0xFFFFFFFF);
    }

    /**
     * requestLayout is needed because onMeasure's size depends on the radius.
     */
    public void setRadius(float radius) {
        _radius = radius;
        requestLayout();
        invalidate();
    }

    public void setPageColor(int pageColor) {
        _paintPage.setColor(pageColor);
        invalidate();
    }

    public void setFillColor(int fillColor) {
        _paintFill.setColor(fillColor);
        invalidate();
    }

    public void setStrokeColor(int strokeColor) {
        _paintStroke.setColor(strokeColor);
        invalidate();
    }

    public void setStrokeWidth(float strokeWidth) {
        _paintStroke.setStrokeWidth(strokeWidth);
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Binding the same pager again returns early, so the indicator is never added twice as its
        // listener.
        if (_viewPager == view) {
            return;
        }
        if (_viewPager != null) {
            _viewPager.removeOnPageChangeListener(this);
        }
        _viewPager = view;
        _viewPager.addOnPageChangeListener(this);
        // Starts from the pager's current page with no offset.
        _currentPage = _viewPager.getCurrentItem();
        _pageOffset = 0;
        requestLayout();
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        // Calling this before setViewPager throws.
        if (_viewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        _viewPager.setCurrentItem(item);
        _currentPage = item;
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Only stores the listener; the indicator stays the one registered with the pager.
        _listener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        requestLayout();
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // During a drag the position and fraction come straight from the pager, so the dot moves
        // with the finger.
        _currentPage = position;
        _pageOffset = positionOffset;
        invalidate();
        if (_listener != null) {
            _listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The page is taken only when no scroll fraction is pending, so the dot does not jump
        // ahead while onPageScrolled is still moving it.
        if (_pageOffset == 0) {
            _currentPage = position;
            invalidate();
        }
        if (_listener != null) {
            _listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // When scrolling stops, the page is read back from the pager and the offset cleared, so
        // the dot lands exactly on a circle.
        if (state == ViewPager.SCROLL_STATE_IDLE && _viewPager != null) {
            _currentPage = _viewPager.getCurrentItem();
            _pageOffset = 0;
            invalidate();
        }
        if (_listener != null) {
            _listener.onPageScrollStateChanged(state);
        }
    }

    /**
     * Returns 0 when there is no pager or no adapter, so nothing is drawn or sized for pages.
     */
    private int numeroPaginas() {
        if (_viewPager == null) {
            return 0;
        }
        PagerAdapter adapter = _viewPager.getAdapter();
        return adapter != null ? adapter.getCount() : 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int paginas = numeroPaginas();
        if (paginas == 0) {
            return;
        }
        // Keeps the dot on the last circle if the adapter now has fewer pages than before.
        if (_currentPage >= paginas) {
            _currentPage = paginas - 1;
        }
        // Example with a 6px radius, 4 pages and a 100px width with no padding: spacing 18, total
        // 54, start x 23, circles at 23, 41, 59 and 77.
        float separacion = _radius * 3;
        float anchoTotal = separacion * (paginas - 1);
        float inicioX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - anchoTotal) / 2f;
        float centroY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // With a 2px stroke the inner fill uses radius 5, so it meets the inner edge of a ring
        // drawn at radius 6.
        float radioPagina = _paintStroke.getStrokeWidth() > 0 ? _radius - _paintStroke.getStrokeWidth() / 2f : _radius;

        for (int i = 0; i < paginas; i++) {
            float x = inicioX + i * separacion;
            // Page fills with zero alpha are skipped.
            if (_paintPage.getAlpha() > 0) {
                canvas.drawCircle(x, centroY, radioPagina, _paintPage);
            }
            // True only when the stroke width is positive, so the rings are drawn only then.
            if (radioPagina != _radius) {
                canvas.drawCircle(x, centroY, _radius, _paintStroke);
            }
        }
        // Page 1 with offset 0.5 in the example above puts the dot at 23 + 1.5 × 18 = 50.
        float xActual = inicioX + (_currentPage + _pageOffset) * separacion;
        canvas.drawCircle(xActual, centroY, _radius, _paintFill);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(medir(widthMeasureSpec, true), medir(heightMeasureSpec, false));
    }

    private int medir(int measureSpec, boolean ancho) {
        int modo = MeasureSpec.getMode(measureSpec);
        int tamano = MeasureSpec.getSize(measureSpec);
        // An exact size from the parent is used as given.
        if (modo == MeasureSpec.EXACTLY) {
            return tamano;
        }
        int deseado;
        if (ancho) {
            int paginas = numeroPaginas();
            // Example with 4 pages and a 6px radius: 4 × 12 + 3 × 6 + 1 = 67px, which is the 66px
            // the circles span plus one.
            deseado = (int) (getPaddingLeft() + getPaddingRight() + paginas * 2 * _radius
                    + (paginas - 1) * _radius + 1);
        } else {
            deseado = (int) (2 * _radius + getPaddingTop() + getPaddingBottom() + 1);
        }
        // Under AT_MOST the wanted size is capped at what the parent allows.
        if (modo == MeasureSpec.AT_MOST) {
            deseado = Math.min(deseado, tamano);
        }
        return Math.max(deseado, 0);
    }
}
