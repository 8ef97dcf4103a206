package com.rentalor.appformwork.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.rentalor.appformwork.R;

// For： 处理 loading ＆ EmptyView ＆ Container的一个属性类

public class EmptyLoadingView extends LinearLayout{

	private LinearLayout mParentViewHolder;

	public EmptyLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Requires a child with id loadableListHolder in the inflated layout. Until this runs,
		// every method below throws.
		mParentViewHolder = (LinearLayout) findViewById(R.id.loadableListHolder);
	}

	/**
	 * 隐藏Loading view
	 */
	public void hideLoadingView(){
		if(mParentViewHolder == null) {
			throw new RuntimeException("empty view not init");
		}
		if(mParentViewHolder != null){
			// Child 0 of the holder is the loading view.
			mParentViewHolder.getChildAt(0).setVisibility(GONE);
			mParentViewHolder.setVisibility(GONE);
		}
	}
	
	/**
	 * 设置Loading view
	 */
	public void setLoadingView(){
		if(mParentViewHolder == null){
			throw new RuntimeException("empty view not init");
		}
		// Index 1 holds at most one custom empty view. It is dropped when loading resumes.
		if(mParentViewHolder.getChildCount() > 1) {
			// If there's a custom empty view remove it from the view hierarchy
			mParentViewHolder.removeViewAt(1);
		}
		mParentViewHolder.getChildAt(0).setVisibility(VISIBLE);
		mParentViewHolder.setVisibility(VISIBLE);
	}

	/**
	 * Hides the loading view, replaces any earlier empty view at index 1, and shows the holder.
	 */
	public void setEmptyView(final View newEmptyView) {
		if(mParentViewHolder == null){
			throw new RuntimeException("empty view not init");
		}
		mParentViewHolder.getChildAt(0).setVisibility(GONE);
		if(mParentViewHolder.getChildCount() > 1) {
			// If there's a custom empty view remove it from the view hierarchy
			mParentViewHolder.removeViewAt(1);
		}

		// Make sure our empty view has its Layout params set correctly.
		final LinearLayout.LayoutParams params =
				new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT);
		// Add the view to the hierarchy
		mParentViewHolder.addView(newEmptyView, params);
		mParentViewHolder.setVisibility(VISIBLE);
	}

}
