/*
 * Base activity that connects each screen to app-wide services taken from BaseApplication: the
 * shared FinalHttp client, the RecruitDataManager and the event bus. It joins the bus in onCreate
 * and leaves it in onDestroy. Screens are opened by string key through UriSkipUtils, and a single
 * ResultReceiver unpacks the request code and calls the overridable onResultReceive. Objects that
 * do not fit in a Bundle are passed through the application's sync-data map, stored under the
 * launch key and read back through this intent's this_key extra.
 */
package com.rentalor.appformwork.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.rentalor.appformwork.bus.BusProvider;
import com.rentalor.appformwork.core.FinalHttp;
import com.rentalor.appformwork.provider.RecruitDataManager;

/**
 * 
 * <br>
 * <b>功能：</b>Activity公共类<br>
 * <b>使用方法：</b><br>
 */
public class BaseActivity extends MonitoredActivity implements AppContext {

	private RecruitDataManager dataManager;
	private FinalHttp mFinalHttp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both objects belong to the application, so every subclass shares the same HTTP client
		// and data manager. The cast needs the manifest application to be a BaseApplication.
		mFinalHttp = ((BaseApplication) getApplication()).getFinalHttp();
		BusProvider.getInstance().register(this);
		dataManager = ((BaseApplication) this.getApplication())
				.getRecruitDataManager();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public RecruitDataManager getDataManager() {
		return dataManager;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// After leaving the bus, this drops the sync-data entry stored under this screen's key, so
		// an object handed in by startActivityByKey does not stay in the application map after the
		// screen is gone.
		BusProvider.getInstance().unregister(this);
		((BaseApplication) getApplication()).removeSyncData(getThisKey());
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	public FinalHttp getFinalHttp() {
		return mFinalHttp;
	}

	/**
	 * 启动Activity
	 * 
	 * @param key
	 *            链接地址
	 * @param data
	 *            参数
	 * */
	public void startActivityForResultByKey(String key, Bundle data,
			int requestCode) {
		// The launch carries this activity's receiver, so a result later reaches onResultReceive
		// with the requestCode given here.
		UriSkipUtils.startActivityForResultByKey(this, key, data, receiver,
				requestCode);
	}

	/**
	 * 启动Activity
	 * 
	 * @param key
	 *            链接地址
	 * */
	public void startActivityForResultByKey(String key, int requestCode) {
		startActivityForResultByKey(key, null, requestCode);
	}

	/**
	 * 启动Activity
	 * 
	 * @param key
	 *            链接地址
	 * */
	public void startActivityByKey(String key) {
		// A request code of -1 marks a launch where no result is expected. The receiver still
		// forwards any result that does arrive, with -1 as its code.
		startActivityForResultByKey(key, null, -1);
	}

	/**
	 * 启动Activity
	 * 
	 * @param key
	 *            链接地址
	 * @param data
	 *            参数
	 * */
	public void startActivityByKey(String key, Bundle data) {
		startActivityForResultByKey(key, data, -1);
	}

	/**
	 * 启动Activity
	 * 
	 * @param key
	 *            链接地址
	 * @param data
	 *            参数
	 * @param syncData
	 *            同步的数据
	 * */
	public void startActivityByKey(String key, Bundle data, Object syncData) {
		((BaseApplication) getApplication()).putSyncData(key, syncData);
		// The sync object was stored under the same key just before this launch, so the target can
		// read it with getSyncData when its this_key extra equals that key.
		startActivityForResultByKey(key, data, -1);
	}

	/**
	 * 获取同步的数据
	 * */
	@SuppressWarnings("unchecked")
	public <T> T getSyncData() {
		// This is an unchecked cast to whatever type the caller assigns. A wrong type fails with
		// ClassCastException at the call site, and a missing entry gives null.
		return (T) ((BaseApplication) getApplication())
				.getSyncData(getThisKey());
	}

	/**
	 * 该Activity获取当前打开的Activity回传参数
	 * 
	 * @param requestCode
	 *            需要请求的requestCode
	 * @param resultCode
	 *            回传的resultCode
	 * @param data
	 *            回传的参数
	 * */
	public void onResultReceive(int requestCode, int resultCode, Bundle data) {
	}

	/**
	 * 判断是itme哪个Activity的值
	 * */
	public String getThisKey() {
		// Returns the this_key extra, or an empty string when the intent has no extras or no
		// this_key entry.
		Intent intent = getIntent();
		return intent.getExtras() != null
				&& intent.getExtras().containsKey("this_key") ? intent
				.getExtras().getString("this_key") : "";
	}

	@Override
	public void setResultForKey(int resultCode, Bundle data) {
		Bundle bundlew = getIntent().getExtras();
		UriSkipUtils.setResultForKey(bundlew, resultCode, data);
	}

	/**
	 * The Handler is built while the activity is constructed, so results are delivered on that
	 * thread. The request code travels inside the result Bundle under request_code. A null Bundle
	 * or a missing entry is reported as -1, the same code plain startActivityByKey launches use.
	 */
	private final ResultReceiver receiver = new ResultReceiver(new Handler()) {

		@Override
		protected void onReceiveResult(int resultCode, Bundle resultData) {
			int requestCode = -1;
			// 获取请求码
			if (resultData != null && resultData.containsKey("request_code"))
				requestCode = resultData.getInt("request_code");
			// 处理相关逻辑
			onResultReceive(requestCode, resultCode, resultData);
		}

	};

	/**
	 * 点击空白处关闭输入法键盘的处理函数，设置在Activity的onCreate函数当中。
	 */
	protected void setupHideSoftkeyboardOnTap() {
		// 设置点击所有空白处都可以隐藏键盘
		setupHideSoftkeyboardOnTap(this.getWindow().getDecorView());
	}

	/**
	 * 设置点击空白处隐藏软键盘，默认是关闭的
	 * 
	 * @param view
	 *            设置监听该view，根据该view判断是否触发键盘关闭操作。
	 */
	protected void setupHideSoftkeyboardOnTap(View view) {

		// 设置点击键盘之外的控件隐藏输入键盘
		// Set up touch listener for non-text box views to hide keyboard.
		if (!(view instanceof EditText)) {
			// Only views present at the time of the call get the listener. EditText is skipped so
			// that tapping a text field does not hide the keyboard it needs.
			view.setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					hideSoftKeyboard();
					// Returning false leaves the touch unconsumed, so the view still gets its
					// clicks and scrolling after the keyboard is hidden.
					return false;
				}

			});
		}
		// If a layout container, iterate over children and seed recursion.
		if (view instanceof ViewGroup) {

			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {

				View innerView = ((ViewGroup) view).getChildAt(i);

				// The recursion is depth-first, so every descendant of the root is covered, not
				// only its direct children.
				setupHideSoftkeyboardOnTap(innerView);
			}
		}
	}

	/**
	 * 强制隐藏键盘
	 */
	private void hideSoftKeyboard() {
		InputMethodManager inputMethodManager = (InputMethodManager) getActivity()
				.getSystemService(Activity.INPUT_METHOD_SERVICE);
		// The window token of the focused view tells the input method manager which window's
		// keyboard to hide.
		View focusView = getActivity().getCurrentFocus();
		// 没有获得焦点的控件时无需隐藏
		if (focusView == null) {
			return;
		}
		inputMethodManager.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
	}
}
