// Stand-in for the Weibo SDK's open API request runner (com.sina.weibo.sdk.net). It sends nothing:
// every request fails with a WeiboException, as the real one does when the request cannot be made.
package com.sina.weibo.sdk.net;

import android.content.Context;
import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

public class WeiboRequestRunner {

	/**
	 * Calls the open API named by api (for example "statuses/update") with params and the access
	 * token, and returns the reply's JSON text.
	 */
	public static String requestSync(Context context, String api, Bundle params, String accessToken) {
		throw new WeiboException("微博接口不可用，未发送：" + api);
	}
}
