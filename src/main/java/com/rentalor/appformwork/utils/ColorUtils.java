package com.rentalor.appformwork.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;

import org.xmlpull.v1.XmlPullParser;

/**
 * <dl>
 * Color Tools
 * </dl>
 * 
 */
public class ColorUtils {

	// converts #RRGGBBAA / #RGBA to Android's #AARRGGBB / #ARGB order
	public static int parseColor(String colorString) {
		// Example: "#11223344" becomes "#44112233", so the last pair is treated as alpha. "#1234"
		// becomes "#44112233", as Color.parseColor takes no short form. Any other length, such as
		// "#RRGGBB", passes through unchanged.
		char[] old_argb = colorString.toCharArray();
		char[] new_argb = new char[old_argb.length];
		if (old_argb.length == 9) {
			new_argb[0] = old_argb[0];
			new_argb[1] = old_argb[7];
			new_argb[2] = old_argb[8];
			new_argb[3] = old_argb[1];
			new_argb[4] = old_argb[2];
			new_argb[5] = old_argb[3];
			new_argb[6] = old_argb[4];
			new_argb[7] = old_argb[5];
			new_argb[8] = old_argb[6];
		} else if (old_argb.length == 5) {
			new_argb = new char[] {old_argb[0], old_argb[4], old_argb[4], old_argb[1], old_argb[1],
					old_argb[2], old_argb[2], old_argb[3], old_argb[3]};
		} else {
			new_argb = old_argb;
		}
		return Color.parseColor(new String(new_argb));
	}

	// rgb int2String
	public static String rgbColorIntToHaxString(int rgbColor) {
		// Integer.toHexString drops leading zeros: 0xFF00FF00 gives "#ff00ff00", but 0x0000FF00
		// gives "#ff00".
		String rgbColorStr = Integer.toHexString(rgbColor);
		return "#" + rgbColorStr;
	}

	/**
	 * parse xml device color and state to ColorStateList
	 * 
	 * @param context
	 * @param xmlid
	 * @return ColorStateList
	 */
	public static ColorStateList parserColorState(Context context, int xmlid) {
		// Stays null if the resource cannot be read or parsed.
		ColorStateList csl = null;
		try {
			XmlPullParser xrp = context.getResources().getXml(xmlid);
			csl = ColorStateList.createFromXml(context.getResources(), xrp);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return csl;
	}
}
