package app.velrario.me.common.view.ptrview;

import android.view.View;

import app.velrario.me.common.view.PtrFrameLayout;

/**
 * A PtrHandler that allows a pull while the content is scrolled to its top.
 */
public abstract class PtrDefaultHandler implements PtrHandler {

	public static boolean checkContentCanBePulledDown(PtrFrameLayout frame, View content, View header) {
		return !content.canScrollVertically(-1);
	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
		return checkContentCanBePulledDown(frame, content, header);
	}
}
