package com.rentalor.appformwork.http;

/**
 * The values a request header is assembled from (see BaseReqeustHeader). An empty or null value
 * leaves its header out.
 */
public interface AbsReqeustHeader {
	String getIMSI();
	String getIMEI();
	String getADID();
	String getADSID();
	String getMAC();
	String getTel();
	String getCorpId();
	String getCountry();
	String getLang();
	String getAppKey();
	String getAppVer();
	String getMarket();
	String getDevice();
	String getApp();
	String getDeviceVer();
	String getModel();
	String getCrack();
	String getSDKVer();
	String getScreenWidth();
	String getScreenHeight();
	String getScreenRotate();
	String getScreenScale();
	String getNetType();
	String getSex();
	String getAge();
	String getModule();
	String getFrom();
	String getUseragent();
	String getUnique();
	String getUid();
	String getUserToken();
	String getPushToken();
	String getDKey();
	String getSource();
	String getTelCom();
}
