/*
 * Fills the left, middle and right slots of a NavigationBar with views inflated from the
 * navigation_bar_* layouts, setting text, icons, click listeners and spacing on each. Every call
 * builds a new view and hands it to the bar's matching set*View method. The add* and set*View
 * methods skip the bar when it is null and still return the built view, while the title, hide and
 * show methods call the bar directly and need it set. The Activity serves both as inflation
 * context and as the target that the default back button finishes.
 */
package com.rentalor.appformwork.base;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentalor.appformwork.R;
import com.rentalor.appformwork.fonticon.IcomoonIcon;
import com.rentalor.appformwork.fonticon.IconifyUtils;
import com.rentalor.appformwork.fonticon.TypefaceManager;
import com.rentalor.appformwork.view.NavigationBar;

public class NavigationBarController{
	
	/**
	 * Used for inflation and resources, and finished by the default back button.
	 */
	private Activity mContext;
	private NavigationBar mNavigationBar;
	
	/**
	 * Cached from the activity in the constructor for dimension and string lookups.
	 */
	private Resources mResources;
	
	public NavigationBarController(Activity context,NavigationBar navigationBar){
		mContext=context;
		mNavigationBar=navigationBar;
		mResources=mContext.getResources();
	}
	
	public NavigationBar getNavigationBar() {
		return mNavigationBar;
	}
	
	/**
	 * Changes the bar that later calls act on; views added earlier were passed to the previous
	 * bar.
	 */
	public void setNavigationBar(NavigationBar navigationBar) {
		this.mNavigationBar=navigationBar;
	}
	
	public void hideNavigationBar(){
		mNavigationBar.setVisibility(View.GONE);
	}
	
	public void showNavigationBar(){
		mNavigationBar.setVisibility(View.VISIBLE);
	}

	public void setTitle(int res) {
		CharSequence title = mContext.getResources().getString(res);
		setTitle(title);
	}

	public void setTitle(CharSequence title) {
		TextView tvTitle = (TextView) View.inflate(mContext,R.layout.navigation_bar_title, null);
		tvTitle.setText(title);
		// FrameLayout params with centre gravity keep the title centred in its slot.
		LayoutParams fParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		fParams.gravity = Gravity.CENTER;
		tvTitle.setLayoutParams(fParams);
		mNavigationBar.setMiddleView(tvTitle);
	}
	
	public View setTitleWithDigital(CharSequence title, CharSequence number) {
		LinearLayout llNavigationBar = (LinearLayout) View.inflate(mContext,R.layout.navigation_bar_title_withdigital, null);
		TextView tvTitle = (TextView) llNavigationBar.findViewById(R.id.title_text);
		TextView tvTitleNum = (TextView) llNavigationBar.findViewById(R.id.title_num_text);
		tvTitle.setText(title);
		tvTitleNum.setText(number);
		// Unlike setTitle, this title is left aligned, vertically centred and offset by
		// title_text_margin_left.
		int leftMargin = (int) mResources.getDimension(R.dimen.title_text_margin_left);
		LayoutParams fParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fParams.leftMargin = leftMargin;
		fParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		llNavigationBar.setLayoutParams(fParams);
		mNavigationBar.setMiddleView(llNavigationBar);
		return llNavigationBar;
	}
	
	public View setTitleWithArrow(CharSequence title, CharSequence childType,View.OnClickListener listener) {
		LinearLayout llNavigationBar = (LinearLayout) View.inflate(mContext, R.layout.navigation_bar_title_witharrow, null);
		TextView tvTitle = (TextView) llNavigationBar.findViewById(R.id.title_text);
		TextView tvTitleNum = (TextView) llNavigationBar.findViewById(R.id.title_num_text);
		TextView tvTitleArrow = (TextView) llNavigationBar.findViewById(R.id.title_arrow_text);
		tvTitle.setText(title);
		// An empty or null childType hides the second text; otherwise it is shown in full-width
		// brackets, so childType "A" gives "（A）".
		if (TextUtils.isEmpty(childType)){
			tvTitleNum.setVisibility(View.GONE);
		} else{
			tvTitleNum.setVisibility(View.VISIBLE);
			tvTitleNum.setText("（" + childType + "）");
		}
		// The arrow text is written as the icon enum name in braces and then passed to
		// IconifyUtils.addIcons with the ICOMOON typeface.
		tvTitleArrow.setText("{" + IcomoonIcon.ICON_UNIE66E.name() + "}");
		IconifyUtils.addIcons(TypefaceManager.IconicTypeface.ICOMOON, tvTitleArrow);
		// The listener is set on the whole title layout, so taps on the title, the bracketed text
		// or the arrow all reach it.
		llNavigationBar.setOnClickListener(listener);
		LayoutParams fParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fParams.gravity = Gravity.CENTER_VERTICAL;
		llNavigationBar.setLayoutParams(fParams);
		mNavigationBar.setMiddleView(llNavigationBar);
		return llNavigationBar;
	}

	
	public View addRightButtonText(String text, View.OnClickListener listener) {
		TextView rightTextView = (TextView) View.inflate(mContext,R.layout.navigation_bar_btn_text, null);
		rightTextView.setText(text);
		rightTextView.setOnClickListener(listener);
		// Right text buttons are spaced by a right margin in their layout params, while the image
		// buttons below use horizontal padding of the same dimension instead.
		int margin = (int) mResources.getDimension(R.dimen.title_btn_margin);
		
		LayoutParams fParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		fParams.rightMargin = margin;
		rightTextView.setLayoutParams(fParams);
		if (mNavigationBar != null) {
			mNavigationBar.setRightView(rightTextView);
		}
		return rightTextView;
	}
	
	public View addRightButtonText(int res, View.OnClickListener listener) {
		return addRightButtonText(mResources.getString(res), listener);
	}
	
	public View addRightButtonImage(int resid, View.OnClickListener listener) {
		ImageView rightImageView = (ImageView) View.inflate(mContext,R.layout.navigation_bar_btn_img, null);
		rightImageView.setImageResource(resid);
		rightImageView.setOnClickListener(listener);
		int padding = (int) mResources.getDimension(R.dimen.title_btn_margin);
		rightImageView.setPadding(padding, 0, padding, 0);
		if (mNavigationBar != null) {
			mNavigationBar.setRightView(rightImageView);
		}
		return rightImageView;
	}
	
	public View addRightButtonImage(Drawable drawable, View.OnClickListener listener) {
		ImageView rightImageView = (ImageView) View.inflate(mContext,R.layout.navigation_bar_btn_img, null);
		rightImageView.setImageDrawable(drawable);
		rightImageView.setOnClickListener(listener);
		int padding = (int) mResources.getDimension(R.dimen.title_btn_margin);
		rightImageView.setPadding(padding, 0, padding, 0);
		if (mNavigationBar != null) {
			mNavigationBar.setRightView(rightImageView);
		}
		return rightImageView;
	}

	public View addLeftButtonText(String text, View.OnClickListener listener) {
		TextView textView = (TextView) View.inflate(mContext,R.layout.navigation_bar_btn_text, null);
		textView.setText(text);
		textView.setOnClickListener(listener);
		int margin = (int) mResources.getDimension(R.dimen.title_btn_margin);
		textView.setPadding(margin, 0, margin, 0);
		if (mNavigationBar != null) {
			mNavigationBar.setLeftView(textView);
		}
		return textView;
	}
	
	public View addLeftButtonText(int res, View.OnClickListener listener) {
		return addLeftButtonText(mResources.getString(res), listener);
	}

	
	public View addLeftButtonImage(int resid, View.OnClickListener listener) {
		RelativeLayout leftLayout = (RelativeLayout) View.inflate(mContext,R.layout.navigation_bar_btn_rl, null);
		View layerView = leftLayout.findViewById(R.id.title_left_layer_view);
		((ImageView) leftLayout.getChildAt(0)).setImageResource(resid);
		layerView.setOnClickListener(listener);
		int margin = (int) mResources.getDimension(R.dimen.title_back_text_padding);
		LayoutParams fParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fParams.leftMargin = margin;
		leftLayout.setLayoutParams(fParams);
		if (mNavigationBar != null) {
			mNavigationBar.setLeftView(leftLayout);
		}
		return leftLayout;
	}

	public View addLeftButtonImage(Drawable drawable, View.OnClickListener listener) {
		ImageView leftImageView = (ImageView) View.inflate(mContext,R.layout.navigation_bar_btn_img, null);
		leftImageView.setImageDrawable(drawable);
		// Uses title_text_margin_left as padding on both sides, not the title_btn_margin used by
		// the right image buttons.
		int padding = (int) mResources.getDimension(R.dimen.title_text_margin_left);
		leftImageView.setPadding(padding, 0, padding, 0);
		leftImageView.setOnClickListener(listener);
		LayoutParams fParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		leftImageView.setLayoutParams(fParams);
		if (mNavigationBar != null) {
			mNavigationBar.setLeftView(leftImageView);
		}
		return leftImageView;
	}

	public View addBackBtn(final View.OnClickListener listener) {
		// With a null listener a click finishes the hosting activity; a given listener replaces
		// that default, so it must finish the activity itself if the screen should close.
		return addLeftButtonImage(R.drawable.navigation_back,new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(v);
				} else {
					mContext.finish();
				}
			}
		});
	}

	/**
	 * These three pass a caller-built view straight to the bar and do nothing when no bar is set.
	 */
	public void setMiddleView(View v) {
		if (mNavigationBar != null) {
			mNavigationBar.setMiddleView(v);
		}
	}

	public void setLeftView(View v) {
		if (mNavigationBar != null) {
			mNavigationBar.setLeftView(v);
		}
	}

	public void setRightView(View v) {
		if (mNavigationBar != null) {
			mNavigationBar.setRightView(v);
		}
	}
}
