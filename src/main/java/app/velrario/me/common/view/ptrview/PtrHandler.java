/*
 * Declares two callbacks taking a PtrFrameLayout: one returns whether a refresh can start, the
 * other begins it.
 */
package app.velrario.me.common.view.ptrview;

import android.view.View;

import app.velrario.me.common.view.PtrFrameLayout;

public interface PtrHandler {

	boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header);

	void onRefreshBegin(final PtrFrameLayout frame);

}
