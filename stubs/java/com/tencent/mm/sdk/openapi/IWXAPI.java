// Stand-in for the WeChat SDK's entry interface (com.tencent.mm.sdk.openapi.IWXAPI).
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
	boolean isWXAppInstalled();

	boolean sendReq(BaseReq req);

	/** Hands the response carried by an intent that WeChat started to the handler. */
	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
