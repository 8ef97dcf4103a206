/*
 * Each valid start request downloads on its own worker thread, then stops the service for that
 * request's id whether or not the download worked.
 */
package com.rentalor.appformwork;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.util.Log;

import com.rentalor.appformwork.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the file at the Intent's extra "url" into the app's files folder, under the last
 * segment of its path, on a thread of its own; stops itself when done.
 */
public class DownloadService extends Service {

	private static final String TAG = "DownloadService";

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		final String url = intent == null ? null : intent.getStringExtra("url");
		if (url == null || url.length() == 0) {
			stopSelf(startId);
			return START_NOT_STICKY;
		}
		// onStartCommand runs on the main thread, so the network work moves to a new thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					download(url);
				} catch (IOException e) {
					Log.w(TAG, "download failed: " + url, e);
				}
				// stopSelf(startId) stops the service only if no later start has arrived, so
				// downloads that are still running are not cut short.
				stopSelf(startId);
			}
		}, TAG).start();
		return START_NOT_STICKY;
	}

	private void download(String url) throws IOException {
		String name = Uri.parse(url).getLastPathSegment();
		if (name != null) {
			// getName drops any directory part, keeping the file inside the files folder; for
			// example, the path /files/b.apk gives "b.apk", and "..", "." or an empty name falls
			// back to "download".
			name = new File(name).getName();
			if (name.length() == 0 || ".".equals(name) || "..".equals(name)) {
				name = null;
			}
		}
		File target = new File(getFilesDir(), name == null ? "download" : name);
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			int status = conn.getResponseCode();
			// Any status outside 200 to 299 counts as a failure, and no file is written.
			if (status < 200 || status >= 300) {
				throw new IOException("HTTP status " + status);
			}
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(target);
			try {
				Utils.copy(in, out);
			} finally {
				out.close();
				in.close();
			}
			Log.i(TAG, "downloaded " + url + " to " + target);
		} finally {
			conn.disconnect();
		}
	}
}
