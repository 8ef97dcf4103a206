/*
 * Draws a microphone level meter: an outer mic bitmap centred in the view, with the inner wave
 * bitmap drawn over it at a height that follows the level. setAF turns a level into pixels, crops
 * and flips the wave bitmap, then invalidates. onMeasure records the size that onDraw uses to
 * centre the mic.
 */
package com.rentalor.appformwork.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.rentalor.appformwork.R;
import com.rentalor.appformwork.utils.DeviceConfiger;

public class VoiceInputView extends View {
	Bitmap mic_normal;
	Bitmap mic_wave;
	Bitmap drawBitmap;
	Matrix matrix;
	private int offsetHeight;
	private int leftMargin;
	private int buttomMargin;
	private int mic_wave_width;
	private int mic_wave_height;
	private int mic_normal_width;
	private int mic_normal_height;
	private int width;
	private int height;
	Rect rect;
	private int mAf = 0;
	private float quantized_value;
	private static final float COEFFICIENT = 0.05f;

	public VoiceInputView(Context context) {
		super(context);
		init();
	}

	public VoiceInputView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		mic_normal = BitmapFactory.decodeResource(getResources(),
				R.drawable.voice_outer);
		mic_wave = BitmapFactory.decodeResource(getResources(),
				R.drawable.voice_inner);
		mic_wave_width = mic_wave.getWidth();
		mic_wave_height = mic_wave.getHeight();
		mic_normal_width = mic_normal.getWidth();
		mic_normal_height = mic_normal.getHeight();
		// leftMargin centres the wave horizontally inside the mic; buttomMargin is the height
		// difference that onDraw subtracts to line up their bottoms.
		leftMargin = (mic_normal_width - mic_wave_width) / 2;
		buttomMargin = mic_normal_height - mic_wave_height;
		
		Log.e("WAVE", "wave-----> mic_wave_width = "+mic_wave_width+"   mic_normal_height = "+mic_normal_height);
	}

	public void setAF(int af) {

		mAf = af;

		// Each level unit is 5% of the wave height: with a 100 px wave, af 10 gives 50 px, and af
		// 25 gives 125, which is clamped to 100.
		quantized_value = mic_wave_height * COEFFICIENT;
		mAf = (int) (quantized_value * mAf);

		Log.i("progress", "--->" + mAf);

		if (mAf > mic_wave_height) {
			mAf = mic_wave_height;
		} else if (mAf < 0) {
			mAf = 0;
		}

		// Empty part of the wave; a taller level gives a smaller offset, so the fill rises.
		offsetHeight = mic_wave_height - mAf;

		matrix = new Matrix();
		matrix.preScale(1, -1);

		// At level 0 the old drawBitmap is kept, but onDraw skips it.
		if (mAf > 0) {
			// Levels above 5 px lose 5 rows; the top rows of the wave are taken and flipped
			// vertically by the matrix.
			int tempH = (mAf > 5 ? mAf - 5 : mAf);
			drawBitmap = Bitmap.createBitmap(mic_wave, 0, 0,
					mic_wave_width,
					tempH, matrix, false);
		}

		invalidate();

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		width = MeasureSpec.getSize(widthMeasureSpec);
		height = MeasureSpec.getSize(heightMeasureSpec);
	}

	@Override
	@SuppressLint("DrawAllocation")
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Centres the mic using the size stored by onMeasure.
		int left = width / 2 - mic_normal_width / 2; // 还因该加上自适应居中
		int top = height / 2 - mic_normal_height / 2;
		Paint paint = new Paint();
		canvas.drawBitmap(mic_normal, left, top, paint);

		// A fixed 9 dp shift down, applied to the wave only.
		int tempH = DeviceConfiger.dp2px(9);

		if (mAf > 0) {
			// The wave's y is the mic top plus the empty height, minus the bottom gap, plus 9 dp;
			// with 100 px wave, 120 px mic and 50 px level: top + 50 - 20 + 9 dp.
			canvas.drawBitmap(drawBitmap, left + leftMargin, top + offsetHeight
					- buttomMargin + tempH, paint);
		}

	}
}
