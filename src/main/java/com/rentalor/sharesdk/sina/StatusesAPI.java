/*
 * Builds Weibo status requests as Bundles with the app key as "source" and the text as "status".
 * Each one is sent through WeiboRequestRunner.requestSync with the stored token, and its reply is
 * returned.
 */
package com.rentalor.sharesdk.sina;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.WeiboRequestRunner;

import java.io.ByteArrayOutputStream;

/**
 * 发微博：纯文字、带网络图片、带本地图片。返回接口回复的 JSON，失败时抛出 WeiboException。
 */
public class StatusesAPI {

	private Context mContext;
	private String mAppKey;
	private Oauth2AccessToken mAccessToken;

	public StatusesAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
		mContext = context;
		mAppKey = appKey;
		mAccessToken = accessToken;
	}

	public String updateSync(String content) {
		return request("statuses/update", statusParams(content));
	}

	/** 带网络图片；picId 为已上传图片的 id，可为空 */
	public String uploadUrlTextSync(String status, String imageUrl, String picId) {
		Bundle params = statusParams(status);
		params.putString("url", imageUrl);
		// "pic_id" is sent only when given.
		if (picId != null) {
			params.putString("pic_id", picId);
		}
		return request("statuses/upload_url_text", params);
	}

	public String uploadSync(String content, Bitmap bitmap) {
		Bundle params = statusParams(content);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The bitmap goes as JPEG bytes at quality 85 under "pic"; a null bitmap fails here,
		// before any request is made.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
		params.putByteArray("pic", out.toByteArray());
		return request("statuses/upload", params);
	}

	private Bundle statusParams(String status) {
		Bundle params = new Bundle();
		params.putString("source", mAppKey);
		params.putString("status", status);
		return params;
	}

	private String request(String api, Bundle params) {
		// The token is read from the Oauth2AccessToken at each call, so updates to that object are
		// picked up.
		return WeiboRequestRunner.requestSync(mContext, api, params, mAccessToken.getToken());
	}
}
