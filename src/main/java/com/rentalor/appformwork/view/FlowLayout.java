/*
 * Measurement and layout walk the children in the same order, skip GONE ones and apply the same
 * wrapping rule, so the rows that layout places match the size that measurement reported.
 */
package com.rentalor.appformwork.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and starts a new row when the next child does not fit.
 */
public class FlowLayout extends ViewGroup {

	/** Gaps between children and between rows, in pixels. */
	protected int mHorizontalSpacing;
	protected int mVerticalSpacing;

	public FlowLayout(Context context) {
		this(context, null);
	}

	public FlowLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		float density = getResources().getDisplayMetrics().density;
		mHorizontalSpacing = (int) (8 * density);
		mVerticalSpacing = (int) (8 * density);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		// An unspecified width gives no limit, so all children stay on one row.
		int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
				: MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		int x = 0, rowHeight = 0, height = 0, usedWidth = 0;
		boolean rowEmpty = true;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			int cw = child.getMeasuredWidth();
			int ch = child.getMeasuredHeight();
			// The first child of a row is always placed, even if it is wider than maxWidth.
			// Example: maxWidth 100, spacing 8, children 40 wide: x becomes 40, then 88; the third
			// would reach 136, so it starts a new row.
			if (!rowEmpty && x + mHorizontalSpacing + cw > maxWidth) {
				height += rowHeight + mVerticalSpacing;
				x = 0;
				rowHeight = 0;
				rowEmpty = true;
			}
			x += (rowEmpty ? 0 : mHorizontalSpacing) + cw;
			rowEmpty = false;
			rowHeight = Math.max(rowHeight, ch);
			usedWidth = Math.max(usedWidth, x);
		}
		height += rowHeight;
		// resolveSize keeps the wanted size within the parent's limits: exactly the spec size for
		// EXACTLY, at most it for AT_MOST.
		int w = resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
		int h = resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
		setMeasuredDimension(w, h);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int maxRight = r - l - getPaddingRight();
		int left = getPaddingLeft();
		int x = left, y = getPaddingTop(), rowHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int cw = child.getMeasuredWidth();
			int ch = child.getMeasuredHeight();
			// x already includes the spacing after the last child, so this check matches the
			// measure pass's x + spacing + cw > maxWidth.
			if (x > left && x + cw > maxRight) {
				x = left;
				y += rowHeight + mVerticalSpacing;
				rowHeight = 0;
			}
			child.layout(x, y, x + cw, y + ch);
			x += cw + mHorizontalSpacing;
			rowHeight = Math.max(rowHeight, ch);
		}
	}
}
