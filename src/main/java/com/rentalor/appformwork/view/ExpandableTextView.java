/*
 * A TextView that folds its text to 7 lines or expands it with no line limit, by changing the
 * value passed to setMaxLines. The expanded flag is recomputed in setMaxLines from the lineNum
 * field, so setExpand and setMaxLine set lineNum before calling it. A click disables the view
 * while it is expanded and re-enables it while folded, then forwards to the stored listener.
 */
package com.rentalor.appformwork.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * 显示可折叠TextView, 其实就是设置SetMaxLines, 来控制。
 */
public class ExpandableTextView extends TextView{
	private static int MIN_LINE_NUM = 7; // 默认mini毒行数
	
	private static int MAX_LINE_NUM = Integer.MAX_VALUE; // 最大允许毒行数
	
	private int lineNum = MIN_LINE_NUM;
	
	private boolean mIsExpanded = false;
	
	private OnClickListener mOnClickListener;

	int bitmapWidth;

	int bitmapHeight;

	Bitmap bitmapUp;
	
	Bitmap bitmapDown;
	
	public ExpandableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}
	
	private void init(Context context, AttributeSet attrs) {
		setMaxLines(lineNum);

		super.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setEnabled(!isExpanded());
				if(mOnClickListener != null){
					mOnClickListener.onClick(v);
				}
			}
		});

	}
	
	@Override
	public void setOnClickListener(OnClickListener listener) {
		if (!isClickable()) {
			setClickable(true);
		}
		mOnClickListener = listener;
	}

	@Override
	public void setMaxLines(int maxlines) {
		super.setMaxLines(maxlines);
		// The flag follows lineNum, not the argument, so a direct setMaxLines(Integer.MAX_VALUE)
		// call does not mark the view expanded.
		if(lineNum == MAX_LINE_NUM){
			mIsExpanded = true;
		}else{
			mIsExpanded = false;
		}
	}
	
	public void setExpand(boolean expand){
		if(expand){
			lineNum = MAX_LINE_NUM;
			setMaxLines(lineNum);
		}else{
			lineNum = MIN_LINE_NUM;
			setMaxLines(lineNum);
		}
		invalidate();
	}
	
	public boolean isExpanded(){
		return mIsExpanded;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}
	
	public void setMaxLine(int line){
		lineNum = line;
		setMaxLines(line);
	}

}
