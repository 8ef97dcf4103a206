/*
 * Tab bar settings that Gson fills from the JSON keys "height", "bg_color", "bg_image", "items",
 * "display" and "focus". Two pairs of accessors share one field each: getImage/setImage and
 * getBgImage/setBgImage both use bgImage, and getDefIndex/setDefIndex and getFocus/setFocus both
 * use focus.
 */
package com.rentalor.appformwork.type;

import com.google.gson.annotations.SerializedName;

public class TabBarMaterial implements BaseType {

	@SerializedName("height")
	private int hight;
	@SerializedName("bg_color")
	private String bgColor;
	@SerializedName("bg_image")
	private String bgImage;
	@SerializedName("items")
	private Group<TabItemMaterial> items;
	@SerializedName("display")
	private int display;
	@SerializedName("focus")
	private int focus;

	public int getHight() {
		return hight;
	}

	public void setHight(int hight) {
		this.hight = hight;
	}

	public String getBgColor() {
		return bgColor;
	}

	public void setBgColor(String bgColor) {
		this.bgColor = bgColor;
	}

	public String getImage() {
		return bgImage;
	}

	public void setImage(String image) {
		this.bgImage = image;
	}

	public Group<TabItemMaterial> getItems() {
		return items;
	}

	public void setItems(Group<TabItemMaterial> items) {
		this.items = items;
	}

	/**
	 * Reads the same focus field as getFocus, so a value set through setFocus comes back here.
	 */
	public int getDefIndex() {
		return focus;
	}

	public void setDefIndex(int defIndex) {
		this.focus = defIndex;
	}

	public String getBgImage() {
		return bgImage;
	}

	public void setBgImage(String bgImage) {
		this.bgImage = bgImage;
	}

	public int getDisplay() {
		return display;
	}

	public void setDisplay(int display) {
		this.display = display;
	}

	public int getFocus() {
		return focus;
	}

	public void setFocus(int focus) {
		this.focus = focus;
	}
}
