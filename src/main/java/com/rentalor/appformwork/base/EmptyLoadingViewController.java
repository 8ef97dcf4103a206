/*
 * Builds the content an EmptyLoadingView shows when there is nothing to list, and forwards its
 * loading and empty-state calls. Each setCommonEmpty variant inflates a fresh empty_view_common
 * layout, fills its logo and message, configures the action button and hands the result to
 * setEmptyView. The int overloads only resolve a drawable from the resource id and delegate to the
 * Drawable overloads.
 */
package com.rentalor.appformwork.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentalor.appformwork.R;
import com.rentalor.appformwork.view.EmptyLoadingView;

public class EmptyLoadingViewController {
	
	private Context mContext;
	/**
	 * The view whose empty and loading states this controller drives; every public method ends in
	 * a call on it.
	 */
	private EmptyLoadingView emptyLoadingView;
	
	public EmptyLoadingViewController(Context con,EmptyLoadingView emptyLoadingView){
		mContext=con;
		this.emptyLoadingView=emptyLoadingView;
	}
	
	/**
	 * 布局自定义空视图
	 */
	public void setCommonEmptyView(int resourceId, String text,View.OnClickListener listener) {
		Drawable drawable = mContext.getResources().getDrawable(resourceId);
		setCommonEmptyView(drawable, text, listener);
	}
	
	/**
	 * 布局自定义空视图
	 */
	public void setCommonEmptyView(Drawable dRes, String text, View.OnClickListener listener) {
		// Here the action button is always hidden, so a non-null listener is attached to the whole
		// empty view instead and any tap on it triggers the action.
		View emptyView = View.inflate(mContext, R.layout.empty_view_common, null);
		((ImageView) emptyView.findViewById(R.id.logo)).setImageDrawable(dRes);
		((TextView) emptyView.findViewById(R.id.content)).setText(text);
		((Button) emptyView.findViewById(R.id.action_btn)).setVisibility(View.GONE);
		if (listener != null) {
			emptyView.setOnClickListener(listener);
		}
		emptyLoadingView.setEmptyView(emptyView);
	}
	
	
	/**
	 * 布局自定义空视图
	 */
	public void setCommonEmptyViewWithBtn(int resourceId, String text,String stext, View.OnClickListener listener) {
		Drawable drawable = mContext.getResources().getDrawable(resourceId);
		setCommonEmptyViewWithBtn(drawable, text, stext, listener);
	}

	/**
	 * 布局自定义空视图
	 */
	public void setCommonEmptyViewWithBtn(Drawable dRes, String text,String stext, View.OnClickListener listener) {
		View emptyView = View.inflate(mContext, R.layout.empty_view_common, null);
		((ImageView) emptyView.findViewById(R.id.logo)).setImageDrawable(dRes);
		((TextView) emptyView.findViewById(R.id.content)).setText(text);
		Button actionBtn=((Button) emptyView.findViewById(R.id.action_btn));
		// A new background drawable is created for the button on each call.
		actionBtn.setBackgroundDrawable(AppMaterial.BUTTON_BG_SOLID_CORNER());
		actionBtn.setText(stext);
		// With a null listener the button keeps the visibility it has in the inflated layout; its
		// text is set either way.
		if (listener != null) {
			actionBtn.setVisibility(View.VISIBLE);
			actionBtn.setOnClickListener(listener);
		}
		emptyLoadingView.setEmptyView(emptyView);
	}
	
	/**
	 * Same as the button variant, but it also makes search_null_tip_tv visible, uses a stroked
	 * background, and returns the button so the caller can adjust it further.
	 */
	public View setCommonEmptyViewWithValueBtn(Drawable dRes, String text,String postfixText,String stext, View.OnClickListener listener) {
		View emptyView = View.inflate(mContext, R.layout.empty_view_common, null);
		((ImageView) emptyView.findViewById(R.id.logo)).setImageDrawable(dRes);
		((TextView) emptyView.findViewById(R.id.content)).setText(text);
		((TextView) emptyView.findViewById(R.id.search_null_tip_tv)).setVisibility(View.VISIBLE);
		Button actionBtn=((Button) emptyView.findViewById(R.id.action_btn));
		actionBtn.setBackgroundDrawable(AppMaterial.COMMON_BUTTON_BG_SOLID_STROKE(Color.parseColor("#32c980")));
		actionBtn.setText(stext);
		if (listener != null) {
			actionBtn.setVisibility(View.VISIBLE);
			actionBtn.setOnClickListener(listener);
		}
		emptyLoadingView.setEmptyView(emptyView);
		return actionBtn;
	}

	/*
	 ***********************EmptyLoadingView 常用方法*********************** 
	 */
	
	public void hideLoadingView(){
		emptyLoadingView.hideLoadingView();
	}
	
	public void setLoadingView(){
		// Switches the wrapped view to its loading state.
		emptyLoadingView.setLoadingView();
	}
	
	/**
	 * 设置空页面
	 */
	public void setEmptyView(View empty){
		emptyLoadingView.setEmptyView(empty);
	}
}
