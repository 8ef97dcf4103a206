/*
 * Builds and signs the WeChat Pay request for a wallet top-up from a prepay id.
 */
package app.velrario.me.platform;

import com.rentalor.appformwork.core.EncryptUtils;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.util.Random;

public class WeixinPayUtil {

	/** PayReq 的 extData：充值，支付结果界面据此显示“充值成功/失败” */
	public static final String EXT_RECHARGE = "recharge";

	/**
	 * 钱包充值的微信支付请求，按参数名排序后加商户密钥做 MD5 签名
	 */
	public static PayReq getPayReq(String prepayId) {
		PayReq req = new PayReq();
		req.appId = Constants.APP_ID;
		req.partnerId = Constants.MCH_ID;
		req.prepayId = prepayId;
		req.packageValue = "Sign=WXPay";
		// A random number from 0 to 99,999,999, as decimal text.
		req.nonceStr = String.valueOf(new Random().nextInt(100000000));
		// Whole seconds: 12,345,678 ms becomes "12345".
		req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
		req.extData = EXT_RECHARGE;
		// Names appear in alphabetical order with the key appended last; changing any field after
		// this line would break the signature.
		String content = "appid=" + req.appId + "&noncestr=" + req.nonceStr + "&package=" + req.packageValue
				+ "&partnerid=" + req.partnerId + "&prepayid=" + req.prepayId + "&timestamp=" + req.timeStamp
				+ "&key=" + Constants.API_KEY;
		try {
			req.sign = EncryptUtils.encryptMD5ToHex(content.getBytes("UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return req;
	}
}
