package com.rentalor.appformwork.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

/**
 * Opens screens by key. A key may carry parameters after '@', as in
 * "mod://qsg_page_Home@def_uri=mod://qsg_main_Find"; each k=v pair becomes a String extra.
 */
public class EventDispatcher {

	private static final String TAG = "EventDispatcher";
	private static EventDispatcher sInstance;

	private final Context mContext;
	private final RegisterKeyMappings mMappings;

	private EventDispatcher(Context context, RegisterKeyMappings mappings) {
		mContext = context;
		mMappings = mappings;
	}

	public static void init(Context context, RegisterKeyMappings mappings) {
		sInstance = new EventDispatcher(context, mappings);
	}

	public static EventDispatcher getInstace() {
		return sInstance;
	}

	/**
	 * Starts the Activity registered for key with data (may be null) as its extras plus the key's
	 * own parameters. A key with no Activity behind it is only logged.
	 */
	public void dispatchEvent(String key, Bundle data) {
		String[] parts = key.split("@");
		Class<?> target = mMappings.getClassByKey(parts[0]);
		if (target == null || !Activity.class.isAssignableFrom(target)) {
			Log.w(TAG, "no activity for key " + key);
			return;
		}
		Intent intent = new Intent(mContext, target);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (data != null) {
			intent.putExtras(data);
		}
		for (int i = 1; i < parts.length; i++) {
			int eq = parts[i].indexOf('=');
			if (eq > 0) {
				intent.putExtra(parts[i].substring(0, eq), parts[i].substring(eq + 1));
			}
		}
		mContext.startActivity(intent);
	}
}
