/*
 * Decodes the picture once, subsampled by a power of two to save memory, shows it, and on the
 * right-hand button cuts, scales and saves it. decode() runs at start and clip() on the button,
 * and the saved path goes back through setResultForKey.
 */
package app.velrario.me.common;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import app.velrario.me.R;

import com.rentalor.appformwork.base.BaseTitleActvity;
import com.rentalor.appformwork.core.AppFilePath;
import com.rentalor.appformwork.utils.ToastUtils;

import java.io.FileOutputStream;

/**
 * Crops the picture at the extra "imagePath" to its centre square (at most 640 pixels a side) and
 * answers the saved file's path under "imagePath".
 */
public class ClipPictureActivity extends BaseTitleActvity {

	/**
	 * Cap for the saved side in pixels, and the target that subsampling keeps the shorter side
	 * above.
	 */
	private static final int MAX_SIDE = 640;

	private Bitmap mBitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_clip_picture_layout);
		setupNavigationBar(R.id.navigation_bar);
		addBackBtn(null);
		setTitle("裁剪图片");
		mBitmap = decode(getIntent().getStringExtra("imagePath"));
		// A missing path or a file that won't decode closes the screen with a toast.
		if (mBitmap == null) {
			ToastUtils.showMsg(this, "无法读取图片");
			finish();
			return;
		}
		((ImageView) findViewById(R.id.clip_picture_iv)).setImageBitmap(mBitmap);
		addRightButtonText("使用", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clip();
			}
		});
	}

	private static Bitmap decode(String path) {
		if (path == null) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the size, without pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = 1;
		// Doubles the sample size while the shorter side would still be at least 640 after it. For
		// a 3000×4000 photo: 3000/2 = 1500 gives 2, 3000/4 = 750 gives 4, 3000/8 = 375 stops, so
		// it decodes at 750×1000.
		while (Math.min(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= MAX_SIDE) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	private void clip() {
		int side = Math.min(mBitmap.getWidth(), mBitmap.getHeight());
		// Takes the centred square: for 750×1000, side 750 at x 0, y 125.
		Bitmap square = Bitmap.createBitmap(mBitmap, (mBitmap.getWidth() - side) / 2,
				(mBitmap.getHeight() - side) / 2, side, side);
		// Only larger squares are scaled to 640×640; smaller ones keep their size.
		if (side > MAX_SIDE) {
			square = Bitmap.createScaledBitmap(square, MAX_SIDE, MAX_SIDE, true);
		}
		String path = AppFilePath.getPictureFile("clip_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
		try {
			FileOutputStream out = new FileOutputStream(path);
			square.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} catch (Exception e) {
			// A failed save leaves the screen open with a toast and no result.
			ToastUtils.showMsg(this, "保存图片失败");
			return;
		}
		Bundle result = new Bundle();
		result.putString("imagePath", path);
		setResultForKey(Activity.RESULT_OK, result);
		finish();
	}
}
