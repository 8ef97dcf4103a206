/*
 * QQ login and sharing to a QQ friend through the Tencent SDK. doAuthorize and doShare pass the
 * Tencent instance a listener, and results coming back through the host's onActivityResult are
 * routed by request code into the same listeners. The login listener saves the token, openid and
 * expiry to the PlatformDB before reporting; the share listener only reports.
 */
package com.rentalor.sharesdk.qq;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.rentalor.sharesdk.core.Config;
import com.rentalor.sharesdk.core.Platform;
import com.rentalor.sharesdk.core.PlatformDB;
import com.rentalor.sharesdk.core.PlatformEntity;
import com.rentalor.sharesdk.utils.Utils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * QQ 登录和分享给 QQ 好友；QZonePlatform 在此基础上分享到 QQ 空间。
 */
public class QQCorePlatform extends Platform {

	protected Tencent mTencent;
	protected Activity mActivity;

	/** 登录结果：带 access_token、openid、expires_in（秒） */
	private IUiListener loginListener = new IUiListener() {
		@Override
		public void onComplete(Object response) {
			JSONObject obj = (JSONObject) response;
			// optString returns "" for a missing key, so an empty token or openid can be stored.
			String token = obj.optString("access_token");
			String openId = obj.optString("openid");
			String expiresIn = obj.optString("expires_in");
			PlatformDB db = getPlatformDB();
			db.putToken(token);
			db.putUserId(openId);
			if (!TextUtils.isEmpty(expiresIn)) {
				// expires_in is seconds from now, so "3600" gives the current time plus 3,600,000
				// ms. An empty value leaves the old expiry in place.
				db.putExpiresIn(System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000);
			}
			Bundle bundle = new Bundle();
			bundle.putString("access_token", token);
			bundle.putString("openid", openId);
			bundle.putString("expires_in", expiresIn);
			notifyComplete(Config.ACTION_AUTH, bundle);
		}

		@Override
		public void onError(UiError e) {
			// Only the SDK's message text is kept; ShareHookActivity sends it on as "message".
			notifyError(Config.ACTION_AUTH, new RuntimeException(e.errorMessage));
		}

		@Override
		public void onCancel() {
			notifyCancel(Config.ACTION_AUTH);
		}
	};

	protected IUiListener shareListener = new IUiListener() {
		@Override
		public void onComplete(Object response) {
			notifyComplete(Config.ACTION_SHARE, null);
		}

		@Override
		public void onError(UiError e) {
			notifyError(Config.ACTION_SHARE, new RuntimeException(e.errorMessage));
		}

		@Override
		public void onCancel() {
			notifyCancel(Config.ACTION_SHARE);
		}
	};

	public QQCorePlatform(Activity activity) {
		super(activity);
		mActivity = activity;
		// The SDK instance takes the application context; login and share still pass the activity.
		mTencent = Tencent.createInstance(QQConfig.APP_KEY, activity.getApplicationContext());
	}

	@Override
	public boolean isClientValid() {
		// Both checks answer true without looking at the device.
		return true;
	}

	@Override
	public boolean isValid() {
		return true;
	}

	@Override
	public PlatformEntity getPlatformEntity() {
		return PlatformEntity.QQ;
	}

	@Override
	protected void doAuthorize() {
		mTencent.login(mActivity, QQConfig.SCOPE, loginListener);
	}

	/** 分享给 QQ 好友；本地图片路径优先于图片网址 */
	@Override
	protected void doShare(ShareParams params) {
		Bundle bundle = new Bundle();
		bundle.putString("appName", Utils.getApplicationName(mActivity));
		bundle.putString("title", params.getTitle());
		bundle.putString("summary", params.getText());
		bundle.putString("targetUrl", params.getUrl());
		// A non-empty local path wins and the image URL is used otherwise; the key is left out
		// when both are empty.
		String imageUrl = params.getImagePath();
		if (TextUtils.isEmpty(imageUrl)) {
			imageUrl = params.getImageUrl();
		}
		if (!TextUtils.isEmpty(imageUrl)) {
			bundle.putString("imageUrl", imageUrl);
		}
		mTencent.shareToQQ(mActivity, bundle, shareListener);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Login results arrive under either request code; other codes, such as those of other
		// platforms, are ignored.
		if (requestCode == QQConfig.REQUEST_API || requestCode == QQConfig.RESULT_LOGIN) {
			Tencent.handleResultData(data, loginListener);
		} else if (requestCode == QQConfig.REQUEST_QQ_SHARE) {
			Tencent.handleResultData(data, shareListener);
		}
	}

	@Override
	public void release() {
	}
}
