package com.rentalor.appformwork.provider;

import android.os.Handler;
import android.text.TextUtils;

import com.rentalor.appformwork.core.AppSettings;
import com.rentalor.appformwork.core.FinalHttp;
import com.rentalor.appformwork.http.AjaxCallBack;
import com.rentalor.appformwork.parsers.ConfigDataParser;
import com.rentalor.appformwork.type.ConfigData;
import com.rentalor.appformwork.utils.JSONUtils;

/**
 * Fetches config changes newer than the locally stored version and applies them through the data
 * manager. Constructing one is enough to start an update.
 */
public class ConfigUpdate implements Runnable{

	private AppSettings mSettings;
	private FinalHttp mFinalHttp;
	private RecruitDataManager mDataManager;
	private String mConfigUrl;
	
	public ConfigUpdate(RecruitDataManager datal,FinalHttp finalhttp,AppSettings settings,String configurl) {
		
		mFinalHttp = finalhttp;
		mDataManager = datal;
		mSettings = settings;
		mConfigUrl = configurl;
		
		// A no-argument Handler binds to the calling thread's Looper, so this constructor must run
		// on a thread that has one. run() is posted rather than called, so it executes only after
		// construction returns.
		Handler impl = new  Handler();
		impl.post(this);
	}


	@Override
	public void run() {
		
		long ver = mSettings.CONFIG_DB_VER.getValue();
		mFinalHttp.get(getConfigUrl(mConfigUrl, String.valueOf(ver)), new ConfigUBack());
		
	}
	
	private String getConfigUrl(String cfgurl,String ver){
		
		// With a stored version of 12 this yields mConfigUrl + "/version/12".
		String url = mConfigUrl+"/version/"+ver;
		
		return url;
	}

	public class ConfigUBack extends AjaxCallBack<String>{

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			ConfigData cfgData = JSONUtils.parser(t, new ConfigDataParser());
			
			// An unparsed body or an empty version means there is nothing to apply. Because the
			// version is stored only after exeData returns, a failed apply or a non-numeric version
			// leaves the old version in place for the next request.
			if(cfgData != null && !TextUtils.isEmpty(cfgData.getVersion())){
				try {
					cfgData.exeData(mDataManager);
					mSettings.CONFIG_DB_VER.setValue(Long.parseLong(cfgData.getVersion()));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
		}


		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			
		}

		
	}
		
}
