/*
 * Changes the login password from two input fields, the old password and the new one. The confirm
 * button is enabled only while both fields hold text. Both values pass through getEncryptPassword
 * before they are posted. On a successful reply it posts FinishActivityEvent, logs out the local
 * user, opens the login screen and closes itself, so the user has to sign in again with the new
 * password.
 */
package app.velrario.me.me.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.velrario.me.EducateApplication;
import app.velrario.me.R;
import app.velrario.me.base.EducateSettings;
import app.velrario.me.base.IntentAction;
import app.velrario.me.common.event.FinishActivityEvent;
import app.velrario.me.common.utils.EduCommonUtils;
import app.velrario.me.common.utils.EduUrls;

import com.rentalor.appformwork.base.AppMaterial;
import com.rentalor.appformwork.base.BaseTitleActvity;
import com.rentalor.appformwork.bus.BusProvider;
import com.rentalor.appformwork.http.AjaxCallBack;
import com.rentalor.appformwork.http.AjaxParams;
import com.rentalor.appformwork.utils.ToastUtils;

public class MeSetLoginPswActivity extends BaseTitleActvity implements TextWatcher {

	private EditText mSourcePswEdit;
	private EditText mNewPswEdit;
	private TextView mConfirmBtn;
	private EducateSettings mSettings;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_set_login_psw_layout);
		setupNavigationBar(R.id.navigation_bar);
		setTitle("账号-修改登录密码");
		addBackBtn(null);
		mSettings = EducateApplication.getSettings(this);
		initView();
	}

	private void initView(){
		mSourcePswEdit = (EditText)findViewById(R.id.me_set_login_source_edit);
		mNewPswEdit = (EditText)findViewById(R.id.me_set_login_new_edit);
		mSourcePswEdit.addTextChangedListener(this);
		mNewPswEdit.addTextChangedListener(this);
		mConfirmBtn = (TextView)findViewById(R.id.me_set_login_ok_btn);
		mConfirmBtn.setBackgroundDrawable(AppMaterial.BUTTON_BG_SOLID_CORNER());
		mConfirmBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				modifyPsw();
			}
		});
	}
	
	
	/*-----请求开始-----*/
	/**
	 * 修改登录密码
	 */
	private void modifyPsw(){
		showLoadDialog();
		String oldPsw = mSourcePswEdit.getText().toString();
		String newPsw = mNewPswEdit.getText().toString();
		// Only the encrypted forms go into the request parameters; the raw field text is not sent.
		oldPsw = EduCommonUtils.getEncryptPassword(oldPsw);
		newPsw = EduCommonUtils.getEncryptPassword(newPsw);
		AjaxParams params = new AjaxParams();
		params.put("old_password", oldPsw);
		params.put("new_password", newPsw);
		getFinalHttp().post(EduUrls.ME_MODIFY_LOGIN_PSW_URL,params,new AjaxCallBack<String>() {
			
			@Override
			public void onSuccess(String s) {
				super.onSuccess(s);
				dismissLoadDialog();
				// isRequestOk decides success from the response body; when it returns false, this
				// page stays open with its fields unchanged.
				boolean isOk = EduCommonUtils.isRequestOk(MeSetLoginPswActivity.this, s);
				if(isOk){
					ToastUtils.showMsg(MeSetLoginPswActivity.this, "修改成功");
					// The event is posted before logout and navigation, so subscribers such as
					// MeBookListActivity receive it before the login screen opens.
					BusProvider.getInstance().post(new FinishActivityEvent());
					mSettings.loginoutUser();
					startActivityByKey(IntentAction.ACTION_LOGIN);
					finish();
				}
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				dismissLoadDialog();
				ToastUtils.showMsg(MeSetLoginPswActivity.this, strMsg);
			}
		});
		
		
	}
	/*-----请求结束-----*/
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		//设置按钮是否可用
		if(TextUtils.isEmpty(mSourcePswEdit.getText().toString()) || TextUtils.isEmpty(mNewPswEdit.getText().toString())){
			mConfirmBtn.setEnabled(false);
		}else{
			mConfirmBtn.setEnabled(true);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

}
