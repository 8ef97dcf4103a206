/*
 * Fragment base with no title bar of its own. Every navigation-bar call, and the loading dialog,
 * is forwarded to the host activity when that host is a BaseTitleActvity. The empty/loading
 * placeholder is handled by the fragment itself, through its own EmptyLoadingViewController built
 * from a view inside the fragment's layout. It also offers string lookups that return an empty
 * string once the fragment is detached.
 */
package com.rentalor.appformwork.base;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.View.OnClickListener;

import com.rentalor.appformwork.R;
import com.rentalor.appformwork.view.EmptyLoadingView;
import com.rentalor.appformwork.view.NavigationBar;

/**
 * 
 * <br>
 * <b>功能：</b>含有标题头的Fragment基类<br>
 * <b>使用方法：</b><br> 标题头操作逻辑, 本类不直接实现, 而是交托给container实现 或者由其他扩展类实现<br>
 */
public class BaseTitleFragment extends BaseFragment implements NavigationBar.IProvideNavigationBar{
	/**
	 * Set in onAttach only when the host is a BaseTitleActvity, and null otherwise. Only the two
	 * loading-dialog methods check for null before using it.
	 */
	private BaseTitleActvity mTitleAct;
	// 空白页管理
	protected EmptyLoadingViewController mEmptyViewMange;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Other host activities are accepted, but then no title delegate is recorded.
		if (activity instanceof BaseTitleActvity) {
			mTitleAct = (BaseTitleActvity) activity;
		}
	}

	@Override
	public NavigationBar getNavigationBar() {
		// The fragment keeps no bar of its own. This returns the host's bar, and the host throws
		// if its setupNavigationBar has not run.
		return this.mTitleAct.getNavigationBar();
	}

	@Override
	public void setupNavigationBar(int resId) {
		// The id is looked up in the host activity's layout, not in the fragment's view, so the
		// bar must belong to the activity.
		this.mTitleAct.setupNavigationBar(resId);
	}

	public void hideNavigationBar() {
		this.mTitleAct.hideNavigationBar();
	}

	public void showNavigationBar() {
		this.mTitleAct.showNavigationBar();
	}

	/**
	 * 设置TitleBar上的Title显示内容，居中显示，参数为string.xml中的资源id
	 */
	@Override
	public void setTitle(int titleId) {
		// The title goes to the activity's shared bar, so fragments in the same host replace each
		// other's title.
		this.mTitleAct.setTitle(titleId);

	}

	/**
	 * 设置TitleBar上的Title显示内容，居中显示。
	 */
	@Override
	public void setTitle(CharSequence title) {
		this.mTitleAct.setTitle(title);
	}

	/**
	 * 设置TitleBar上的Title 添加数量
	 * 
	 * @param title
	 * @param numTxt
	 */
	@Override
	public void setTitleWithDigital(CharSequence title, CharSequence numTxt) {
		this.mTitleAct.setTitleWithDigital(title, numTxt);
	}

	@Override
	public View setTitleWithArrow(CharSequence title, CharSequence arrowTxt,
			OnClickListener arrowListener) {
		return this.mTitleAct.setTitleWithArrow(title, arrowTxt, arrowListener);

	}

	/**
	 * 在标题头添加一个右按钮
	 * 
	 * @param text
	 *            按钮文字
	 * @param listener
	 *            按钮事件监听
	 */
	@Override
	public View addRightButtonText(String text, OnClickListener listener) {
		return this.mTitleAct.addRightButtonText(text, listener);
	}

	@Override
	public View addRightButtonText(int resId, OnClickListener listener) {
		return this.mTitleAct.addRightButtonText(resId, listener);
	}

	@Override
	public View addRightButtonImage(int resid, OnClickListener listener) {
		return this.mTitleAct.addRightButtonImage(resid, listener);
	}

	@Override
	public View addRightButtonImage(Drawable drawable,
			OnClickListener listener) {
		return this.mTitleAct.addRightButtonImage(drawable, listener);
	}

	@Override
	public View addLeftButtonText(String text, OnClickListener listener) {
		return this.mTitleAct.addLeftButtonText(text, listener);
	}

	@Override
	public View addLeftButtonText(int resId, OnClickListener listener) {
		return this.mTitleAct.addLeftButtonText(resId, listener);
	}

	/**
	 * 在标题头左边添加一个图片按钮
	 * 
	 * */
	@Override
	public View addLeftButtonImage(int resid, OnClickListener listener) {
		return this.mTitleAct.addLeftButtonImage(resid, listener);
	}

	@Override
	public View addLeftButtonImage(Drawable drawable, OnClickListener listener) {
		return this.mTitleAct.addLeftButtonImage(drawable, listener);
	}

	/**
	 * 添加一个返回按钮在左边，点击关闭
	 * 
	 * */
	@Override
	public View addBackBtn(OnClickListener listener) {
		return this.mTitleAct.addBackBtn(listener);
	}

	/**
	 * 设置TitleBar中间的View
	 * 
	 * @param title
	 *            自定义view
	 */
	public void setMiddleView(View title) {
		this.mTitleAct.setMiddleView(title);
	}

	/**
	 * 设置TitleBar左侧的View
	 * 
	 * @param left
	 */
	public void setLeftView(View left) {
		this.mTitleAct.setLeftView(left);
	}

	/**
	 * 设置右侧按钮
	 * 
	 * @param right
	 */
	public void setRightView(View right) {
		this.mTitleAct.setRightView(right);
	}

	public void showLoadingDialog() {
		// The null check covers hosts that are not a BaseTitleActvity; for them the call does
		// nothing.
		if (mTitleAct != null) {
			mTitleAct.showLoadDialog();
		}
	}

	public void dismissLoadingDialog() {
		if (mTitleAct != null) {
			mTitleAct.dismissLoadDialog();
		}
	}
	

	public void setupEmptyLoadingView(int resId) {
		
		// Searches the fragment's own view, so this must run in onViewCreated or later, once
		// getView is non-null.
		EmptyLoadingView v = (EmptyLoadingView) this.getView().findViewById(resId);
		
		// This controller is separate from the host activity's mEmptyViewMange, so each fragment
		// manages its own placeholder.
		mEmptyViewMange = new EmptyLoadingViewController(getActivity(), v);
	}
	
	
	public void setEmptyView(View view) {
		mEmptyViewMange.setEmptyView(view);
	}

	public void setCommonEmptyView(String prompt) {
		// Passes a null icon, whereas the activity's one-argument version uses icon_empty_data.
		mEmptyViewMange.setCommonEmptyView(null, prompt, null);
	}

	public void setCommonEmptyView(int logoRes, String prompt, OnClickListener loadingListener) {
		mEmptyViewMange.setCommonEmptyView(logoRes, prompt, loadingListener);
	}

	public void setCommonEmptyView(Drawable mDrawable, String prompt, OnClickListener loadingListener) {
		mEmptyViewMange.setCommonEmptyView(mDrawable, prompt, loadingListener);
	}

	public void setCommonEmptyViewWithBtn(Drawable mDrawable, String prompt, String strBtn, android.view.View.OnClickListener mOnClickListener) {
		mEmptyViewMange.setCommonEmptyViewWithBtn(mDrawable, prompt, strBtn, mOnClickListener);
	}

	public void setCommonEmptyViewWithBtn(int mDrawableRes, String prompt, String strBtn, android.view.View.OnClickListener mOnClickListener) {
		mEmptyViewMange.setCommonEmptyViewWithBtn(mDrawableRes, prompt, strBtn, mOnClickListener);
	}
	
	public void setCommonEmptyLoadingFaileView(View.OnClickListener listener){
		// getString needs the fragment to be attached. The failure placeholder uses the cry icon
		// and the caller's listener.
		String prompt = getString(R.string.net_error_prompt);
		mEmptyViewMange.setCommonEmptyView(R.drawable.icon_cry, prompt, listener);
	}

	public void hideLoadingView() {
		mEmptyViewMange.hideLoadingView();
	}

	public void setLoadingView() {
		mEmptyViewMange.setLoadingView();
	}

	/**
	 * 安全的获取字符串, 防止该Fragment已经开始销毁
	 * */
	public String getSafeString(int resId) {
		// isDetached becomes true after the fragment is explicitly detached. In that case an empty
		// string is returned instead of calling getString.
		if (isDetached()) {
			return "";
		}
		return getString(resId);
	}

	/**
	 * 安全的获取字符串, 防止该Fragment已经开始销毁
	 * */
	public String getSafeString(int resId, Object... formatArgs) {
		// Same guard as the one-argument form. The formatArgs are applied to the resource string
		// through getString.
		if (isDetached()) {
			return "";
		}
		return getString(resId, formatArgs);
	}
}
