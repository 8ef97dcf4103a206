/*
 * Wraps View.postOnAnimation so a Runnable runs on the view's next animation frame.
 */
package app.velrario.me.common.view.photoview;

import android.annotation.TargetApi;
import android.view.View;

@TargetApi(16)
public class SDK16 {
	public static void postOnAnimation(View view, Runnable runnable) {
		view.postOnAnimation(runnable);
	}
}
