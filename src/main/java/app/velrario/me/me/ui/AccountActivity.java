/*
 * Account screen that shows the bound phone number as formatted by EduCommonUtils. Taps on the
 * login-password, pay-password and address rows open other screens by intent key. The logout row
 * logs the user out through the settings and closes the screen. The screen also closes when a
 * FinishActivityEvent arrives through an Otto subscription.
 */
package app.velrario.me.me.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.velrario.me.EducateApplication;
import app.velrario.me.R;
import app.velrario.me.base.EducateSettings;
import app.velrario.me.base.IntentAction;
import app.velrario.me.common.event.FinishActivityEvent;
import app.velrario.me.common.utils.EduCommonUtils;
import app.velrario.me.common.view.RelativeHighUIItem;

import com.rentalor.appformwork.base.BaseTitleActvity;
import com.rentalor.appformwork.utils.DeviceConfiger;
import com.squareup.otto.Subscribe;

public class AccountActivity extends BaseTitleActvity implements View.OnClickListener {

	private RelativeHighUIItem payPswItem;

	/**
	 * Set in onCreate before initView runs, and used again later by the logout listener.
	 */
	private EducateSettings mSettings;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_account_layout);
		setupNavigationBar(R.id.navigation_bar);
		setTitle("账号");
		addBackBtn(null);
		// Must be fetched before initView, which reads the bound phone from it.
		mSettings = EducateApplication.getSettings(this);
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initView() {
		RelativeHighUIItem bindPhoneItem = (RelativeHighUIItem) findViewById(R.id.account_bind_phone_item);
		RelativeHighUIItem conectAccountItem = (RelativeHighUIItem) findViewById(R.id.account_conect_item);
		// These two rows only show information, so their arrows are hidden; the connect row is
		// then hidden entirely.
		bindPhoneItem.getRightArrow().setVisibility(View.GONE);
		conectAccountItem.getRightArrow().setVisibility(View.GONE);
		conectAccountItem.setVisibility(View.GONE);
		String phoneNum = mSettings.USER_BIND_PHONE.getValue();
		// With no bound phone, the row's right text keeps its layout default.
		if (!TextUtils.isEmpty(phoneNum)) {
			String disPhoneNum = EduCommonUtils.getDisPhoneNumber(phoneNum);
			bindPhoneItem.setRightText(disPhoneNum);
		}

		RelativeHighUIItem loginPswItem = (RelativeHighUIItem) findViewById(R.id.account_login_psw_item);
		payPswItem = (RelativeHighUIItem) findViewById(R.id.account_pay_psw_item);
		RelativeHighUIItem addrItem = (RelativeHighUIItem) findViewById(R.id.account_addr_item);
		loginPswItem.setOnClickListener(this);
		payPswItem.setOnClickListener(this);
		addrItem.setOnClickListener(this);
		// Converts 12 dp with dp2sp and passes the result to setTextSize, which reads a plain
		// float as sp.
		int size = DeviceConfiger.dp2sp(12.0F);

		loginPswItem.getRightTextView().setTextSize(size);
		loginPswItem.getRightTextView().setTextColor(Color.parseColor("#999999"));

		payPswItem.getRightTextView().setTextSize(size);
		payPswItem.getRightTextView().setTextColor(Color.parseColor("#999999"));

		addrItem.getRightTextView().setTextSize(size);
		addrItem.getRightTextView().setTextColor(Color.parseColor("#999999"));

		TextView safeLogoutTv = (TextView) findViewById(R.id.account_safe_logout_item);
		safeLogoutTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Logs out through the settings, then closes this screen without opening another.
				mSettings.loginoutUser();
				finish();
			}
		});

	}

	@Override
	public void onClick(View v) {
		// Dispatches by view id, and an id not listed does nothing. Each case opens a screen
		// through the base class by its IntentAction key.
		switch (v.getId()) {
		case R.id.account_login_psw_item: {
			startActivityByKey(IntentAction.ACTION_ME_SET_LOGIN_PSW);
		}
			break;

		case R.id.account_pay_psw_item: {
			startActivityByKey(IntentAction.ACTION_ME_SET_PAY_PSW);
		}
			break;
		case R.id.account_addr_item: {
			startActivityByKey(IntentAction.ACTION_USER_ADDR);
		}
			break;

		}

	}
	/**
	 * Closes the screen whenever a FinishActivityEvent is posted on the Otto bus this object is
	 * registered with.
	 */
	@Subscribe
	public void onFinishActivityEvent(FinishActivityEvent event){
		finish();
	}

}
