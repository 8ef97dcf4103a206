/*
 * Fixed WeChat Pay app ID, merchant number and API key, shared as static strings.
 */
package app.velrario.me.platform;

public class Constants {

	public static final String APP_ID = "YOUR_WECHAT_APP_ID";

	/**
	 * 商户号
	 */
	public static final String MCH_ID = "YOUR_WECHAT_MCH_ID";

	public static final String API_KEY = "YOUR_WECHAT_API_KEY"; // 微信支付商户密钥

}
