/*
 * Builds share parameters and sends them through OpenAccountManager, and uploads share statistics.
 * The share entry points normalise or fetch a link, pick an image, set a topicType of "3", enable
 * all platforms, and then call executeShare. executeShare reports the outcome by toast and posts a
 * FinishActivityEvent on the bus on success, or when a QZONE share is cancelled. The platform
 * enable flags are static fields on PlatformEntity, so each config method changes them for every
 * later share.
 */
package app.velrario.me.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import app.velrario.me.R;
import app.velrario.me.common.event.FinishActivityEvent;

import com.rentalor.appformwork.base.BaseTitleActvity;
import com.rentalor.appformwork.base.BaseTitleSelfFragment;
import com.rentalor.appformwork.bus.BusProvider;
import com.rentalor.appformwork.core.FinalHttp;
import com.rentalor.appformwork.http.AjaxCallBack;
import com.rentalor.appformwork.http.AjaxParams;
import com.rentalor.appformwork.utils.ToastUtils;
import com.rentalor.sharesdk.OpenAccountManager;
import com.rentalor.sharesdk.core.Platform;
import com.rentalor.sharesdk.core.PlatformEntity;

import org.json.JSONException;
import org.json.JSONObject;

public final class SnsUtils {

    /**
     * 分享详情页
     *
     * @param activity
     * @param title
     * @param Content
     * @param shareLinkUrl
     * @param iconBitmap   内存的图
     * @param qqIconUrl    qq网络上的图
     * @param entity
     */
    public static void shareDeatailPage(BaseTitleActvity activity, String title, String Content, String shareLinkUrl, Bitmap iconBitmap, String qqIconUrl, PlatformEntity entity) {
        Log.e("share", "shareLinkUrl=" + shareLinkUrl);
        Log.e("share", "iconBitmap=" + iconBitmap);
        if (!TextUtils.isEmpty(shareLinkUrl)) {
            if (!shareLinkUrl.startsWith("http://") && !shareLinkUrl.startsWith("https://")) {
                shareLinkUrl = "http://" + shareLinkUrl;
            }
            // Saves the launcher icon to storage and keeps its path as the image used when no
            // bitmap is supplied.
            String shareLitterImageName = BitmapUtil.saveResourceAsCurrentStorage(activity.getActivity(), "shareLitteAppImage", R.mipmap.ic_launcher);
            Platform.ShareParams shareBean = new Platform.ShareParams();
            if (iconBitmap == null) {
                shareBean.setImagePath(shareLitterImageName);
            } else {
                // When a bitmap is given, QQ and QZONE receive the network image URL instead,
                // while every other entity gets the in-memory bitmap.
                if (entity == PlatformEntity.QZONE || entity == PlatformEntity.QQ) {
                    shareBean.setImageUrl(qqIconUrl);
                } else {
                    shareBean.setImageData(iconBitmap);
                }
            }
            shareBean.setTitle(title);
            shareBean.setText(Content);
            shareBean.setUrl(shareLinkUrl);
            shareBean.setStrParams("topicType", "3");
            // Turns on all six platform entities before sharing, which undoes any narrower setting
            // made earlier.
            configPlatformNomarl();
            executeShare(activity.getActivity(), entity, shareBean);
        } else {
            ToastUtils.showMsg(activity.getActivity(), "没找到分享地址，不能分享");
        }
    }


    /**
     * 测试分享app
     *
     * @param activity
     * @param title
     * @param Content
     */
    public static void testShareApp(BaseTitleActvity activity, String title, String Content, String shareTempUrl) {
        // Same link normalisation and launcher-icon image as shareDeatailPage, but it passes a
        // null entity to executeShare instead of naming a platform.
        FinalHttp finalHttp = activity.getFinalHttp();
        String shareUrl = shareTempUrl;
        Log.e("share", "shareUrl=" + shareUrl);
        if (!TextUtils.isEmpty(shareUrl)) {
            if (!shareUrl.startsWith("http://") && !shareUrl.startsWith("https://")) {
                shareUrl = "http://" + shareUrl;
            }
            String shareLitterImageName = BitmapUtil.saveResourceAsCurrentStorage(activity.getActivity(), "shareLitteAppImage", R.mipmap.ic_launcher);
            Platform.ShareParams shareBean = new Platform.ShareParams();
            shareBean.setImagePath(shareLitterImageName);
            shareBean.setTitle(title);
            shareBean.setText(Content);
            shareBean.setUrl(shareUrl);
            shareBean.setStrParams("topicType", "3");
            configPlatformNomarl();
            executeShare(activity.getActivity(), null, shareBean);
        } else {
            ToastUtils.showMsg(activity.getActivity(), "没找到分享地址，不能分享");
        }
    }

    /**
     * 测试分享app
     *
     * @param activity
     * @param title
     * @param Content
     */
    public static void testShareApp(BaseTitleSelfFragment activity, String title, String Content, String shareTempUrl) {
        // Fragment overload of testShareApp with identical behaviour, except that toasts go to the
        // fragment's host activity.
        String shareUrl = shareTempUrl;
        Log.e("share", "shareUrl=" + shareUrl);
        if (!TextUtils.isEmpty(shareUrl)) {
            if (!shareUrl.startsWith("http://") && !shareUrl.startsWith("https://")) {
                shareUrl = "http://" + shareUrl;
            }
            String shareLitterImageName = BitmapUtil.saveResourceAsCurrentStorage(activity.getActivity(), "shareLitteAppImage", R.mipmap.ic_launcher);
            Platform.ShareParams shareBean = new Platform.ShareParams();
            shareBean.setImagePath(shareLitterImageName);
            shareBean.setTitle(title);
            shareBean.setText(Content);
            shareBean.setUrl(shareUrl);
            shareBean.setStrParams("topicType", "3");
            configPlatformNomarl();
            executeShare(activity.getActivity(), null, shareBean);
        } else {
            ToastUtils.showMsg(activity.getActivity(), "没找到分享地址，不能分享");
        }
    }

    /**
     * 测试分享app
     *
     * @param activity
     * @param title
     */
    public static void shareApp(final BaseTitleSelfFragment activity, final String title) {
        // Fetches the share link from the server first. The loading dialog shown here is dismissed
        // in both onSuccess and onFailure. No text is set on the share, and the fetched link is
        // used as-is without adding a scheme.
        FinalHttp finalHttp = activity.getFinalHttp();
        activity.showLoadingDialog();
        String testUrl = EduUrls.APP_SHARE_URL;
        finalHttp.get(testUrl, new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                activity.dismissLoadingDialog();
                if (!TextUtils.isEmpty(t)) {
                    // An empty response body and a response with no usable "shareUrl" both end in
                    // the same "no share address" toast.
                    String shareUrl = parseShareUrl(t);
                    if(!TextUtils.isEmpty(shareUrl)){
                        String shareLitterImageName = BitmapUtil.saveResourceAsCurrentStorage(activity.getActivity(), "shareLitteAppImage", R.mipmap.ic_launcher);
                        Platform.ShareParams shareBean = new Platform.ShareParams();
                        shareBean.setImagePath(shareLitterImageName);
                        shareBean.setTitle(title);
                        shareBean.setUrl(shareUrl);
                        shareBean.setStrParams("topicType", "3");
                        configPlatformNomarl();
                        executeShare(activity.getActivity(), null, shareBean);
                    }else{
                        ToastUtils.showMsg(activity.getActivity(), "没找到分享地址，不能分享");
                    }
                }else{
                    ToastUtils.showMsg(activity.getActivity(), "没找到分享地址，不能分享");
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // The toast shows the HTTP library's failure message.
                ToastUtils.showMsg(activity.getActivity(), strMsg);
                activity.dismissLoadingDialog();
            }

        });
    }

    /**
     * Returns "" for malformed JSON as well as for a missing "shareUrl" key, because optString
     * yields "" when the key is absent.
     */
    private static String parseShareUrl(String json) {
        String shearUrl = "";
        try {
            JSONObject jsonObject = new JSONObject(json);
            shearUrl = jsonObject.optString("shareUrl");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return shearUrl;
    }

    /**
     * 正式分享apk接口
     *
     * @param context
     * @param entity
     * @param params
     */
    public static void executeShare(final Context context, PlatformEntity entity, Platform.ShareParams params) {
        // All share paths end here. The callbacks only show toasts and post bus events; nothing is
        // returned to the caller.
        OpenAccountManager manager = OpenAccountManager.getInstance(context);
        manager.shareToPlatform(entity, params, new OpenAccountManager.ReslutCallback() {

            @Override
            public void onComplete(int state, PlatformEntity paltform, Bundle bunde) {
                ToastUtils.showMsg(context, "分享成功");
                // Posting FinishActivityEvent lets any subscriber close itself once sharing
                // succeeds.
                BusProvider.getInstance().post(new FinishActivityEvent());
            }

            @Override
            public void onError(int state, PlatformEntity paltform, String errorMsg) {
                ToastUtils.showMsg(context, "分享失败");

            }

            @Override
            public void onCancel(int state, PlatformEntity paltform) {
                // A cancel from QZONE is handled like a completion and posts the finish event
                // without a toast. Cancels from other platforms show the cancel toast.
                if (PlatformEntity.QZONE == paltform) {
                    BusProvider.getInstance().post(new FinishActivityEvent());
                } else {
                    ToastUtils.showMsg(context, "取消分享");
                }

            }
        });
    }

    /**
     * 微信快捷分享（未统一化）
     *
     * @param context  上下文
     * @param linkUrl  微信链接
     * @param describe 微信描述
     */
    public static void sheadToWechatTimeline(Context context, String linkUrl,
                                             String describe) {

        // Shares a link to the WeChat timeline with a fixed text and no image. It does not call
        // configPlatformNomarl, so the enable flags stay as the last call left them.
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(describe);
        params.setUrl(linkUrl);
        params.setText("活动");
        SnsUtils.executeShare(context, PlatformEntity.WECHAT_TIMELINE, params);
    }

    /**
     * 上传统计数据
     *
     * @param httpCliend
     * @param topicType
     * @param topicId
     * @param paltformId
     */
    public static void uploadShareRecord(FinalHttp httpCliend, String shareId, String topicType, String topicId, int paltformId) {
        // shareId and topicId are sent only when non-empty.
        AjaxParams params = new AjaxParams();
        if(!TextUtils.isEmpty(shareId)){
            params.put("shareId", shareId);
        }
        if(!TextUtils.isEmpty(topicId)){
            params.put("topicId", topicId);
        }
        // The record is posted only when topicType is non-empty and paltformId is above 0;
        // otherwise nothing is sent. Both callbacks only call super, so the result is not reported
        // to the caller.
        if(!TextUtils.isEmpty(topicType) && paltformId>0){
            params.put("topicType", topicType);
            params.put("sharePlatformId", String.valueOf(paltformId));
            String testUpdateUrl = EduUrls.UPLOAD_SHARE_RECORD_URL;
            httpCliend.post(testUpdateUrl, params, new AjaxCallBack<Object>() {
                @Override
                public void onSuccess(Object t) {
                    super.onSuccess(t);
                }

                @Override
                public void onFailure(Throwable t, int errorNo,
                                      String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                }
            });
        }

    }

    /**
     * Enables QQ, WECHAT and MESSAGER and disables QZONE, WECHAT_TIMELINE and SINA_WEIBO on the
     * shared static flags.
     */
    private static void configPlatformP2P() {
        PlatformEntity.QQ.enable = true;
        PlatformEntity.QZONE.enable = false;
        PlatformEntity.WECHAT.enable = true;
        PlatformEntity.WECHAT_TIMELINE.enable = false;
        PlatformEntity.SINA_WEIBO.enable = false;
        PlatformEntity.MESSAGER.enable = true;
    }

    /**
     * Enables all six platform entities. Because the flags are static, this setting lasts until
     * another config method changes them.
     */
    private static void configPlatformNomarl() {
        PlatformEntity.QQ.enable = true;
        PlatformEntity.QZONE.enable = true;
        PlatformEntity.WECHAT.enable = true;
        PlatformEntity.WECHAT_TIMELINE.enable = true;
        PlatformEntity.SINA_WEIBO.enable = true;
        PlatformEntity.MESSAGER.enable = true;
    }
}
