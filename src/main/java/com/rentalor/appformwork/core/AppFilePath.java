package com.rentalor.appformwork.core;

import android.content.Context;
import android.os.Environment;

import com.rentalor.appformwork.base.BaseApplication;

import java.io.File;

/**
 * Where the app keeps its files.
 */
public class AppFilePath {

	/**
	 * A file named name in the app's pictures folder (on external storage, so that the camera app
	 * can write it; in the internal files folder when there is none). The folder is created.
	 */
	public static File getPictureFile(String name) {
		Context context = BaseApplication.getInstance();
		File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		if (dir == null) {
			dir = new File(context.getFilesDir(), "pictures");
		}
		dir.mkdirs();
		return new File(dir, name);
	}
}
