/*
 * Builds the booklist screens' modal UI: two full-screen payment-password popups driven by a
 * custom KeyboardView, and two Dialog-based notices. Both password methods share the static
 * distancePopupWindow, and each call replaces it. Their keyboard-finish and cancel handlers read
 * that field only when they fire, so they act on whichever popup was shown last. The password
 * popups hand the entered string to IPayPswListener, while the save-error dialog reports the
 * button pressed as an ISaveDialoListener code.
 */
package app.velrario.me.booklist;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.inputmethodservice.KeyboardView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.velrario.me.R;
import app.velrario.me.booklist.util.KeyboardUtil;
import app.velrario.me.booklist.util.KeyboardUtil.InputFinishListener;

import com.rentalor.appformwork.fonticon.IcomoonIcon;
import com.rentalor.appformwork.fonticon.IconifyUtils;
import com.rentalor.appformwork.fonticon.TypefaceManager;
import com.rentalor.appformwork.utils.DeviceConfiger;

public class BooklistModuleUtil {

	/**
	 * Holds the most recently shown password popup and stays null until either show method runs.
	 * Handlers read it when clicked rather than capturing it, so a later show call redirects
	 * earlier handlers to the new popup.
	 */
	static PopupWindow distancePopupWindow = null;


	/**
	 * Inflates pay_psw_dialog, wires the keyboard and the cancel icon, then shows the popup
	 * full-screen at the bottom of v's window. It returns the inflated root so callers can reach
	 * its views; v serves only as the anchor for showAtLocation.
	 */
	public static View showPayPswDialog(View v, Context context,final IPayPswListener listener) {
		View outerView = LayoutInflater.from(context).inflate(
				R.layout.pay_psw_dialog, null);

		LinearLayout pswLayout = (LinearLayout) outerView
				.findViewById(R.id.pay_layout_input);
		KeyboardView keyboardView = (KeyboardView) outerView
				.findViewById(R.id.pay_keyboard_view);

		final KeyboardUtil keyBoard = new KeyboardUtil(context, pswLayout,
				keyboardView);
		// When KeyboardUtil reports the input as complete, the keyboard hides first. The password
		// is passed on and the popup closed only if a listener was supplied.
		keyBoard.setListener(new InputFinishListener() {

			@Override
			public void inputHasOver(String inputPswStr) {
				keyBoard.hideKeyboard();
				if (listener != null) {
					listener.onDialogPayOk(inputPswStr);
					distancePopupWindow.dismiss();
				}
			}
		});

		// Touching the input row reopens the keyboard; returning false lets the touch carry on to
		// the layout's normal handling.
		pswLayout.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				keyBoard.showKeyboard();
				return false;
			}
		});
		// The keyboard is shown at once, so typing can start without a tap on the input row.
		keyBoard.showKeyboard();
		
		TextView dialogCancelIcon = (TextView) outerView.findViewById(R.id.pay_dialog_cancel_icon);
		// The icon constant is wrapped in braces, the token form that IconifyUtils.addIcons then
		// renders with the Icomoon typeface.
		dialogCancelIcon.setText("{" + IcomoonIcon.ICON_UNIE605 + "}");
		IconifyUtils.addIcons(TypefaceManager.IconicTypeface.ICOMOON,
				  dialogCancelIcon);
		dialogCancelIcon.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				distancePopupWindow.dismiss();
			}
		});
		
		
		// The popup is created after the handlers above, which is fine because they read the field
		// only when fired. The final true makes the popup focusable so it receives key and touch
		// input.
		distancePopupWindow = new PopupWindow(outerView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		
		outerView.setFocusableInTouchMode(true);
		// An alpha of 136 out of 255 gives about 53% black, dimming the screen behind the dialog
		// content.
		ColorDrawable cd = new ColorDrawable(Color.argb(136, 0, 0, 0));
		distancePopupWindow.setBackgroundDrawable(cd);
		
		 distancePopupWindow.setOutsideTouchable(true);
		 distancePopupWindow.setAnimationStyle(R.style.find_popuwindow_anim_style);
		 distancePopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
		return outerView;
	}
	
	/**
	 * Follows the same flow as showPayPswDialog but uses the pay_psw_set_dialog layout and its
	 * pay_set_* view ids. It still reports through onDialogPayOk and overwrites the same shared
	 * popup field.
	 */
	public static View showSetPayPswDialog(View v, Context context,final IPayPswListener listener) {
		View outerView = LayoutInflater.from(context).inflate(
				R.layout.pay_psw_set_dialog, null);

		LinearLayout pswLayout = (LinearLayout) outerView
				.findViewById(R.id.pay_set_layout_input);
		KeyboardView keyboardView = (KeyboardView) outerView
				.findViewById(R.id.pay_set_keyboard_view);

		final KeyboardUtil keyBoard = new KeyboardUtil(context, pswLayout,
				keyboardView);
		keyBoard.setListener(new InputFinishListener() {

			@Override
			public void inputHasOver(String inputPswStr) {
				keyBoard.hideKeyboard();
				if (listener != null) {
					listener.onDialogPayOk(inputPswStr);
					distancePopupWindow.dismiss();
				}
			}
		});

		pswLayout.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				keyBoard.showKeyboard();
				return false;
			}
		});
		keyBoard.showKeyboard();
		
		TextView dialogCancelIcon = (TextView) outerView.findViewById(R.id.pay_set_dialog_cancel_icon);
		dialogCancelIcon.setText("{" + IcomoonIcon.ICON_UNIE605 + "}");
		IconifyUtils.addIcons(TypefaceManager.IconicTypeface.ICOMOON,
				  dialogCancelIcon);
		dialogCancelIcon.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				distancePopupWindow.dismiss();
			}
		});
		
		
		distancePopupWindow = new PopupWindow(outerView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		
		outerView.setFocusableInTouchMode(true);
		ColorDrawable cd = new ColorDrawable(Color.argb(136, 0, 0, 0));
		distancePopupWindow.setBackgroundDrawable(cd);
		
		 distancePopupWindow.setOutsideTouchable(true);
		 distancePopupWindow.setAnimationStyle(R.style.find_popuwindow_anim_style);
		 distancePopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
		return outerView;
	}
	
	/****
	 * 显示书单错误信息的dialog
	 * @param context
	 * @param content
	 */
	public static void showBooklistErrorDialog(Context context, String content) {
		// Shows content in the recommend-success layout, reused here as an error notice. The
		// second tip line is INVISIBLE, so it keeps its space, and only the confirm button closes
		// the dialog because outside touches are not allowed to cancel it.
		final Dialog dialog = new Dialog(context,
				R.style.find_add_dialog_theme);
		LayoutInflater inflater = LayoutInflater.from(context);
		View dialogContentView = inflater.inflate(
				R.layout.book_recommend_suc_dialog, null);
		TextView addIcon = (TextView) dialogContentView
				.findViewById(R.id.recommend_book_dialog_icon);
		TextView confirmTv = (TextView) dialogContentView
				.findViewById(R.id.recommend_book_dialog_confirm_tv);
		
		addIcon.setText("{" + IcomoonIcon.ICON_55 + "}");
		addIcon.setTextColor(Color.parseColor("#fc4c24"));
		addIcon.setTextSize(DeviceConfiger.dp2sp(45));
		IconifyUtils.addIcons(TypefaceManager.IconicTypeface.ICOMOON, addIcon);

		TextView contentViewTv = (TextView) dialogContentView.findViewById(R.id.recommend_book_dialog_tip_one);
		contentViewTv.setText(content);
		
		TextView contentViewTwo = (TextView) dialogContentView.findViewById(R.id.recommend_book_dialog_tip_two);
		contentViewTwo.setVisibility(View.INVISIBLE);
		confirmTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(dialogContentView);
		// With gravity TOP, lp.y is an offset down from the top of the screen, so the dialog sits
		// 150dp below it at a fixed 300dp width.
		int topMargin = DeviceConfiger.dp2px(150);
		int width = DeviceConfiger.dp2px(300);
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.TOP);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.y = topMargin;
		lp.width = width;
		dialogWindow.setAttributes(lp);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
	
	/**
	 * Callback for both password popups; it receives the string KeyboardUtil reported as the
	 * finished input.
	 */
	public interface IPayPswListener{
		
		public void onDialogPayOk(String password);
		
	}
	
	/**
	 * The constants are the codes passed to onSaveDialogClick. WHAT_TO_BOOKLIST comes from the
	 * view button; the second button sends WHAT_TO_SWAP or WHAT_TO_COMBINE depending on isSwap.
	 */
	public static interface ISaveDialoListener{
		
		int WHAT_TO_BOOKLIST = 22;
		int WHAT_TO_COMBINE = 33;
		int WHAT_TO_SWAP = 44;
		
		public void onSaveDialogClick(int what);
		
	}
	
	/***
	 * 显示保存书单有错误时的dialog
	 * @param context
	 */
	public static void showBooklistSaveErrorDialog(Context context, final ISaveDialoListener listener, final boolean isSwap) {
		// isSwap selects one of two text sets for the same layout. One covers unreturned booklists
		// with a swap action and shows the swap tip; the other covers unpaid booklists with a
		// combined-payment action and removes the tip with GONE.
		final Dialog dialog = new Dialog(context,
				R.style.find_add_dialog_theme);
		LayoutInflater inflater = LayoutInflater.from(context);
		View dialogContentView = inflater.inflate(
				R.layout.book_list_save_operate_dialog, null);
		TextView addIcon = (TextView) dialogContentView
				.findViewById(R.id.booklist_operate_dialog_icon);
		TextView lookBtn = (TextView) dialogContentView.findViewById(R.id.booklist_operate_dialog_look_tv);
		TextView heBingBtn = (TextView) dialogContentView.findViewById(R.id.booklist_operate_dialog_hebing_tv);
		
		addIcon.setText("{" + IcomoonIcon.ICON_55 + "}");
		addIcon.setTextColor(Color.parseColor("#fc4c24"));
		IconifyUtils.addIcons(TypefaceManager.IconicTypeface.ICOMOON, addIcon);
		
		TextView tipsOneTv = (TextView) dialogContentView.findViewById(R.id.booklist_operate_dialog_tip_one);
		TextView tipTwoTv = (TextView) dialogContentView.findViewById(R.id.booklist_operate_dialog_two);
		TextView tipThreeTv = (TextView) dialogContentView.findViewById(R.id.booklist_operate_dialog_three);
		TextView swapTipTv = (TextView) dialogContentView.findViewById(R.id.booklist_operate_dialog_swap_tip);
		if(isSwap){
			swapTipTv.setVisibility(View.VISIBLE);
			heBingBtn.setText("换书");
			tipsOneTv.setText("有书单未归还");
			tipTwoTv.setText("您可以查看书单进行归还操作");
			tipThreeTv.setText("现在换书");
		}else{
			swapTipTv.setVisibility(View.GONE);
			heBingBtn.setText("合并支付");
			tipsOneTv.setText("有未付款书单");
			tipTwoTv.setText("您可以查看书单进行取消操作");
			tipThreeTv.setText("现在合并支付");
		}
		// Each button reports to the listener only when it is non-null, then dismisses, so the
		// dialog closes even when no listener was given.
		lookBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(listener != null){
					listener.onSaveDialogClick(ISaveDialoListener.WHAT_TO_BOOKLIST);
				}
				dialog.dismiss();
			}
		});
		heBingBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				if(listener != null){
					// isSwap is the same final parameter that chose the texts above, so the code
					// sent matches the button label shown.
					if(isSwap){
						listener.onSaveDialogClick(ISaveDialoListener.WHAT_TO_SWAP);
					}else{
						listener.onSaveDialogClick(ISaveDialoListener.WHAT_TO_COMBINE);
					}
				}
				dialog.dismiss();
			}
		});
		
		dialog.setContentView(dialogContentView);
		// Unlike the error dialog, this one is centred with no vertical offset, keeping only the
		// 300dp width.
		int width = DeviceConfiger.dp2px(300);
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = width;
		dialogWindow.setAttributes(lp);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
}
