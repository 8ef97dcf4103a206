package com.rentalor.appformwork.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

public class BlurDialog extends Dialog{

	/**
	 * Snapshots the activity's decor view into a bitmap of the view's size, blurs it, and uses it as this
	 * dialog's window background.
	 */
	public BlurDialog(Activity context) {
		super(context);
		View contentView = context.getWindow().getDecorView();
		Canvas canvas = new Canvas();
		int width = contentView.getWidth() > 0 ? contentView.getWidth() : context.getResources().getDisplayMetrics().widthPixels;
		int height = contentView.getHeight() > 0 ? contentView.getHeight() : context.getResources().getDisplayMetrics().heightPixels;
		Bitmap newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		canvas.setBitmap(newBitmap);
		contentView.draw(canvas);
		getWindow().setBackgroundDrawable(new BitmapDrawable(FastBlur.doBlur(newBitmap, 30, true)));
	}
}
