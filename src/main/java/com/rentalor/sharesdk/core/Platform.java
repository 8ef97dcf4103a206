/*
 * Base for one open platform. authorize and share run the subclass's doAuthorize or doShare and
 * turn a RuntimeException thrown during that call into an error report. Results that arrive later
 * come through notifyComplete, notifyError and notifyCancel to the one registered listener.
 * Authorization data lives in a PlatformDB created on first use, and ShareParams wraps a Bundle so
 * share content can travel in Intent extras.
 */
package com.rentalor.sharesdk.core;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

/**
 * 一个开放平台的授权和分享。结果通过 PlatformActionListener 报告。
 */
public abstract class Platform {

	private Activity mHost;
	private PlatformActionListener mListener;
	/**
	 * Created on the first getPlatformDB call, which needs getPlatformEntity to name the
	 * preferences file.
	 */
	private PlatformDB mDB;

	public Platform(Activity activity) {
		mHost = activity;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		mListener = listener;
	}

	/** 授权；不支持授权或客户端缺失时报告错误 */
	public void authorize() {
		try {
			doAuthorize();
		} catch (RuntimeException e) {
			notifyError(Config.ACTION_AUTH, e);
		}
	}

	public void share(ShareParams params) {
		try {
			doShare(params);
		} catch (RuntimeException e) {
			notifyError(Config.ACTION_SHARE, e);
		}
	}

	public PlatformDB getPlatformDB() {
		if (mDB == null) {
			mDB = new PlatformDB(mHost, getPlatformEntity());
		}
		return mDB;
	}

	protected void notifyComplete(int action, Bundle res) {
		// With no listener set, results are dropped.
		if (mListener != null)
			mListener.onComplete(this, action, res);
	}

	protected void notifyError(int action, Throwable t) {
		if (mListener != null)
			mListener.onError(this, action, t);
	}

	protected void notifyCancel(int action) {
		if (mListener != null)
			mListener.onCancel(this, action);
	}

	/** 平台客户端是否已安装 */
	public abstract boolean isClientValid();

	public abstract boolean isValid();

	public abstract PlatformEntity getPlatformEntity();

	protected abstract void doAuthorize();

	protected abstract void doShare(ShareParams params);

	public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

	public abstract void release();

	/**
	 * 分享的内容。toBundle 的键放进 ShareHookActivity 的 extras，ShareParams(Bundle) 读回。
	 */
	public static class ShareParams {
		/**
		 * ShareHookActivity builds ShareParams from its whole extras, so these keys sit beside
		 * "type", "platform" and "reslut_callback" and must stay distinct from them.
		 */
		private static final String TITLE = "share_title";
		private static final String TEXT = "share_text";
		private static final String URL = "share_url";
		private static final String IMAGE_PATH = "share_image_path";
		private static final String IMAGE_URL = "share_image_url";
		private static final String IMAGE_DATA = "share_image_data";

		private Bundle mBundle;

		public ShareParams() {
			mBundle = new Bundle();
		}

		public ShareParams(Bundle bundle) {
			// The Bundle copy is shallow, so adding keys later to the caller's bundle does not
			// change these params.
			mBundle = new Bundle(bundle);
		}

		public void setTitle(String title) {
			mBundle.putString(TITLE, title);
		}

		public void setText(String text) {
			mBundle.putString(TEXT, text);
		}

		public void setUrl(String url) {
			mBundle.putString(URL, url);
		}

		public void setImagePath(String imagePath) {
			mBundle.putString(IMAGE_PATH, imagePath);
		}

		public void setImageUrl(String imageUrl) {
			mBundle.putString(IMAGE_URL, imageUrl);
		}

		public void setImageData(Bitmap bitmap) {
			mBundle.putParcelable(IMAGE_DATA, bitmap);
		}

		/** 额外的字符串参数 */
		public void setStrParams(String key, String value) {
			// Any key is accepted, including the ones above, which it would overwrite.
			mBundle.putString(key, value);
		}

		public String getTitle() {
			return mBundle.getString(TITLE);
		}

		public String getText() {
			return mBundle.getString(TEXT);
		}

		public String getUrl() {
			return mBundle.getString(URL);
		}

		public String getImagePath() {
			return mBundle.getString(IMAGE_PATH);
		}

		public String getImageUrl() {
			return mBundle.getString(IMAGE_URL);
		}

		public Bitmap getBitmapData() {
			return mBundle.getParcelable(IMAGE_DATA);
		}

		public Bundle toBundle() {
			// A copy, so the caller can add extras without touching these params.
			return new Bundle(mBundle);
		}
	}
}
