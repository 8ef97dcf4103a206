/*
 * Groups two parts of a layout description read from JSON: the tabbar object becomes a
 * TabBarMaterial and the slider object a SliderMaterial, and either stays null when Gson finds no
 * such key.
 */
package com.rentalor.appformwork.type;

import com.google.gson.annotations.SerializedName;

public class FarmeworkMaterial implements BaseType {

	@SerializedName("tabbar")
	private TabBarMaterial tabbar;
	@SerializedName("slider")
	private SliderMaterial slider;
	
	public TabBarMaterial getTabbar() {
		return tabbar;
	}
	public void setTabbar(TabBarMaterial tabbar) {
		this.tabbar = tabbar;
	}
	public SliderMaterial getSlider() {
		return slider;
	}
	public void setSlider(SliderMaterial slider) {
		this.slider = slider;
	}
	
	
}
