// Stand-in for the QQ SDK's result listener (com.tencent.tauth.IUiListener).
package com.tencent.tauth;

public interface IUiListener {
	/** response is the reply's JSONObject. */
	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}
