/*
 * Contract for showing a loaded value of type T on a view, and a fallback bitmap when loading
 * fails.
 */
package com.rentalor.appformwork.bitmap.display;

import android.graphics.Bitmap;
import android.view.View;

import com.rentalor.appformwork.bitmap.BitmapDisplayConfig;

public interface Displayer<T> {
	void loadCompletedisplay(View imageView,T t,BitmapDisplayConfig config);
	void loadFailDisplay(View imageView,Bitmap loadFailBitmap);
}
