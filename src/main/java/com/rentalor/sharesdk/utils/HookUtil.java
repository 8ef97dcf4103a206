/*
 * Shows a loading dialog, runs a job on a new thread, and dismisses the dialog on the given
 * handler's thread when the job ends.
 */
package com.rentalor.sharesdk.utils;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.widget.TextView;

import com.rentalor.sharesdk.R;

public class HookUtil {

	/**
	 * 显示带 msg 的等待框，在后台线程执行 job，完成后在 handler 的线程关闭等待框。
	 */
	public static void startBackgroundJob(Activity activity, String msg, boolean cancelable,
			final Runnable job, final Handler handler) {
		final Dialog dialog = new Dialog(activity, R.style.loading_dialog);
		dialog.setContentView(R.layout.share_dailog_loading_layout);
		((TextView) dialog.findViewById(R.id.emptyText)).setText(msg);
		dialog.setCancelable(cancelable);
		dialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					job.run();
				} finally {
					// Posted from finally, so the dialog closes even when the job throws.
					handler.post(new Runnable() {
						@Override
						public void run() {
							// Skipped if the user already cancelled the dialog.
							if (dialog.isShowing()) {
								dialog.dismiss();
							}
						}
					});
				}
			}
		}).start();
	}
}
