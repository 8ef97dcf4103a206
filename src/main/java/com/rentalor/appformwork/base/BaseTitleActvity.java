/*
 * Activity base for screens with a custom NavigationBar and an empty/loading placeholder area.
 * After the base onCreate it makes the status bar translucent and tints it. Title-bar and
 * placeholder calls go to a NavigationBarController and an EmptyLoadingViewController. These exist
 * only after setupNavigationBar and setupEmptyLoadingView have run with ids from the current
 * layout, so those calls must follow setContentView. The loading dialog uses the Activity
 * managed-dialog mechanism under the id PRASSAGE_DIALOG.
 */
package com.rentalor.appformwork.base;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;

import com.rentalor.appformwork.R;
import com.rentalor.appformwork.view.EmptyLoadingView;
import com.rentalor.appformwork.view.MyLoadingDialog;
import com.rentalor.appformwork.view.NavigationBar;
import com.rentalor.systembartint.SystemBarTintManager;

/**
 * 
 * <br>
 * <b>功能：</b>含有标题头的Activity基类<br>
 * <b>使用方法：</b><br>
 */
public class BaseTitleActvity extends BaseActivity implements
		NavigationBar.IProvideNavigationBar {
	/**
	 * Managed dialog id that onCreateDialog maps to the loading dialog.
	 */
	public static final int PRASSAGE_DIALOG = 1;
	protected NavigationBarController mNvaigationBarMange;
	/**
	 * Null until the first showLoadDialog makes the framework call onCreateDialog. After that the
	 * same instance is reused, because the framework creates each managed id only once.
	 */
	private MyLoadingDialog mLoadDialog;
	// 空白页管理
	protected EmptyLoadingViewController mEmptyViewMange;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTranslucentStatus();
	}

	private void setTranslucentStatus() {
		// FLAG_TRANSLUCENT_STATUS exists from API 19, so older devices skip the flag, while the
		// tint manager below is set up on every version.
		if (Build.VERSION.SDK_INT >= 19) {
			Window win = getWindow();
			WindowManager.LayoutParams winParams = win.getAttributes();
			winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
			win.setAttributes(winParams);
		}
		SystemBarTintManager mTintManager = new SystemBarTintManager(this);
		mTintManager.setStatusBarTintEnabled(true);
		mTintManager.setStatusBarTintColor(AppMaterial.NUMBER_1_INT);
	}

	public void dismissLoadDialog() {
		// Dismisses only a dialog that exists and is visible, so calling this before the first
		// show, or twice in a row, does nothing.
		if (mLoadDialog != null && mLoadDialog.isShowing()) {
			dismissDialog(PRASSAGE_DIALOG);
		}
	}

	public void showLoadDialog() {
		showDialog(PRASSAGE_DIALOG);
	}

	public void showLoadDialogHasRightText(String msg) {
		if (mLoadDialog != null) {
			mLoadDialog.setRightMsg(msg);
		}
		showLoadDialog();
	}

	/**
	 * The right-hand message is hidden before dismissing, so the next show starts without it.
	 */
	public void dissMissLoadDialogHasRightText() {
		if (mLoadDialog != null) {
			mLoadDialog.setRightGone();
		}
		if (mLoadDialog != null && mLoadDialog.isShowing()) {
			dismissDialog(PRASSAGE_DIALOG);
		}
	}

	/**
	 * The framework calls this only the first time an id is shown. Ids other than PRASSAGE_DIALOG
	 * fall through to the default handling.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dg;
		switch (id) {
		case PRASSAGE_DIALOG:
			mLoadDialog = new MyLoadingDialog(this, R.style.dialogTheme);
			dg = mLoadDialog;
			break;
		default:
			dg = super.onCreateDialog(id);
			break;
		}
		return dg;
	}

	@Override
	public void setupNavigationBar(int resId) {
		NavigationBar mNavigationBar = (NavigationBar) this
				.findViewById(resId);
		// Throws right away when the id is not in the current layout, which also happens if
		// setContentView has not run yet.
		if (mNavigationBar == null)
			throw new RuntimeException(
					"R.id.navigation_bar_ex resouce not found!!");
		// Every title method below goes through this controller, so each of them needs this call
		// first.
		this.mNvaigationBarMange = new NavigationBarController(getActivity(),
				mNavigationBar);
	}

	/**
	 * The cast expects the id to name an EmptyLoadingView. Every empty/loading method below goes
	 * through the controller built here.
	 */
	public void setupEmptyLoadingView(int resId) {
		EmptyLoadingView v = (EmptyLoadingView) this.findViewById(resId);
		mEmptyViewMange = new EmptyLoadingViewController(this, v);
	}

	/**
	 * 设置空布局 do nothing . just override .
	 */
	public void setupEmptyLayout() {
		return;
	}

	public NavigationBar getNavigationBar() {
		// Unlike the other title methods, a missing setupNavigationBar is reported here with a
		// descriptive RuntimeException.
		if (this.mNvaigationBarMange == null
				|| this.mNvaigationBarMange.getNavigationBar() == null)
			throw new RuntimeException(
					"you may have forgotten to call setupNavigationBar!!");
		return this.mNvaigationBarMange.getNavigationBar();
	}

	public void hideNavigationBar() {
		this.mNvaigationBarMange.hideNavigationBar();
	}

	public void showNavigationBar() {
		this.mNvaigationBarMange.showNavigationBar();
	}

	@Override
	public void setTitle(int titleId) {
		this.mNvaigationBarMange.setTitle(titleId);
	}

	@Override
	public void setTitle(CharSequence title) {
		this.mNvaigationBarMange.setTitle(title);
	}

	@Override
	public void setTitleWithDigital(CharSequence title, CharSequence numTxt) {
		this.mNvaigationBarMange.setTitleWithDigital(title, numTxt);
	}

	@Override
	public View setTitleWithArrow(CharSequence title, CharSequence arrowTxt,
			OnClickListener arrowListener) {
		return this.mNvaigationBarMange.setTitleWithArrow(title, arrowTxt,
				arrowListener);
	}

	@Override
	public View addRightButtonText(String text, OnClickListener listener) {
		return this.mNvaigationBarMange.addRightButtonText(text, listener);
	}

	@Override
	public View addRightButtonText(int resId, OnClickListener listener) {
		return this.mNvaigationBarMange.addRightButtonText(resId, listener);
	}

	@Override
	public View addRightButtonImage(int resid, OnClickListener listener) {
		return this.mNvaigationBarMange.addRightButtonImage(resid, listener);
	}

	@Override
	public View addRightButtonImage(Drawable drawable, OnClickListener listener) {
		return this.mNvaigationBarMange.addRightButtonImage(drawable, listener);
	}

	@Override
	public View addLeftButtonText(String text, OnClickListener listener) {
		return this.mNvaigationBarMange.addLeftButtonText(text, listener);
	}

	@Override
	public View addLeftButtonText(int resId, OnClickListener listener) {
		return this.mNvaigationBarMange.addLeftButtonText(resId, listener);
	}

	@Override
	public View addLeftButtonImage(int resid, OnClickListener listener) {
		return this.mNvaigationBarMange.addLeftButtonImage(resid, listener);
	}

	@Override
	public View addLeftButtonImage(Drawable drawable, OnClickListener listener) {
		return this.mNvaigationBarMange.addLeftButtonImage(drawable, listener);
	}

	@Override
	public View addBackBtn(OnClickListener listener) {
		return this.mNvaigationBarMange.addBackBtn(listener);
	}

	@Override
	public void setMiddleView(View title) {
		this.mNvaigationBarMange.setMiddleView(title);
	}

	@Override
	public void setLeftView(View left) {
		this.mNvaigationBarMange.setLeftView(left);
	}

	@Override
	public void setRightView(View right) {
		this.mNvaigationBarMange.setRightView(right);
	}

	public void setEmptyView(View view) {
		mEmptyViewMange.setEmptyView(view);
	}

	/**
	 * Uses the default empty-data icon and attaches no click listener.
	 */
	public void setCommonEmptyView(String prompt) {
		mEmptyViewMange.setCommonEmptyView(R.drawable.icon_empty_data, prompt,
				null);
	}

	public void setCommonEmptyView(int logoRes, String prompt,
			View.OnClickListener loadingListener) {
		mEmptyViewMange.setCommonEmptyView(logoRes, prompt, loadingListener);
	}

	public void setCommonEmptyView(Drawable mDrawable, String prompt) {
		mEmptyViewMange.setCommonEmptyView(mDrawable, prompt, null);
	}

	public void setCommonEmptyLoadingFaileView(View.OnClickListener listener) {
		// Network-failure placeholder: the error prompt string and the cry icon, with the caller's
		// listener passed through.
		String prompt = getString(R.string.net_error_prompt);
		mEmptyViewMange.setCommonEmptyView(R.drawable.icon_cry, prompt, listener);
	}

	public void setCommonEmptyViewWithBtn(Drawable mDrawable, String prompt,
			String strBtn, android.view.View.OnClickListener mOnClickListener) {

		mEmptyViewMange.setCommonEmptyViewWithBtn(mDrawable, prompt, strBtn,
				mOnClickListener);
	}
	
	public View setCommonEmptyViewWithVBtn(Drawable mDrawable, String prompt, String value,
			String strBtn, android.view.View.OnClickListener mOnClickListener) {

		return mEmptyViewMange.setCommonEmptyViewWithValueBtn(mDrawable, prompt, value, strBtn,
				mOnClickListener);
	}

	public void setCommonEmptyViewWithBtn(int mDrawableRes, String prompt,
			String strBtn, android.view.View.OnClickListener mOnClickListener) {
		mEmptyViewMange.setCommonEmptyViewWithBtn(mDrawableRes, prompt, strBtn,
				mOnClickListener);
	}

	public void hideLoadingView() {
		mEmptyViewMange.hideLoadingView();
	}

	public void setLoadingView() {
		mEmptyViewMange.setLoadingView();
	}
}
