package com.rentalor.appformwork.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

public class BlurDialog extends Dialog{

	/**
	 * Snapshots the activity's decor view into a 1080x1920 bitmap, blurs it, and uses it as this
	 * dialog's window background.
	 */
	public BlurDialog(Activity context) {
		super(context);
		View contentView = context.getWindow().getDecorView();
		Canvas canvas = new Canvas();
		Bitmap newBitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
		canvas.setBitmap(newBitmap);
		contentView.draw(canvas);
		getWindow().setBackgroundDrawable(new BitmapDrawable(FastBlur.doBlur(newBitmap, 30, true)));
	}
}
