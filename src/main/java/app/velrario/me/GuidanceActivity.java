/*
 * Runs a three-step guide that builds a child profile inside one activity whose frame swaps inner
 * fragments. On creation it fetches the option lists (content categories, abilities, grades) into
 * activity fields that the later steps read. Step one collects avatar, sex, nickname, birthday and
 * grade and saves them with a GET whose response carries a child code. Step two posts the chosen
 * category and ability ids with that code and gets back a book list. Step three posts the chosen
 * books. The skip buttons, an empty book list and a successful final save each end in
 * gotoHomePage.
 */
package app.velrario.me;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.velrario.me.base.GsonCallBackHandler;
import app.velrario.me.base.IntentAction;
import app.velrario.me.base.type.GradeList;
import app.velrario.me.base.type.GuideFirstCategory;
import app.velrario.me.base.type.GuideFirstData;
import app.velrario.me.base.type.GuideFirstDataBean;
import app.velrario.me.base.type.GuideThirdBean;
import app.velrario.me.base.type.GuideThirdData;
import app.velrario.me.common.utils.BitmapPickUtils;
import app.velrario.me.common.utils.EduCommonUtils;
import app.velrario.me.common.utils.EduUrls;
import app.velrario.me.common.utils.UploadUtils;
import app.velrario.me.common.view.ScrollGridView;
import app.velrario.me.find.type.FindData;

import com.rentalor.appformwork.KeyboardService;
import com.rentalor.appformwork.adapter.CommonAdapter;
import com.rentalor.appformwork.base.AppMaterial;
import com.rentalor.appformwork.base.BaseTitleActvity;
import com.rentalor.appformwork.core.AppFilePath;
import com.rentalor.appformwork.core.BitmapLoader;
import com.rentalor.appformwork.fonticon.IcomoonIcon;
import com.rentalor.appformwork.fonticon.IconifyUtils;
import com.rentalor.appformwork.fonticon.TypefaceManager;
import com.rentalor.appformwork.http.AjaxCallBack;
import com.rentalor.appformwork.http.AjaxParams;
import com.rentalor.appformwork.type.CfgCommonType;
import com.rentalor.appformwork.utils.CommonUtils;
import com.rentalor.appformwork.utils.DeviceConfiger;
import com.rentalor.appformwork.utils.MaterialUtils;
import com.rentalor.appformwork.utils.ToastUtils;
import com.rentalor.appformwork.utils.WheelViewUtil;
import com.rentalor.appformwork.view.ActionSheet;
import com.rentalor.appformwork.view.CircleImageView;
import com.rentalor.appformwork.view.NoToggleCheckBox;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts the guide steps as non-static inner fragments, so every step reads and writes this
 * activity's fields directly. It listens to the avatar action sheet so the sheet's button presses
 * arrive in onOtherButtonClick.
 */
public class GuidanceActivity extends BaseTitleActvity implements ActionSheet.ActionSheetListener {
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The steps are inner fragments, which the fragment manager can't re-create, so their
		// saved state is dropped and a re-created guide starts again at step one.
		if (savedInstanceState != null) savedInstanceState.remove("android:support:fragments");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide_layout);
		service = new KeyboardService(this);
		mBitmapLoader = EducateApplication.getBitmapLoader(this);
		// getExtras() is dereferenced without a check, so the launching intent must carry extras;
		// the "key_data" parcelable is only held here to be handed on in gotoHomePage.
		mFindData = getIntent().getExtras().getParcelable("key_data");
		// The fetch is only started here and finishes later, so step one can be shown while
		// babyClassList is still empty and the grade wheel would then offer nothing.
		getGuideFirstData();
		
		// Step one is added without a back-stack entry, so pressing back on it leaves the
		// activity, while steps two and three can be popped.
		Fragment newFragment = new FirstStepFragment();
		getSupportFragmentManager().beginTransaction()
				.add(R.id.guide_sub_frame_layout, newFragment).commit();
		
	}

	/**
	 * Used by step one to hide the soft keyboard before a picker or the action sheet opens.
	 */
	private KeyboardService service;
	
	/**
	 * Passed on unchanged under the same key when the guide ends.
	 */
	private FindData mFindData;
	
	private BitmapLoader mBitmapLoader;
	
	/**
	 * Content categories from the initial fetch; step two's first grid binds these very objects
	 * and toggles their isChecked flags, which getSelCategoryIds later reads.
	 */
	private ArrayList<GuideFirstCategory> mClassifyData = new ArrayList<>();
	
	/**
	 * Ability entries from the initial fetch, used by step two's second grid and getSelAbilityIds
	 * the same way mClassifyData is.
	 */
	private ArrayList<GuideFirstCategory> mAbilityData = new ArrayList<>();
	
	/**
	 * Grade options for step one's wheel, built in refreshView; the id of the chosen entry becomes
	 * mClassType.
	 */
	private List<CfgCommonType> babyClassList = new ArrayList<>();
	
	/**
	 * Handles the initial fetch; a null result or null data only shows a toast and leaves all
	 * three option lists empty.
	 */
	private GsonCallBackHandler<GuideFirstDataBean> mGetFirstCallback = new GsonCallBackHandler<GuideFirstDataBean>(){
		@Override
		public void onResultSuccess(GuideFirstDataBean result) {
			dismissLoadDialog();
			if(result!=null&&result.getData()!=null){
				refreshView(result.getData());
			}else{
				ToastUtils.showMsg(GuidanceActivity.this, "获取初始数据失败");
			}
		}
		
		@Override
		public void onFailure(Throwable t, int errorNo,String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			dismissLoadDialog();
			ToastUtils.showMsg(GuidanceActivity.this.getActivity(), strMsg);
		}
	};
	
	private void getGuideFirstData(){
		showLoadDialog();
		getFinalHttp().get(EduUrls.GUIDE_FIRST_URL,mGetFirstCallback);
	}
	
	/**
	 * Appends to the lists rather than replacing them, so the method relies on being called once
	 * per activity. Each GradeList becomes a CfgCommonType with its name as name and its value as
	 * id; two grades yield two wheel entries in server order.
	 */
	private void refreshView(GuideFirstData data){
		if(data.getContentCategory()!=null) mClassifyData.addAll(data.getContentCategory());
		if(data.getAbilityList()!=null) mAbilityData.addAll(data.getAbilityList());
		List<GradeList> gradeList = data.getGradeList();
		// The early return comes after both addAll calls, so categories and abilities are kept
		// even when no grades arrive.
		if(gradeList==null||gradeList.isEmpty()){
			return;
		}
		for(GradeList item:gradeList){
			CfgCommonType type = new CfgCommonType();
			type.setName(item.getName());
			type.setId(item.getValue());
			babyClassList.add(type);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
	}
	
	/**
	 * Dismissing or cancelling the sheet needs no action; nothing is pending until a button is
	 * chosen.
	 */
	@Override
	public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

	}

	/**
	 * The index follows the order of the titles given to showActionSheet: 0 opens the camera and 1
	 * the gallery. Request codes 1 and 2 are the ones onActivityResult tests.
	 */
	@Override
	public void onOtherButtonClick(ActionSheet actionSheet, int index) {
		switch (index) {
		case 0: {
			// The target file is kept in a field because the camera's result intent is not read
			// for the picture; onActivityResult reopens this file.
			pictureOut = AppFilePath.getPictureFile(BitmapPickUtils
					.createCameraPictureName());
			BitmapPickUtils.startSystemCamera(GuidanceActivity.this,
					1,
					pictureOut);
			break;
		}

		case 1: {
			Intent intent = new Intent(Intent.ACTION_PICK, null);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					"image/*");
			startActivityForResult(intent,
					2);
			break;
		}
		}
	};
	
	/**
	 * Null until the camera option is chosen; reused by the next camera result.
	 */
	private File pictureOut;
	
	/**
	 * Set by step one's onViewCreated; the upload callback reveals it and draws the local picture
	 * into it.
	 */
	private CircleImageView mBabyIv;
	
	/**
	 * Replaces the current step with a fresh step two and records a back-stack entry, so back
	 * returns to step one. The view it replaces is rebuilt from its layout when popped.
	 */
	private void toNextSetpFragment(){
		Fragment newFragment = new TowSetpFragment();
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.guide_sub_frame_layout, newFragment);
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		ft.addToBackStack(null);
		ft.commit();
	}
	
	/**
	 * Same as toNextSetpFragment but for step three; a back press returns to step two.
	 */
	private void toLastSetpFragment(){
		Fragment newFragment = new ThreeSetpFragment();
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.guide_sub_frame_layout, newFragment);
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		ft.addToBackStack(null);
		ft.commit();
	}

	/**
	 * Camera and gallery results both lead into the clip screen with request code 3; the clipped
	 * path arrives in onResultReceive, not here.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_CANCELED) { // 取消选图
			return;
		}
		// 1: camera, 2: gallery, 3: clipped picture
		if (requestCode == 1) {
			// A missing file means the camera saved nothing, so no clip is started.
			if (pictureOut == null || !pictureOut.exists()) {
				return;
			}
			BitmapPickUtils.startPhotoClip(this, pictureOut.getAbsolutePath(),
					3);
		} else if (requestCode == 2) {
			if (data == null) {
				return;
			}

			String bitmapPath = BitmapPickUtils.pickResultFromGalleryImage(
					this, data);
			// An unresolvable gallery selection gives an empty path and the flow stops without a
			// message.
			if (!TextUtils.isEmpty(bitmapPath)) {
				BitmapPickUtils.startPhotoClip(this, bitmapPath,
						3);
			}
		}
	}
		
	/**
	 * Drives the avatar upload: a loading dialog while sending, then on success the local file is
	 * shown and the server path is kept for step one's save. A failure only shows the error,
	 * leaving any earlier mAvarUrl in place.
	 */
	private UploadUtils.UploadCallback uploadCallback = new UploadUtils.UploadCallback() {
		@Override
		public void onPrepare() {
			showLoadDialog();
		}

		@Override
		public void onSuccess(String localFileUri, String serverFilePath) {
			dismissLoadDialog();
			mBabyIv.setVisibility(View.VISIBLE);
			mBitmapLoader.display(mBabyIv,localFileUri,R.drawable.ic_launcher);
			// This server path, not the local file, is what submitFirstPage sends as
			// avatar_pic_url.
			mAvarUrl = serverFilePath;
		}

		@Override
		public void onFail(String error) {
			dismissLoadDialog();
			ToastUtils.showMsg(getApplication(), error);
		}
	};
	
	/**
	 * Only request code 3, the clip result, is handled; a non-empty "imagePath" starts the upload
	 * through uploadCallback.
	 */
	@Override
	public void onResultReceive(int requestCode, int resultCode, Bundle resultData) {
		super.onResultReceive(requestCode, resultCode, resultData);
		if (resultData == null) {
			return;
		}
		switch (requestCode) {
			case 3: {
				//头像裁剪路径
				String path = resultData.getString("imagePath");
				if (!TextUtils.isEmpty(path)) {
					UploadUtils.uploadBitmap(getFinalHttp(), new File(path),uploadCallback);
				}
				break;
			}
		}
	}
	
	
	/**
	 * The theme is switched before the builder is created so the sheet takes that style. The
	 * titles' order fixes the indices onOtherButtonClick switches on.
	 */
	public void showActionSheet(String ... titles) {
		setTheme(R.style.ActionSheetStyleIOS7);
		ActionSheet.Builder builder = ActionSheet
				.createBuilder(this, getSupportFragmentManager())
				.setCancelButtonTitle("取消").setCancelableOnTouchOutside(true);
		builder.setOtherButtonTitles(titles);
		builder.setListener(this).show();
	}
	
	/**
	 * Stays empty until an upload succeeds, and is sent as-is, so step one can be saved without an
	 * avatar.
	 */
	private String mAvarUrl = "";
	
	/**
	 * 1 when the male box is checked and 2 for the female box; the default of 1 matches the male
	 * box checked on start.
	 */
	private int mSexType = 1;
	
	/**
	 * Set only by the birthday wheel's dateConfirm; isCheckFirstOk requires it.
	 */
	private boolean isHaveBirth = false;
	
	/**
	 * Set only by the grade wheel's Confirm; isCheckFirstOk requires it together with the birthday
	 * flag.
	 */
	private boolean isHaveClass = false;
	
	private String mClassType = "";
	
	/**
	 * Copied from the nickname field only after step one is saved, so steps two and three show the
	 * name the server accepted.
	 */
	private String mNickName;
	
	/**
	 * The "data" string of step one's response; steps two and three send it as child_code. If that
	 * response can't be parsed it remains unset, yet step two still opens.
	 */
	private String mChildCode;
	
	/**
	 * Books returned by step two; step three's grid binds these objects and toggles their
	 * isChecked flags, and saveChildData reads them.
	 */
	private ArrayList<GuideThirdData> mThirdList = new ArrayList<>();
	
	/**
	 * Non-static inner fragment, hence the lint suppression; it can only be built by this activity
	 * and works on the activity's fields.
	 */
	@SuppressLint("ValidFragment")
	private class FirstStepFragment extends Fragment implements View.OnClickListener{

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			return inflater.inflate(R.layout.guide_first_step_layout, null);
		}

		@Override
		public void onViewCreated(View view, Bundle savedInstanceState) {
			super.onViewCreated(view, savedInstanceState);
			RelativeLayout headLayout = (RelativeLayout) getView().findViewById(R.id.guide_head_layout);
			headLayout.setOnClickListener(this);
			mBabyIv = (CircleImageView) getView().findViewById(R.id.guide_head_iv);
			ImageView cameraIcon = (ImageView) getView().findViewById(R.id.guide_head_tip_icon);
			Drawable cameraDrawable = AppMaterial.getDrawable(IcomoonIcon.ICON_UNIE664, Color.parseColor("#faaf3c"), 40, 28);
			cameraIcon.setImageDrawable(cameraDrawable);
			
			mMaleTv = (TextView) getView().findViewById(R.id.guide_male_checkbox_tv);
			
			mFemaleTv = (TextView) getView().findViewById(R.id.guide_female_checkbox_tv);
			
			mMaleIv = (ImageView) getView().findViewById(R.id.guide_male_checkbox_iv);
			mMaleSelIcon = (ImageView) getView().findViewById(R.id.guide_male_checkbox_icon);
			Drawable maleSelDrawable = AppMaterial.getDrawable(IcomoonIcon.ICON_1, Color.parseColor("#32c980"), 12, 12);
			mMaleSelIcon.setImageDrawable(maleSelDrawable);
			
			mFemalIv = (ImageView) getView().findViewById(R.id.guide_female_checkbox_iv);
			mFemalIv.setImageResource(R.mipmap.guide_femail_unsel_icon);
			mFemaleSelIcon = (ImageView) getView().findViewById(R.id.guide_female_checkbox_icon);
			Drawable femaleSelDrawable = AppMaterial.getDrawable(IcomoonIcon.ICON_1, Color.parseColor("#32c980"), 12, 12);
			mFemaleSelIcon.setImageDrawable(femaleSelDrawable);
			
			mMaleCheckbox = (CheckBox) getView().findViewById(R.id.guide_male_checkbox);
			// The two boxes act as a radio pair: checking one unchecks the other, which runs that
			// box's unchecked branch and restores its plain icon and white text. Unchecking the
			// active box directly leaves mSexType at its last value.
			mMaleCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if(isChecked){
						mFemaleCheckbox.setChecked(false);
						mSexType = 1;
						mMaleIv.setImageResource(R.mipmap.guide_male_sel_icon);
						mMaleSelIcon.setVisibility(View.VISIBLE);
						mMaleTv.setTextColor(Color.parseColor("#72f3b5"));
					}else{
						mMaleIv.setImageResource(R.mipmap.guide_male_unsel_icon);
						mMaleSelIcon.setVisibility(View.GONE);
						mMaleTv.setTextColor(Color.parseColor("#ffffff"));
					}
				}
			});
			
			mFemaleCheckbox = (CheckBox) getView().findViewById(R.id.guide_female_checkbox);
			mFemaleCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if(isChecked){
						mMaleCheckbox.setChecked(false);
						mSexType = 2;
						mFemalIv.setImageResource(R.mipmap.guide_femail_sel_icon);
						mFemaleSelIcon.setVisibility(View.VISIBLE);
						mFemaleTv.setTextColor(Color.parseColor("#72f3b5"));
					}else{
						mFemalIv.setImageResource(R.mipmap.guide_femail_unsel_icon);
						mFemaleSelIcon.setVisibility(View.GONE);
						mFemaleTv.setTextColor(Color.parseColor("#ffffff"));
					}
				}
			});
			
			// The listeners are attached before these calls so the starting state is drawn by the
			// same code, with male selected and mSexType set to 1.
			mMaleCheckbox.setChecked(true);
			mFemaleCheckbox.setChecked(false);
			mNickEdit = (EditText) getView().findViewById(R.id.guide_baby_nick_tv);
			mBirthdayTv = (TextView) getView().findViewById(R.id.guide_baby_birthday_tv);
			// The birthday text comes back from the layout whenever this view is rebuilt, so the
			// flag is cleared to make the user pick a date again.
			isHaveBirth = false;
			mClassTv = (TextView) getView().findViewById(R.id.guide_baby_class_tv);
			mBirthdayTv.setOnClickListener(this);
			mClassTv.setOnClickListener(this);
			
			TextView nextBtn = (TextView) getView().findViewById(R.id.guide_first_next_btn);
			nextBtn.setOnClickListener(this);
			TextView skipBtn = (TextView) getView().findViewById(R.id.guide_first_skip_btn);
			skipBtn.setOnClickListener(this);
		}
		
		private CheckBox mMaleCheckbox;
		
		private CheckBox mFemaleCheckbox;
		
		private ImageView mMaleIv;
		
		private ImageView mFemalIv;
		
		private ImageView mMaleSelIcon;
		
		private ImageView mFemaleSelIcon;
		
		private TextView mMaleTv;
		
		private TextView mFemaleTv;
		
		private EditText mNickEdit;
		
		private TextView mBirthdayTv;
		
		private TextView mClassTv;

		/**
		 * Each picker case hides the keyboard first so the wheel or the sheet is not covered by
		 * it.
		 */
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.guide_first_skip_btn:
					gotoHomePage();
					break;
				case R.id.guide_first_next_btn:
					submitFirstPage();
					break;
				case R.id.guide_head_layout:
					service.hideKeyboard(v);
					showActionSheet("拍照", "从相册选择");
					break;
				case R.id.guide_baby_birthday_tv:
					service.hideKeyboard(v);
					showAgeSelView(v);
					break;
				case R.id.guide_baby_class_tv:
					service.hideKeyboard(v);
					showClassSelView(v);
					break;
			}
		}
		
		/**
		 * Validates, then sends all step-one values in a single GET. The birthday text is split on
		 * "-": a shown date such as 2015-06-01 gives ages = {"2015","06","01"}, sent as year,
		 * month and day.
		 */
		private void submitFirstPage(){
			if(!isCheckFirstOk()){
				ToastUtils.showMsg(GuidanceActivity.this, "请完善信息");
				return;
			}
			showLoadDialog();
			String birthday = mBirthdayTv.getText().toString();
			// Without a dash the three slots stay null; isHaveBirth is only set after a date is
			// chosen, which fills the text.
			String ages[] = new String[3];
			if(!TextUtils.isEmpty(birthday)&&birthday.contains("-")){
				ages = birthday.split("-");
			}
			String requestUrl = EduUrls.getUrlAppendPath(EduUrls.GUIDE_SAVE_FIRST_URL, 
					new BasicNameValuePair("avatar_pic_url", mAvarUrl),
					new BasicNameValuePair("birth_day", ages[2]),
					new BasicNameValuePair("birth_month", ages[1]),
					new BasicNameValuePair("birth_year", ages[0]),
					new BasicNameValuePair("child_sex", ""+mSexType),
					new BasicNameValuePair("grade", mClassType),
					new BasicNameValuePair("nick_name", mNickEdit.getText().toString()));
			getFinalHttp().get(requestUrl, new AjaxCallBack<String>(){
				@Override
				public void onSuccess(String s) {
					super.onSuccess(s);
					dismissLoadDialog();
					// When isRequestOk reports false the user stays on step one and can submit
					// again.
					boolean isOk = EduCommonUtils.isRequestOk(GuidanceActivity.this, s);
					if(isOk){
						try {
							JSONObject obj = new JSONObject(s);
							// optString gives an empty string when "data" is missing; only the
							// JSONObject constructor can throw here, and the step still advances
							// after that.
							mChildCode = obj.optString("data");
							mNickName = mNickEdit.getText().toString();
						}catch(JSONException e){
							e.printStackTrace();
						}
						toNextSetpFragment();
					}
				}
				
				@Override
				public void onFailure(Throwable t, int errorNo,String strMsg) {
					super.onFailure(t, errorNo, strMsg);
					dismissLoadDialog();
					ToastUtils.showMsg(GuidanceActivity.this, strMsg);
				}
			});
		}
		
		/**
		 * Needs a non-empty nickname (spaces alone count) plus a chosen birthday and grade; the
		 * avatar and sex are not checked.
		 */
		private boolean isCheckFirstOk(){
			return (!TextUtils.isEmpty(mNickEdit.getText().toString())&&isHaveBirth&&isHaveClass);
		}
		
		/**
		 * Opens a date wheel preset to the date already shown, if any; only the dateConfirm
		 * callback is used, and it writes the chosen date back to the text view and sets
		 * isHaveBirth.
		 */
		private void showAgeSelView(View v) {
			WheelViewUtil.OnWheelViewListener yearListener = new WheelViewUtil.OnWheelViewListener() {
				@Override
				public void doubleConfirm(String selectLeft, String selectRight) {
				}
				@Override
				public void Confirm(String select, int index) {
				}
				@Override
				public void dateConfirm(String selectYear,String selectMouth, String selectDay, int indexYear,int indexMouth, int indexDate) {
					String formatDate = CommonUtils.formatDate(selectYear, selectMouth, selectDay);
					String formatShowDate = CommonUtils.formatStandardDate(formatDate);
					mBirthdayTv.setText(formatShowDate);
					mBirthdayTv.setTextColor(Color.parseColor("#32c980"));
					isHaveBirth = true;
				}
			};
			String birthDay = mBirthdayTv.getText().toString();
			if(!TextUtils.isEmpty(birthDay)&&birthDay.contains("-")){
				// Assumes the shown date has year, month and day in that order, as produced by
				// formatStandardDate.
				String[] birthdayArr = birthDay.split("-");
				WheelViewUtil.showWheelView(GuidanceActivity.this, v, yearListener,
						"宝贝生日", birthdayArr[0], birthdayArr[1], birthdayArr[2]);
			}else{
				WheelViewUtil.showWheelView(GuidanceActivity.this, v, yearListener,
						"宝贝生日", "", "", "");
			}
		}
		
		/**
		 * Opens a single wheel over babyClassList preset to the grade text shown; confirming
		 * stores the entry's id in mClassType and sets isHaveClass.
		 */
		private void showClassSelView(View v) {
			WheelViewUtil.OnCfgWheelListener companyTypeListener = new WheelViewUtil.OnCfgWheelListener() {
				
				@Override
				public void CustomSalayConfirm(String min, String max) {
				}
				
				@Override
				public void Confirm(CfgCommonType select, int index) {
					mClassTv.setText(select.getName());
					mClassTv.setTextColor(Color.parseColor("#32c980"));
					isHaveClass = true;
					mClassType = select.getId();
				}
			};
			String genderText = mClassTv.getText().toString();
			WheelViewUtil.showSingleWheel(GuidanceActivity.this, v,
					babyClassList, companyTypeListener, "宝贝年级", genderText);
		}
		
	}
	
	
	/**
	 * Shows two selectable grids, content categories and abilities, and posts the chosen ids
	 * together with the child code to get the book list for step three.
	 */
	@SuppressLint("ValidFragment")
	private class TowSetpFragment extends Fragment implements View.OnClickListener{

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			return inflater.inflate(R.layout.guide_second_step_layout, null);
		}

		@Override
		public void onViewCreated(View view, Bundle savedInstanceState) {
			super.onViewCreated(view, savedInstanceState);
			TextView nickTv1 = (TextView) view.findViewById(R.id.guide_two_page_nick_tv_one);
			TextView nickTv2 = (TextView) view.findViewById(R.id.guide_two_page_nick_tv_two);
			nickTv1.setText(mNickName);
			nickTv2.setText(mNickName);
			mBookGrid = (ScrollGridView) view.findViewById(R.id.guide_second_book_gridview);
			// Views are recycled, so convert resets icon, colours and check state on every bind
			// from the item's isChecked flag. A click flips that flag on the model and redraws the
			// grid, so the flag is the only selection state.
			mBookAdapter = new CommonAdapter<GuideFirstCategory>(getActivity(),R.layout.item_guide_second_grid_layout) {
				@Override
				protected void convert(
						CommonAdapter<GuideFirstCategory>.ViewHolderEntity entity,
						GuideFirstCategory itemData, int itemViewType) {
					TextView checkIcon = (TextView) entity.getView(R.id.item_tag_seleclt_icon);
					checkIcon.setText("{" + IcomoonIcon.ICON_1 + "}");
					IconifyUtils.addIcons(TypefaceManager.IconicTypeface.ICOMOON, checkIcon);
					checkIcon.setVisibility(View.INVISIBLE);
					NoToggleCheckBox checkBox = (NoToggleCheckBox) entity.getView(R.id.item_tag_checkbox);
					Drawable bgDraw = MaterialUtils.createGuideCanSelectSolidStrokeBg(Color.parseColor("#99becb"), Color.parseColor("#ffffff"));
					checkBox.setBackgroundDrawable(bgDraw);
					// An empty drawable removes the default check mark, leaving only the styled
					// background, the text and the separate tick icon.
					checkBox.setButtonDrawable(new BitmapDrawable());
					checkBox.setText(itemData.getLabel());
					if (itemData.isChecked) {
						checkBox.setChecked(true);
						checkIcon.setVisibility(View.VISIBLE);
						checkBox.setTextColor(Color.parseColor("#32c980"));
					} else {
						checkBox.setChecked(false);
						checkIcon.setVisibility(View.INVISIBLE);
						checkBox.setTextColor(Color.parseColor("#99becb"));
					}
					int size = DeviceConfiger.dp2sp(14);
					checkBox.setTextSize(size);
					checkBox.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (itemData.isChecked) {
								itemData.isChecked = false;
							} else {
								itemData.isChecked = true;
							}
							notifyDataSetChanged();
						}
					});
					
				}
			};
			mBookGrid.setAdapter(mBookAdapter);
			// The adapter shares the activity's category objects, so choices made here are still
			// in place after going back to step one and forward again.
			mBookAdapter.setData(mClassifyData);
			
			mAbilityGrid = (ScrollGridView) view.findViewById(R.id.guide_second_ability_gridview);
			// Same binding and toggle logic as the category grid, applied to the ability entries.
			mAbilityAdapter = new CommonAdapter<GuideFirstCategory>(getActivity(),R.layout.item_guide_second_grid_layout) {
				@Override
				protected void convert(
						CommonAdapter<GuideFirstCategory>.ViewHolderEntity entity,
						GuideFirstCategory itemData, int itemViewType) {
					TextView checkIcon = (TextView) entity.getView(R.id.item_tag_seleclt_icon);
					checkIcon.setText("{" + IcomoonIcon.ICON_1 + "}");
					IconifyUtils.addIcons(TypefaceManager.IconicTypeface.ICOMOON, checkIcon);
					checkIcon.setVisibility(View.INVISIBLE);
					NoToggleCheckBox checkBox = (NoToggleCheckBox) entity.getView(R.id.item_tag_checkbox);
					Drawable bgDraw = MaterialUtils.createGuideCanSelectSolidStrokeBg(Color.parseColor("#99becb"), Color.parseColor("#ffffff"));
					checkBox.setBackgroundDrawable(bgDraw);
					checkBox.setButtonDrawable(new BitmapDrawable());
					checkBox.setText(itemData.getLabel());
					if (itemData.isChecked) {
						checkBox.setChecked(true);
						checkIcon.setVisibility(View.VISIBLE);
						checkBox.setTextColor(Color.parseColor("#32c980"));
					} else {
						checkBox.setChecked(false);
						checkIcon.setVisibility(View.INVISIBLE);
						checkBox.setTextColor(Color.parseColor("#99becb"));
					}
					int size = DeviceConfiger.dp2sp(14);
					checkBox.setTextSize(size);
					checkBox.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (itemData.isChecked) {
								itemData.isChecked = false;
							} else {
								itemData.isChecked = true;
							}
							notifyDataSetChanged();
						}
					});
				}
			};
			mAbilityGrid.setAdapter(mAbilityAdapter);
			mAbilityAdapter.setData(mAbilityData);
			
			TextView nextBtn = (TextView) getView().findViewById(R.id.guide_second_next_btn);
			nextBtn.setOnClickListener(this);
			TextView skipBtn = (TextView) getView().findViewById(R.id.guide_second_skip_btn);
			skipBtn.setOnClickListener(this);
		}

		private ScrollGridView mBookGrid;
		
		private ScrollGridView mAbilityGrid;
		
		private CommonAdapter<GuideFirstCategory> mBookAdapter;
		
		private CommonAdapter<GuideFirstCategory> mAbilityAdapter;
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.guide_second_next_btn:
					submitSecondPage();
					break;
				case R.id.guide_second_skip_btn:
					gotoHomePage();
					break;
			}
		}
		
		/**
		 * Requires at least one checked entry in each grid; an empty option list also yields an
		 * empty id string, so the submit is refused with a toast.
		 */
		private void submitSecondPage(){
			String categoryIds = getSelCategoryIds();
			String abilityIds = getSelAbilityIds();
			if(TextUtils.isEmpty(categoryIds)||TextUtils.isEmpty(abilityIds)){
				ToastUtils.showMsg(GuidanceActivity.this, "请至少每类选择一个");
				return;
			}
			showLoadDialog();
			AjaxParams params = new AjaxParams();
			params.put("capability", abilityIds);
			params.put("category", categoryIds);
			params.put("child_code", mChildCode);
			// child_code is the value from step one's response; the book list comes back through
			// mThirdDataCallback.
			getFinalHttp().post(EduUrls.GUIDE_SAVE_SECOND_URL,params,mThirdDataCallback);
		}
		
		/**
		 * A result code of 99 counts as success; an empty book list still opens step three after a
		 * toast, and there saveChildData goes straight home.
		 */
		private GsonCallBackHandler<GuideThirdBean> mThirdDataCallback = new GsonCallBackHandler<GuideThirdBean>(){
			@Override
			public void onResultSuccess(GuideThirdBean result) {
				dismissLoadDialog();
				if(result!=null&&result.getResult()==99){
					mThirdList.clear();
					if(result.getData()!=null&&!result.getData().isEmpty()){
						// The list is cleared first, so each successful step-two submit replaces
						// the books already held.
						mThirdList.addAll(result.getData());
					}else{
						ToastUtils.showMsg(GuidanceActivity.this, "没有获取到图书数据");
					}
					toLastSetpFragment();
				}else{
					// Shows the server's message when a result was parsed, otherwise a fixed
					// failure text.
					ToastUtils.showMsg(GuidanceActivity.this, result!=null?result.getMessage():"获取图书数据失败");
				}
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo,String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				dismissLoadDialog();
				ToastUtils.showMsg(TowSetpFragment.this.getActivity(), strMsg);
			};
		};
		
		/**
		 * Joins the ids of checked categories with commas: with ids 3 and 7 checked the buffer
		 * holds "3,7," and dropping the last character gives "3,7". One checked id 5 gives "5,"
		 * with length 2, trimmed to "5". None checked returns "".
		 */
		private String getSelCategoryIds(){
			if(mClassifyData.isEmpty()){
				return "";
			}
			StringBuffer buf = new StringBuffer();
			for(GuideFirstCategory item:mClassifyData){
				if(item.isChecked){
					buf.append(item.getId()+",");
				}
			}
			if(buf.length()>1){
				buf.deleteCharAt(buf.length()-1);
			}
			return buf.toString();
		}
		
		/**
		 * Same join as getSelCategoryIds over the ability entries.
		 */
		private String getSelAbilityIds(){
			if(mAbilityData.isEmpty()){
				return "";
			}
			StringBuffer buf = new StringBuffer();
			for(GuideFirstCategory item:mAbilityData){
				if(item.isChecked){
					buf.append(item.getId()+",");
				}
			}
			if(buf.length()>1){
				buf.deleteCharAt(buf.length()-1);
			}
			return buf.toString();
		}

	}
	
	
	/**
	 * Lists the books from step two as a selectable grid and posts the chosen ones before leaving
	 * for the home page.
	 */
	@SuppressLint("ValidFragment")
	private class ThreeSetpFragment extends Fragment implements View.OnClickListener{

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			return inflater.inflate(R.layout.guide_third_step_layout, null);
		}

		@Override
		public void onViewCreated(View view, Bundle savedInstanceState) {
			super.onViewCreated(view, savedInstanceState);
			TextView nickTv = (TextView) view.findViewById(R.id.guide_three_page_nick_tv);
			nickTv.setText(mNickName);
			GridView bookGrid = (GridView) view.findViewById(R.id.guide_third_book_gridview);
			mbookAdapter = new CommonAdapter<GuideThirdData>(getActivity(),R.layout.guide_third_book_grid_item) {
				@Override
				protected void convert(
						CommonAdapter<GuideThirdData>.ViewHolderEntity entity,
						GuideThirdData itemData, int itemViewType) {
					ImageView bookIv = (ImageView) entity.getView(R.id.guide_third_item_book_iv);
					// Loads the cover by its address, with a default book image shown until and
					// unless it loads.
					mBitmapLoader.display(bookIv, itemData.getCover(), R.mipmap.app_book_default_bg);
					ImageView bookBg = (ImageView) entity.getView(R.id.guide_third__item_sel_iv);
					TextView bookNameTv = (TextView) entity.getView(R.id.guide_third_item_name_tv);
					bookNameTv.setText(itemData.getName());
					
					if (itemData.isChecked) {
						bookBg.setVisibility(View.VISIBLE);
						bookNameTv.setTextColor(Color.parseColor("#32c980"));
					} else {
						bookBg.setVisibility(View.INVISIBLE);
						bookNameTv.setTextColor(Color.parseColor("#99becb"));
					}
					
				}
			};
			bookGrid.setAdapter(mbookAdapter);
			// A tap flips the book's isChecked flag and redraws, and convert then shows or hides
			// the selection overlay.
			bookGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
					GuideThirdData bookItem = (GuideThirdData) mbookAdapter.getItem(position);
					if (bookItem.isChecked) {
						bookItem.isChecked = false;
					} else {
						bookItem.isChecked = true;
					}
					mbookAdapter.notifyDataSetChanged();
				}
			});
			
			mbookAdapter.setData(mThirdList);
			
			TextView intoBtn = (TextView) getView().findViewById(R.id.guide_into_app_btn);
			intoBtn.setOnClickListener(this);
		}
		
		private CommonAdapter<GuideThirdData> mbookAdapter;

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.guide_into_app_btn:
					saveChildData();
					break;
			}
		}
		
		/**
		 * Sends only checked books, numbered by paramIndex rather than by list position, so the
		 * keys stay contiguous: with books 0 and 2 checked they are sent as books[0] and books[1].
		 * With none checked only child_code is posted.
		 */
		private void saveChildData(){
			if(mThirdList.isEmpty()){
				gotoHomePage();
			}else{
				showLoadDialog();
				AjaxParams params = new AjaxParams();
				params.put("child_code", mChildCode);
				int paramIndex = 0;
				for(int i=0;i<mThirdList.size();i++){
					GuideThirdData data = mThirdList.get(i);
					if(data.isChecked){
						params.put("books["+paramIndex+"][books_id]", data.getId());
						params.put("books["+paramIndex+"][category]", ""+data.getCategory());
						paramIndex++;
					}
				}
				getFinalHttp().post(EduUrls.GUIDE_SAVE_THIRD_URL,params,new AjaxCallBack<String>(){
					@Override
					public void onSuccess(String s) {
						super.onSuccess(s);
						dismissLoadDialog();
						boolean isOk = EduCommonUtils.isRequestOk(GuidanceActivity.this, s);
						// The home page opens only when isRequestOk reports success; otherwise the
						// user stays on step three.
						if(isOk){
							gotoHomePage();
						}
					}
					
					@Override
					public void onFailure(Throwable t, int errorNo,String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						dismissLoadDialog();
						ToastUtils.showMsg(GuidanceActivity.this, strMsg);
					}
				});
			}
		}
	}
	
	/**
	 * Forwards the FindData received at start under the same key, then finishes so that back from
	 * the home page does not return to the guide.
	 */
	private void gotoHomePage(){
		Bundle bundle = new Bundle();
		bundle.putParcelable("key_data", mFindData);
		startActivityByKey(IntentAction.ACTION_EDU_HOME_PAGE, bundle);
		finish();
	}
	
}
