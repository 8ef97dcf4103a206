/*
 * Constants shared by the QQ and QZone platforms: request codes, the activity OK value, the app ID
 * and the permission scope. ACTIVITY_OK is -1, the same value as Android's Activity.RESULT_OK.
 */
package com.rentalor.sharesdk.qq;

import com.rentalor.sharesdk.core.Config;

public class QQConfig extends Config{
	
	/** 请求码 */
	public static final int REQUEST_API = 10100;
	/** 请求码 */
	public static final int RESULT_LOGIN = 10101;
	/** 请求码QZONE */
	public static final int REQUEST_QZONE_SHARE = 10103;
	/** 请求码QQ */
	public static final int REQUEST_QQ_SHARE = 10104;
	
	/** 激活的返回值 */
	public static final int ACTIVITY_OK = -1;
	
	/** QQ登录时必须注意的参数,应用ID */
	public static final String APP_KEY = "YOUR_QQ_APP_ID";
	/** 应用需要获得哪些API的权限，由“，”分隔。例如：SCOPE = “get_user_info,add_t”；
	 *  所有权限用“all”*/
	public static final String SCOPE = "all";
}
