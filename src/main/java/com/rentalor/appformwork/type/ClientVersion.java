/*
 * Holds an app version record as plain strings: app and edition ids, a download address,
 * introduction text, the OS, two earlier build values, an update value, an interface style and a
 * button count. Only accessors exist; nothing here parses, compares or acts on the values.
 */
package com.rentalor.appformwork.type;

public class ClientVersion implements BaseType {

	/**
	 * Every field is a String, including buttonNumber, so a caller that needs a number must parse
	 * the value itself.
	 */
	private String buttonNumber;
	private String appId;
	private String downloadUrl;
	private String introduction;
	private String os;
	private String befVersionBuild;
	private String befClientBuild;
	private String update;
	private String interStyle;
	private String editionId;
	public String getEditionId() {
		return editionId;
	}
	public void setEditionId(String editionId) {
		this.editionId = editionId;
	}


	public String getAppId() {
		return appId;
	}
	public void setAppId(String appId) {
		this.appId = appId;
	}
	public String getBefClientBuild() {
		return befClientBuild;
	}
	public void setBefClientBuild(String befClientBuild) {
		this.befClientBuild = befClientBuild;
	}
	public String getBefVersionBuild() {
		return befVersionBuild;
	}
	public void setBefVersionBuild(String befVersionBuild) {
		this.befVersionBuild = befVersionBuild;
	}

	
	public String getInterStyle() {
		return interStyle;
	}
	public void setInterStyle(String interStyle) {
		this.interStyle = interStyle;
	}
	public String getButtonNumber() {
		return buttonNumber;
	}
	public void setButtonNumber(String buttonNumber) {
		this.buttonNumber = buttonNumber;
	}
	public String getDownloadUrl() {
		return downloadUrl;
	}
	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}
	public String getIntroduction() {
		return introduction;
	}
	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public String getOs() {
		return os;
	}
	public void setOs(String os) {
		this.os = os;
	}
	/**
	 * update has a setter but no getter, so no method of this class reads the value back.
	 */
	public void setUpdate(String update) {
		this.update = update;
	}
	
	
}
