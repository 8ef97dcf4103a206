/*
 * Static helpers that send a volume_id to two server endpoints, one adding a book to the cart and
 * one fetching volume details, each in an Activity form and a Fragment form. Every request first
 * shows the caller's loading dialog, dismisses it in both the success and failure callbacks, and
 * reports errors with a toast. Add-to-cart results go back through IFindDialogListener, and only
 * the Activity form then opens the confirmation dialog from showAddBooklistDialog, whose buttons
 * call the same listener. Detail results are passed as a Parcelable to the book details screen.
 */
package app.velrario.me.find;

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
import app.velrario.me.common.utils.EduUrls;
import app.velrario.me.find.type.BookDetailData;

import com.rentalor.appformwork.base.BaseTitleActvity;
import com.rentalor.appformwork.base.BaseTitleSelfFragment;
import com.rentalor.appformwork.fonticon.IcomoonIcon;
import com.rentalor.appformwork.fonticon.IconifyUtils;
import com.rentalor.appformwork.fonticon.TypefaceManager;
import com.rentalor.appformwork.http.AjaxCallBack;
import com.rentalor.appformwork.utils.DeviceConfiger;
import com.rentalor.appformwork.utils.ToastUtils;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class FindModuleUtil {

    /**
     * Asks the server to add the volume. A JSON body with result 99 counts as success, so the
     * listener gets onAddSuc with the caller's position before the confirmation dialog opens; any
     * other result shows the server's message.
     */
    public static void addToCart(final BaseTitleActvity baseAct, String volumId, final IFindDialogListener listener,
                                 final String bookTile, final int position) {
        baseAct.showLoadDialog();
        final String requestUrl = EduUrls.getUrlAppendPath(EduUrls.BOOK_CART_ADD_BOOK_URL,
                (NameValuePair) new BasicNameValuePair("volume_id", volumId));
        baseAct.getFinalHttp().get(requestUrl, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                baseAct.dismissLoadDialog();
                // The loading dialog is already gone here, so a body that is not JSON, or that
                // lacks result or message, only prints a stack trace. Even result 99 with no
                // message key throws before onAddSuc runs.
                try {
                    JSONObject obj = new JSONObject(s);
                    int result = obj.getInt("result");
                    String message = obj.getString("message");
                    if (99 != result) {
                        ToastUtils.showMsg(baseAct, message);
                    } else {
                        if (null != listener) listener.onAddSuc(position);
                        //显示对话框
                        showAddBooklistDialog(baseAct, listener, bookTile, position);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                baseAct.dismissLoadDialog();
                ToastUtils.showMsg(baseAct, strMsg);
            }
        });
    }

    /**
     * Fragment form of addToCart: it makes the same request and applies the same result-99 rule,
     * but success only notifies the listener and opens no dialog. Toasts use getActivity() as
     * their context.
     */
    public static void addToCart(final BaseTitleSelfFragment baseAct, String volumId, final IFindDialogListener listener,
                                 String bookTile, final int position) {
        baseAct.showLoadingDialog();
        final String requestUrl = EduUrls.getUrlAppendPath(EduUrls.BOOK_CART_ADD_BOOK_URL,
                (NameValuePair) new BasicNameValuePair("volume_id", volumId));
        baseAct.getFinalHttp().get(requestUrl, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                baseAct.dismissLoadingDialog();
                try {
                    JSONObject obj = new JSONObject(s);
                    int result = obj.getInt("result");
                    String message = obj.getString("message");
                    if (99 != result) {
                        ToastUtils.showMsg(baseAct.getActivity(), message);
                    } else {
                        if (null != listener) listener.onAddSuc(position);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                baseAct.dismissLoadingDialog();
                ToastUtils.showMsg(baseAct.getActivity(), strMsg);
            }
        });
    }

    /**
     * Builds the dialog shown after a book is added. The look button always reports LOOK_LIST,
     * while the confirm button reports -1 only when position is -1, so for position 3 it just
     * dismisses. Both buttons dismiss after notifying, and a null listener is skipped.
     */
    private static void showAddBooklistDialog(Context context, final IFindDialogListener listener,
                                              String bookTile, final int position) {
        final Dialog dialog = new Dialog(context, R.style.find_add_dialog_theme);
        View dialogContentView = LayoutInflater.from(context).inflate(R.layout.book_find_show_add_dialog, null);
        TextView addIcon = (TextView) dialogContentView.findViewById(R.id.find_show_dialog_icon);
        TextView tipTv = (TextView) dialogContentView.findViewById(R.id.find_show_dialog_tip_tv);
        TextView lookTv = (TextView) dialogContentView.findViewById(R.id.find_show_dialog_look_tv);
        TextView confirmTv = (TextView) dialogContentView.findViewById(R.id.find_show_dialog_confirm_tv);
        // The icon constant is set in braced token form before IconifyUtils.addIcons is applied to
        // the view with the ICOMOON typeface.
        addIcon.setText("{" + IcomoonIcon.ICON_11022 + "}");
        IconifyUtils.addIcons(TypefaceManager.IconicTypeface.ICOMOON, addIcon);
        // bookTile fills the format argument of the tip string resource.
        tipTv.setText(context.getResources().getString(R.string.find_add_dialog_text_tips, bookTile));
        lookTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) listener.onDialogClick(IFindDialogListener.LOOK_LIST);
                dialog.dismiss();
            }
        });
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((-1) == position)) {
                    if (null != listener) listener.onDialogClick(-1);
                }
                dialog.dismiss();
            }
        });
        dialog.setContentView(dialogContentView);
        // With top gravity, lp.y is an offset from the top of the screen, so the dialog sits 150dp
        // down and is 300dp wide; dp2px converts both values to pixels.
        int topMargin = DeviceConfiger.dp2px(150f);
        int width = DeviceConfiger.dp2px(300f);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.TOP);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = topMargin;
        lp.width = width;
        dialogWindow.setAttributes(lp);
        // A stray tap outside the dialog cannot close it and skip the button callbacks.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Fetches details for a volume. When the parsed BookDetailData and its getData() are both
     * non-null, it opens ACTION_BOOK_DETAILS with that data under key_detail_data; if either is
     * null it shows a toast instead.
     */
    public static void getVolumeDetail(final BaseTitleActvity baseAct, String volumId) {
        baseAct.showLoadDialog();
        final String requestUrl = EduUrls.getUrlAppendPath(EduUrls.BOOK_GET_VOLUME_DETAIL_URL,
                (NameValuePair) new BasicNameValuePair("volume_id", volumId));
        baseAct.getFinalHttp().get(requestUrl, new GsonCallBackHandler<BookDetailData>() {
            @Override
            public void onResultSuccess(BookDetailData bookDetailData) {
                super.onResultSuccess(bookDetailData);
                baseAct.dismissLoadDialog();
                if (null != bookDetailData && null != bookDetailData.getData()) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("key_detail_data", bookDetailData.getData());
                    baseAct.startActivityByKey(IntentAction.ACTION_BOOK_DETAILS, bundle);
                } else {
                    ToastUtils.showMsg(baseAct, "没有获取到详情数据");
                }
            }

            // The loading dialog is dismissed in this path as well as on success, so it comes down
            // whichever way the request ends.
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                baseAct.dismissLoadDialog();
                ToastUtils.showMsg(baseAct, strMsg);
            }
        });
    }

    /**
     * Fragment form of getVolumeDetail: the flow is the same, using the fragment's loading-dialog
     * methods and startActivityByKey, with getActivity() as the toast context.
     */
    public static void getVolumeDetail(final BaseTitleSelfFragment baseAct, String volumId) {
        baseAct.showLoadingDialog();
        final String requestUrl = EduUrls.getUrlAppendPath(EduUrls.BOOK_GET_VOLUME_DETAIL_URL,
                (NameValuePair) new BasicNameValuePair("volume_id", volumId));
        baseAct.getFinalHttp().get(requestUrl, new GsonCallBackHandler<BookDetailData>() {
            @Override
            public void onResultSuccess(BookDetailData bookDetailData) {
                super.onResultSuccess(bookDetailData);
                baseAct.dismissLoadingDialog();
                if (null != bookDetailData && null != bookDetailData.getData()) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("key_detail_data", bookDetailData.getData());
                    baseAct.startActivityByKey(IntentAction.ACTION_BOOK_DETAILS, bundle);
                } else {
                    ToastUtils.showMsg(baseAct.getActivity(), "没有获取到详情数据");
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                baseAct.dismissLoadingDialog();
                ToastUtils.showMsg(baseAct.getActivity(), strMsg);
            }
        });
    }

    /**
     * Callback for add-to-cart results and dialog clicks. onAddSuc receives the position passed to
     * addToCart unchanged, and onDialogClick gets LOOK_LIST from the look button or -1 from the
     * confirm button.
     */
    public interface IFindDialogListener {
        /**
         * Value 10 is what the look button sends to onDialogClick, and it must stay different from
         * -1, which the confirm button sends.
         */
        int LOOK_LIST = 10;

        void onAddSuc(int position);

        void onDialogClick(int tabIndex);
    }
}
