/*
 * Builds the app-wide state at start and hands it out through static lookups that cast the
 * application context to this class. The settings are made first, then read to build the HTTP
 * request headers and to pass the saved developer mode to EduUrls. getClassByKey turns an app
 * protocol key into a class through IntentAction.MAPPING, and the home screen creates its tab
 * fragments through it.
 */
package app.velrario.me;

import android.content.Context;

import app.velrario.me.base.EducateSettings;
import app.velrario.me.base.IntentAction;
import app.velrario.me.base.MyRequestHeader;
import app.velrario.me.common.utils.EduUrls;
import app.velrario.me.platform.Constants;

import com.rentalor.appformwork.base.BaseApplication;
import com.rentalor.appformwork.core.AppSettings;
import com.rentalor.appformwork.core.BitmapLoader;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * The app: its settings, the user's request headers, the saved developer mode, and every screen key
 * of IntentAction resolved to its class.
 */
public class EducateApplication extends BaseApplication {

	private EducateSettings mSettings;

	@Override
	public void onCreate() {
		// Made before super.onCreate(), so getSettings() already returns them if called during it.
		mSettings = new EducateSettings(this);
		super.onCreate();
		getFinalHttp().setReqeustHeader(new MyRequestHeader(this, mSettings));
		EduUrls.setDeveloperMode(mSettings.DEVELOPER_MODE_URL.getValue());
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends AppSettings> T getSettings() {
		return (T) mSettings;
	}

	@Override
	public Class<?> getClassByKey(String key) {
		String head = IntentAction.APP_PROTOCOL + IntentAction.APP_KEY_PREFIX;
		String rest = key.startsWith(head) ? key.substring(head.length()) : "";
		if (!rest.startsWith("_page_") && !rest.startsWith("_main_")) {
			return null;
		}
		// "_page_" and "_main_" are both six characters, so cutting by one prefix's length strips
		// either: head + "_main_child" looks up MAPPING.get("child"). A key without head gives
		// rest "", which fails the check above.
		String className = IntentAction.MAPPING.get(rest.substring("_page_".length()));
		if (className == null) {
			return null;
		}
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// A mapped but missing class gives null, the same as an unmapped key.
			return null;
		}
	}

	public static EducateSettings getSettings(Context context) {
		// The cast throws if the application object is not an EducateApplication.
		return ((EducateApplication) context.getApplicationContext()).mSettings;
	}

	public static BitmapLoader getBitmapLoader(Context context) {
		return ((EducateApplication) context.getApplicationContext()).getBitmapLoader();
	}

	public static IWXAPI getWeixinMsgApi(Context context) {
		// Makes a fresh API object for Constants.APP_ID on each call; nothing is cached.
		return WXAPIFactory.createWXAPI(context, Constants.APP_ID);
	}
}
