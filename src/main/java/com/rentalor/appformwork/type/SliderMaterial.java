/*
 * Gson fills the two MenuMaterial sides from the JSON keys "left" and "right". The TOUCHMODE codes
 * 0, 1 and 2 are plain constants, and no field in this class holds one.
 */
package com.rentalor.appformwork.type;

import com.google.gson.annotations.SerializedName;

public class SliderMaterial implements BaseType {

	public static final int TOUCHMODE_NONE = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int TOUCHMODE_MARGIN = 2;

	@SerializedName("left")
	private MenuMaterial left;

	@SerializedName("right")
	private MenuMaterial right;

	public MenuMaterial getLeft() {
		return left;
	}

	public void setLeft(MenuMaterial left) {
		this.left = left;
	}

	public MenuMaterial getRight() {
		return right;
	}

	public void setRight(MenuMaterial right) {
		this.right = right;
	}

}
