package com.rentalor.appformwork.utils;

import java.util.regex.Pattern;

public class VerifyUtils {

	/** A mainland China mobile number: 11 digits starting with 1[3-9]. */
	private static final Pattern MOBILE = Pattern.compile("1[3-9]\\d{9}");

	public static boolean isMobileNO(String number) {
		return number != null && MOBILE.matcher(number.trim()).matches();
	}
}
