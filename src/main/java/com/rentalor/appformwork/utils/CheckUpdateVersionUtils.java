/*
 * Checks for an app update with one GET request and reacts to the JSON reply. Each call cancels
 * any callback still held in the shared static field, then sends a new request with a fresh
 * PackageCallBack. When the reply has result 99, a dialog offers the update: confirming starts
 * DownloadService with the download URL, and cancelling reports onFail. Other results show a toast
 * only if asked to. Both the success and failure paths close the caller's loading dialog when the
 * context is a BaseTitleActvity.
 */
package com.rentalor.appformwork.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.rentalor.appformwork.DownloadService;
import com.rentalor.appformwork.R;
import com.rentalor.appformwork.base.BaseTitleActvity;
import com.rentalor.appformwork.core.FinalHttp;
import com.rentalor.appformwork.http.AjaxCallBack;
import com.rentalor.appformwork.view.CommonDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <dl>
 * 检查更新工具类
 * </dl>
 * 
 */
public class CheckUpdateVersionUtils{

    /**
     * Shared by every check. It is cleared once the update dialog is shown or the request fails.
     * After any other reply it stays set, so the next check calls cancelTask on it.
     */
    private static PackageCallBack callBack;

    public interface UpdateCallBack {

	    void onSuccess();

	    void onFail();
    }

    /**
     * Requests the version info. A result of 99 asks the user to update. Any other result shows a
     * toast when isNeedToast is set. A network failure reports onFail.
     */
    public static void checkUpdateVersion(Context context, FinalHttp finalHttp, String versionUpdateUrl, UpdateCallBack updataCallBack, boolean isNeedToast) {
        // Cancels the earlier request first, so only the newest check goes on to show a dialog or
        // a toast.
        if (callBack != null) {
            callBack.cancelTask();
        }
        callBack = new PackageCallBack(context, updataCallBack, isNeedToast);
        finalHttp.get(versionUpdateUrl, callBack);
    }

    private static class PackageCallBack extends AjaxCallBack<String> {

        private Context context;
        private UpdateCallBack updataCallBack;
        private CommonDialog dialog;
        private boolean isNeedToast;

        public PackageCallBack(Context context, UpdateCallBack callBack, boolean isNeedToast) {
            this.context = context;
            this.updataCallBack = callBack;
            this.isNeedToast = isNeedToast;
        }

        @Override
        public void onSuccess(String response) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                int resultCode = jsonObject.optInt("result");
                jsonObject.optString("message");
                if (resultCode == 99){
                    JSONObject data = jsonObject.optJSONObject("data");
                    data.optString("version");
                    data.optString("introduction");
                    final String downloadUrl = data.optString("download_url");

                    // The dialog belongs to this callback. Each check makes a new callback, so
                    // each check builds its own dialog.
                    if (dialog == null)
                        dialog = new CommonDialog(context, new CommonDialog.OnFinishInterface(){

                            @Override
                            public void onCancel(String msg) {
                                if (updataCallBack != null)
                                    updataCallBack.onFail();
                            }

                            @Override
                            public void onConfirm(String msg) {
                                if (updataCallBack != null)
                                    updataCallBack.onSuccess();
                                // Uses the URL taken from this reply; the service reads it from
                                // the "url" extra.
                                Intent intent = new Intent(context, DownloadService.class);
                                intent.putExtra("url", downloadUrl);
                                context.startService(intent);
                            }

                        });

                    // The isShowing check stops the same dialog from being shown twice.
                    if (dialog != null && !dialog.isShowing()) {
                        dialog.setTitle(context.getString(R.string.system_msg));
                        dialog.setMessage(context.getString(R.string.update_version_msg));
                        dialog.setBottomText(context.getString(R.string.cancel), context.getString(R.string.update));
                        dialog.show();
                    }
                    // Cleared here so that the next check does not cancel this finished callback.
                    callBack = null;
                } else if (isNeedToast) {
                    // The toast reads "already the latest version". Without isNeedToast, a reply
                    // with no update stays silent and calls neither method of UpdateCallBack.
                    ToastUtils.showMsg(context, "已经是最新版本");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (updataCallBack != null)
                    updataCallBack.onFail();
            }
            // Runs after every branch above, including a JSONException, so the loading dialog
            // closes whatever the reply held.
            if (context instanceof BaseTitleActvity) {
                BaseTitleActvity titleActivity = (BaseTitleActvity) context;
                titleActivity.dismissLoadDialog();
            }
        }

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            if (updataCallBack != null)
                updataCallBack.onFail();

            if (context instanceof BaseTitleActvity) {
                BaseTitleActvity titleActivity = (BaseTitleActvity) context;
                titleActivity.dismissLoadDialog();
            }
            // Shows the failure message only when the HTTP layer supplied one.
            if (!TextUtils.isEmpty(strMsg))
                ToastUtils.showMsg(context, strMsg);
            callBack = null;
        }

    }

}
