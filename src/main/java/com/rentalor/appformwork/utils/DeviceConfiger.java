package com.rentalor.appformwork.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.rentalor.appformwork.base.BaseApplication;

import java.io.File;
import java.net.NetworkInterface;
import java.util.Locale;

/**
 * Facts about this device, and dp/sp conversions. Sizes come from the display metrics, the rest
 * from the running application (BaseApplication.getInstance()).
 */
public class DeviceConfiger {

	/**
	 * Screen height in pixels.
	 */
	public static int sHeight = metrics().heightPixels;

	private static DisplayMetrics metrics() {
		Context context = BaseApplication.getInstance();
		return context != null ? context.getResources().getDisplayMetrics() : Resources.getSystem()
				.getDisplayMetrics();
	}

	public static int dp2px(float dp) {
		return (int) (dp * metrics().density + 0.5f);
	}

	/**
	 * The text size in sp that is as large as dp.
	 */
	public static int dp2sp(float dp) {
		DisplayMetrics metrics = metrics();
		return (int) (dp * metrics.density / metrics.scaledDensity + 0.5f);
	}

	public static String getLanguage() {
		return Locale.getDefault().getLanguage();
	}

	public static String getCountry() {
		return Locale.getDefault().getCountry();
	}

	/**
	 * "wifi", "2g", "3g", "4g", "5g", or "none" without a connection.
	 */
	public static String getNetTypeInChina() {
		ConnectivityManager cm = (ConnectivityManager) BaseApplication.getInstance().getSystemService(
				Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return "none";
		}
		if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
			return "wifi";
		}
		switch (info.getSubtype()) {
		case TelephonyManager.NETWORK_TYPE_GPRS:
		case TelephonyManager.NETWORK_TYPE_EDGE:
		case TelephonyManager.NETWORK_TYPE_CDMA:
		case TelephonyManager.NETWORK_TYPE_1xRTT:
		case TelephonyManager.NETWORK_TYPE_IDEN:
			return "2g";
		case TelephonyManager.NETWORK_TYPE_LTE:
			return "4g";
		case TelephonyManager.NETWORK_TYPE_NR:
			return "5g";
		default:
			return "3g";
		}
	}

	/**
	 * Name of the SIM's operator, "" without one.
	 */
	public static String getOperators() {
		TelephonyManager tm = (TelephonyManager) BaseApplication.getInstance().getSystemService(
				Context.TELEPHONY_SERVICE);
		return tm == null ? "" : tm.getSimOperatorName();
	}

	public static String getDeviceId() {
		return Settings.Secure.getString(BaseApplication.getInstance().getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}

	/**
	 * MAC address of the Wi-Fi interface, "" when it cannot be read.
	 */
	public static String getMacAddress() {
		try {
			NetworkInterface wlan = NetworkInterface.getByName("wlan0");
			byte[] mac = wlan == null ? null : wlan.getHardwareAddress();
			if (mac == null) {
				return "";
			}
			StringBuilder sb = new StringBuilder();
			for (byte b : mac) {
				if (sb.length() > 0) {
					sb.append(':');
				}
				sb.append(String.format("%02X", b));
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}

	public static String getSystemVersion() {
		return Build.VERSION.RELEASE;
	}

	/**
	 * "1" when the device is rooted (an su binary is present), else "0".
	 */
	public static String getCrack() {
		return new File("/system/bin/su").exists() || new File("/system/xbin/su").exists() ? "1" : "0";
	}

	public static int getScreenOrientation() {
		return BaseApplication.getInstance().getResources().getConfiguration().orientation;
	}

	public static int getScreenWidth() {
		return metrics().widthPixels;
	}

	public static int getScreenHeight() {
		return metrics().heightPixels;
	}

	public static float getScreenDensity() {
		return metrics().density;
	}

	/**
	 * versionName of the app, "" when it has none.
	 */
	public static String getVersionName() {
		Context context = BaseApplication.getInstance();
		try {
			String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			return name == null ? "" : name;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
