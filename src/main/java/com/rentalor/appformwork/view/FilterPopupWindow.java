/*
 * A full-screen popup whose inner panel opens and closes with height animations. Each show method
 * calls the framework show and then posts the expand animation. dismiss() only posts the collapse
 * animation, and the window really closes through super.dismiss() when that animation ends. Both
 * animation listeners keep isAnimaRunning current, so callers can check it before another show or
 * dismiss, and setPlanContent swaps what the panel holds.
 */
package com.rentalor.appformwork.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.rentalor.appformwork.R;
import com.rentalor.appformwork.utils.DeviceConfiger;

@SuppressLint("ClickableViewAccessibility") 
public class FilterPopupWindow extends PopupWindow {
	private View mMenuView;
	private int mPanelHeight;
	private FrameLayout mContentViewPlan;

	private VerticalExpandCollapseAnimation mExpandAnimation;
	private VerticalExpandCollapseAnimation mCollapseAnimation;
	private static final int ANIMATION_DURATION = 330;

	private boolean isAnimaRunning;

	public static final int TYPE_FILTER = 0;
	public static final int TYPE_ORDER = 1;

	public FilterPopupWindow(Context context) {
		super(context);
		init(context);
		initAnimations();
	}

	@SuppressWarnings("deprecation")
	private void init(Context context) {
		setAnimationStyle(R.style.fitler_window_anima);
		mMenuView = View.inflate(context, R.layout.search_result_filter_pop_layout, null);
		mContentViewPlan = (FrameLayout) mMenuView.findViewById(R.id.content_contain);
		// The panel takes two thirds of DeviceConfiger.sHeight: for sHeight 1920 the panel is
		// 1280. This is the end height of the expand animation and the start height of the
		// collapse.
		mPanelHeight = (int) (DeviceConfiger.sHeight / 1.5);

		android.widget.FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, mPanelHeight);
		mContentViewPlan.setLayoutParams(params);
		this.setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
		this.setHeight(FrameLayout.LayoutParams.MATCH_PARENT);
		ColorDrawable dw = new ColorDrawable(0xB0000000);
		this.setFocusable(false);
		this.setBackgroundDrawable(dw);
		this.setContentView(mMenuView);
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A release below the panel's bottom edge, on the backdrop around it, dismisses
				// through the collapse animation; every touch is consumed by returning true.
				int height = mContentViewPlan.getBottom();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y > height) {
						dismiss();
					}
				}
				return true;
			}
		});
	}

	private void initAnimations() {
		mExpandAnimation = new VerticalExpandCollapseAnimation(mContentViewPlan, 0, mPanelHeight);
		mExpandAnimation.setDuration(ANIMATION_DURATION);
		mExpandAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				isAnimaRunning = true;
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				isAnimaRunning = false;
			}
		});

		mCollapseAnimation = new VerticalExpandCollapseAnimation(mContentViewPlan, mPanelHeight, 0);
		mCollapseAnimation.setDuration(ANIMATION_DURATION);
		mCollapseAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				isAnimaRunning = true;
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The framework dismiss runs here, after the panel has fully collapsed; calling
				// this.dismiss() instead would start the collapse animation again.
				FilterPopupWindow.super.dismiss();
				isAnimaRunning = false;
			}
		});
	}

	@Override
	public void showAsDropDown(View anchor) {
		super.showAsDropDown(anchor);
		runShowAnimation();
	}

	@Override
	public void showAsDropDown(View anchor, int xoff, int yoff) {
		super.showAsDropDown(anchor, xoff, yoff);
		runShowAnimation();
	}

	@Override
	@TargetApi(19)
	public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
		super.showAsDropDown(anchor, xoff, yoff, gravity);
		runShowAnimation();
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		super.showAtLocation(parent, gravity, x, y);
		runShowAnimation();
	}

	@Override
	public void dismiss() {
		runDismissAnimation();
	}

	public boolean isAnimaRunning() {
		return isAnimaRunning;
	}

	private void runShowAnimation() {
		// new Handler() binds to the calling thread's Looper, so shows and dismissals must come
		// from a thread that has one, normally the main thread; posting lets the animation start
		// after the window is shown.
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				mContentViewPlan.startAnimation(mExpandAnimation);
			}
		});
	}

	private void runDismissAnimation() {
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				mContentViewPlan.startAnimation(mCollapseAnimation);
			}
		});
	}

	public void setPlanContent(View contentView) {
		mContentViewPlan.removeAllViews();
		mContentViewPlan.addView(contentView);
	}
}
