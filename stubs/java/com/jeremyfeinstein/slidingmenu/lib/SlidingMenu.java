// Stand-in for the SlidingMenu library's SlidingMenu: a view container that holds the screen's
// content (above) and up to two menus: the behind menu on the left and the secondary menu on the
// right. A shown menu is a visible view laid over the content, leaving the behind offset of the
// content uncovered; a hidden one is GONE. The mode says which menus are in use: LEFT (behind
// menu only), RIGHT (the menu on the right side; the secondary one when set) and LEFT_RIGHT (both,
// toggle opening the left one). The touch mode above says whether a swipe from the screen's edge
// opens a menu (TOUCHMODE_MARGIN) or not (TOUCHMODE_NONE); a tap on the uncovered content closes
// a shown menu.
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int LEFT_RIGHT = 2;

    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_NONE = 2;

    /** Width of the strip along each edge where a swipe may start, in dp. */
    private static final int MARGIN_DP = 48;

    private final FrameLayout content;
    private final FrameLayout menu;
    private final FrameLayout secondaryMenu;
    private final int touchSlop;
    private final int margin;

    private int mode = LEFT;
    private int touchModeAbove = TOUCHMODE_MARGIN;
    private int behindOffset;
    private int shadowWidth;
    private Drawable shadowDrawable;
    private Drawable secondaryShadowDrawable;
    private float fadeDegree;
    private boolean hasSecondaryMenu;

    // Gesture state
    private float downX;
    private float downY;
    private int swipeFrom = -1;
    private boolean tapOnContent;

    public SlidingMenu(Context context) {
        super(context);
        content = new FrameLayout(context);
        menu = new FrameLayout(context);
        secondaryMenu = new FrameLayout(context);
        menu.setVisibility(View.GONE);
        secondaryMenu.setVisibility(View.GONE);
        menu.setClickable(true);
        secondaryMenu.setClickable(true);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(menu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.LEFT));
        addView(secondaryMenu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.RIGHT));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        margin = (int) (MARGIN_DP * context.getResources().getDisplayMetrics().density);
        setWillNotDraw(false);
    }

    /** Puts the view above the menus, in place of any previous content. */
    public void setContent(View view) {
        content.removeAllViews();
        content.addView(view, matchParent(view));
    }

    /** Makes the view the behind (left) menu. */
    public void setMenu(View view) {
        menu.removeAllViews();
        menu.addView(view, matchParent(view));
    }

    /** Makes the inflated layout the secondary (right) menu. */
    public void setSecondaryMenu(int layoutRes) {
        secondaryMenu.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutRes, secondaryMenu, true);
        hasSecondaryMenu = true;
    }

    public void setMode(int mode) {
        this.mode = mode;
        // In LEFT mode there is no menu on the right any more.
        if (mode == LEFT && secondaryMenu.getVisibility() == View.VISIBLE) {
            secondaryMenu.setVisibility(View.GONE);
        }
    }

    public int getMode() {
        return mode;
    }

    public void setTouchModeAbove(int touchMode) {
        touchModeAbove = touchMode;
    }

    public void setBehindOffsetRes(int dimenRes) {
        behindOffset = getContext().getResources().getDimensionPixelSize(dimenRes);
        requestLayout();
    }

    public void setShadowWidthRes(int dimenRes) {
        shadowWidth = getContext().getResources().getDimensionPixelSize(dimenRes);
        invalidate();
    }

    public void setShadowDrawable(int drawableRes) {
        shadowDrawable = getContext().getResources().getDrawable(drawableRes, getContext().getTheme());
        invalidate();
    }

    public void setSecondaryShadowDrawable(int drawableRes) {
        secondaryShadowDrawable = getContext().getResources().getDrawable(drawableRes, getContext().getTheme());
        invalidate();
    }

    public void setFadeDegree(float degree) {
        fadeDegree = Math.max(0f, Math.min(1f, degree));
        invalidate();
    }

    /** Whether a menu (either one) is shown. */
    public boolean isMenuShowing() {
        return menu.getVisibility() == View.VISIBLE || secondaryMenu.getVisibility() == View.VISIBLE;
    }

    /** Closes the shown menu, or opens the menu of the current mode when none is shown. */
    public void toggle() {
        if (isMenuShowing()) {
            showContent();
        } else if (mode == RIGHT) {
            show(rightMenu());
        } else {
            show(menu);
        }
    }

    /** The menu on the right side: the secondary one when there is one, else the behind one. */
    private FrameLayout rightMenu() {
        return hasSecondaryMenu ? secondaryMenu : menu;
    }

    private void show(FrameLayout which) {
        FrameLayout other = which == menu ? secondaryMenu : menu;
        other.setVisibility(View.GONE);
        LayoutParams params = (LayoutParams) which.getLayoutParams();
        params.gravity = (which == secondaryMenu || mode == RIGHT) ? Gravity.RIGHT : Gravity.LEFT;
        which.setLayoutParams(params);
        which.setVisibility(View.VISIBLE);
        invalidate();
    }

    private void showContent() {
        menu.setVisibility(View.GONE);
        secondaryMenu.setVisibility(View.GONE);
        invalidate();
    }

    private FrameLayout shownMenu() {
        if (menu.getVisibility() == View.VISIBLE) {
            return menu;
        }
        return secondaryMenu.getVisibility() == View.VISIBLE ? secondaryMenu : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each menu covers the width less the behind offset, so that much of the content shows.
        int menuWidth = Math.max(0, MeasureSpec.getSize(widthMeasureSpec) - behindOffset);
        menu.getLayoutParams().width = menuWidth;
        secondaryMenu.getLayoutParams().width = menuWidth;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        if (child != content && child.getVisibility() == View.VISIBLE) {
            // The content under a shown menu is dimmed by the fade degree, and the menu's inner
            // edge casts its shadow on it.
            if (fadeDegree > 0) {
                canvas.drawColor(Color.argb((int) (fadeDegree * 255), 0, 0, 0));
            }
            boolean onLeft = child.getLeft() == 0;
            Drawable shadow = child == secondaryMenu ? secondaryShadowDrawable : shadowDrawable;
            if (shadow != null && shadowWidth > 0) {
                if (onLeft) {
                    shadow.setBounds(child.getRight(), child.getTop(), child.getRight() + shadowWidth, child.getBottom());
                } else {
                    shadow.setBounds(child.getLeft() - shadowWidth, child.getTop(), child.getLeft(), child.getBottom());
                }
                shadow.draw(canvas);
            }
        }
        return super.drawChild(canvas, child, drawingTime);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                swipeFrom = -1;
                tapOnContent = false;
                FrameLayout shown = shownMenu();
                if (shown != null) {
                    // A touch on the uncovered content belongs to the menu: a tap there closes it.
                    if (downX < shown.getLeft() || downX >= shown.getRight()) {
                        tapOnContent = true;
                        return true;
                    }
                } else if (touchModeAbove == TOUCHMODE_MARGIN) {
                    if (downX <= margin && mode != RIGHT) {
                        swipeFrom = LEFT;
                    } else if (downX >= getWidth() - margin && mode != LEFT) {
                        swipeFrom = RIGHT;
                    }
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                return swipeFrom != -1 && openedBySwipe(event);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return tapOnContent || swipeFrom != -1;
            case MotionEvent.ACTION_MOVE:
                if (tapOnContent && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
                    tapOnContent = false;
                }
                return swipeFrom != -1 && openedBySwipe(event) || tapOnContent;
            case MotionEvent.ACTION_UP:
                if (tapOnContent) {
                    tapOnContent = false;
                    showContent();
                    return true;
                }
                swipeFrom = -1;
                return false;
            case MotionEvent.ACTION_CANCEL:
                tapOnContent = false;
                swipeFrom = -1;
                return false;
            default:
                return false;
        }
    }

    /** Opens the menu on the swiped side once the finger has gone far enough towards the middle. */
    private boolean openedBySwipe(MotionEvent event) {
        float dx = event.getX() - downX;
        float dy = event.getY() - downY;
        if (Math.abs(dx) <= touchSlop || Math.abs(dx) <= Math.abs(dy)) {
            return false;
        }
        if (swipeFrom == LEFT && dx > 0) {
            swipeFrom = -1;
            show(menu);
            return true;
        }
        if (swipeFrom == RIGHT && dx < 0) {
            swipeFrom = -1;
            show(rightMenu());
            return true;
        }
        return false;
    }

    private static ViewGroup.LayoutParams matchParent(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        return params != null ? params : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
