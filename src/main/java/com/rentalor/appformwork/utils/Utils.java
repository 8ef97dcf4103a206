package com.rentalor.appformwork.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class Utils {

	/**
	 * Memory a drawable takes, in bytes: its bitmap's size, or 4 bytes a pixel at its intrinsic
	 * size for other drawables.
	 */
	public static int getDrawableSize(Drawable drawable) {
		if (drawable instanceof BitmapDrawable) {
			Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
			if (bitmap != null) {
				return bitmap.getByteCount();
			}
		}
		return Math.max(1, drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight() * 4);
	}
}
