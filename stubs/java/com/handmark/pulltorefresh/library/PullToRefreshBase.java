// Stand-in for the PullToRefresh library's PullToRefreshBase: a vertical container holding a
// refresh indicator above a scrolling view. Pulling the view down while it is scrolled to its top,
// farther than the indicator's height, starts a refresh: the indicator shows and the
// OnRefreshListener (onRefresh) or OnRefreshListener2 (onPullDownToRefresh) is called. The refresh
// lasts until onRefreshComplete, and no new one starts meanwhile.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Told when the user pulls the view down to refresh it. */
    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Told of a pull from the top (down) or from the bottom (up). */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** How far (in dp) the view must be pulled to start a refresh. */
    private static final int PULL_DISTANCE_DP = 64;

    private final T refreshableView;
    private final ProgressBar indicator;
    private final int touchSlop;
    private final int pullDistance;

    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;
    private boolean refreshing;

    // Pull state
    private float downX;
    private float downY;
    private boolean pulling;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        indicator = new ProgressBar(context);
        indicator.setIndeterminate(true);
        indicator.setVisibility(View.GONE);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        indicatorParams.gravity = Gravity.CENTER_HORIZONTAL;
        addView(indicator, indicatorParams);
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullDistance = (int) (PULL_DISTANCE_DP * context.getResources().getDisplayMetrics().density);
    }

    /** Makes the scrolling view this container wraps. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the wrapped view shows its first row at its top, so a pull down may refresh it. */
    protected abstract boolean isReadyForPull();

    protected final T refreshableView() {
        return refreshableView;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
        onRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
        onRefreshListener = null;
    }

    /** Ends the current refresh and hides the indicator. */
    public final void onRefreshComplete() {
        refreshing = false;
        indicator.setVisibility(View.GONE);
    }

    private void startRefresh() {
        refreshing = true;
        indicator.setVisibility(View.VISIBLE);
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else if (onRefreshListener2 != null) {
            onRefreshListener2.onPullDownToRefresh(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                pulling = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!refreshing && isReadyForPull()) {
                    float dy = event.getY() - downY;
                    if (dy > touchSlop && dy > Math.abs(event.getX() - downX)) {
                        pulling = true;
                    }
                }
                return pulling;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached only when nothing inside took the touch (an empty list, for example).
                downX = event.getX();
                downY = event.getY();
                pulling = false;
                return !refreshing && isReadyForPull();
            case MotionEvent.ACTION_MOVE:
                if (!pulling && !refreshing && event.getY() - downY > touchSlop) {
                    pulling = true;
                }
                return pulling;
            case MotionEvent.ACTION_UP:
                if (pulling) {
                    pulling = false;
                    if (!refreshing && event.getY() - downY >= pullDistance) {
                        startRefresh();
                    }
                    return true;
                }
                return false;
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                return false;
            default:
                return false;
        }
    }
}
