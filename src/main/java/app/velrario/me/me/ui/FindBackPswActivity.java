/*
 * Resets a forgotten login password in two steps hosted in one container. The first step takes the
 * phone bound in settings, or the intent's phone when none is bound, requests a verification code
 * and sends the typed code for checking; only an OK answer swaps in the second step. There the new
 * password is encrypted and posted with the same phone and code, and an OK answer closes the
 * activity. The phone, code and visibility flag live on the activity, so both steps share them.
 */
package app.velrario.me.me.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.velrario.me.EducateApplication;
import app.velrario.me.R;
import app.velrario.me.base.EducateSettings;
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

public class FindBackPswActivity extends BaseTitleActvity {
	public static final String KEY_PHONE_NUM = "key_phone_num";
	
	private EducateSettings mSettings;
	private String mPhoneNumber;
	
	private String mIntentPhone;
	
	private String mValidCode;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The steps are inner fragments, which the fragment manager can't re-create, so their
		// saved state is dropped and a re-created screen starts again at step one.
		if (savedInstanceState != null) savedInstanceState.remove("android:support:fragments");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_layout);
		setupNavigationBar(R.id.navigation_bar);
		mSettings = EducateApplication.getSettings(this);
		setTitle("账号");
		addBackBtn(null);

		// The launching intent must carry an extras bundle; KEY_PHONE_NUM itself may be absent,
		// giving null, and is only used by the first step when settings hold no bound phone.
		mIntentPhone = getIntent().getExtras().getString(KEY_PHONE_NUM);
		
		// After recreation the phone and the entered code are read back from the saved state.
		Fragment newFragment = new FirstStepFragment();
		// The first step is added on every create, recreation included, since the saved fragment
		// state was removed above.
		getSupportFragmentManager().beginTransaction().add(R.id.register_sub_frame_layout, newFragment).commit();
		if(savedInstanceState != null) {
			mValidCode = savedInstanceState.getString("validCode");
			mPhoneNumber = savedInstanceState.getString("phoneNumber");
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("validCode", mValidCode);
		outState.putString("phoneNumber", mPhoneNumber);
	}
	
	/**
	 * Final request of the flow: the plain password goes through EduCommonUtils.getEncryptPassword
	 * and is posted with mPhoneNumber and the mValidCode kept from step one. An OK response
	 * finishes the activity; a response isRequestOk rejects leaves the screen open, and a
	 * transport failure shows the failure message.
	 */
	private void setUserPsw(String psw) {
		showLoadDialog();
		String encryptPassword = EduCommonUtils.getEncryptPassword(psw);
		AjaxParams params = new AjaxParams();
		params.put("mobile", mPhoneNumber);
		params.put("password", encryptPassword);
		params.put("verify_code", mValidCode);
		getFinalHttp().post(EduUrls.ME_RESET_LOGIN_PSW_URL, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String response) {
				super.onSuccess(response);
				dismissLoadDialog();
				boolean isOk = EduCommonUtils.isRequestOk(FindBackPswActivity.this, response);
				if(isOk) {
					ToastUtils.showMsg(getActivity(), "设置成功");
					finish();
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
	 * True while the new-password field masks its digits; flipped on each tap of the eye icon.
	 * Held on the activity and not saved with the instance state.
	 */
	private boolean isPswType = true;
	
	/**
	 * Replaces the first step and records it on the back stack, so Back from the password step
	 * returns to the code step instead of closing the screen.
	 */
	private void toNextSetpFragment() {
		Fragment newFragment = new TowSetpFragment();
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.register_sub_frame_layout, newFragment);
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		ft.addToBackStack(null);
		ft.commit();
	}
	
	/**
	 * Second step: one numeric password field, an eye icon that toggles masking and a done button
	 * that calls setUserPsw with the field's text.
	 */
	@SuppressLint("ValidFragment")
	private class TowSetpFragment extends Fragment
		implements View.OnClickListener, ClearEditText.IEditTextChangeListener {
		private TextView pswIconTv;
		private TextView swapPswIconTv;
		
		private TextView doneBtn;
		private ClearEditText passwordEdit;
		
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			return inflater.inflate(R.layout.find_psw_second_step_layout, null);
		}
		
		@Override
		public void onViewCreated(View view, Bundle savedInstanceState) {
			super.onViewCreated(view, savedInstanceState);
			pswIconTv = (TextView)getView().findViewById(R.id.find_new_psw_icon);
			pswIconTv.setText("{" + IcomoonIcon.ICON_UNIE643 + "}");
			swapPswIconTv = (TextView)getView().findViewById(R.id.find_psw_swap_show_icon);
			swapPswIconTv.setText("{" + IcomoonIcon.ICON_EYE + "}");
			IconifyUtils.addIcons(TypefaceManager.IconicTypeface.ICOMOON, pswIconTv, swapPswIconTv);
			
			swapPswIconTv.setOnClickListener(this);
			
			passwordEdit = (ClearEditText)getView().findViewById(R.id.find_psw_new_edit);
			passwordEdit.setTextListener(this);
			
			doneBtn = (TextView)getView().findViewById(R.id.find_psw_finish_tv);
			doneBtn.setBackgroundDrawable(AppMaterial.BUTTON_BG_SOLID_CORNER());
			doneBtn.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			switch(v.getId()) {
			case R.id.find_psw_finish_tv:
				// The text is sent as typed; the button is enabled only while the field is
				// non-empty once the text listener has run, and its state before any typing comes
				// from the layout.
				String setPswText = passwordEdit.getText().toString();
				setUserPsw(setPswText);
				break;
			case R.id.find_psw_swap_show_icon:
				// 切换密码显示/隐藏
				if(isPswType) {
					passwordEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
				} else {
					passwordEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
				}
				// Changing the input type can move the cursor, so it is put back after the last
				// character before the flag flips.
				Editable etable = passwordEdit.getText();
				Selection.setSelection(etable,etable.length());
				isPswType = !isPswType;
				break;
			}
		}

		@Override
		public void onTextChange() {
			checkLoginBtnEnabled();
		}
		
		/**
		 * Enables done for any non-empty text, even one character, and disables it when the field
		 * is cleared.
		 */
		private void checkLoginBtnEnabled() {
			if(!TextUtils.isEmpty(passwordEdit.getText().toString())) {
				doneBtn.setEnabled(true);
			} else {
				doneBtn.setEnabled(false);
			}
		}
	}
	
	/**
	 * First step: shows where the code was sent, requests it and checks the typed code; it owns
	 * the resend countdown shown on getCodeTv.
	 */
	@SuppressLint("ValidFragment")
	private class FirstStepFragment extends Fragment
									implements View.OnClickListener, ClearEditText.IEditTextChangeListener {
		private TextView codeIconTv;
		
		private ClearEditText validCodeEdit;
		private TextView getCodeTv;
		private TextView nextBtn;
		private VerifyNumTimeCount veryNumCount;
		
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			return inflater.inflate(R.layout.find_psw_first_step_layout, null);
		}
		
		@Override
		public void onDestroy() {
			// Stops the resend countdown, when one was started, so it no longer ticks on the code
			// button after this fragment is destroyed.
			if (veryNumCount != null) {
				veryNumCount.cancel();
			}
			super.onDestroy();
		}
		
		@Override
		public void onViewCreated(View view, Bundle savedInstanceState) {
			super.onViewCreated(view, savedInstanceState);
			// The phone bound in settings wins; the intent phone is used only when settings give
			// an empty or null value.
			mPhoneNumber = mSettings.USER_BIND_PHONE.getValue();
			
			codeIconTv = (TextView)getView().findViewById(R.id.find_psw_code_icon);
			codeIconTv.setText("{" + IcomoonIcon.ICON_UNIE654 + "}");
			IconifyUtils.addIcons(TypefaceManager.IconicTypeface.ICOMOON, codeIconTv);
			
			validCodeEdit =(ClearEditText) getView().findViewById(R.id.find_psw_code_edit);
			validCodeEdit.setTextListener(this);
			getCodeTv = (TextView)getView().findViewById(R.id.find_psw_code_btn);
			getCodeTv.setBackgroundDrawable(AppMaterial.BUTTON_BG_SOLID_STROKE_VALID_CODE());
			nextBtn = (TextView)getView().findViewById(R.id.find_psw_next_btn);
			nextBtn.setBackgroundDrawable(AppMaterial.BUTTON_BG_SOLID_CORNER());
			
			getCodeTv.setOnClickListener(this);
			nextBtn.setOnClickListener(this);
			
			if(TextUtils.isEmpty(mPhoneNumber)) {
				mPhoneNumber = mIntentPhone;
			}
			
			TextView tipTv = (TextView)getView().findViewById(R.id.find_psw_tip_tv);
			// With no phone the not-bound tip is shown and no code is requested. Otherwise the tip
			// shows the number from getDisPhoneNumber and a code is requested at once; this runs
			// on every view creation, including the return from step two via Back.
			if(TextUtils.isEmpty(mPhoneNumber)) {
				tipTv.setText(getString(R.string.find_psw_notbind_tip_text));
			} else {
				String newText = EduCommonUtils.getDisPhoneNumber(mPhoneNumber);
				String source = "我们已经发送验证码到绑定手机<font color='#32c980'>"+ newText + "</font>上，如果长时间未收到，请点击重新发送。";
				tipTv.setText(Html.fromHtml(source));
				
				getValidCode();
			}
		}

		@Override
		public void onClick(View v) {
			switch(v.getId()) {
			case R.id.find_psw_code_btn:
				if(TextUtils.isEmpty(mPhoneNumber)) {
					ToastUtils.showMsg(getActivity(), "还没有绑定手机号，无法找回密码");
					return;
				}
				
				getValidCode();
				
				break;
			case R.id.find_psw_next_btn:
				// Stored on the activity before checking, because setUserPsw posts this same value
				// in step two.
				mValidCode = validCodeEdit.getText().toString();
				checkValidCode();
				break;
			}
		}

		@Override
		public void onTextChange() {
			checkLoginBtnEnabled();
		}
		
		private void checkLoginBtnEnabled() {
			if(!TextUtils.isEmpty(validCodeEdit.getText().toString())) {
				nextBtn.setEnabled(true);
			} else {
				nextBtn.setEnabled(false);
			}
		}
		
		/**
		 * Posts the phone and typed code; only a response isRequestOk accepts moves on to the
		 * password step, while a rejection or network failure keeps the user here to retry.
		 */
		private void checkValidCode() {
			showLoadDialog();
			AjaxParams params = new AjaxParams();
			params.put("mobile", mPhoneNumber);
			params.put("verify_code", mValidCode);
			getFinalHttp().post(EduUrls.ME_CHECK_RESET_LOGIN_PSW_CODE_URL, params, new AjaxCallBack<String>() {
				@Override
				public void onSuccess(String response) {
					super.onSuccess(response);
					dismissLoadDialog();
					boolean isOk = EduCommonUtils.isRequestOk(FindBackPswActivity.this, response);
					if(isOk) {
						toNextSetpFragment();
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
		 * Requests a code with a GET whose URL carries the phone via getUrlAppendPath. An OK
		 * response starts a countdown on the code button of 180000 ms in 1000 ms steps, i.e. 180
		 * ticks over three minutes; a failure only shows its message and starts no countdown.
		 */
		private void getValidCode() {
			showLoadDialog();
			String getCodeUrl = EduUrls.getUrlAppendPath(EduUrls.ME_SEND_RESET_LOGIN_PSW_CODE_URL, 
					new BasicNameValuePair("mobile", mPhoneNumber));
			getFinalHttp().get(getCodeUrl, new AjaxCallBack<String>() {
				@Override
				public void onSuccess(String response) {
					super.onSuccess(response);
					dismissLoadDialog();
					boolean isOk = EduCommonUtils.isRequestOk(FindBackPswActivity.this, response);
					if(isOk) {
						veryNumCount = new VerifyNumTimeCount(getCodeTv, 180000, 1000);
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
}
