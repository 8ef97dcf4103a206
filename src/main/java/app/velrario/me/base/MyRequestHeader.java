/*
 * Supplies the values that the framework's request header base asks for. User code, token and push
 * token are read from the settings on each call, while the market string is read once from the app
 * manifest's meta-data in the constructor. Sex and language are always empty.
 */
package app.velrario.me.base;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.rentalor.appformwork.http.BaseReqeustHeader;

public class MyRequestHeader extends BaseReqeustHeader {
	private EducateSettings settings;
	/**
	 * Cached at construction; it may be empty or null, as getMarket(Context) explains.
	 */
	private String _market;
	
	public MyRequestHeader(Context context, EducateSettings settings) {
		super(context);
		this.settings = settings;
		_market = getMarket(context);
	}
	
	/**
	 * Returns the "APP_CATEGORY" manifest meta-data value. It is null when that key is absent. It
	 * is empty when the lookup fails or the app has no meta-data bundle, because the resulting
	 * NullPointerException falls to the general catch.
	 */
	private String getMarket(Context context) {
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo
					(context.getPackageName(), PackageManager.GET_META_DATA);
			String md = ai.metaData.getString("APP_CATEGORY");
			return md;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) { 
			e.printStackTrace();
		} 
		return "";
	}

	@Override
	public String getUid() {
		String uid = settings.LOGIN_USER_CODE.getValue();
		return uid;
	}
	
	@Override
	public String getUserToken() {
		return settings.LOGIN_USER_TOKEN.getValue();
	}

	@Override
	public String getCmpId() {
		return super.getCmpId();
	}

	@Override
	public String getPushToken() {
		return settings.EDU_PUSH_TOKEN.getValue();
	}

	@Override
	public String getSex() {
		return "";
	}

	@Override
	public String getLang() {
		return "";
	}

	@Override
	public String getMarket() {
		return _market;
	}
}
