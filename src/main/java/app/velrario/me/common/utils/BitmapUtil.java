package app.velrario.me.common.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Bitmap helpers.
 */
public class BitmapUtil {

	/**
	 * Saves the image resource resId as a PNG named name in the app's files folder (once) and
	 * returns its path; null when it can't be written.
	 */
	public static String saveResourceAsCurrentStorage(Activity activity, String name, int resId) {
		File file = new File(activity.getFilesDir(), name + ".png");
		if (file.exists()) {
			return file.getAbsolutePath();
		}
		Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), resId);
		if (bitmap == null) {
			return null;
		}
		try {
			FileOutputStream out = new FileOutputStream(file);
			boolean ok = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			if (!ok) {
				file.delete();
				return null;
			}
			return file.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
			file.delete();
			return null;
		}
	}
}
