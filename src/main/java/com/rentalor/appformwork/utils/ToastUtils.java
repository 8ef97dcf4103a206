/*
 * Shows a centred toast built on the application context and keeps one shared Toast, so a new
 * message cancels the one still on screen. The resource-id overloads resolve the string and then
 * delegate.
 */
package com.rentalor.appformwork.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.rentalor.appformwork.R;

public class ToastUtils {
	private static Toast _AppToast;


	public static void showMsg(Context orangeActivity, String msg){
		showMsg(orangeActivity, msg, Toast.LENGTH_SHORT);
	}
	public static void showMsg(Context orangeActivity, String msg, int time){
		// The old toast is cancelled before the argument check, so a call with a null context or
		// empty text still clears it.
		if (_AppToast != null) {
			_AppToast.cancel();
		}
		if( orangeActivity == null ||TextUtils.isEmpty(msg)){
			return;
		}
		_AppToast = Toast.makeText(orangeActivity.getApplicationContext(), msg, time);
		_AppToast.setGravity(Gravity.CENTER, 0, 0);
		if (_AppToast.getView() != null) _AppToast.getView().setBackgroundResource(R.drawable.toast_shape_bg);
		_AppToast.show();
	}
	public static void showMsg(Context orangeActivity, int msgRes){
		if( orangeActivity != null){
			String msg = orangeActivity.getResources().getString(msgRes);
			showMsg(orangeActivity, msg);
		}
	}
	public static void showMsg(Context orangeActivity, int msgRes, int time){
		if( orangeActivity != null){
			String msg = orangeActivity.getResources().getString(msgRes);
			showMsg(orangeActivity, msg, time);
		}
	}
}
