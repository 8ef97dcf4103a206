/*
 * Static helpers for the user's book-order screens: two network calls that act on an order
 * identified by its order code, and two confirmation dialogs built from one shared layout. Both
 * network calls show the host activity's loading dialog first and dismiss it in both the success
 * and failure callbacks, so the caller must be a BaseTitleActvity, whose HTTP client is used.
 * Results come back either by opening the order-detail screen or through IMeDialogListener, whose
 * only action value passed here is ACTION_OK.
 */
package app.velrario.me.me;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.velrario.me.R;
import app.velrario.me.base.GsonCallBackHandler;
import app.velrario.me.base.IntentAction;
import app.velrario.me.common.utils.EduCommonUtils;
import app.velrario.me.common.utils.EduUrls;
import app.velrario.me.me.type.UserBackBookBean;
import app.velrario.me.me.type.UserBookCartList;

import com.rentalor.appformwork.base.BaseTitleActvity;
import com.rentalor.appformwork.fonticon.IcomoonIcon;
import com.rentalor.appformwork.fonticon.IconifyUtils;
import com.rentalor.appformwork.fonticon.TypefaceManager;
import com.rentalor.appformwork.http.AjaxCallBack;
import com.rentalor.appformwork.http.AjaxParams;
import com.rentalor.appformwork.utils.DeviceConfiger;
import com.rentalor.appformwork.utils.ToastUtils;

import org.apache.http.message.BasicNameValuePair;

/*** 
 * 类说明:我的模块辅助类
 */
public class MeModuleUtil {

	/**************************************书单列表模块***********************************************/
	public static void returnBook(final BaseTitleActvity mAct, String orderCode) {
		mAct.showLoadDialog();
		// The order code goes out as a query parameter appended to the return-book URL, and the
		// request is sent as a GET.
		String requestUrl = EduUrls.getUrlAppendPath(
				EduUrls.BOOKLIST_GET_BACK_BOOK_URL,
				new BasicNameValuePair("order_code", orderCode));
		mAct.getFinalHttp().get(requestUrl,new GsonCallBackHandler<UserBackBookBean>(){
			@Override
			public void onResultSuccess(UserBackBookBean userBackBookBean) {
				super.onResultSuccess(userBackBookBean);
				mAct.dismissLoadDialog();
				// A result code other than 99 counts as a failure and toasts the server's message;
				// only 99 goes on to open the detail screen.
				if (userBackBookBean.getResult() != 99) {
					//failed
					ToastUtils.showMsg(mAct, userBackBookBean.getMessage());
				} else {
					// When data is present but carries no order, nothing is shown; the toast below
					// only covers missing data.
					if(userBackBookBean!=null && userBackBookBean.getData()!=null){
						UserBookCartList orderInfo = userBackBookBean.getData().getOrder();
						if(orderInfo!=null){
							// The detail screen is started with the returned order under
							// "key_detail_data" and the flag "type_from" set to true; the
							// receiving screen must read these exact key strings.
							Bundle bundle = new Bundle();
							bundle.putBoolean("type_from", true);
							bundle.putParcelable("key_detail_data", orderInfo);
							mAct.startActivityByKey(
									IntentAction.ACTION_ME_BOOK_LIST_DETAIL, bundle);
						}
					}else{
						ToastUtils.showMsg(mAct, "没有获取到还书单数据");
					}
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				// A transport failure also has to close the loading dialog, or it would stay on
				// screen; the framework's error text is then toasted.
				mAct.dismissLoadDialog();
				ToastUtils.showMsg(mAct, strMsg);
			}
		});
	}
	
	/**
	 * Callback for the dialogs and requests in this file; every call made here passes ACTION_OK
	 * (10).
	 */
	public interface IMeDialogListener {
		int ACTION_OK = 10;
		/**
		 * 点击确定
		 * 
		 * @param action
		 */
		void onMeDialogClick(int action);
	}
	
	/**
	 * Posts the order code as a form field. The listener is told ACTION_OK only when
	 * EduCommonUtils.isRequestOk accepts the response body, and a null listener is skipped.
	 */
	public static void confirmReceiveBook(final BaseTitleActvity mAct, String orderCode,final IMeDialogListener listener){
		mAct.showLoadDialog();
		AjaxParams params = new AjaxParams();
		params.put("order_code", orderCode);
		mAct.getFinalHttp().post(EduUrls.ME_BOOKLIST_CONFIRM_RECEIVE_URL, params,
		 new AjaxCallBack<String>() {
					@Override
					public void onSuccess(String s) {
						super.onSuccess(s);
						mAct.dismissLoadDialog();
						boolean isOk = EduCommonUtils.isRequestOk(mAct, s);
						if (isOk) {
							if(listener!=null){
								listener.onMeDialogClick(IMeDialogListener.ACTION_OK);
							}
						}
					}

					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						mAct.dismissLoadDialog();
						ToastUtils.showMsg(mAct, strMsg);
					}
				});
	}
	
	
	/**
	 * Shows the recommendation-success dialog from the shared layout, keeping its default tip
	 * texts. Tapping confirm notifies the listener first and then dismisses the dialog.
	 */
	public static void showRecommendSucDialog(Context context,final IMeDialogListener listener){
		final Dialog dialog = new Dialog(context, R.style.find_add_dialog_theme);
		
		View dialogContentView = LayoutInflater.from(context).inflate(R.layout.book_recommend_suc_dialog, null);
		TextView addIcon = (TextView) dialogContentView.findViewById(R.id.recommend_book_dialog_icon);
		TextView confirmTv = (TextView) dialogContentView.findViewById(R.id.recommend_book_dialog_confirm_tv);
		// The text is a brace-wrapped icon token that IconifyUtils.addIcons then renders with the
		// Icomoon typeface, so setText must come before addIcons.
		addIcon.setText("{"+IcomoonIcon.ICON_UNIE64F+"}");
		IconifyUtils.addIcons(TypefaceManager.IconicTypeface.ICOMOON, addIcon);
		
		confirmTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(listener!=null){
					listener.onMeDialogClick(IMeDialogListener.ACTION_OK);
				}
				dialog.dismiss();
			}
		});
		dialog.setContentView(dialogContentView);
		// The window is pinned to the top, pushed down 150dp and fixed to 300dp wide; both values
		// are converted to pixels for the device density.
		int topMargin = DeviceConfiger.dp2px(150);
		int width = DeviceConfiger.dp2px(300);
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.TOP);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.y = topMargin; // 新位置Y坐标
		lp.width = width; // 宽度
		dialogWindow.setAttributes(lp);
		// Touches outside do not close the dialog, so only the confirm button dismisses it.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
	
	/**
	 * Uses the same layout as the recommendation dialog but overwrites both tip lines and the
	 * icon. isBackState true gives the return-order texts; false gives the keep-choosing texts.
	 */
	public static void showBackOrBorrowTipDialog(Context context,boolean isBackState,final IMeDialogListener listener){
		final Dialog dialog = new Dialog(context, R.style.find_add_dialog_theme);
		
		View dialogContentView = LayoutInflater.from(context).inflate(
				R.layout.book_recommend_suc_dialog, null);
		
		TextView addIcon = (TextView) dialogContentView.findViewById(R.id.recommend_book_dialog_icon);
		TextView tipOneTv = (TextView) dialogContentView.findViewById(R.id.recommend_book_dialog_tip_one);
		if(isBackState){
			tipOneTv.setText("还书单下达成功");
		}else{
			tipOneTv.setText("请继续选书");
		}
		TextView tipTwoTv = (TextView) dialogContentView.findViewById(R.id.recommend_book_dialog_tip_two);
		
		if(isBackState){
			tipTwoTv.setText("我们将在明天上门收书");
		}else{
			tipTwoTv.setText("我们在送新书的同时回收旧书");
		}
		
		
		TextView confirmTv = (TextView) dialogContentView.findViewById(R.id.recommend_book_dialog_confirm_tv);
		addIcon.setText("{"+IcomoonIcon.ICON_82+"}");
		IconifyUtils.addIcons(TypefaceManager.IconicTypeface.ICOMOON, addIcon);
		
		confirmTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Unlike the recommendation dialog, this one is dismissed before the listener
				// runs.
				dialog.dismiss();
				if(listener!=null){
					listener.onMeDialogClick(IMeDialogListener.ACTION_OK);
				}
			}
		});
		dialog.setContentView(dialogContentView);
		int topMargin = DeviceConfiger.dp2px(150);
		int width = DeviceConfiger.dp2px(300);
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.TOP);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.y = topMargin; // 新位置Y坐标
		lp.width = width; // 宽度
		dialogWindow.setAttributes(lp);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
}
