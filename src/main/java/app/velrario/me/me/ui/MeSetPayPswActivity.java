/*
 * Lets the user set a payment password after confirming a verification code sent to their bound
 * phone. The bound number is read once in initView; if one exists, a code request goes out at once
 * and the page can request it again later, each success restarting a countdown on the get-code
 * button. Pressing OK captures the typed code into mValidCode and checks it with the server; only
 * an accepted code opens the password dialog. The password from that dialog is encrypted and
 * posted together with the same phone number and code, and the page closes when the server accepts
 * it.
 */
package app.velrario.me.me.ui;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.velrario.me.EducateApplication;
import app.velrario.me.R;
import app.velrario.me.base.EducateSettings;
import app.velrario.me.booklist.BooklistModuleUtil;
import app.velrario.me.common.utils.EduCommonUtils;
import app.velrario.me.common.utils.EduUrls;

import com.rentalor.appformwork.base.AppMaterial;
import com.rentalor.appformwork.base.BaseTitleActvity;
import com.rentalor.appformwork.fonticon.IcomoonIcon;
import com.rentalor.appformwork.fonticon.IconifyUtils;
import com.rentalor.appformwork.fonticon.TypefaceManager;
import com.rentalor.appformwork.http.AjaxCallBack;
import com.rentalor.appformwork.http.AjaxParams;
import com.rentalor.appformwork.utils.ToastUtils;
import com.rentalor.appformwork.utils.VerifyNumTimeCount;
import com.rentalor.appformwork.view.ClearEditText;

import org.apache.http.message.BasicNameValuePair;

/**
 * 设置支付密码页面
 * 
 */
public class MeSetPayPswActivity extends BaseTitleActvity implements View.OnClickListener, ClearEditText.IEditTextChangeListener {
	/** 设置系统偏好对象 **/
	private EducateSettings mSettings;
	
	/** 手机号 **/
	private String mPhoneNumber;
	/** 验证码对应的图标 **/
	private TextView codeIconTv;
	/** 验证码输入框 **/
	private ClearEditText validCodeEdit;
	/** 获取验证码 **/
	private TextView getCodeTv;
	/** 完成 按钮 **/
	private TextView okBtn;
	
	/** 输入的验证码 **/
	private String mValidCode;
	/** 验证码倒计时 **/
	private VerifyNumTimeCount veryNumCount;

	@Override
	protected void onDestroy() {
		// Cancelling the countdown stops it from updating getCodeTv after the activity has been
		// destroyed.
		if (veryNumCount != null) {
			veryNumCount.cancel();
			veryNumCount = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_set_pay_psw_layout);
		setupNavigationBar(R.id.navigation_bar);
		setTitle("账号");
		addBackBtn(null);
		
		// Must be set before initView, which reads the bound phone number from these settings.
		mSettings = EducateApplication.getSettings(this);
		
		initView();
	}
	
	private void initView(){
		// An empty value means no phone is bound, and every code request below is skipped in that
		// case.
		mPhoneNumber = mSettings.USER_BIND_PHONE.getValue();
		
		codeIconTv = (TextView) findViewById(R.id.me_set_paypsw_code_icon);
		codeIconTv.setText("{" +IcomoonIcon.ICON_UNIE654 + "}");
		IconifyUtils.addIcons(TypefaceManager.IconicTypeface.ICOMOON, codeIconTv);
		
		validCodeEdit = (ClearEditText) findViewById(R.id.me_set_paypsw_code_edit);
		validCodeEdit.setTextListener(this);
		
		getCodeTv = (TextView) findViewById(R.id.me_set_paypsw_code_btn);
		getCodeTv.setBackgroundDrawable(AppMaterial.BUTTON_BG_SOLID_STROKE_VALID_CODE());
		
		okBtn = (TextView) findViewById(R.id.me_set_paypsw_ok_btn);
		okBtn.setBackgroundDrawable(AppMaterial.BUTTON_BG_SOLID_CORNER());
		
		getCodeTv.setOnClickListener(this);
		okBtn.setOnClickListener(this);
		
		TextView tipTv = (TextView) findViewById(R.id.me_set_paypsw_tip_tv);
		// With no bound phone only the tip is shown and no code is requested automatically.
		if(TextUtils.isEmpty(mPhoneNumber)){
			tipTv.setText(getString(R.string.find_psw_notbind_tip_text));
		}else{
			// The display form of the number comes from getDisPhoneNumber and is coloured through
			// the HTML font tag.
			String newText =  EduCommonUtils.getDisPhoneNumber(mPhoneNumber);
			String source = "已经发送验证码到<font color='#32c980'>" + newText + "</font>";
			tipTv.setText(Html.fromHtml(source));
			
			//这里需要自动获取验证码
			getValidCode();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.me_set_paypsw_code_btn:
			if(TextUtils.isEmpty(mPhoneNumber)){
				ToastUtils.showMsg(getActivity(), "还没有绑定手机号，无法找回密码");
			}else{
				getValidCode();
			}
			break;
		case R.id.me_set_paypsw_ok_btn:
			// Stored in a field because setPayPsw later sends this same code again along with the
			// new password.
			mValidCode = validCodeEdit.getText().toString();
			checkValidCode(v);
			break;
		default:
			break;
		}
	}
	
//	验证有效性
	private void checkLoginBtnEnabled(){
		// OK is enabled only while the code field holds at least one character; an empty field
		// disables it.
		if(!TextUtils.isEmpty(validCodeEdit.getText().toString())){
			okBtn.setEnabled(true);
		}else{
			okBtn.setEnabled(false);
		}
	}

	@Override
	public void onTextChange() {
		checkLoginBtnEnabled();
	}
	
	/**
	 *  验证验证码是否正确
	 * @param view  用于弹出设置支付密码对话框的view
	 */
	private void checkValidCode(final View view){
		// The loading dialog is dismissed in both the success and failure callbacks.
		showLoadDialog();
		AjaxParams params = new AjaxParams();
		params.put("mobile", mPhoneNumber);
		params.put("verify_code", mValidCode);
		getFinalHttp().post(EduUrls.ME_CHECKK_PAY_PSW_CODE_URL, params, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				dismissLoadDialog();
				boolean isOk = EduCommonUtils.isRequestOk(MeSetPayPswActivity.this, t);
				// When isRequestOk rejects the response, nothing further happens in this callback.
				if (isOk) {
					// The clicked view anchors the dialog, and the password entered there is
					// passed to setPayPsw.
					BooklistModuleUtil.showSetPayPswDialog(view, MeSetPayPswActivity.this,
							new BooklistModuleUtil.IPayPswListener() {
								@Override
								public void onDialogPayOk(String psw) {
									setPayPsw(psw);
								}
							});
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				dismissLoadDialog();
				ToastUtils.showMsg(getActivity(), strMsg);
			}
		});
	}
	
	/**
	 * 设置支付密码
	 * @param psw 密码未加密的
	 */
	private void setPayPsw(String psw){
		showLoadDialog();
		// Only the encrypted form of the password is put in the request.
		String encryptPassword = EduCommonUtils.getEncryptPassword(psw);
		AjaxParams params = new AjaxParams();
		params.put("mobile", mPhoneNumber);
		params.put("password", encryptPassword);
		params.put("verify_code", mValidCode);
		getFinalHttp().post(EduUrls.ME_SET_PAY_PSW_URL, params, new AjaxCallBack<String>() {
			
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				dismissLoadDialog();
				boolean isOk = EduCommonUtils.isRequestOk(MeSetPayPswActivity.this, t);
				if (isOk) {
					ToastUtils.showMsg(MeSetPayPswActivity.this, "设置成功");
					// The page closes only on an accepted response; a rejected one leaves it open.
					finish();
				}
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				dismissLoadDialog();
				ToastUtils.showMsg(MeSetPayPswActivity.this, strMsg);
			}
		});
	}
	
//	获取验证码
	private void getValidCode(){
		showLoadDialog();
		// The phone number is appended to the URL as a parameter because this request is a GET
		// with no body.
		String getCodeUrl = EduUrls.getUrlAppendPath(EduUrls.ME_SEND_PAY_PSW_CODE_URL, new BasicNameValuePair("mobile", mPhoneNumber));
		getFinalHttp().get(getCodeUrl,  new AjaxCallBack<String>() {
			
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				dismissLoadDialog();
				boolean isOk = EduCommonUtils.isRequestOk(MeSetPayPswActivity.this, t);
				if(isOk){
					// Cancelling the old countdown first keeps two timers from driving the same
					// button.
					if (veryNumCount != null) {
						veryNumCount.cancel();
					}
					// The countdown lasts 60 * 3 * 1000 = 180000 ms, three minutes, and ticks
					// every 1000 ms.
					veryNumCount = new VerifyNumTimeCount(getCodeTv, 60 * 3 * 1000, 1000);
					veryNumCount.start();
				}
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				dismissLoadDialog();
				ToastUtils.showMsg(getActivity(), strMsg);
			}
		});
	}
}
