/*
 * Describes one menu entry read from the JSON keys named in its annotations: an icon and its
 * width, a text and its width, a target uri, and two integer values for an arrow. It only holds
 * values; nothing here draws or checks them.
 */
package com.rentalor.appformwork.type;

import com.google.gson.annotations.SerializedName;

public class MenuItemMaterial implements BaseType {

	@SerializedName("icon")
	private String icon;
	/**
	 * iconWidth and textWidth are floats and arrowMargin and arrow are ints, so with Gson a
	 * missing key leaves them at 0, and a fractional number under an int key fails the parse.
	 */
	@SerializedName("icon_width")
	private float iconWidth;
	@SerializedName("text")
	private String text;
	@SerializedName("text_width")
	private float textWidth;
	@SerializedName("arrow_margin")
	private int arrowMargin;
	@SerializedName("uri")
	private String uri;
	@SerializedName("arrow")
	private int arrow;
	
	
	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public float getIconWidth() {
		return iconWidth;
	}
	public void setIconWidth(float iconWidth) {
		this.iconWidth = iconWidth;
	}
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	public float getTextWidth() {
		return textWidth;
	}
	public void setTextWidth(float textWidth) {
		this.textWidth = textWidth;
	}
	public int getArrowMargin() {
		return arrowMargin;
	}
	public void setArrowMargin(int arrowMargin) {
		this.arrowMargin = arrowMargin;
	}
	public String getUri() {
		return uri;
	}
	public void setUri(String uri) {
		this.uri = uri;
	}
	public int getArrow() {
		return arrow;
	}
	public void setArrow(int arrow) {
		this.arrow = arrow;
	}
	
	
}
