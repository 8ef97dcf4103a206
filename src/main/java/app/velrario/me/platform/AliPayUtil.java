/*
 * Builds the Alipay order string from server-supplied order data and signs it. getOrderInfo joins
 * key="value" pairs with ampersands, mixing fields read from ALiPayOrderData with fixed values.
 * sign passes text to SignUtils.sign with a fixed key. getSignType returns the sign type pair in
 * the same quoted form.
 */
package app.velrario.me.platform;

import app.velrario.me.platform.type.ALiPayOrderData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class AliPayUtil {

	public static String getOrderInfo(ALiPayOrderData data) {

		// 合作者身份ID
		String orderInfo = "partner=" + "\"" + "YOUR_ALIPAY_PARTNER_ID" + "\"";

		// 卖家支付宝账号
		orderInfo += "&seller_id=" + "\"" + "YOUR_ALIPAY_PARTNER_ID" + "\"";
		// 商户网站唯一订单号
		orderInfo += "&out_trade_no=" + "\"" + data.getOutTradeNo() + "\"";

		// 商品名称
		orderInfo += "&subject=" + "\"" + data.getSubject() + "\"";

		// 商品详情
		orderInfo += "&body=" + "\"" + data.getBody() + "\"";

		// 商品金额
		orderInfo += "&total_fee=" + "\"" + data.getTotalFee() + "\"";

		// 服务器异步通知页面路径
		orderInfo += "&notify_url=" + "\"" + data.getNotifyUrl() + "\"";

		// 服务接口名称， 固定值
		orderInfo += "&service=\"mobile.securitypay.pay\"";

		// 支付类型， 固定值
		orderInfo += "&payment_type=\"1\"";

		// 参数编码， 固定值
		orderInfo += "&_input_charset=\"utf-8\"";

		// 设置未付款交易的超时时间
		orderInfo += "&it_b_pay=" + "\"" + data.getItBPay() + "\"";

		// 支付宝处理完请求后，当前页面跳转到商户指定页面的路径
		orderInfo += "&return_url=\"m.alipay.com\"";

		// The float fee is concatenated through its string form, so a total of 12.5 appears as
		// total_fee="12.5" in the result.
		return orderInfo;
	}

	/**
	 * get the out_trade_no for an order. 生成商户订单号
	 * 
	 */
	private static String getOutTradeNo() {
		SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss",
				Locale.getDefault());
		Date date = new Date();
		String key = format.format(date);

		Random r = new Random();
		key = key + r.nextInt();
		key = key.substring(0, 15);
		return key;
	}

	public static String sign(String content) {
		 // The result is whatever SignUtils.sign produces for this content and key; nothing here
		 // encodes it or appends it to the order string.
		 return SignUtils.sign(content, "YOUR_ALIPAY_RSA_PRIVATE_KEY");
	}

	public static String getSignType() {
		return "sign_type=\"RSA\"";
	}
}
