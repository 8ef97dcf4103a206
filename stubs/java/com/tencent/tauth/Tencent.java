// Stand-in for the QQ SDK's entry class (com.tencent.tauth.Tencent). No QQ client is here: it signs
// nobody in and shares nothing; each call answers the listener with onCancel, as QQ does when the
// user backs out.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Tencent {

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public int login(Activity activity, String scope, IUiListener listener) {
		listener.onCancel();
		return 0;
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		listener.onCancel();
	}

	/** Reads a QQ reply out of an activity result. */
	public static boolean handleResultData(Intent data, IUiListener listener) {
		listener.onCancel();
		return true;
	}
}
