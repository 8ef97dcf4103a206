package com.rentalor.appformwork.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * CheckBox whose click does not change its state: the click listener decides and calls
 * setChecked.
 */
public class NoToggleCheckBox extends CheckBox {

	public NoToggleCheckBox(Context context) {
		super(context);
	}

	public NoToggleCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoToggleCheckBox(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void toggle() {
	}
}
