/*
 * Single shared entry point that starts share and authorization requests and passes their outcomes
 * back to the caller. Each request stores the caller's callback, then starts ShareHookActivity
 * with an intent that carries the platform id, the action type and this object as a
 * ResultReceiver. The result arrives in onReceiveResult, which maps result codes 1, 2 and 3 to
 * complete, error and cancel and then drops the callback. Because there is only one callback
 * field, a new request replaces the callback of any request still pending.
 */
package com.rentalor.sharesdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import com.rentalor.sharesdk.core.Config;
import com.rentalor.sharesdk.core.Platform;
import com.rentalor.sharesdk.core.PlatformEntity;
import com.rentalor.sharesdk.core.ShareHookActivity;

/**
 * 此类为开放平台开发包对外入口
 */
public class OpenAccountManager extends ResultReceiver {
    private Context mContext;
    private ReslutCallback callback;
    private static OpenAccountManager _instance;

    /**
     * One instance; each call takes the caller's context, so a request starts from the current
     * screen rather than from the first caller, which may be finished.
     */
    public static OpenAccountManager getInstance(Context context) {
        if (_instance == null)
            _instance = new OpenAccountManager(context);
        _instance.mContext = context;
        return _instance;
    }

    private OpenAccountManager(Context context) {
        // A Handler on the context's main looper makes onReceiveResult run on the main thread.
        super(new Handler(context.getMainLooper()));
        mContext = context;
    }

    public void setCallback(ReslutCallback callback) {
        this.callback = callback;
    }

    public static interface ReslutCallback {
        public void onComplete(int type, PlatformEntity platform, Bundle result);

        public void onCancel(int type, PlatformEntity platform);

        public void onError(int type, PlatformEntity platform, String error);
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        super.onReceiveResult(resultCode, resultData);
        // resultData must be non-null or this throws NullPointerException; a missing "type" or
        // "platform" key reads as 0.
        int type = resultData.getInt("type");
        int platform = resultData.getInt("platform");

        String errorMsg;

        // Any other result code reaches no callback, but the callback is still cleared below.
        switch (resultCode) {
            case 1: // 完成
                if (callback != null)
                    callback.onComplete(type, PlatformEntity.findPlatformById(platform), resultData);
                break;
            case 2: // 出错
                errorMsg = resultData.getString("message");
                if (callback != null)
                    callback.onError(type, PlatformEntity.findPlatformById(platform), errorMsg);
                break;
            case 3: // 取消
                if (callback != null)
                    callback.onCancel(type, PlatformEntity.findPlatformById(platform));
                break;
        }
        // Clearing here means each callback serves one result; a later result with no new request
        // or setCallback call reaches nobody.
        callback = null;
    }

    /**
     * @param paltform 分享到的平台
     * @param params   需要分享的参数
     * @param callback 监听回调
     */
    public void shareToPlatform(PlatformEntity paltform, Platform.ShareParams params, ReslutCallback callback) {
        this.callback = callback;
        Intent shareInent = new Intent(mContext, ShareHookActivity.class);
        if (paltform != null)
            shareInent.putExtra("platform", paltform.id);
        // Passing this object as the ResultReceiver lets the started activity send its result back
        // to onReceiveResult.
        shareInent.putExtra("reslut_callback", this);
        shareInent.putExtra("type", Config.ACTION_SHARE);
        // params must be non-null; its bundle is merged into the intent next to the platform and
        // type extras, and a null platform simply leaves the platform extra unset.
        shareInent.putExtras(params.toBundle());
        mContext.startActivity(shareInent);
    }

    /**
     * 授权
     *
     * @param paltform 授权的平台
     * @param callback 监听回调
     */
    public void authorize(PlatformEntity paltform, ReslutCallback callback) {
        this.callback = callback;
        Intent shareInent = new Intent(mContext, ShareHookActivity.class);
        if (paltform != null)
            shareInent.putExtra("platform", paltform.id);
        shareInent.putExtra("reslut_callback", this);
        shareInent.putExtra("type", Config.ACTION_AUTH);
        // Unlike shareToPlatform, no share parameters are added, only the platform and the action
        // type.
        mContext.startActivity(shareInent);
    }
}
