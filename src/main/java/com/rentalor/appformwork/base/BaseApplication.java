/*
 * Application base that builds the app-wide services once in onCreate and lends them to activities
 * and fragments: the event dispatcher, the bitmap loader, the RecruitDataManager, and a FinalHttp
 * client given a request header and a response checker. It keeps a static reference to itself and
 * a plain map that passes objects between screens by launch key.
 */
package com.rentalor.appformwork.base;

import android.app.Application;

import com.rentalor.appformwork.core.AppSettings;
import com.rentalor.appformwork.core.BitmapLoader;
import com.rentalor.appformwork.core.EventDispatcher;
import com.rentalor.appformwork.core.FinalHttp;
import com.rentalor.appformwork.core.RegisterKeyMappings;
import com.rentalor.appformwork.http.BaseCheckResponse;
import com.rentalor.appformwork.http.BaseReqeustHeader;
import com.rentalor.appformwork.provider.RecruitDataManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * <br>
 * <b>功能：</b>Application超类<br>
 * <b>使用方法：</b><br>
 */
public abstract class BaseApplication extends Application implements
		RegisterKeyMappings {

	private FinalHttp mFinalHttp;
	/**
	 * Assigned in onCreate, so getInstance returns null until the application has been created.
	 */
	private static BaseApplication instance;
	private RecruitDataManager mDataManager;
	/**
	 * Keyed by launch key. Putting a new object under an existing key replaces the earlier one,
	 * and removeSyncData is how a screen clears its entry.
	 */
	private Map<String, Object> mSyncDatas = new HashMap<String, Object>();
	private BitmapLoader mBitmapLoader;

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before the services are built, so any of them that call getInstance while being
		// constructed find the application.
		instance = this;
		EventDispatcher.init(getBaseContext(), this);
		
		mBitmapLoader = BitmapLoader.create(this);
		mDataManager = new RecruitDataManager(this);
		
		// The header and the response checker are attached once here, so every request made
		// through the shared client uses them.
		mFinalHttp = new FinalHttp();
		mFinalHttp.setReqeustHeader(new BaseReqeustHeader(instance));
		mFinalHttp.setCheckResponseInterface(new BaseCheckResponse());
	}
	
	/**
	 * 获取图片加载器
	 * */
	public BitmapLoader getBitmapLoader(){
		return mBitmapLoader;
	}

	public abstract <T extends AppSettings> T getSettings();

	public FinalHttp getFinalHttp() {
		return mFinalHttp;
	}

	public RecruitDataManager getRecruitDataManager() {
		return mDataManager;
	}

	public static BaseApplication getInstance() {
		return instance;
	}

	/**
	 * 获取同步的数据
	 * */
	public Object getSyncData(String key) {
		return mSyncDatas.get(key);
	}

	/**
	 * 设置需要同步的数据
	 * */
	public void putSyncData(String key, Object syncData) {
		mSyncDatas.put(key, syncData);
	}

	/**
	 * 移除同步的数据
	 * */
	public void removeSyncData(String key) {
		mSyncDatas.remove(key);
	}

}
