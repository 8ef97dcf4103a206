/*
 * Builds a tab bar cell in code: a vertical LinearLayout centred in this RelativeLayout holds a 24
 * dp icon above a label, both centred horizontally. The child views are exposed through getters,
 * and setSelected pushes the selection state down to the layout, icon and label so that their
 * state-based drawables and colour lists follow the cell.
 */
package com.rentalor.appformwork.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentalor.appformwork.utils.DeviceConfiger;

/**
 * 导航条中一个单项控件
 */

public class TabCellWidget extends RelativeLayout {

	private ImageView mIconImage;
	private TextView mLableText;
	private LinearLayout mLayout;

	public TabCellWidget(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		mLayout = new LinearLayout(context);
		mLayout.setOrientation(LinearLayout.VERTICAL);

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		// -1 is RelativeLayout.TRUE, the value that switches a verb-only rule on.
		layoutParams.addRule(CENTER_IN_PARENT, -1);
		addView(mLayout, layoutParams);

		mIconImage = new ImageView(context);
		int W = DeviceConfiger.dp2px(24);
		int H = DeviceConfiger.dp2px(24);
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(W, H);

		llp.gravity = Gravity.CENTER_HORIZONTAL;
		// The icon and label neither take focus nor consume clicks, so touches are handled by the
		// cell.
		mIconImage.setFocusable(false);
		mIconImage.setClickable(false);
		mLayout.addView(mIconImage, llp);

		mLableText = new TextView(context);
		llp = new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		llp.gravity = Gravity.CENTER_HORIZONTAL;
		mLableText.setFocusable(false);
		mLableText.setClickable(false);
		mLayout.addView(mLableText, llp);

	}

	/**
	 * w and h are pixels; the new params replace those from init, so the CENTER_HORIZONTAL gravity
	 * set there is not kept.
	 */
	public void setImageRange(int w, int h) {
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(w, h);
		mIconImage.setLayoutParams(llp);
		invalidate();
	}

	public void setLable(String lable) {
		mLableText.setText(lable);
	}

	public ImageView getIconImage() {
		return mIconImage;
	}

	/**
	 * This and the other setters only swap the field; the given view is not added to the layout,
	 * and later calls such as setSelected act on it.
	 */
	public void setIconImage(ImageView mLogImage) {
		this.mIconImage = mLogImage;
	}

	public TextView getLableText() {
		return mLableText;
	}

	public void setLableText(TextView mLableText) {
		this.mLableText = mLableText;
	}

	public LinearLayout getLayout() {
		return mLayout;
	}

	public void setLayout(LinearLayout mLayout) {
		this.mLayout = mLayout;
	}

	public void setLableColor(ColorStateList colos) {
		mLableText.setTextColor(colos);
	}

	public void setLableColor(int colos) {
		mLableText.setTextColor(colos);
	}

	/**
	 * Children do not inherit the selected state here on their own, so each one is set explicitly.
	 */
	@Override
	public void setSelected(boolean selected) {
		super.setSelected(selected);
		mLayout.setSelected(selected);
		mIconImage.setSelected(selected);
		mLableText.setSelected(selected);
	}
}
