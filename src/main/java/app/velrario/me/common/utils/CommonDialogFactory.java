/*
 * Builds two preconfigured dialogs without showing them, so callers must call show() themselves.
 */
package app.velrario.me.common.utils;

import android.app.Dialog;
import android.content.Context;

import app.velrario.me.R;

import com.rentalor.appformwork.view.CommonDialog;
import com.rentalor.appformwork.view.MyLoadingDialog;

public class CommonDialogFactory {

	/**
	 * The title is hidden, so only msg appears. Button labels are passed cancel first, confirm
	 * second.
	 */
	public static Dialog getOkCancelDialog(Context context,
			CommonDialog.OnFinishInterface onFinishInterface, String btn_cancel,
			String btn_confirm, String msg) {
		CommonDialog dialog = new CommonDialog(context, onFinishInterface);

		dialog.setTitleGone();
		dialog.setMessage(msg);
		dialog.setBottomText(btn_cancel, btn_confirm);

		return dialog;
	}

	/**
	 * Applies the common_dialog style resource; the returned dialog is not yet visible.
	 */
	public static MyLoadingDialog getLoadingDialog(Context aContext){
		MyLoadingDialog progressDialog = new MyLoadingDialog(aContext,
                R.style.common_dialog);

		return progressDialog;
    }

}
