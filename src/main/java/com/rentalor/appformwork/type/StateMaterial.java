/*
 * Gson fills the state code, icon and text colour from the keys "state", "icon" and "text_color".
 * Reading the state goes through convertState2Android, so callers get an Android state attribute
 * rather than the stored code.
 */
package com.rentalor.appformwork.type;

import com.google.gson.annotations.SerializedName;

public class StateMaterial implements BaseType {

	public static final int STATE_NORMAL = 0;
	public static final int STATE_PARSSED = 1;
	public static final int STATE_SELECTED = 2;

	@SerializedName("state")
	private int state;
	@SerializedName("icon")
	private String icon;
	@SerializedName("text_color")
	private String textColor;

	/**
	 * Returns the converted value, not the raw field, so passing this result back to setState does
	 * not give the same state.
	 */
	public int getState() {
		return convertState2Android(state);
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getTextColor() {
		return textColor;
	}

	public void setTextColor(String textColor) {
		this.textColor = textColor;
	}

	/**
	 * Example: 1 gives android.R.attr.state_pressed and 2 gives android.R.attr.state_selected.
	 * STATE_NORMAL (0) and any other code fall through the switch and give -1.
	 */
	public static int convertState2Android(int state) {
		int android_state = -1;
		switch (state) {
		case STATE_PARSSED:
			android_state = android.R.attr.state_pressed;
			break;
		case STATE_SELECTED:
			android_state = android.R.attr.state_selected;
			break;
		}
		return android_state;
	}
}
