/*
 * Keeps one platform's authorization in a private SharedPreferences file named "sharesdk_" plus
 * the entity name, with the expiry stored as an absolute time in milliseconds.
 */
package com.rentalor.sharesdk.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * 保存一个平台的授权信息（用户 id、token、过期时间）
 */
public class PlatformDB {

	private SharedPreferences mPrefs;

	public PlatformDB(Context context, PlatformEntity entity) {
		mPrefs = context.getSharedPreferences("sharesdk_" + entity.name(), Context.MODE_PRIVATE);
	}

	/** 有 token 且没有过期（过期时间为毫秒时刻） */
	public boolean isValid() {
		// Without a saved expiry getExpiresIn gives 0, so such a token never counts as valid.
		return !TextUtils.isEmpty(getToken()) && System.currentTimeMillis() < getExpiresIn();
	}

	public String getToken() {
		return mPrefs.getString("token", null);
	}

	public String getUserId() {
		return mPrefs.getString("user_id", null);
	}

	public long getExpiresIn() {
		return mPrefs.getLong("expires_in", 0);
	}

	public void putToken(String token) {
		// commit writes before returning, so a following read sees the value.
		mPrefs.edit().putString("token", token).commit();
	}

	public void putUserId(String userId) {
		mPrefs.edit().putString("user_id", userId).commit();
	}

	public void putExpiresIn(long expiresIn) {
		mPrefs.edit().putLong("expires_in", expiresIn).commit();
	}
}
