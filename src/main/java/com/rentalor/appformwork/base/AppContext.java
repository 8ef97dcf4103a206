/*
 * Declares activity navigation by string key: start by key with an optional Bundle or request
 * code, receive a result, set a result, and expose the Activity.
 */
package com.rentalor.appformwork.base;

import android.app.Activity;
import android.os.Bundle;

public interface AppContext {
    public void startActivityByKey(String key);

    public void startActivityByKey(String key,Bundle bundle);

    public void startActivityForResultByKey(String key, int code);

    public void startActivityForResultByKey(String key, Bundle bundle, int code);

    public void onResultReceive(int requestCode, int resultCode, Bundle bundle);

    public void setResultForKey(int resultCode,Bundle bundle);

	Activity getActivity();
}
