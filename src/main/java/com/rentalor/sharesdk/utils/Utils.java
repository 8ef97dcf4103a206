/*
 * Returns the app's label, loaded from its application info via the package manager.
 */
package com.rentalor.sharesdk.utils;

import android.content.Context;

public class Utils {

	/** 应用在系统中显示的名称 */
	public static String getApplicationName(Context context) {
		return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
	}
}
