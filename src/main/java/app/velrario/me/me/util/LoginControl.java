/*
 * Sends login requests for an activity and reports the result to the caller. loginAccount posts a
 * mobile number and transformed password to LOGIN_URL, with this object as the response handler.
 * loginWithOpenAccount posts a third-party profile and token to LOGIN_PLATFORM_URL through an
 * inner handler. Each path shows the activity's load dialog before posting and dismisses it on
 * either outcome before calling back. The callback lives in one shared field that every login call
 * replaces, so a response arriving after a newer call goes to the newer callback.
 */
package app.velrario.me.me.util;

import app.velrario.me.EducateApplication;
import app.velrario.me.base.EducateSettings;
import app.velrario.me.common.utils.EduCommonUtils;
import app.velrario.me.common.utils.EduUrls;
import app.velrario.me.me.type.UserInfo;

import com.rentalor.appformwork.base.BaseTitleActvity;
import com.rentalor.appformwork.core.FinalHttp;
import com.rentalor.appformwork.http.AjaxCallBack;
import com.rentalor.appformwork.http.AjaxParams;
import com.rentalor.appformwork.utils.ToastUtils;


public class LoginControl extends AjaxCallBack<String> {

	private EducateSettings mSettings;
	private FinalHttp mFinalHttp;
	private BaseTitleActvity mActivity;
	private String mLoginType;

	private String mPassword;
	private String mAccountName;

	/**
	 * Replaced by each login call and skipped by both handlers when null, so a null callback still
	 * clears the dialog and, on failure, still shows the toast.
	 */
	private ILoginCallback mCallback;

	public LoginControl(BaseTitleActvity activity) {
		mActivity = activity;
		mActivity.addLifeCycleListener(this);
		mFinalHttp = mActivity.getFinalHttp();
		mSettings = EducateApplication.getSettings(activity);
	}

	public void loginWithOpenAccount(String loginType, UserInfo info, String accesstoken, ILoginCallback callback) {
		mLoginType = loginType;
		mCallback = callback;
		requestPlatformLogin(info, accesstoken);
	}

	private void requestPlatformLogin(UserInfo info, String accesstoken) {
		mActivity.showLoadDialog();
		AjaxParams params = new AjaxParams();
		params.put("avatar_url", info.getAvatarPicUrl());
		params.put("nick_name", info.getNick());
		// Concatenating with an empty string turns the integer sex code into text, e.g. 1 becomes
		// "1".
		params.put("user_sex", "" + info.getUserSex());
		// mLoginType is set by loginWithOpenAccount just before this request and is sent unchanged
		// as the passport method.
		params.put("passport_method", mLoginType);
		params.put("passport_token", accesstoken);
		mFinalHttp.post(EduUrls.LOGIN_PLATFORM_URL, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				mActivity.dismissLoadDialog();
				if (mCallback != null) {
					mCallback.onQLoginSuccess(t);
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				mActivity.dismissLoadDialog();
				ToastUtils.showMsg(mActivity, strMsg);
				if (mCallback != null) {
					mCallback.onQLoginFailure();
				}
			}
		});

	}

	public void loginAccount(String mobile, String password, ILoginCallback callback) {
		mCallback = callback;
		requestLogin(mobile, password);
	}

	private void requestLogin(String mobile, String password) {
		mActivity.showLoadDialog();
		String encryptPassword = EduCommonUtils.getEncryptPassword(password);
		// The password goes in the request body, where logs of the URL don't keep it.
		AjaxParams params = new AjaxParams();
		params.put("mobile", mobile);
		params.put("login_password", encryptPassword);
		// Passing this routes the response to the onSuccess and onFailure overrides below rather
		// than to an inner handler.
		mFinalHttp.post(EduUrls.LOGIN_URL, params, this);
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		mActivity.dismissLoadDialog();
		ToastUtils.showMsg(mActivity, strMsg);
		if (mCallback != null) {
			mCallback.onQLoginFailure();
		}
	}

	@Override
	public void onSuccess(String t) {
		mActivity.dismissLoadDialog();
		if (mCallback != null) {
			mCallback.onQLoginSuccess(t);
		}
	}

	public interface ILoginCallback {
		public void onQLoginSuccess(String responseInfo);

		public void onQLoginFailure();
	}

	private boolean warning = true;

}
