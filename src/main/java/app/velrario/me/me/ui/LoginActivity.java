/*
 * Runs a login screen that signs in either with a phone number and password or through QQ or
 * WeChat authorization, then saves the returned user code and token in the app settings and
 * closes. onCreate sets up the settings and a LoginControl, and initView wires the icons and
 * listeners and prefills the phone field. Password login goes straight to
 * LoginControl.loginAccount. Quick login first authorizes through OpenAccountManager, then fetches
 * the user's profile from the platform with the token and openid, then passes it to
 * LoginControl.loginWithOpenAccount. The server's result code then either opens the register
 * screen in binding mode, saves the session, or shows the server message.
 */
package app.velrario.me.me.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import app.velrario.me.EducateApplication;
import app.velrario.me.R;
import app.velrario.me.base.EducateSettings;
import app.velrario.me.base.IntentAction;
import app.velrario.me.common.event.FinishActivityEvent;
import app.velrario.me.common.utils.EduCommonUtils;
import app.velrario.me.me.type.LoginInfo;
import app.velrario.me.me.type.UserInfo;
import app.velrario.me.me.util.LoginControl;
import app.velrario.me.me.util.MeParseUtil;

import com.rentalor.appformwork.base.AppMaterial;
import com.rentalor.appformwork.base.BaseTitleActvity;
import com.rentalor.appformwork.fonticon.IcomoonIcon;
import com.rentalor.appformwork.fonticon.IconifyUtils;
import com.rentalor.appformwork.fonticon.TypefaceManager;
import com.rentalor.appformwork.http.AjaxCallBack;
import com.rentalor.appformwork.utils.ToastUtils;
import com.rentalor.appformwork.view.ClearEditText;
import com.rentalor.sharesdk.OpenAccountManager;
import com.rentalor.sharesdk.core.PlatformEntity;
import com.squareup.otto.Subscribe;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance handles clicks from all five tappable views and text changes from both input
 * fields, since initView registers this activity as the only listener on each.
 */
public class LoginActivity extends BaseTitleActvity implements View.OnClickListener,ClearEditText.IEditTextChangeListener{
	
	private EducateSettings mSettings;//全局设置类
	private LoginControl mLoginControl;//登录业务处理类
	
	private ClearEditText mPhoneEdit;//用户手机号输入编辑框
	private ClearEditText mPassEdit;//用户密码输入编辑框
	private TextView mLoginBtn;//登录按钮
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_layout);
		setupNavigationBar(R.id.navigation_bar);
		setTitle(R.string.app_login_text);
		addBackBtn(null);
		// Settings must be loaded before initView runs, because initView reads the saved phone
		// number from them.
		mSettings = EducateApplication.getSettings(this);
		// A single LoginControl serves both password login and the two open-account logins.
		mLoginControl = new LoginControl(this);
		initView();
	}
	
	private void initView() {
		TextView phoneIcon = (TextView)findViewById(R.id.login_phone_icon_tv);
		TextView passwordIcon = (TextView)findViewById(R.id.login_password_icon_tv);
		// Icon names are wrapped in braces, and all four icon views are later passed together to
		// IconifyUtils.addIcons with the ICOMOON typeface.
		phoneIcon.setText("{"+IcomoonIcon.ICON_IPHONE+"}");
		passwordIcon.setText("{"+IcomoonIcon.ICON_UNIE643+"}");
		mPhoneEdit = (ClearEditText) findViewById(R.id.login_phone_input_edit);
		mPassEdit = (ClearEditText) findViewById(R.id.login_password_input_edit);
		// Both fields report to onTextChange, which decides whether the login button is enabled.
		mPhoneEdit.setTextListener(this);
		mPassEdit.setTextListener(this);
		TextView findPswTv = (TextView)findViewById(R.id.login_find_password_tv);
		TextView resiterTv = (TextView)findViewById(R.id.login_register_tv);
		findPswTv.setOnClickListener(this);
		resiterTv.setOnClickListener(this);
		mLoginBtn = (TextView)findViewById(R.id.login_btn);
		mLoginBtn.setBackgroundDrawable(AppMaterial.BUTTON_BG_SOLID_CORNER());
		mLoginBtn.setOnClickListener(this);
		TextView weixinTv = (TextView)findViewById(R.id.login_weixin_tv);
		TextView qqTv = (TextView)findViewById(R.id.login_qq_tv);
		weixinTv.setOnClickListener(this);
		qqTv.setOnClickListener(this);
		weixinTv.setText("{"+IcomoonIcon.ICON_58+"}");
		qqTv.setText("{"+IcomoonIcon.ICON_57+"}");
		IconifyUtils.addIcons(TypefaceManager.IconicTypeface.ICOMOON, phoneIcon,passwordIcon,weixinTv,qqTv);
		// Fills the phone field with the number stored on the last successful password login, so
		// the find-password option has a number to send.
		String phoneNum = mSettings.USER_BIND_PHONE.getValue();
		mPhoneEdit.setText(phoneNum);
	}
	
	@Override
	public void onTextChange() {
		// The button is enabled only when neither field is empty, with no trimming: a phone of
		// "138" and a blank password disables it, while a single space in each field enables it.
		if(!TextUtils.isEmpty(mPhoneEdit.getText().toString())&&!TextUtils.isEmpty(mPassEdit.getText().toString())){
			mLoginBtn.setEnabled(true);
		}else{
			mLoginBtn.setEnabled(false);
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_find_password_tv://找回密码
			// The find-password screen receives the typed phone under "key_phone_num". If the
			// field is empty, a hint toast is shown and that screen is not opened.
			String phoneNum = mPhoneEdit.getText().toString();
			if(TextUtils.isEmpty(phoneNum)){
				ToastUtils.showMsg(this, "您还没有登录历史，建议输入手机号后再进行找回密码操作");
				return;
			}else{
				Bundle bundlePhone = new Bundle();
				bundlePhone.putString("key_phone_num", phoneNum);
				startActivityByKey(IntentAction.ACTION_ME_FIND_PSW, bundlePhone);//启动找回密码页面
			}
			break;
		case R.id.login_register_tv://注册帐号
			Bundle bundle = new Bundle();
			// The register_type value selects the register screen's mode. The open-account flows
			// reuse the same action with a different register_type and a user code.
			bundle.putString("register_type", "注册");
			startActivityByKey(IntentAction.ACTION_REGISTER, bundle);//启动注册页面
			break;
		case R.id.login_btn://登录应用
			loginApp();
			break;
		case R.id.login_weixin_tv://快捷登录
			quickLoginForWechat();
			break;
		case R.id.login_qq_tv://快捷登录
			quickLoginForQQ();
			break;
		default:
			break;
		}
	}
	
	/**
	 * @describe 登录应用
	 */
	private void loginApp(){
		// Marked final because the callback stores this number as USER_BIND_PHONE after a
		// successful login.
		final String phoneNum = mPhoneEdit.getText().toString();
		String pswNum = mPassEdit.getText().toString();
		mLoginControl.loginAccount(phoneNum, pswNum, new LoginControl.ILoginCallback() {
			@Override
			public void onQLoginSuccess(String result) {
				// The session is saved and the screen finished only when
				// EduCommonUtils.isRequestOk accepts the response and the parsed user code is
				// non-empty. Otherwise this callback does nothing further.
				boolean isOk = EduCommonUtils.isRequestOk(LoginActivity.this, result);
				if(isOk){
					LoginInfo info = MeParseUtil.parseRegisterData(result);
					if(info!=null&&!TextUtils.isEmpty(info.getUserCode())){
						// Only password login updates USER_BIND_PHONE. The open-account branches
						// save just the user code and token.
						mSettings.USER_BIND_PHONE.setValue(phoneNum);
						mSettings.LOGIN_USER_CODE.setValue(info.getUserCode());//登录成功后保存用户编码
						mSettings.LOGIN_USER_TOKEN.setValue(info.getLoginToken());//登录成功后保存token
						ToastUtils.showMsg(LoginActivity.this, "登录成功");
						finish();
					}
				}
			}
			@Override
			public void onQLoginFailure() {
			}
		});
	}
	
	/** 授权QQ登录 */
	private void quickLoginForQQ(){
		OpenAccountManager.getInstance(this).authorize(PlatformEntity.QQ, new OpenAccountManager.ReslutCallback() {
			@Override
			public void onComplete(int loginPlat, PlatformEntity platform, Bundle bundle) {
				// Both the access token and the openid from the authorization bundle are needed.
				// If either is empty, the flow stops with a toast.
				final String token = bundle.getString("access_token");
				final String openId = bundle.getString("openid");
				if(!TextUtils.isEmpty(token)&&!TextUtils.isEmpty(openId)){
					// The loading dialog is dismissed in both onSuccess and onFailure of the
					// profile request.
					showLoadDialog();
					String infoUrl = "https://graph.qq.com/user/get_simple_userinfo?";
					String KEY = "YOUR_QQ_APP_ID";//APP申请的KEY值
					// Builds the profile query from the app key, access token and openid, and asks
					// for JSON output.
					String requsetUrl = infoUrl + "oauth_consumer_key="+KEY+"&access_token=" + token + "&openid=" + openId + "&format=json";
					getFinalHttp().get(requsetUrl, new AjaxCallBack<String>() {
						@Override
						public void onSuccess(String s) {
							super.onSuccess(s);
							dismissLoadDialog();
							// Passing true selects QQ profile parsing. The WeChat flow passes
							// false.
							UserInfo info = MeParseUtil.parseQQOrWeicinData(s, true);
							if(info!=null){
								// The QQ flow sends platform type "2" with the access token, while
								// the WeChat flow sends "1" with the openid.
								mLoginControl.loginWithOpenAccount("2", info, token,new LoginControl.ILoginCallback() {
									
									@Override
									public void onQLoginSuccess(String result) {
										try {
											JSONObject obj = new JSONObject(result);
											// getInt throws if "result" is missing, and that
											// exception is only printed. A result of 10 means the
											// account still has to be bound, 99 means login
											// succeeded, and any other value shows the server
											// message.
											int resultInt = obj.getInt("result");
											String msg = obj.optString("message");
											if(resultInt==10){
												ToastUtils.showMsg(LoginActivity.this, msg);
												String userCode = obj.optJSONObject("data").optString("user_code");
												Log.e("dev", "userCode="+userCode);
												Bundle bundle = new Bundle();
												// Opens the register screen in binding mode and
												// hands it the user_code from the response's "data"
												// object.
												bundle.putString("register_type", "关联登录绑定");
												bundle.putString("key_user_code", userCode);
												startActivityByKey(IntentAction.ACTION_REGISTER, bundle);//界面跳转到关联绑定界面
											}else if(resultInt==99){
												// Saves the session the same way as password login,
												// but leaves the stored phone number unchanged.
												LoginInfo info = MeParseUtil.parseRegisterData(result);
												if(info!=null&&!TextUtils.isEmpty(info.getUserCode())){
													mSettings.LOGIN_USER_CODE.setValue(info.getUserCode());//登录成功后保存用户编码
													mSettings.LOGIN_USER_TOKEN.setValue(info.getLoginToken());//登录成功后保存token
													ToastUtils.showMsg(LoginActivity.this, "登录成功");
													finish();
												}
											}else{
												ToastUtils.showMsg(LoginActivity.this, msg);
											}
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}
									
									@Override
									public void onQLoginFailure() {
										
									}
								});
							}
						}
						
						@Override
						public void onFailure(Throwable t, int errorNo, String strMsg) {
							super.onFailure(t, errorNo, strMsg);
							dismissLoadDialog();
							ToastUtils.showMsg(LoginActivity.this, strMsg);
						}
					});
				}else{
					ToastUtils.showMsg(LoginActivity.this, "获取登录信息失败");
				}
				
			}
			
			// QQ authorization errors and cancellations are ignored without feedback. WeChat
			// errors show a toast.
			@Override
			public void onError(int loginPlat, PlatformEntity platform, String errorMsg) {
				
			}
			
			@Override
			public void onCancel(int loginPlat, PlatformEntity platform) {
				
			}
		});
	}
	/** 授权微信登录 */
	private final int REQUEST_CODE_WEIXIN = 0x38;
	private void quickLoginForWechat(){
		OpenAccountManager.getInstance(this).authorize(PlatformEntity.WECHAT, new OpenAccountManager.ReslutCallback() {
			
			@Override
			public void onComplete(int loginPlat, PlatformEntity platform, Bundle bundle) {
				final String token = bundle.getString("access_token");
				final String openId = bundle.getString("openid");
				if(!TextUtils.isEmpty(token)&&!TextUtils.isEmpty(openId)){
					showLoadDialog();
					String infoUrl = "https://api.weixin.qq.com/sns/userinfo?";
					// The WeChat profile request needs only the token and the openid, with no app
					// key.
					String requsetUrl = infoUrl + "access_token=" + token + "&openid=" + openId;
					getFinalHttp().get(requsetUrl, new AjaxCallBack<String>() {
						@Override
						public void onSuccess(String s) {
							super.onSuccess(s);
							dismissLoadDialog();
							UserInfo info = MeParseUtil.parseQQOrWeicinData(s, false);
							if(info!=null){
								// Unlike the QQ flow, the third argument here is the openid rather
								// than the access token.
								mLoginControl.loginWithOpenAccount("1", info, openId,new LoginControl.ILoginCallback() {
									@Override
									public void onQLoginSuccess(String result) {
										try {
											JSONObject obj = new JSONObject(result);
											int resultInt = obj.getInt("result");
											String msg = obj.optString("message");
											// Same result-code handling as the QQ flow: 10 leads
											// to binding registration, 99 saves the session, and
											// any other value shows the message.
											if(resultInt==10){
												ToastUtils.showMsg(LoginActivity.this, msg);
												String userCode = obj.optJSONObject("data").optString("user_code");
												Log.e("dev", "userCode="+userCode);
												Bundle bundle = new Bundle();
												bundle.putString("register_type", "关联登录绑定");
												bundle.putString("key_user_code", userCode);
												startActivityByKey(IntentAction.ACTION_REGISTER, bundle);//界面跳转到关联绑定界面
											}else if(resultInt==99){
												LoginInfo info = MeParseUtil.parseRegisterData(result);
												if(info!=null&&!TextUtils.isEmpty(info.getUserCode())){
													mSettings.LOGIN_USER_CODE.setValue(info.getUserCode());//登录成功后保存用户编码
													mSettings.LOGIN_USER_TOKEN.setValue(info.getLoginToken());//登录成功后保存token
													ToastUtils.showMsg(LoginActivity.this, "登录成功");
													finish();
												}
											}else{
												ToastUtils.showMsg(LoginActivity.this, msg);
											}
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}
									@Override
									public void onQLoginFailure() {
									}
								});
							}
						}
						
						@Override
						public void onFailure(Throwable t, int errorNo, String strMsg) {
							super.onFailure(t, errorNo, strMsg);
							dismissLoadDialog();
							ToastUtils.showMsg(LoginActivity.this, strMsg);
						}
					});
				}else{
					ToastUtils.showMsg(LoginActivity.this, "获取登录信息失败");
				}
			}
			
			@Override
			public void onError(int type, PlatformEntity paltform, String errorMsg) {
				// Shows the authorization error text reported by OpenAccountManager.
				ToastUtils.showMsg(getActivity(), errorMsg);
			}
			
			@Override
			public void onCancel(int type, PlatformEntity paltform) {
				
			}
		});
	}
	
	/**
	 * @describe 收到关闭页面事件时结束当前页面
	 * @param event 关闭页面事件
	 */
	@Subscribe
	public void onFinishActivityEvent(FinishActivityEvent event){
		// Any FinishActivityEvent delivered through the Otto bus closes this screen, the same as a
		// successful login does.
		finish();
	}
}
