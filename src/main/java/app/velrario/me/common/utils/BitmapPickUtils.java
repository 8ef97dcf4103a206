package app.velrario.me.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;

import app.velrario.me.base.IntentAction;

import com.rentalor.appformwork.base.BaseActivity;
import com.rentalor.appformwork.core.AppFilePath;
import com.rentalor.appformwork.utils.Utils;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Taking a picture with the camera, picking one from the gallery and cropping it.
 */
public class BitmapPickUtils {

	public static String createCameraPictureName() {
		return "camera_" + System.currentTimeMillis() + ".jpg";
	}

	/**
	 * Opens the camera app, which writes the photo to out; the result arrives in onActivityResult
	 * with requestCode.
	 */
	public static void startSystemCamera(Activity activity, int requestCode, File out) {
		// The photo file is handed over as a file:// address, which the VM policy would refuse.
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(out));
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * Opens the crop screen on the picture at path; the cropped file's path comes back to
	 * onResultReceive(requestCode, ..) under "imagePath".
	 */
	public static void startPhotoClip(BaseActivity activity, String path, int requestCode) {
		Bundle bundle = new Bundle();
		bundle.putString("imagePath", path);
		activity.startActivityForResultByKey(IntentAction.ACTION_CLIPPICTURE, bundle, requestCode);
	}

	/**
	 * The file path of the picture a gallery pick returned; a picture with no file of its own is
	 * copied to the pictures folder first. Null when it can't be read.
	 */
	public static String pickResultFromGalleryImage(Activity activity, Intent data) {
		Uri uri = data.getData();
		if (uri == null) {
			return null;
		}
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = activity.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA },
				null, null, null);
		if (cursor != null) {
			try {
				if (cursor.moveToFirst() && cursor.getString(0) != null && new File(cursor.getString(0)).canRead()) {
					return cursor.getString(0);
				}
			} finally {
				cursor.close();
			}
		}
		File copy = AppFilePath.getPictureFile("pick_" + System.currentTimeMillis() + ".jpg");
		InputStream in = null;
		OutputStream out = null;
		try {
			in = activity.getContentResolver().openInputStream(uri);
			out = new FileOutputStream(copy);
			Utils.copy(in, out);
			in.close();
			out.close();
			return copy.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			closeQuietly(in);
			closeQuietly(out);
		}
	}

	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException ignored) {
			}
		}
	}
}
