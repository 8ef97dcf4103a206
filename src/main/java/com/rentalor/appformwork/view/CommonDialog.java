/*
 * Looks up its views once in the constructor. The setters change them before or while the dialog
 * is shown, and both buttons share one click handler.
 */
package com.rentalor.appformwork.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.rentalor.appformwork.R;

/**
 * 公用对话框: title, message and a cancel and a confirm button. Either button closes the dialog
 * and then reports to the OnFinishInterface with the message shown.
 */
public class CommonDialog extends Dialog implements View.OnClickListener {

	private TextView mTitleTv;
	private TextView mMessageTv;
	private TextView mCancelBtn;
	private TextView mConfirmBtn;
	private OnFinishInterface mOnFinishInterface;

	public CommonDialog(Context context, OnFinishInterface onFinishInterface) {
		super(context, R.style.common_dialog);
		mOnFinishInterface = onFinishInterface;
		setContentView(R.layout.common_dailog_layout);
		mTitleTv = (TextView) findViewById(R.id.dialog_title);
		mMessageTv = (TextView) findViewById(R.id.message_title);
		mCancelBtn = (TextView) findViewById(R.id.btn_cancel);
		mConfirmBtn = (TextView) findViewById(R.id.btn_confirm);
		mCancelBtn.setOnClickListener(this);
		mConfirmBtn.setOnClickListener(this);
	}

	public void setTitle(String title) {
		// Makes the title visible again, even after setTitleGone.
		mTitleTv.setVisibility(View.VISIBLE);
		mTitleTv.setText(title);
	}

	public void setTitleGone() {
		mTitleTv.setVisibility(View.GONE);
	}

	public void setMessage(String msg) {
		mMessageTv.setText(msg);
	}

	public void setBottomText(String cancel, String confirm) {
		mCancelBtn.setText(cancel);
		mConfirmBtn.setText(confirm);
	}

	@Override
	public void onClick(View v) {
		// Closes first, so the dialog goes away even when no listener is set.
		dismiss();
		if (mOnFinishInterface == null) {
			return;
		}
		// Passes the message as currently shown, so one listener can tell dialogs apart by their
		// text.
		String msg = mMessageTv.getText().toString();
		// Any other click, which can only come from the cancel button, counts as a cancel.
		if (v == mConfirmBtn) {
			mOnFinishInterface.onConfirm(msg);
		} else {
			mOnFinishInterface.onCancel(msg);
		}
	}

	public interface OnFinishInterface {
		void onCancel(String msg);

		void onConfirm(String msg);
	}
}
