// Stand-in for the Weibo SDK's sign-in handler (com.sina.weibo.sdk.auth.sso.SsoHandler). No Weibo
// client is here: it signs nobody in and answers each authorize with onCancel, as Weibo does when the
// user backs out.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class SsoHandler {

	public SsoHandler(Activity activity, AuthInfo authInfo) {
	}

	public void authorize(WeiboAuthListener listener) {
		listener.onCancel();
	}

	/** Hands the Weibo client's activity result to the listener of authorize; none comes here. */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
