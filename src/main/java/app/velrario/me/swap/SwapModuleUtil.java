/*
 * Shows a dialog displaying a phone number with cancel and confirm actions. Confirming dismisses
 * the dialog and places a call to that number through callPhone.
 */
package app.velrario.me.swap;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.velrario.me.R;

import com.rentalor.appformwork.utils.DeviceConfiger;

public class SwapModuleUtil {

	public static void showCallPhoneDialog(Context context, String phoneNum) {
		
		final Dialog dialog = new Dialog(context, R.style.find_add_dialog_theme);
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.call_phone_dialog, null);
		TextView phoneNumTv = (TextView)view.findViewById(R.id.call_phone_num_tv);
		
		final String phoneNumStr = phoneNum;
		phoneNumTv.setText(phoneNumStr);
		TextView cancleTv = (TextView)view.findViewById(R.id.call_phone_cancel_tv);
		final TextView confirmTv = (TextView)view.findViewById(R.id.call_phone_confirm_tv);
		final Context currRef = context;
		cancleTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		confirmTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				callPhone(currRef, phoneNumStr);
			}
		});
		dialog.setContentView(view);
		
		// The 300dp width is converted to pixels and written into the window attributes after
		// setContentView, overriding the width the dialog theme gives.
		int widthPx = DeviceConfiger.dp2px(300);
		
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes(); 
		lp.width = widthPx; 
		
		dialogWindow.setAttributes(lp);
		
		// Touching outside does not close the dialog, but the back key can still cancel it because
		// a Dialog is cancelable by default.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
	
	/**
	 * ACTION_CALL starts the call directly without the dialer's confirmation screen, and Android
	 * requires the CALL_PHONE permission for it.
	 */
	public static void callPhone(Context context,String phoneNum) {
		Intent intentPhone = new Intent(  
                Intent.ACTION_CALL, Uri.parse("tel:"+phoneNum));  
		context.startActivity(intentPhone); 
	}
}
