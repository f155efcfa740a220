/*
 * Slides a LinearLayout horizontally between three rest positions: left at X = mLimite, center at
 * X = -mWidthLeft, and right at X = -(mWidthTotal - mWidthCenter). Touch handling picks out
 * horizontal drags, moves the view with setX while dragging, and on release snaps to a rest
 * position with a 300 ms TranslateAnimation followed by setX. While an animation runs,
 * _animacionNow is set and both touches and onClickMenu are ignored. The sliding mode is static,
 * so every instance shares it.
 */
package com.lanvatix.tableta.adpanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

public class ADLinearLayoutPanelView extends LinearLayout {

	private float mX1, mY1;
	private int mWidthLeft, mWidthRight , mWidthCenter , mWidthTotal;
	private float mDX,mDY,mDeltaX;
	private int mLimite;
	private float mRecorrido;
	private float mLastX;
	/**
	 * Static, so setPanelMode on any instance changes the mode for all of them.
	 */
	private static ADPanelSliding _panelSliding = ADPanelSliding.LEFT_RIGHT_MODE;
	/**
	 * True after showCenter, false after showLeft.
	 */
	private boolean _isCenter;
	private View _contextual;
	private boolean _animacionNow = false;

	public ADLinearLayoutPanelView(Context context) {
		super(context);
	}

	public ADLinearLayoutPanelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ADLinearLayoutPanelView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * From the left or right, opens to the center only in LEFT_RIGHT_MODE; from the center returns
	 * to the left in any mode; does nothing while animating.
	 */
	public void onClickMenu(){
		if(!_isCenter){
			if(_panelSliding == ADPanelSliding.LEFT_RIGHT_MODE && !_animacionNow)
				showCenter(this);	
		}else if(!_animacionNow)
			showLeft(this);
	}
	
	public static ADPanelSliding get_panelSliding() {
		return _panelSliding;
	}

	/**
	 * mLimite is both the left rest X and the largest X a drag may reach.
	 */
	public void setLimiteDer(int nLimite){
		mLimite = nLimite;
	}
	
	public  void setPanelMode(ADPanelSliding panelSliding){
		_panelSliding = panelSliding;
		// NO_MODE slides the panel left and disables the contextual view; other modes enable and
		// show it, still not clickable.
		if(_panelSliding==ADPanelSliding.NO_MODE){
				showLeft(this);
			if (_contextual!=null){
				_contextual.setClickable(false);
				_contextual.setEnabled(false);
			}
		}else{
			if (_contextual!=null){
				_contextual.setClickable(false);
				_contextual.setEnabled(true);
				_contextual.setVisibility(VISIBLE);
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if(_animacionNow)
			return false;
		int action=event.getAction();
		if(_panelSliding != ADPanelSliding.NO_MODE){
			// mDeltaX keeps the down X and is reused by onTouchEvent as the drag origin.
			if(action==MotionEvent.ACTION_DOWN) {
				mX1   =event.getX();
				mY1   =event.getY();
				mDeltaX   =event.getX();
				return false;  
			} else if(action==MotionEvent.ACTION_MOVE) {
				mRecorrido= getX() + event.getX() - mDeltaX;
				mDX=Math.abs(mX1-event.getX());
				mDY=Math.abs(mY1-event.getY());
					// For example, a move of 80 px sideways and 20 px down is intercepted, one of
					// 40 px sideways is not, and any move more vertical than horizontal is left to
					// the children.
					if(mDY>mDX)
					return false;
				// Intercept only clearly horizontal drags
				else if (mDX>74.0F)
					return true;
			} else if(action==MotionEvent.ACTION_UP || action==MotionEvent.ACTION_CANCEL){
				mLastX = getX();
				// X above -(mWidthLeft/2) snaps left, X below -(mWidthTotal - mWidthRight/2 -
				// mWidthCenter) snaps right, and anything between snaps to the center.
				if (mLastX > -(mWidthLeft/2))
					showLeft(this);
				else if (mLastX < -(mWidthTotal -(mWidthRight/2) -mWidthCenter))
					showRigth(this);
				else
					showCenter(this);
			}
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
			// Touches during an animation go straight to LinearLayout's default handling.
			if(_animacionNow)
				return super.onTouchEvent(event);
		int action=event.getAction();
		if(action==MotionEvent.ACTION_MOVE) {

				if(_panelSliding != ADPanelSliding.NO_MODE) {
				 // New X is the current X plus the finger's offset from where it went down,
				 // clamped to 0..mLimite; with X 250, finger at 120, down at 50 and mLimite 300
				 // this gives 320, so X is set to 300.
				 mRecorrido = getX() + event.getX() - mDeltaX;
				if (mRecorrido < 0) {
					setX(0);
					return false;
					}else if(mRecorrido >mLimite){
						setX(mLimite);
					return false;
					}
				else
					setX(mRecorrido);
				}
				} else if(action==MotionEvent.ACTION_UP  || action==MotionEvent.ACTION_CANCEL) {

				mLastX = getX();
				// On release, passing half of mLimite snaps left; the right and center checks
				// match onInterceptTouchEvent's.
				if (mLastX > (mLimite/2))
					showLeft(this);
				else if (mLastX < -(mWidthTotal-(mWidthRight/2)-mWidthCenter))
					showRigth(this);
				else
					showCenter(this);
			}
			return super.onTouchEvent(event);
		}

	public void showLeft(final View vista){
		// showLeft clears _isCenter and showCenter sets it, while showRigth leaves it unchanged.
		// onClickMenu toggles on this flag.
		_isCenter = false;
		// A TranslateAnimation only moves the drawing, so setX at its end makes the move to
		// mLimite real.
		TranslateAnimation animation = new TranslateAnimation(0 , mLimite-getX(), 0 ,0);
		animation.setDuration(300);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				_animacionNow = true;
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				vista.setX(mLimite);
				// Zero-length animation whose listener clears the animating flag
				Animation animationHide = new TranslateAnimation(0, 0, 0, 0);
				animationHide.setDuration(1);
				animationHide.setAnimationListener(_listener);
				vista.startAnimation(animationHide);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
		vista.startAnimation(animation);
	}

	public void showRigth(final View vista){
		// The distance is the right rest X minus mLastX: with mLastX -100, total 1000 and center
		// 600 it is 100 - 400 = -300, ending at X -400.
		TranslateAnimation animation = new TranslateAnimation(0, -mLastX -(mWidthTotal-(mWidthRight+(mWidthCenter-mWidthRight)))  ,0, 0);
		animation.setDuration(300);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				_animacionNow = true;
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				vista.setX(-(mWidthTotal-(mWidthRight+(mWidthCenter-mWidthRight))));
				Animation animationHide = new TranslateAnimation(0, 0, 0, 0);
				animationHide.setDuration(1);
				animationHide.setAnimationListener(_listener);
				vista.startAnimation(animationHide);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
		vista.startAnimation(animation);
	}

	public void showCenter(final View vista){
		_isCenter = true;
		// Unlike showRigth, this uses getX rather than mLastX, so the distance starts from the
		// current X.
		TranslateAnimation animation = new TranslateAnimation(0, -getX() - mWidthLeft, 0, 0);
		// For example, X 0 with mWidthLeft 200 animates by -200 and ends at X -200.
		animation.setDuration(300);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				_animacionNow = true;
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				vista.setX(-mWidthLeft);
				Animation animationHide = new TranslateAnimation(0, 0, 0, 0);
				animationHide.setDuration(1);
				animationHide.setAnimationListener(_listener);
				vista.startAnimation(animationHide);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
		vista.startAnimation(animation);
	}

	public View get_contextual() {
		return _contextual;
	}

	public void set_contextual(View _contextual) {
		this._contextual = _contextual;
	}

	/**
	 * Shared listener for the 1 ms follow-up animations; its onAnimationEnd is the only place
	 * _animacionNow returns to false.
	 */
	private Animation.AnimationListener _listener = new Animation.AnimationListener() {
		@Override
		public void onAnimationStart(Animation animation) {
			_animacionNow = true;
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			_animacionNow = false;
		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}
	};
}
