/*
 * Shows a settings screen with four rows: a notification switch, a cache row that shows the
 * current cache size and clears it, a version check, and a feature-introduction web page. onCreate
 * sets up the title bar and then initView wires every row to the activity's one onClick, which
 * dispatches on the view id. The notification flag isChecked is flipped before the server request
 * and flipped back if the request fails or is rejected, so the saved setting and the switch change
 * only after the server accepts. A blank right-hand title button counts taps and, after enough of
 * them, installs a developer-mode button.
 */
package app.velrario.me.me.ui;

import android.os.Bundle;
import android.view.View;

import app.velrario.me.EducateApplication;
import app.velrario.me.R;
import app.velrario.me.base.EducateSettings;
import app.velrario.me.base.IntentAction;
import app.velrario.me.common.utils.DataCleanManager;
import app.velrario.me.common.utils.EduCommonUtils;
import app.velrario.me.common.utils.EduUrls;
import app.velrario.me.common.view.RelativeHighUIItem;

import com.rentalor.appformwork.base.BaseTitleActvity;
import com.rentalor.appformwork.http.AjaxCallBack;
import com.rentalor.appformwork.http.AjaxParams;
import com.rentalor.appformwork.utils.CheckUpdateVersionUtils;
import com.rentalor.appformwork.utils.ToastUtils;
import com.rentalor.appformwork.view.NoToggleCheckBox;

public class SettingActivity extends BaseTitleActvity implements View.OnClickListener{

	
	//设置口
	private EducateSettings mSettins;
	//是否设置、消息通知是否接收
	private boolean isChecked = true;
	//缓存
	private String mCacheSize;
	
	//开发者模式 需要到最右边情况下
	private int time = 0;
	
	//============================组件====================
	private NoToggleCheckBox mNotifyItem ;
	private RelativeHighUIItem mClearItem ;
	private RelativeHighUIItem mCheckItem ;
	private RelativeHighUIItem mFunctionItem;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_layout);
		setupNavigationBar(R.id.navigation_bar);
		setTitle("设置");
		addBackBtn(null);
		mSettins = EducateApplication.getSettings(this);
		// The label is only spaces, so the button is there and clickable but shows no text.
		addRightButtonText("    ", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// time starts at 0, so taps one to six raise it to 6, and the seventh tap and
				// every tap after that call setDevloperRightBtn.
				if(time<6){
					++time;
				}else{
					setDevloperRightBtn();
				}
			}
		});
		
		initView();
	}
	
	private void setDevloperRightBtn(){
		addRightButtonText("开发者模式", new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivityByKey(IntentAction.ACTION_DEV_CHANGE);
			}
		});
	}
	
	private void initView(){
		// The switch starts from the saved setting, which holds the last value the server
		// accepted.
		isChecked = mSettins.IS_RECEIVE_NOTIFY.getValue();
		//====================消息提醒===============
		mNotifyItem = (NoToggleCheckBox)findViewById(R.id.setting_notify_item);
		mNotifyItem.setChecked(isChecked);
		mNotifyItem.setOnClickListener(this);
		//=================清空缓存===============
		mClearItem = (RelativeHighUIItem) findViewById(R.id.setting_clear_item);
		mClearItem.getRightArrow().setVisibility(View.GONE);
		// The size is read once, when the screen opens; if reading throws, mCacheSize stays null
		// and the row keeps its layout text.
		try {
			mCacheSize = DataCleanManager.getTotalCacheSize(this);
			mClearItem.setRightText(mCacheSize);
		} catch (Exception e) {
			e.printStackTrace();
		}
		mClearItem.setOnClickListener(this);
		//===================检测版本=================
		mCheckItem = (RelativeHighUIItem) findViewById(R.id.setting_check_version_item);
		mCheckItem.getRightArrow().setVisibility(View.GONE);
		mCheckItem.setOnClickListener(this);
		//==================功能介绍===============
		mFunctionItem = (RelativeHighUIItem) this.findViewById(R.id.setting_function_item);
		mFunctionItem.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.setting_notify_item:
			// The flag is flipped first because setNotifyState sends the new value; both callbacks
			// flip it back unless the server accepts.
			isChecked = !isChecked;
			setNotifyState();
			break;
		case R.id.setting_clear_item:
			// "0K" is the text this screen itself writes after a clear, so a second tap on the
			// same screen only shows a toast; a null size from a failed read does not match and
			// still clears.
			if("0K".equals(mCacheSize)){
				ToastUtils.showMsg(this, "手机清洁如新，无需再次清理哦");
				return;
			}
			DataCleanManager.clearAllCache(this);
			ToastUtils.showMsg(this, "成功清理"+mCacheSize+"缓存");
			// Label and field are both set so the next tap takes the early return above.
			mClearItem.setRightText("0K");
			mCacheSize = "0K";
			break;
		case R.id.setting_check_version_item:
			checkUpdateVer();
			break;
		case R.id.setting_function_item:
			Bundle bundleWebview = new Bundle();
			bundleWebview.putString("key_title", "功能介绍");
			// The page address comes from the stored settings, not from EduUrls.
			bundleWebview.putString("url", mSettins.URL_FUNCTION_INTRODUCTION.getValue());
			startActivityByKey(IntentAction.ACTION_WEBVIEW_PAGE, bundleWebview);
			break;
		default:
			break;
		}
		
	}

	
	private void setNotifyState(){
		showLoadDialog();
		String enableValue ;
		// The server takes "1" for on and "0" for off.
		if(isChecked){
			enableValue = "1";
		}else{
			enableValue = "0";
		}
		
		AjaxParams params = new AjaxParams();
		params.put("enable", enableValue);
		getFinalHttp().post(EduUrls.ME_USER_SET_NOTITFY_URL, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String s) 
			{
				super.onSuccess(s);
				dismissLoadDialog();
				boolean isOk = EduCommonUtils.isRequestOk(SettingActivity.this, s);
				if(isOk){
					// Only this branch updates the visible switch and the saved setting, so a
					// rejected reply leaves both at their old value.
					mNotifyItem.setChecked(isChecked);
					mSettins.IS_RECEIVE_NOTIFY.setValue(isChecked);
				}else{
					//请求异常
					isChecked = !isChecked;
				}
			}
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				// Reverting here keeps isChecked equal to the switch, so the next tap asks for the
				// same change again.
				isChecked = !isChecked;
				dismissLoadDialog();
				ToastUtils.showMsg(SettingActivity.this, strMsg);
			}
		});
	}
	
	/**
	 * 检测升级
	 */
	private void checkUpdateVer(){
		// Both callbacks dismiss the loading dialog, so it closes whether or not the check
		// succeeds.
		showLoadDialog();
		CheckUpdateVersionUtils.checkUpdateVersion(this,getFinalHttp(), 
				EduUrls.ME_UPDATE_VERSION_URL, 
				new CheckUpdateVersionUtils.UpdateCallBack() {
					@Override
					public void onSuccess() {
						dismissLoadDialog();
					}
					@Override
					public void onFail() {
						dismissLoadDialog();
					}
				},true);
	}
	
}
