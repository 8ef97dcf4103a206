// Stand-in for the WeChat SDK's factory (com.tencent.mm.sdk.openapi.WXAPIFactory). No WeChat client
// is here: the api it makes sends nothing, signs nobody in and pays nothing. Each request is answered
// as cancelled by the user, through the app's wxapi entry activity, as WeChat answers.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {

	private static final String KEY_TYPE = "_stand_in_wx_resp_type";
	private static final String KEY_ERR = "_stand_in_wx_resp_err";
	private static final String KEY_EXT = "_stand_in_wx_resp_ext";

	public static IWXAPI createWXAPI(final Context context, String appId) {
		return new IWXAPI() {
			@Override
			public boolean isWXAppInstalled() {
				return false;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				String entry = req instanceof PayReq ? ".wxapi.WXPayEntryActivity" : ".wxapi.WXEntryActivity";
				Intent intent = new Intent();
				intent.setClassName(context.getPackageName(), context.getPackageName() + entry);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra(KEY_TYPE, req.getType());
				intent.putExtra(KEY_ERR, BaseResp.ErrCode.ERR_USER_CANCEL);
				if (req instanceof PayReq) {
					intent.putExtra(KEY_EXT, ((PayReq) req).extData);
				}
				context.startActivity(intent);
				return true;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent == null || !intent.hasExtra(KEY_TYPE)) {
					return false;
				}
				final int type = intent.getIntExtra(KEY_TYPE, 0);
				BaseResp resp;
				if (type == 5) {
					PayResp pay = new PayResp();
					pay.extData = intent.getStringExtra(KEY_EXT);
					resp = pay;
				} else if (type == 1) {
					resp = new SendAuth.Resp();
				} else {
					resp = new BaseResp() {
						@Override
						public int getType() {
							return type;
						}
					};
				}
				resp.errCode = intent.getIntExtra(KEY_ERR, BaseResp.ErrCode.ERR_COMM);
				handler.onResp(resp);
				return true;
			}
		};
	}
}
