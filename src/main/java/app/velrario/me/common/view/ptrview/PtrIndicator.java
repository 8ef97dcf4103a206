package app.velrario.me.common.view.ptrview;

/**
 * Where the pulled content of a PtrFrameLayout is: its offset from the top and the header height.
 */
public class PtrIndicator {

	int mCurrentPos;
	int mHeaderHeight;

	public int getCurrentPosY() {
		return mCurrentPos;
	}

	public int getHeaderHeight() {
		return mHeaderHeight;
	}

	/** Pulled far enough that letting go starts a refresh. */
	public boolean isOverOffsetToRefresh() {
		return mCurrentPos >= mHeaderHeight;
	}

	public void setCurrentPos(int pos) {
		mCurrentPos = pos;
	}

	public void setHeaderHeight(int height) {
		mHeaderHeight = height;
	}
}
