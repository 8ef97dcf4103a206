/*
 * Turns scroll deltas into hide and show calls: onScrolled sums dy only in the direction that
 * would change visibility, flips state and clears the sum once it passes 20, and always shows when
 * the first item is visible.
 */
package com.rentalor.appformwork.view;

/**
 * 顶部快速返回，列表上滚动隐藏显示
 * 
 */

public abstract class HidingScrollListener {

	private static final int HIDE_THRESHOLD = 20;
	private int mScrolledDistance = 0;
	private boolean mControlsVisible = true;

	public abstract void onHide();

	public abstract void onShow();

	public void onScrolled(boolean isFirstItemVisible, int dy) {
		if (isFirstItemVisible) {
			if (!mControlsVisible) {
				onShow();
				mControlsVisible = true;
			}
		} else {
			if (mScrolledDistance > HIDE_THRESHOLD && mControlsVisible) {
				onHide();
				mControlsVisible = false;
				mScrolledDistance = 0;
			} else if (mScrolledDistance < -HIDE_THRESHOLD && !mControlsVisible) {
				onShow();
				mControlsVisible = true;
				mScrolledDistance = 0;
			}
		}
		// The threshold is checked before adding, so crossing 20 fires on the next call.
		if ((mControlsVisible && dy > 0) || (!mControlsVisible && dy < 0)) {
			mScrolledDistance += dy;
		}
	}

}
