package com.rentalor.sharesdk.core;

import android.os.Bundle;

/**
 * 第三方平台授权，分享，获取用户资料等动作的监听接口。
 */
public interface PlatformActionListener {
	
	/**
	 * 当第三方平台方法返回且执行成功时触发该回调。
	 * @param plat 执行该动作的平台
	 * @param action 平台所执行的具体操作
	 * @param res 与该动作相关的具体数据描述
	 */
	public void onComplete(Platform plat, int action, Bundle res);
	
	/**
	 * 当第三方平台方法返回抛出异常时触发该回调。
	 * @param plat 执行该动作的平台
	 * @param action 平台所执行的具体操作
	 * @param t 抛出的异常
	 */
	public void onError(Platform plat, int action, Throwable t);

	/**
	 * 当第三方平台方法被用户取消时触发该回调。
	 * @param plat 执行该动作的平台
	 * @param action 平台所执行的具体操作
	 */
	public void onCancel(Platform plat, int action);
}
