/*
 * Attaches itself as the key listener of a KeyboardView showing the pay_psw_keyboard layout and
 * keeps the typed digits in a StringBuilder. Each accepted key changes that buffer and then
 * redraws every cell of the password row from its length, so the row shows as many dots as digits.
 * The password length is the row's child count, read at every press.
 */
package app.velrario.me.booklist.util;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.inputmethodservice.KeyboardView.OnKeyboardActionListener;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.velrario.me.R;

/**
 * Number pad for the pay password. Each child of the password row is one TextView cell: typed
 * digits show as dots, and once every cell is filled the digits go to the InputFinishListener.
 */
public class KeyboardUtil implements OnKeyboardActionListener {

	private LinearLayout mPswLayout;
	private KeyboardView mKeyboardView;
	private StringBuilder mInput = new StringBuilder();
	private InputFinishListener mListener;

	public KeyboardUtil(Context context, LinearLayout pswLayout, KeyboardView keyboardView) {
		mPswLayout = pswLayout;
		mKeyboardView = keyboardView;
		mKeyboardView.setKeyboard(new Keyboard(context, R.xml.pay_psw_keyboard));
		// No key preview pops up over the pad.
		mKeyboardView.setPreviewEnabled(false);
		mKeyboardView.setOnKeyboardActionListener(this);
	}

	public void setListener(InputFinishListener listener) {
		mListener = listener;
	}

	public void showKeyboard() {
		mKeyboardView.setVisibility(View.VISIBLE);
	}

	public void hideKeyboard() {
		mKeyboardView.setVisibility(View.GONE);
	}

	@Override
	public void onKey(int primaryCode, int[] keyCodes) {
		// Read at each key, so the row's cells set the length: a row of six TextViews takes six
		// digits.
		int maxLength = mPswLayout.getChildCount();
		if (primaryCode == Keyboard.KEYCODE_DELETE) {
			// Delete on an empty buffer changes nothing but still redraws.
			if (mInput.length() > 0) {
				mInput.deleteCharAt(mInput.length() - 1);
			}
		} else if (primaryCode >= '0' && primaryCode <= '9' && mInput.length() < maxLength) {
			mInput.append((char) primaryCode);
		} else {
			// Digits past the length and any other key end here, skipping the redraw and the
			// listener.
			return;
		}
		for (int i = 0; i < maxLength; i++) {
			((TextView) mPswLayout.getChildAt(i)).setText(i < mInput.length() ? "●" : "");
		}
		// Fires on the key that fills the last cell. The buffer is not cleared, so it fires again
		// only after a delete and a new digit.
		if (mInput.length() == maxLength && mListener != null) {
			mListener.inputHasOver(mInput.toString());
		}
	}

	@Override
	public void onPress(int primaryCode) {
	}

	@Override
	public void onRelease(int primaryCode) {
	}

	@Override
	public void onText(CharSequence text) {
	}

	@Override
	public void swipeLeft() {
	}

	@Override
	public void swipeRight() {
	}

	@Override
	public void swipeDown() {
	}

	@Override
	public void swipeUp() {
	}

	public interface InputFinishListener {
		void inputHasOver(String inputPswStr);
	}
}
