/*
 * Fragment counterpart of BaseActivity. It takes the shared FinalHttp client when attached and
 * stays on the event bus for the lifetime of its view. It offers the same key-based launching,
 * with its own ResultReceiver that forwards results to onResultReceive. Sync data for a launched
 * screen goes into the application map under the launch key, and results it reports travel with
 * the host activity's launch extras.
 */
package com.rentalor.appformwork.base;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v4.app.Fragment;
import android.view.View;

import com.rentalor.appformwork.bus.BusProvider;
import com.rentalor.appformwork.core.FinalHttp;

public class BaseFragment extends Fragment implements AppContext {

	/**
	 * Null until onAttach. It is read from the static application instance, not from the host
	 * activity.
	 */
	private FinalHttp mFinalHttp;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mFinalHttp = BaseApplication.getInstance().getFinalHttp();
	}

	public FinalHttp getFinalHttp() {
		return mFinalHttp;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Registration follows the view lifecycle and pairs with the unregister in onDestroyView,
		// so a fragment whose view is rebuilt registers once for each view.
		BusProvider.getInstance().register(this);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		BusProvider.getInstance().unregister(this);
	}

	@Override
	public void setResultForKey(int resultCode, Bundle data) {
		// Uses the extras the host activity was launched with, so the fragment reports results on
		// the activity's behalf. It needs the fragment to be attached.
		Bundle bundle = getActivity().getIntent().getExtras();
		UriSkipUtils.setResultForKey(bundle, resultCode, data);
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
		UriSkipUtils.startActivityForResultByKey(null, key, data, receiver,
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
		// A request code of -1 marks a launch where no result is expected.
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
		((BaseApplication) getActivity().getApplication()).putSyncData(key,
				syncData);
		// The object is stored under the launch key before the launch starts, so the target can
		// read it by that key.
		startActivityForResultByKey(key, data, -1);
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
	 * The Handler is bound to the thread that creates the fragment, and callbacks arrive on that
	 * thread. A null Bundle or a missing request_code is passed on as -1.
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
}
