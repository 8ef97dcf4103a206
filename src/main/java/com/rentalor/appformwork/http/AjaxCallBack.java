package com.rentalor.appformwork.http;

/**
 * Result of one request made through FinalHttp. Both methods run on the main thread.
 * T is the type of the reply body; FinalHttp hands over the body as a String.
 */
public class AjaxCallBack<T> {

	private volatile boolean mCancelled;

	/**
	 * The request succeeded (2xx); t is the reply body.
	 */
	public void onSuccess(T t) {
	}

	/**
	 * The request failed: errorNo is the HTTP status, or 0 when no reply came; strMsg is a message
	 * that can be shown to the user.
	 */
	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}

	/**
	 * Drops the result of every request made with this callback that has not reported yet.
	 */
	public void cancelTask() {
		mCancelled = true;
	}

	public boolean isCancelled() {
		return mCancelled;
	}
}
