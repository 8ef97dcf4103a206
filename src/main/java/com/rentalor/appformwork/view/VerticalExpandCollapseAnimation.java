/*
 * Animates a view's height by rewriting its layout params each frame and requesting layout, so the
 * parent re-measures it at every step.
 */
package com.rentalor.appformwork.view;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Animates a view's height from one value to another (pixels).
 */
public class VerticalExpandCollapseAnimation extends Animation {

	private final View mView;
	private final int mFromHeight;
	private final int mToHeight;

	public VerticalExpandCollapseAnimation(View view, int fromHeight, int toHeight) {
		mView = view;
		mFromHeight = fromHeight;
		mToHeight = toHeight;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		ViewGroup.LayoutParams lp = mView.getLayoutParams();
		// Linear blend, truncated to int: from 0 to 200 at interpolatedTime 0.25 gives 50.
		lp.height = (int) (mFromHeight + (mToHeight - mFromHeight) * interpolatedTime);
		mView.requestLayout();
	}

	@Override
	public boolean willChangeBounds() {
		return true;
	}
}
