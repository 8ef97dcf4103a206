package com.rentalor.appformwork.base;

import android.support.v4.app.FragmentActivity;

import com.rentalor.appformwork.http.AjaxCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity that watches its own life: request callbacks tied to it are cancelled when it is
 * destroyed, so no result reaches a dead screen.
 */
public class MonitoredActivity extends FragmentActivity {

	private final List<AjaxCallBack<?>> mLifeCycleListeners = new ArrayList<AjaxCallBack<?>>();

	public void addLifeCycleListener(AjaxCallBack<?> listener) {
		mLifeCycleListeners.add(listener);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		for (AjaxCallBack<?> listener : mLifeCycleListeners) {
			listener.cancelTask();
		}
		mLifeCycleListeners.clear();
	}
}
