package com.rentalor.appformwork;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard of one activity.
 */
public class KeyboardService {

	private final InputMethodManager mInputMethodManager;

	public KeyboardService(Activity activity) {
		mInputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	/**
	 * Hides the keyboard of the window view is in.
	 */
	public void hideKeyboard(View view) {
		mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
}
