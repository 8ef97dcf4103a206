package com.rentalor.appformwork.slidingmenu;

import android.view.View;
import android.view.ViewGroup;

import com.rentalor.appformwork.slidingmenu.lib.SlidingMenu;

/**
 * Contract for an activity that hosts a SlidingMenu: set the view behind the content, then show,
 * hide or toggle the menus.
 */
public interface SlidingActivityBase {
	public void setBehindContentView(int id);
	public void setBehindContentView(View v);
	public void setBehindContentView(View v, ViewGroup.LayoutParams params);

	public SlidingMenu getSlidingMenu();
	public void toggle();
	public void showContent();
	public void showMenu();
	public void showSecondaryMenu();
	public void setSlidingActionBarEnabled(boolean b);

}
