/*
 * Declares five callbacks that each receive a PtrFrameLayout; the position callback also gets
 * touch state, a status byte and a PtrIndicator.
 */
package app.velrario.me.common.view.ptrview;

import app.velrario.me.common.view.PtrFrameLayout;

public interface PtrUIHandler {

	void onUIReset(PtrFrameLayout frame);

	void onUIRefreshPrepare(PtrFrameLayout frame);

	void onUIRefreshBegin(PtrFrameLayout frame);

	void onUIRefreshComplete(PtrFrameLayout frame);

	void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator);
}
