package com.rentalor.appformwork.utils;

public class CommonUtils {

	/**
	 * Joins year, month and day as "y-m-d", e.g. ("2015", "3", "9") gives "2015-3-9".
	 */
	public static String formatDate(String year, String month, String day) {
		return year + "-" + month + "-" + day;
	}

	/**
	 * "y-m-d" as yyyy-MM-dd, e.g. "2015-3-9" gives "2015-03-09"; other text is returned as it is.
	 */
	public static String formatStandardDate(String date) {
		String[] parts = date.split("-");
		if (parts.length != 3) {
			return date;
		}
		try {
			return String.format("%04d-%02d-%02d", Integer.parseInt(parts[0].trim()),
					Integer.parseInt(parts[1].trim()), Integer.parseInt(parts[2].trim()));
		} catch (NumberFormatException e) {
			return date;
		}
	}
}
