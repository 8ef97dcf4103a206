/*
 * Forwards info-level messages to Android's Log under the given tag.
 */
package com.rentalor.appformwork.utils;

import android.util.Log;

public class MLogUtil {

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}
}
