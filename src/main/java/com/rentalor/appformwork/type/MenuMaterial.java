/*
 * Describes a menu read from JSON: the title text, background and image, the title and list
 * heights, list backgrounds for the normal and active states, a touch mode, an outer width, and
 * the entries as MenuItemMaterial objects. It holds values only; nothing here draws them or checks
 * them.
 */
package com.rentalor.appformwork.type;

import com.google.gson.annotations.SerializedName;

public class MenuMaterial implements BaseType {

	@SerializedName("title")
	private String title;
	@SerializedName("title_bg")
	private String titleBg;
	/**
	 * titleHeight, listHeight and touchMode are ints and widthOut is a float, so with Gson an
	 * absent key leaves them at 0, and a caller cannot tell a missing value from an explicit zero.
	 */
	@SerializedName("title_height")
	private int titleHeight;
	@SerializedName("title_image")
	private String titleImage;
	@SerializedName("list_bg")
	private String listBg;
	@SerializedName("list_bg_active")
	private String listBgActive;
	@SerializedName("list_height")
	private int listHeight;
	@SerializedName("touch_mode")
	private int touchMode;
	@SerializedName("width_out")
	private float widthOut;
	/**
	 * items is a Group of MenuItemMaterial and stays null when the items key is absent, so code
	 * that iterates getItems must check for null first.
	 */
	@SerializedName("items")
	private Group<MenuItemMaterial> items;
	
	
	public float getWidthOut() {
		return widthOut;
	}
	public void setWidthOut(float widthOut) {
		this.widthOut = widthOut;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getTitleBg() {
		return titleBg;
	}
	public void setTitleBg(String titleBg) {
		this.titleBg = titleBg;
	}
	public int getTitleHeight() {
		return titleHeight;
	}
	public void setTitleHeight(int titleHeight) {
		this.titleHeight = titleHeight;
	}
	public String getTitleImage() {
		return titleImage;
	}
	public void setTitleImage(String titleImage) {
		this.titleImage = titleImage;
	}
	public String getListBg() {
		return listBg;
	}
	public void setListBg(String listBg) {
		this.listBg = listBg;
	}
	public String getListBgActive() {
		return listBgActive;
	}
	public void setListBgActive(String listBgActive) {
		this.listBgActive = listBgActive;
	}
	public int getListHeight() {
		return listHeight;
	}
	public void setListHeight(int listHeight) {
		this.listHeight = listHeight;
	}
	public Group<MenuItemMaterial> getItems() {
		return items;
	}
	public void setItems(Group<MenuItemMaterial> items) {
		this.items = items;
	}
	public int getTouchMode() {
		return touchMode;
	}
	public void setTouchMode(int touchMode) {
		this.touchMode = touchMode;
	}
	
	
	
}
