package com.rentalor.appformwork.fonticon;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

/**
 * The icon fonts of the app, loaded once from the assets.
 */
public class TypefaceManager {

	public enum IconicTypeface {
		ICOMOON("fonts/icomoon.ttf");

		private final String mAssetPath;
		private Typeface mTypeface;

		private IconicTypeface(String assetPath) {
			mAssetPath = assetPath;
		}

		/**
		 * The font, or the default typeface when it cannot be loaded.
		 */
		public synchronized Typeface getTypeface(Context context) {
			if (mTypeface == null) {
				try {
					mTypeface = Typeface.createFromAsset(context.getAssets(), mAssetPath);
				} catch (RuntimeException e) {
					Log.w("TypefaceManager", "cannot load " + mAssetPath, e);
					mTypeface = Typeface.DEFAULT;
				}
			}
			return mTypeface;
		}
	}
}
