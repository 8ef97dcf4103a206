package com.rentalor.sharesdk.core;

/**
 * 平台动作及各平台常量的基类
 */
public class Config {

	/** 授权 */
	public static final int ACTION_AUTH = 1;
	/** 分享 */
	public static final int ACTION_SHARE = 2;
}
