/*
 * Fragment base that fills in the title-bar operations declared by BaseTitleFragment by locating a
 * NavigationBar in its own view and forwarding title, button and side-view calls to a
 * NavigationBarController built around it. setupNavigationBar must run after the fragment view
 * exists and before any of the other bar methods, because it is where the bar and controller
 * fields are assigned in this class. getSafeString returns an empty string while the fragment is
 * detached instead of resolving the resource.
 */
package com.rentalor.appformwork.base;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.rentalor.appformwork.R;
import com.rentalor.appformwork.view.NavigationBar;

public class BaseTitleSelfFragment extends BaseTitleFragment {
	
	
	/**
	 * Bar found in this fragment's view; null until setupNavigationBar finds it.
	 */
	protected NavigationBar mNavigationBar;
	/**
	 * Controller wrapping mNavigationBar; the hide, show, title and button methods below all go
	 * through it, so they need setupNavigationBar to have run first.
	 */
	protected NavigationBarController navigationBarUtiles;
	
	@Override
	public void setupNavigationBar(int id) {
		// getView() is the fragment's root view, so this lookup needs onCreateView to have
		// returned a view to search.
		mNavigationBar = (NavigationBar) (getView()).findViewById(id);
		if (mNavigationBar == null)
			throw new RuntimeException("R.id.navigation_bar_ex resouce not found!!");
		ViewGroup vg = ((ViewGroup)getView().findViewById(R.id.loadableListHolder));
		// The controller is tied to the hosting activity, so its back button finishes that
		// activity when no listener is given.
		navigationBarUtiles = new NavigationBarController(getActivity(), mNavigationBar);

	}
	
	@Override
	public NavigationBar getNavigationBar() {
		// Fails with an explicit message rather than returning null, so a missing setup call shows
		// up at the first use.
		if (mNavigationBar == null) {
			throw new RuntimeException("you may have forgotten to call setupNavigationBar!!");
		}
		return mNavigationBar;

	}

	@Override
	public void hideNavigationBar() {
		navigationBarUtiles.hideNavigationBar();
	}

	@Override
	public void showNavigationBar() {
		navigationBarUtiles.showNavigationBar();
	}

	@Override
	public void setTitle(int res) {
		navigationBarUtiles.setTitle(res);
	}

	@Override
	public void setTitle(CharSequence title) {
		navigationBarUtiles.setTitle(title);
	}

	@Override
	public void setTitleWithDigital(CharSequence title, CharSequence titleNum) {
		// The controller returns the title view it built, but this override discards it.
		navigationBarUtiles.setTitleWithDigital(title, titleNum);
	}

	@Override
	public View setTitleWithArrow(CharSequence title, CharSequence childType, View.OnClickListener listener) {
		return navigationBarUtiles.setTitleWithArrow(title, childType, listener);
	}

	@Override
	public View addRightButtonText(String text, View.OnClickListener listener) {
		return navigationBarUtiles.addRightButtonText(text, listener);
	}

	@Override
	public View addRightButtonText(int res, View.OnClickListener listener) {
		return navigationBarUtiles.addRightButtonText(res, listener);
	}

	@Override
	public View addRightButtonImage(int resid, View.OnClickListener listener) {
		return navigationBarUtiles.addRightButtonImage(resid, listener);
	}

	@Override
	public View addLeftButtonText(String text, View.OnClickListener listener) {
		return navigationBarUtiles.addLeftButtonText(text, listener);
	}

	@Override
	public View addLeftButtonText(int res, View.OnClickListener listener) {
		return navigationBarUtiles.addLeftButtonText(res, listener);
	}

	@Override
	public View addLeftButtonImage(int resid, View.OnClickListener listener) {
		return navigationBarUtiles.addLeftButtonImage(resid, listener);
	}

	@Override
	public View addLeftButtonImage(Drawable drawable, View.OnClickListener listener) {
		return navigationBarUtiles.addLeftButtonImage(drawable, listener);
	}

	@Override
	public View addBackBtn(View.OnClickListener listener) {
		return navigationBarUtiles.addBackBtn(listener);
	}

	@Override
	public void setMiddleView(View v) {
		navigationBarUtiles.setMiddleView(v);
	}

	@Override
	public void setLeftView(View v) {
		navigationBarUtiles.setLeftView(v);
	}

	@Override
	public void setRightView(View v) {
		navigationBarUtiles.setRightView(v);
	}

	@Override
	public String getSafeString(int resid) {
		// When detached, the resource is not looked up at all and the empty string is returned
		// instead.
		return isDetached()?"":getString(resid);
	}

	@Override
	public String getSafeString(int resid, Object... formatArgs) {
		return isDetached()?"":getString(resid, formatArgs);
	}
}
