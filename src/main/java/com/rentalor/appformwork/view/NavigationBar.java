/*
 * Inflates navigation_bar into itself and keeps the three slot containers it finds there. It holds
 * no titles or buttons itself; pages implementing IProvideNavigationBar fill the slots through the
 * three setters.
 */
package com.rentalor.appformwork.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;

import com.rentalor.appformwork.R;

/**
 * 公共标题栏: three slots (left, middle, right). Each set call replaces what the slot held.
 * Views keep the FrameLayout.LayoutParams the NavigationBarController gives them. Without a
 * background of its own the bar takes color title_bg.
 */
public class NavigationBar extends FrameLayout {

	private FrameLayout mLeftLayout;
	private FrameLayout mMiddleLayout;
	private FrameLayout mRightLayout;

	public NavigationBar(Context context) {
		this(context, null);
	}

	public NavigationBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Checked before inflating, so a background given in XML is kept.
		if (getBackground() == null) {
			setBackgroundColor(getResources().getColor(R.color.title_bg));
		}
		// Inflates with this as the root, so the layout's views become children of the bar.
		LayoutInflater.from(context).inflate(R.layout.navigation_bar, this);
		mLeftLayout = (FrameLayout) findViewById(R.id.fl_navi_left);
		mMiddleLayout = (FrameLayout) findViewById(R.id.fl_navi_mid);
		mRightLayout = (FrameLayout) findViewById(R.id.fl_navi_right);
	}

	public void setLeftView(View v) {
		replace(mLeftLayout, v);
	}

	public void setMiddleView(View v) {
		replace(mMiddleLayout, v);
	}

	public void setRightView(View v) {
		replace(mRightLayout, v);
	}

	private static void replace(FrameLayout slot, View v) {
		// Passing null empties the slot.
		slot.removeAllViews();
		if (v != null) {
			// addView without params keeps any LayoutParams the view already has, otherwise the
			// slot's defaults apply.
			slot.addView(v);
		}
	}

	/**
	 * 提供标题栏的页面 (BaseTitleActvity, BaseTitleFragment).
	 */
	public interface IProvideNavigationBar {
		NavigationBar getNavigationBar();

		void setupNavigationBar(int resId);

		void setTitle(int titleId);

		void setTitle(CharSequence title);

		void setTitleWithDigital(CharSequence title, CharSequence numTxt);

		/**
		 * The View returned is the one created for the arrow or button, for the caller to keep.
		 */
		View setTitleWithArrow(CharSequence title, CharSequence arrowTxt, OnClickListener arrowListener);

		View addRightButtonText(String text, OnClickListener listener);

		View addRightButtonText(int resId, OnClickListener listener);

		View addRightButtonImage(int resid, OnClickListener listener);

		View addRightButtonImage(Drawable drawable, OnClickListener listener);

		View addLeftButtonText(String text, OnClickListener listener);

		View addLeftButtonText(int resId, OnClickListener listener);

		View addLeftButtonImage(int resid, OnClickListener listener);

		View addLeftButtonImage(Drawable drawable, OnClickListener listener);

		View addBackBtn(OnClickListener listener);

		void setMiddleView(View title);

		void setLeftView(View left);

		void setRightView(View right);
	}
}
