/*
 * Lets the user switch the app between the TEST, SIT and PRODUCE server modes with a three-button
 * radio group. onCreate reads the stored mode, checks its button and shows that mode's API address
 * before the listener is attached. Each later change is saved to settings, applied to EduUrls,
 * logs the user out, clears the stored history and refreshes the address text.
 */
package app.velrario.me.me.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.velrario.me.EducateApplication;
import app.velrario.me.R;
import app.velrario.me.base.EducateSettings;
import app.velrario.me.common.db.BookCartProviderService;
import app.velrario.me.common.utils.EduUrls;

import com.rentalor.appformwork.base.AppMaterial;
import com.rentalor.appformwork.base.BaseTitleActvity;
import com.rentalor.appformwork.utils.ToastUtils;

/** 开发者模式切换 */
public class DeveloperModeActivity	extends BaseTitleActvity
									implements RadioGroup.OnCheckedChangeListener {
	private TextView mUrlInfoText;
	private RadioGroup mDeveloperModeChange;
	private RadioButton mDeveloperModeTest;
	private RadioButton mDeveloperModeSit;
	private RadioButton mDeveloperModeProduce;
	
	private EducateSettings mSettings;
	
	/**
	 * Mode currently shown; read from settings in onCreate and overwritten on each button change.
	 * A checked id matched by no case leaves the previous mode, which is then saved and applied
	 * again.
	 */
	private EduUrls.DeveloperMode mode;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSettings = EducateApplication.getSettings(this);
		setContentView(R.layout.about_developer_mode_layout);
		
		setupNavigationBar(R.id.navigation_bar);
		addBackBtn(null);
		setTitle("开发者模式");
		
		mDeveloperModeChange = (RadioGroup)findViewById(R.id.developer_mode_change);
		mDeveloperModeChange.setBackgroundDrawable(AppMaterial.TAB_BAR_BG());
		
		mDeveloperModeTest = (RadioButton)findViewById(R.id.test_rg);
		mDeveloperModeTest.setBackgroundDrawable(AppMaterial.TAB_BAR_CORNER_BG_LEFT(Color.parseColor("#C0D4DF")));
		mDeveloperModeSit = (RadioButton)findViewById(R.id.sit_rg);
		mDeveloperModeSit.setBackgroundDrawable(AppMaterial.TAB_BAR_CORNER_BG_CENTER(Color.parseColor("#C0D4DF")));
		mDeveloperModeProduce = (RadioButton)findViewById(R.id.produce_rg);
		mDeveloperModeProduce.setBackgroundDrawable(AppMaterial.TAB_BAR_CORNER_BG_RIGHT(Color.parseColor("#C0D4DF")));
		
		mUrlInfoText = (TextView)findViewById(R.id.info_text);
		
		// 初始设置
		mode = mSettings.DEVELOPER_MODE_URL.getValue();
		// Checking a button fires the group's change listener, so the listener is attached only
		// after this; attached earlier, merely opening the screen would log the user out and clear
		// the history.
		switch(mode) {
		case TEST:
			mDeveloperModeTest.setChecked(true);
			break;
		case SIT:
			mDeveloperModeSit.setChecked(true);
			break;
		case PRODUCE:
			mDeveloperModeProduce.setChecked(true);
			break;
		}
		setUrlInfo(mode);
		mDeveloperModeChange.setOnCheckedChangeListener(this);
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch(checkedId) {
		case R.id.test_rg:
			mode = EduUrls.DeveloperMode.TEST;
			break;
		case R.id.sit_rg:
			mode = EduUrls.DeveloperMode.SIT;
			break;
		case R.id.produce_rg:
			mode = EduUrls.DeveloperMode.PRODUCE;
			break;
		}
		// Saved to settings so the choice outlasts this screen, and applied to EduUrls for
		// requests made from now on; the user is logged out on every switch.
		mSettings.DEVELOPER_MODE_URL.setValue(mode);
		EduUrls.setDeveloperMode(mode);
		mSettings.loginoutUser();
		
		setUrlInfo(mode);
		// 清除历史记录
		BookCartProviderService claearHistoy = new BookCartProviderService(this);
		claearHistoy.clearHistorys();
		ToastUtils.showMsg(this, "切换成功");
	}
	
	/**
	 * Shows the mode's API address framed by a dashed line above and below.
	 */
	private void setUrlInfo(EduUrls.DeveloperMode mode) {
		String api = mode.getApi();
		mUrlInfoText.setText("---------------------------------------------------------\n" + 
				 			 api + "\n---------------------------------------------------------");
	}

}
