/*
 * WeChat login and sharing to a chat or the timeline. Every request records its action and makes
 * this instance the single static waiting platform before sending. WeChat's reply reaches
 * WechatHandlerActivity, which calls onResp; onResp empties the slot and reports through the
 * notify methods. Only the latest sender receives a reply.
 */
package com.rentalor.sharesdk.wechat;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.rentalor.sharesdk.core.Config;
import com.rentalor.sharesdk.core.Platform;
import com.rentalor.sharesdk.core.PlatformEntity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * 微信登录、分享给好友或朋友圈。微信的回复由 WechatHandlerActivity 交给正在等待的平台。
 */
public class WechatPlatform extends Platform {

	/** 微信应用id */
	public static final String APP_ID = "YOUR_WECHAT_APP_ID";

	/** 正在等待微信回复的平台 */
	private static WechatPlatform sWaiting;

	private IWXAPI mApi;
	private boolean mTimeline;
	private int mAction;

	public WechatPlatform(Activity activity, boolean timeline) {
		super(activity);
		mTimeline = timeline;
		mApi = WXAPIFactory.createWXAPI(activity, APP_ID);
	}

	@Override
	public boolean isClientValid() {
		return mApi.isWXAppInstalled();
	}

	@Override
	public boolean isValid() {
		return true;
	}

	@Override
	public PlatformEntity getPlatformEntity() {
		return mTimeline ? PlatformEntity.WECHAT_TIMELINE : PlatformEntity.WECHAT;
	}

	/** 登录成功的回复只带 code（换 token 需要应用密钥，不在客户端） */
	@Override
	protected void doAuthorize() {
		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = "login";
		send(Config.ACTION_AUTH, req);
	}

	@Override
	protected void doShare(ShareParams params) {
		WXWebpageObject page = new WXWebpageObject();
		page.webpageUrl = params.getUrl();
		WXMediaMessage msg = new WXMediaMessage(page);
		msg.title = params.getTitle();
		msg.description = params.getText();
		Bitmap image = params.getBitmapData();
		// A Bitmap in the params wins; the image path is decoded only when no bitmap is given.
		if (image == null && !TextUtils.isEmpty(params.getImagePath())) {
			image = BitmapFactory.decodeFile(params.getImagePath());
		}
		if (image != null) {
			// The thumbnail is forced to 100x100 whatever the aspect ratio, then stored as JPEG at
			// quality 85.
			Bitmap thumb = Bitmap.createScaledBitmap(image, 100, 100, true);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			thumb.compress(Bitmap.CompressFormat.JPEG, 85, out);
			msg.thumbData = out.toByteArray();
		}
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The current time in milliseconds labels this request.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		// The flag set in the constructor picks the timeline or a chat.
		req.scene = mTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		send(Config.ACTION_SHARE, req);
	}

	private void send(int action, BaseReq req) {
		mAction = action;
		// A later send from any instance replaces this, so an earlier request's reply would go to
		// the newer platform.
		sWaiting = this;
		mApi.sendReq(req);
	}

	/** 微信的回复：成功、用户取消或出错 */
	static void onResp(BaseResp resp) {
		WechatPlatform platform = sWaiting;
		// Emptied before reporting, so a duplicate response finds no platform and is dropped.
		sWaiting = null;
		if (platform == null) {
			return;
		}
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			Bundle bundle = new Bundle();
			if (resp instanceof SendAuth.Resp) {
				// Login success carries the code; share success reports an empty bundle.
				bundle.putString("code", ((SendAuth.Resp) resp).code);
			}
			platform.notifyComplete(platform.mAction, bundle);
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			platform.notifyCancel(platform.mAction);
			break;
		default:
			// Any other code is reported as an error whose message holds the numeric errCode.
			platform.notifyError(platform.mAction, new RuntimeException("微信返回错误：" + resp.errCode));
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void release() {
		// Only clears the slot it owns, so releasing an older platform leaves a newer waiting one
		// in place.
		if (sWaiting == this) {
			sWaiting = null;
		}
	}
}
