package com.rentalor.appformwork.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.rentalor.appformwork.R;

/**
 * 验证码倒计时: while counting the button is disabled and shows the seconds left; at the end it
 * shows "获取验证码" again and is enabled.
 */
public class VerifyNumTimeCount extends CountDownTimer {

	private TextView mTextView;

	public VerifyNumTimeCount(TextView textView, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		mTextView = textView;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		mTextView.setEnabled(false);
		mTextView.setText(mTextView.getContext().getString(R.string.verifynumTime, millisUntilFinished / 1000));
	}

	@Override
	public void onFinish() {
		mTextView.setText(R.string.obtain_verif_code);
		mTextView.setEnabled(true);
	}
}
