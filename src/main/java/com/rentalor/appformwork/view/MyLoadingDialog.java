/*
 * Inflates its layout under the caller's theme. The message view is shown or hidden by the two
 * setters.
 */
package com.rentalor.appformwork.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.rentalor.appformwork.R;

/**
 * 加载对话框: a spinner with an optional message to its right.
 */
public class MyLoadingDialog extends Dialog {

	private TextView mRightMsgTv;

	public MyLoadingDialog(Context context, int theme) {
		super(context, theme);
		setContentView(R.layout.dailog_loading_layout);
		mRightMsgTv = (TextView) findViewById(R.id.tv_msg);
		// Only outside touches are disabled; the back key still cancels the dialog by default.
		setCanceledOnTouchOutside(false);
	}

	public void setRightMsg(String msg) {
		mRightMsgTv.setText(msg);
		mRightMsgTv.setVisibility(View.VISIBLE);
	}

	public void setRightGone() {
		mRightMsgTv.setVisibility(View.GONE);
	}
}
