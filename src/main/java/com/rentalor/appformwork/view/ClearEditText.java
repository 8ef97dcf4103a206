/*
 * Uses the right compound-drawable slot as the clear button. Focus and text changes show or hide
 * it, and a touch released over it empties the text. Text changes also notify an optional listener
 * after each edit.
 */
package com.rentalor.appformwork.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.rentalor.appformwork.R;

/**
 * EditText with a clear button at its right end, shown while it has focus and text. Every text
 * change is reported to the IEditTextChangeListener.
 */
public class ClearEditText extends EditText implements View.OnFocusChangeListener, TextWatcher {

	private Drawable mClearDrawable;
	private boolean mHasFocus;
	private IEditTextChangeListener mTextListener;

	public ClearEditText(Context context) {
		this(context, null);
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// A right drawable set in XML becomes the clear icon; otherwise edit_text_clear is used.
		mClearDrawable = getCompoundDrawables()[2];
		if (mClearDrawable == null) {
			mClearDrawable = getResources().getDrawable(R.drawable.edit_text_clear);
		}
		// setCompoundDrawables uses the drawable's existing bounds, so they must be set here or
		// the icon would have no size.
		mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
		setClearIconVisible(false);
		setOnFocusChangeListener(this);
		addTextChangedListener(this);
	}

	public void setTextListener(IEditTextChangeListener listener) {
		mTextListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The current right drawable is checked, so taps on the spot do nothing while the icon is
		// hidden.
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
			int right = getWidth() - getPaddingRight();
			// The hit area is horizontal only. Example: width 300, right padding 10, icon 40 wide:
			// a release at x from 250 to 290 clears the text.
			if (event.getX() >= right - mClearDrawable.getBounds().width() && event.getX() <= right) {
				// Clearing runs onTextChanged, which hides the icon, and afterTextChanged, which
				// notifies the listener.
				setText("");
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		mHasFocus = hasFocus;
		setClearIconVisible(hasFocus && getText().length() > 0);
	}

	private void setClearIconVisible(boolean visible) {
		Drawable[] d = getCompoundDrawables();
		setCompoundDrawables(d[0], d[1], visible ? mClearDrawable : null, d[3]);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// While unfocused the icon stays hidden even as the text changes.
		if (mHasFocus) {
			setClearIconVisible(s.length() > 0);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (mTextListener != null) {
			mTextListener.onTextChange();
		}
	}

	public interface IEditTextChangeListener {
		void onTextChange();
	}
}
