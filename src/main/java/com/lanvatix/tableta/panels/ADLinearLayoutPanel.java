/*
 * A horizontally draggable row of three sections (left, center, right) that follows a sideways
 * swipe and snaps to show one section on release. The intercept handler records where a touch
 * starts and claims the gesture once horizontal travel is at least as large as vertical travel.
 * The touch handler then moves the view by setting its x, clamped between 0 (left section shown)
 * and -(total - center) (right section shown). On release or cancel the current x is stored in
 * mLastX, and one of the three show methods animates to the nearest snap point. setConfig must be
 * called first; with all widths zero, both clamps pin x to 0.
 */
package com.lanvatix.tableta.panels;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

public class ADLinearLayoutPanel extends LinearLayout {

    /**
     * Section widths set by setConfig; mWidthTotal is their sum and fixes the drag range.
     */
    private int mWidthLeft;
    private int mWidthCenter;
    private int mWidthRight;
    private int mWidthTotal;

    /**
     * Touch-down position, used to compare horizontal and vertical travel.
     */
    private float mX1, mY1;
    /**
     * mDeltaX is the touch-down x inside the view and serves as the drag anchor; mRecorrido is the
     * candidate new x.
     */
    private float mDeltaX, mRecorrido;
    /**
     * The x at release, read by the show methods to work out the animation distance.
     */
    private float mLastX;
    private float mDX;
    private float mDY;

    public ADLinearLayoutPanel(Context context) {
        super(context);
    }

    public ADLinearLayoutPanel(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public ADLinearLayoutPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setConfig(int nWidthCenter, int nWidthLeft, int nWidthRight) {

        mWidthCenter = nWidthCenter;
        mWidthLeft = nWidthLeft;
        mWidthRight = nWidthRight;

        // Example: left 200, center 600 and right 300 give a total of 1100, so x may range from 0
        // down to -500.
        mWidthTotal = mWidthCenter + mWidthLeft + mWidthRight;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        boolean resultado = false;

        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // event.getX is relative to the view, so adding the current x and subtracting the
                // touch-down offset keeps the finger over the same point of the view as it moves.
                mRecorrido = this.getX() + event.getX() - mDeltaX;

                // The clamped cases return false without passing the event on to LinearLayout.
                if (mRecorrido > 0) {
                    setX(0);
                    return resultado;
                } else if (mRecorrido < -mWidthTotal + mWidthCenter) {
                    setX(-mWidthTotal + mWidthCenter);
                    return resultado;
                } else {
                    setX(mRecorrido);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mLastX = this.getX();

                // Snap thresholds use integer halves of the side widths. With the example widths,
                // an x above -100 snaps left to 0, an x below -(1100 - 150 - 600) = -350 snaps
                // right to -500, and anything in between snaps to the center at -200.
                if (mLastX > -(mWidthLeft / 2)) {
                    showLeft(this);
                } else if (mLastX < -(mWidthTotal - mWidthRight / 2 - mWidthCenter)) {
                    showRigth(this);
                } else {
                    showCenter(this);
                }
                break;
        }

        resultado = super.onTouchEvent(event);

        return resultado;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

        boolean resultado = false;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // DOWN is never intercepted, so the start values are recorded here rather than in
                // onTouchEvent.
                mX1 = event.getX();
                mY1 = event.getY();
                mDeltaX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:

                mRecorrido = this.getX() + event.getX() - mDeltaX;

                mDX = Math.abs(mX1 - event.getX());
                mDY = Math.abs(mY1 - event.getY());

                // The gesture is intercepted only when the finger has moved at least as far
                // sideways as vertically, so mostly vertical gestures stay with the child views.
                resultado = (mDY <= mDX);


                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mLastX = this.getX();

                if (mLastX > -(mWidthLeft / 2)) {
                    showLeft(this);
                } else if (mLastX < -(mWidthTotal - mWidthRight / 2 - mWidthCenter)) {
                    showRigth(this);
                } else {
                    showCenter(this);
                }
                break;
        }
        return resultado;
    }

    private void showLeft(final View vista) {
        // The animation distance is the target minus mLastX; for left the target is 0, so from x =
        // -50 the view moves 50 to the right.
        TranslateAnimation translate = new TranslateAnimation(0, -mLastX, 0, 0);
        translate.setDuration(300);
        translate.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            // A TranslateAnimation only shifts the drawing, so the real position is committed with
            // setX once the animation ends.
            public void onAnimationEnd(Animation animation) {
                vista.setX(0);
                // zero-offset animation once the view has been repositioned
                TranslateAnimation transAnim = new TranslateAnimation(0, 0, 0, 0);
                transAnim.setDuration(1);
                vista.startAnimation(transAnim);
            }
        });
        vista.startAnimation(translate);
    }

    private void showRigth(final View vista) {
        // The expression reduces to -(total - center), the right snap point; from x = -400 with
        // the example widths the delta is 400 - 500 = -100.
        TranslateAnimation translate = new TranslateAnimation(0, -mLastX - (mWidthTotal - (mWidthRight + (mWidthCenter - mWidthRight))), 0, 0);
        translate.setDuration(300);
        translate.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                vista.setX(-(mWidthTotal - (mWidthRight + (mWidthCenter - mWidthRight))));
                // zero-offset animation once the view has been repositioned
                TranslateAnimation transAnim = new TranslateAnimation(0, 0, 0, 0);
                transAnim.setDuration(1);
                vista.startAnimation(transAnim);
            }
        });
        vista.startAnimation(translate);
    }

    /**
     * Unlike the other two show methods this one is public, but its distance still comes from
     * mLastX, which is set only on release or cancel.
     */
    public void showCenter(final View vista) {
        // The center target is -mWidthLeft; from x = -150 with left 200 the delta is 150 - 200 =
        // -50.
        TranslateAnimation translate = new TranslateAnimation(0, -mLastX - mWidthLeft, 0, 0);
        translate.setDuration(300);
        translate.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                vista.setX(-mWidthLeft);
                // zero-offset animation once the view has been repositioned
                TranslateAnimation transAnim = new TranslateAnimation(0, 0, 0, 0);
                transAnim.setDuration(1);
                vista.startAnimation(transAnim);
            }
        });
        vista.startAnimation(translate);
    }
}
