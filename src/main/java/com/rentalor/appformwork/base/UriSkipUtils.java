/*
 * Opens a screen by string key through EventDispatcher and routes its result back through a
 * ResultReceiver packed into the same Bundle. The opener calls startActivityForResultByKey; the
 * opened side later calls setResultForKey with the Bundle it received, which reads back the
 * receiver and request code stored under the KEY_ constants. An optional global permission hook
 * can stop the navigation or change the key first.
 */
package com.rentalor.appformwork.base;

import android.os.Bundle;
import android.os.ResultReceiver;

import com.rentalor.appformwork.core.EventDispatcher;

public class UriSkipUtils {

	public static final String KEY_REQUEST_CODE = "request_code";
	public static final String KEY_RESULT_RECEIVER = "result_receiver";
	public static final int NO_REQUEST_CODE = -1;
	public static final String THIS_KEY = "this_key";
	
	/**
	 * 返回结果 <br>
	 */
	public static void setResultForKey(Bundle bundle, int resultCode, Bundle resultData) {
		// Does nothing unless the bundle carries a receiver, so screens opened without one can
		// call this with no effect.
		if (bundle != null && bundle.containsKey(KEY_RESULT_RECEIVER)) {
			ResultReceiver resultReceiver = bundle.getParcelable(KEY_RESULT_RECEIVER);
			if(resultData==null) 
				resultData = new Bundle();
			// Copies the request code into the result: a screen opened with code 5 sends
			// resultData containing request_code 5; with NO_REQUEST_CODE nothing was stored, so
			// none is added.
			if (bundle.containsKey(KEY_REQUEST_CODE)) {
				int requestCode = bundle.getInt(KEY_REQUEST_CODE);
				resultData.putInt(KEY_REQUEST_CODE, requestCode);
			}
			if (resultReceiver != null)
				resultReceiver.send(resultCode, resultData);
		}
	}
	
	/**
	 * 通过Key 跳页面，带结果返回.
	 */
	public static void startActivityForResultByKey(com.rentalor.appformwork.base.BaseActivity activity, String key, Bundle mData, ResultReceiver resultReceiver, int requestCode) {
		StringBuilder sb = new StringBuilder(key);
		// The key is passed as a StringBuilder so the check can rewrite it; the possibly changed
		// key is what gets stored under THIS_KEY and dispatched. A true result stops the
		// navigation.
		PermissionCheckInterface parmissionCheck = sParmissionCheck;
		if(parmissionCheck!=null&&parmissionCheck.checkParamission(activity, sb)){
			return ;
		}else{
			if (mData == null) {
				mData = new Bundle();
			}
			if (requestCode != NO_REQUEST_CODE) {
				mData.putInt(KEY_REQUEST_CODE, requestCode);
			}
			mData.putParcelable(KEY_RESULT_RECEIVER, resultReceiver);
			mData.putString(THIS_KEY, sb.toString());
			EventDispatcher.getInstace().dispatchEvent(sb.toString(), mData);
		}
	}
	
	/**
	 * Global hook read once per call by startActivityForResultByKey; null means no check is made.
	 */
	public static PermissionCheckInterface sParmissionCheck;
	
	/**
	 * 检查权限. 返回 true 时不再跳转.
	 */
	public static interface PermissionCheckInterface{
		public boolean checkParamission(com.rentalor.appformwork.base.BaseActivity activity,StringBuilder sb);
	}
	
	/**
	 * 设置跳转权限验证.
	 * {@link PermissionCheckInterface}.
	 */
	public static void setSkipPermissionCheck(PermissionCheckInterface parmissionCheck){
		sParmissionCheck=parmissionCheck;
	}
	
	
}
