/*
 * Shows a loaded Drawable as the image of an ImageView, or as the clickable background of any
 * other view.
 */
package com.rentalor.appformwork.bitmap.display;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.rentalor.appformwork.bitmap.BitmapDisplayConfig;

public class DrawableDisplayer implements Displayer<Drawable>{

	@Override
	public void loadCompletedisplay(View imageView, Drawable drawable,
			BitmapDisplayConfig config) {
		// The target is typed as View so that non-image views can also receive the drawable.
		if( imageView instanceof ImageView ){
			ImageView imageview = (ImageView)imageView;
			imageview.setImageDrawable(drawable);
		}else{
			// other views get the drawable as background so its states can react to clicks
			imageView.setFocusable(true);
			imageView.setClickable(true);
			// This replaces whatever background the view had before.
			imageView.setBackgroundDrawable(drawable);
		}
	}

	@Override
	public void loadFailDisplay(View imageView, Bitmap loadFailBitmap) {
		
	}

}
