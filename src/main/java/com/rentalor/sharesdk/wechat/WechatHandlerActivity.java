/*
 * Receives WeChat's callback intents and closes at once: responses go to WechatPlatform.onResp,
 * and requests are dropped.
 */
package com.rentalor.sharesdk.wechat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信登录和分享的回调界面（应用的 wxapi.WXEntryActivity 继承它）：把回复交给 WechatPlatform 后关闭。
 */
public class WechatHandlerActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI mApi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mApi = WXAPIFactory.createWXAPI(this, WechatPlatform.APP_ID);
		// An intent the SDK cannot handle closes the activity straight away.
		if (!mApi.handleIntent(getIntent(), this)) {
			finish();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stores the new intent so later getIntent calls return this callback rather than the
		// first one.
		setIntent(intent);
		if (!mApi.handleIntent(intent, this)) {
			finish();
		}
	}

	@Override
	public void onReq(BaseReq req) {
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		WechatPlatform.onResp(resp);
		finish();
	}
}
