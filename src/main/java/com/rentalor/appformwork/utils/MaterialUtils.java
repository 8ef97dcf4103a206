package com.rentalor.appformwork.utils;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Backgrounds for selectable tags and input boxes.
 */
public class MaterialUtils {

	private static final int[] CHECKED = { android.R.attr.state_checked };
	private static final int[] NORMAL = {};

	/**
	 * White rounded tag outlined in normalColor; outlined in checkedColor when checked.
	 */
	public static StateListDrawable createCanSelectSolidStrokeBg(int normalColor, int checkedColor) {
		StateListDrawable d = new StateListDrawable();
		d.addState(CHECKED, shape(Color.WHITE, checkedColor, DeviceConfiger.dp2px(4)));
		d.addState(NORMAL, shape(Color.WHITE, normalColor, DeviceConfiger.dp2px(4)));
		return d;
	}

	/**
	 * Rounded tag of the guide pages, outlined in strokeColor; filled with fillColor when checked.
	 */
	public static StateListDrawable createGuideCanSelectSolidStrokeBg(int strokeColor, int fillColor) {
		StateListDrawable d = new StateListDrawable();
		d.addState(CHECKED, shape(fillColor, strokeColor, DeviceConfiger.dp2px(4)));
		d.addState(NORMAL, shape(Color.TRANSPARENT, strokeColor, DeviceConfiger.dp2px(4)));
		return d;
	}

	/**
	 * Fully rounded (pill) background filled with solidColor and outlined in strokeColor.
	 */
	public static GradientDrawable createCompleteSolidCornerBg(int solidColor, int strokeColor) {
		return shape(solidColor, strokeColor, DeviceConfiger.dp2px(100));
	}

	/**
	 * Background filled with solid, outlined 1dp in stroke, with corners of radius px.
	 */
	public static GradientDrawable shape(int solid, int stroke, float radius) {
		GradientDrawable d = new GradientDrawable();
		d.setColor(solid);
		d.setStroke(Math.max(1, DeviceConfiger.dp2px(1)), stroke);
		d.setCornerRadius(radius);
		return d;
	}
}
