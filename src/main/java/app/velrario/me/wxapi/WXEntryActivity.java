/*
 * Entry activity for WeChat SDK callbacks, with all behavior inherited from WechatHandlerActivity.
 */
package app.velrario.me.wxapi;

import com.rentalor.sharesdk.wechat.WechatHandlerActivity;

public class WXEntryActivity extends WechatHandlerActivity {
}
