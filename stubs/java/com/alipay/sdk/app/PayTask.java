// Stand-in for the Alipay SDK's payment call (com.alipay.sdk.app.PayTask). No Alipay client is here:
// nothing is paid, and each pay answers as cancelled by the user (resultStatus 6001).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	public PayTask(Activity activity) {
	}

	/** Returns "resultStatus={..};memo={..};result={..}". */
	public String pay(String payInfo) {
		return "resultStatus={6001};memo={用户取消};result={}";
	}
}
