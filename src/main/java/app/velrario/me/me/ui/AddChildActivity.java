/*
 * Shows a form for adding or editing a child's profile: avatar, nickname, relation to the child,
 * gender, birthday and a set of ability tags. On create it requests the ability categories and
 * draws one tappable tag for each. Only after that reply, whether it succeeds or fails, does it
 * request the child detail, and only when a child code came in the intent. This order lets saved
 * abilities be matched against the loaded list. An avatar goes from camera or gallery, through a
 * crop step, to an upload, and the upload's server path is kept for saving. Saving checks the
 * fields, posts them as form parameters, and on result 99 with a child code sets RESULT_OK and
 * closes.
 */
package app.velrario.me.me.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.velrario.me.EducateApplication;
import app.velrario.me.R;
import app.velrario.me.base.GsonCallBackHandler;
import app.velrario.me.common.utils.BitmapPickUtils;
import app.velrario.me.common.utils.EduUrls;
import app.velrario.me.common.utils.UploadUtils;
import app.velrario.me.common.view.RelativeHighUIItem;
import app.velrario.me.me.type.AbilityCategrayBean;
import app.velrario.me.me.type.AbilityCategrayData;
import app.velrario.me.me.type.CapabilityIds;
import app.velrario.me.me.type.ChildDetail;
import app.velrario.me.me.type.ChildDetailBean;

import com.rentalor.appformwork.KeyboardService;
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
import com.rentalor.appformwork.view.FlowLayout;
import com.rentalor.appformwork.view.NoToggleCheckBox;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加或修改恢复的孩子信息的页面
 * */
public class AddChildActivity extends BaseTitleActvity implements View.OnClickListener, ActionSheet.ActionSheetListener
{
	/**
	 * NONE is also compared with resultCode in onActivityResult, where 0 is the same value as
	 * Activity.RESULT_CANCELED.
	 */
	public static final int NONE = 0;
	public static final int PHOTOHRAPH = 1;// 拍照
	public static final int PHOTOZOOM = 2; // 缩放
	public static final int PHOTORESOULT = 3;// 结果
	public static final String IMAGE_UNSPECIFIED = "image/*";
	/**
	 * Intent extra read in onCreate. An empty or absent code means add mode. A non-empty code
	 * means edit mode and triggers the detail request.
	 */
	public static final String KEY_CHILD_CODE = "key_child_code";
	private KeyboardService service;
	private BitmapLoader mbitLoader;
	private File pictureOut;// 从系统相机获取的图片会放到的地方。
	private RelativeHighUIItem mBabyOfItem;
	private RelativeHighUIItem genderItem;
	private RelativeHighUIItem ageItem;
	private ImageView headIv;
	private TextView headTipTv;
	private EditText mNickEdit;
	private FlowLayout mReadProgramLayout;// 阅读项目
	/**
	 * Filled once from the ability reply. refreshView matches saved ids against it, so it has to
	 * be loaded before the detail is applied.
	 */
	private ArrayList<AbilityCategrayData> programList = new ArrayList<AbilityCategrayData>();// 能力列表
	/**
	 * Selection state shared by the tag click listeners, refreshView and getAbilityIds. The
	 * contains and remove calls use AbilityCategrayData.equals.
	 */
	private ArrayList<AbilityCategrayData> choosedAbilityTags = new ArrayList<AbilityCategrayData>();// 已选能力列表
	/**
	 * Both branches of this handler, and onFailure, end in getChildDeatilIfEdit, so the detail
	 * request always follows this one rather than running alongside it.
	 */
	private GsonCallBackHandler<AbilityCategrayBean> mAbilityCallback = new GsonCallBackHandler<AbilityCategrayBean>()
	{
		@Override
		public void onResultSuccess(AbilityCategrayBean result)
		{
			dismissLoadDialog();
			if (result != null && result.getData() != null && !result.getData().isEmpty())
			{
				programList.addAll(result.getData());
				addCanSelectTagView(mReadProgramLayout, programList);
			}
			else
			{
				ToastUtils.showMsg(getActivity(), "没有获取到孩子能力数据");
			}
			// The detail is asked for only now, so its saved abilities find the list to check.
			getChildDeatilIfEdit();
		};

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg)
		{
			// After a failure programList stays empty, so the detail still loads but none of its
			// abilities can be preselected.
			super.onFailure(t, errorNo, strMsg);
			dismissLoadDialog();
			ToastUtils.showMsg(getActivity(), strMsg);
			getChildDeatilIfEdit();
		}
	};

	/**
	 * TextUtils.isEmpty treats null like "", so an absent intent extra also means add mode.
	 */
	private void getChildDeatilIfEdit()
	{
		if(!TextUtils.isEmpty(mChildCode))
		{
			getChildDeatil();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_me_add_child_layout);
		setupNavigationBar(R.id.navigation_bar);
		setTitle("孩子资料");
		addBackBtn(null);
		service = new KeyboardService(this);
		mbitLoader = EducateApplication.getBitmapLoader(this);
		// Replaces the field's "" default. getString gives null when the key is absent.
		mChildCode=getIntent().getExtras().getString(KEY_CHILD_CODE);
		getChildAbility();
		initView();
	}

	/** 请求孩子能力 */
	private void getChildAbility()
	{
		showLoadDialog();
		String requestUrl = EduUrls.getUrlAppendPath(EduUrls.COMMON_ABILITY_CATEGARY_URL, new BasicNameValuePair(
				"type", "2"));
		getFinalHttp().get(requestUrl, mAbilityCallback);
	}

	/**
	 * Binds the views and registers this activity as click listener. onClick then dispatches on
	 * these same view ids.
	 */
	private void initView()
	{
		RelativeLayout babyHeadItem = (RelativeLayout) findViewById(R.id.add_child_head_item);
		babyHeadItem.setOnClickListener(this);
		headIv = (ImageView) findViewById(R.id.add_child_head_iv);
		headTipTv = (TextView) findViewById(R.id.add_child_head_tip_tv);
		mNickEdit = (EditText) findViewById(R.id.child_nick_edit);
		mBabyOfItem = (RelativeHighUIItem) findViewById(R.id.add_child_baby_for_item);
		mBabyOfItem.setOnClickListener(this);
		genderItem = (RelativeHighUIItem) findViewById(R.id.add_child_gender_item);
		genderItem.setOnClickListener(this);
		ageItem = (RelativeHighUIItem) findViewById(R.id.add_child_age_item);
		ageItem.setOnClickListener(this);
		mReadProgramLayout = (FlowLayout) findViewById(R.id.add_child_read_program_layotu);
		TextView saveBtn = (TextView) findViewById(R.id.add_child_sava_btn);
		saveBtn.setBackgroundDrawable(AppMaterial.BUTTON_BG_SOLID_CORNER());
		saveBtn.setOnClickListener(this);
	}

	// / 动态添加带可选项的{类型，列表，布局}
	private void addCanSelectTagView(FlowLayout containLayout, List<AbilityCategrayData> requireTagList)
	{
		// Clearing first allows refreshView to call this again and redraw every tag with the
		// current selection without adding duplicates.
		containLayout.removeAllViews();
		if (requireTagList != null)
		{
			for (int i = 0; i < requireTagList.size(); i++)
			{
				final AbilityCategrayData tag = requireTagList.get(i);
				final Context context = containLayout.getContext();
				View itemView = createCanSeclectTagView(context, tag);
				containLayout.addView(itemView);
			}
		}
	}

	@TargetApi(16)
	private View createCanSeclectTagView(final Context context, final AbilityCategrayData tag)
	{
		// Each tag is a checkbox plus a font-icon tick. Checked state, tick visibility and text
		// colour are kept in step: green #32c980 when selected, grey #666666 when not.
		View tagView = LayoutInflater.from(context).inflate(R.layout.tag_can_select_layout, null);
		final TextView selectIconTv = (TextView) tagView.findViewById(R.id.tag_seleclt_icon);
		// 使用前先设置文字，再设置字体图标
		selectIconTv.setText("{" + IcomoonIcon.ICON_1 + "}");
		IconifyUtils.addIcons(TypefaceManager.IconicTypeface.ICOMOON, selectIconTv);
		selectIconTv.setVisibility(View.INVISIBLE);
		final NoToggleCheckBox itemView = (NoToggleCheckBox) tagView.findViewById(R.id.tag_checkbox);
		Drawable bgDraw = MaterialUtils.createCanSelectSolidStrokeBg(Color.parseColor("#999999"),
				Color.parseColor("#32c980"));
		itemView.setBackgroundDrawable(bgDraw);
		itemView.setButtonDrawable(new BitmapDrawable());
		itemView.setText(tag.getLabel());
		itemView.setGravity(Gravity.CENTER);
		// The initial look follows choosedAbilityTags, which is why refreshView rebuilds the views
		// after preselecting.
		if (choosedAbilityTags.contains(tag))
		{
			itemView.setChecked(true);
			selectIconTv.setVisibility(View.VISIBLE);
			itemView.setTextColor(Color.parseColor("#32c980"));
		}
		else
		{
			itemView.setChecked(false);
			selectIconTv.setVisibility(View.INVISIBLE);
			itemView.setTextColor(Color.parseColor("#666666"));
		}
		int paddingLR = DeviceConfiger.dp2px(10);
		int padding = DeviceConfiger.dp2px(5);
		itemView.setPadding(paddingLR, padding, paddingLR, padding);
		int size = DeviceConfiger.dp2sp(14);
		itemView.setTextSize(size);
		// A tap flips the tag's membership in choosedAbilityTags and restyles this same view.
		// setChecked is called explicitly in both branches so the box follows the list.
		itemView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (choosedAbilityTags.contains(tag))
				{
					choosedAbilityTags.remove(tag);
					itemView.setChecked(false);
					selectIconTv.setVisibility(View.INVISIBLE);
					itemView.setTextColor(Color.parseColor("#666666"));
				}
				else
				{
					choosedAbilityTags.add(tag);
					itemView.setChecked(true);
					selectIconTv.setVisibility(View.VISIBLE);
					itemView.setTextColor(Color.parseColor("#32c980"));
				}
			}
		});
		return tagView;
	}

	@Override
	public void onClick(View v)
	{
		// Each picker branch first hides the keyboard opened from the nickname field, then shows
		// its wheel or sheet.
		switch (v.getId())
		{
			case R.id.add_child_sava_btn:// 保存按钮
				saveChildData();
				break;
			case R.id.add_child_head_item:// 请选择图片
				service.hideKeyboard(v);
				showActionSheet("拍照", "从相册选择");
				break;
			case R.id.add_child_baby_for_item:// 孩子的什么
				service.hideKeyboard(v);
				WheelViewUtil.OnCfgWheelListener companyTypeListener = new WheelViewUtil.OnCfgWheelListener()
				{
					@Override
					public void Confirm(CfgCommonType select, int index)
					{
						mBabyOfItem.getRightTextView().setText(select.getName());
					}

					@Override
					public void CustomSalayConfirm(String min, String max)
					{
					}
				};
				// The current right-hand text is handed to the wheel as its current value.
				String genderText = mBabyOfItem.getRightTextView().getText().toString();
				// The relation choices are built locally on each tap. Only the chosen name is
				// kept, as the item's text, which saveChildData later sends as user_relation.
				List<CfgCommonType> genderList = new ArrayList<CfgCommonType>();
				CfgCommonType type1 = new CfgCommonType();
				type1.setName("爸爸");
				genderList.add(type1);
				CfgCommonType type2 = new CfgCommonType();
				type2.setName("妈妈");
				genderList.add(type2);
				CfgCommonType type3 = new CfgCommonType();
				type3.setName("亲戚");
				genderList.add(type3);
				WheelViewUtil.showSingleWheel(this, v, genderList, companyTypeListener, "我是宝贝的", genderText);
				break;
			case R.id.add_child_gender_item:// 性别
				service.hideKeyboard(v);
				showGenderSelView(v);
				break;
			case R.id.add_child_age_item:// 年龄
				service.hideKeyboard(v);
				showAgeSelView(v);
				break;
			default:
				break;
		}
	}

	// 已有的孩子出生年月日
	private int haveYear;
	private int haveMonth;
	private int haveDay;

	/**
	 * The confirmed date is formatted through CommonUtils and written to ageItem. checkIsoK
	 * requires that text to contain '-', and saveChildData splits it on '-' as year, month, day.
	 */
	private void showAgeSelView(View v)
	{
		WheelViewUtil.OnWheelViewListener yearListener = new WheelViewUtil.OnWheelViewListener()
		{
			@Override
			public void Confirm(String select, int index)
			{
			}

			@Override
			public void dateConfirm(String selectYear, String selectMouth, String selectDay, int indexYear,
					int indexMouth, int indexDate)
			{
				Log.e("dev", selectYear + "_" + selectMouth + "_" + selectDay);
				String formatDate = CommonUtils.formatDate(selectYear, selectMouth, selectDay);
				String formatShowDate = CommonUtils.formatStandardDate(formatDate);
				ageItem.setRightText(formatShowDate);
			}

			@Override
			public void doubleConfirm(String selectLeft, String selectRight)
			{
				// 不适用
			}
		};
		// haveYear, haveMonth and haveDay come from refreshView. All three must be positive to
		// seed the wheel; otherwise it opens with empty initial values.
		if (haveYear > 0 && haveMonth > 0 && haveDay > 0)
		{
			WheelViewUtil.showWheelView(this, v, yearListener, "生日（作为私密资料）", "" + haveYear, "" + haveMonth, ""
					+ haveDay);
		}
		else
		{
			WheelViewUtil.showWheelView(this, v, yearListener, "生日（作为私密资料）", "", "", "");
		}
	}

	private void showGenderSelView(View v)
	{
		WheelViewUtil.OnCfgWheelListener companyTypeListener = new WheelViewUtil.OnCfgWheelListener()
		{
			@Override
			public void Confirm(CfgCommonType select, int index)
			{
				Log.e("dev", "selName=" + select.getName());
				genderItem.getRightTextView().setText(select.getName());
			}

			@Override
			public void CustomSalayConfirm(String min, String max)
			{
			}
		};
		// saveChildData maps the text 男孩 to 1 and any other text to 2.
		String genderText = genderItem.getRightTextView().getText().toString();
		List<CfgCommonType> genderList = new ArrayList<CfgCommonType>();
		CfgCommonType type1 = new CfgCommonType();
		type1.setName("男孩");
		genderList.add(type1);
		CfgCommonType type2 = new CfgCommonType();
		type2.setName("女孩");
		genderList.add(type2);
		WheelViewUtil.showSingleWheel(this, v, genderList, companyTypeListener, "性别", genderText);
	}

	public void showActionSheet(String... titles)
	{
		// customize the ActionSheet theme (to iOS7 theme for example)
		setTheme(R.style.ActionSheetStyleIOS7);
		ActionSheet.Builder builder = ActionSheet.createBuilder(this, getSupportFragmentManager()).setCancelButtonTitle("取消")
				.setCancelableOnTouchOutside(true);
		// The order of the titles fixes the index seen in onOtherButtonClick: 0 is camera and 1 is
		// gallery.
		builder.setOtherButtonTitles(titles);
		builder.setListener(this).show();
	}

	@Override
	public void onDismiss(ActionSheet actionSheet, boolean isCancel)
	{
	}

	@Override
	public void onOtherButtonClick(ActionSheet actionSheet, int index)
	{
		switch (index)
		{
			case 0:// 拍照
				// The camera writes into pictureOut. The field has to keep the file until
				// onActivityResult, which checks that the file exists before cropping.
				pictureOut = AppFilePath.getPictureFile(BitmapPickUtils.createCameraPictureName());
				BitmapPickUtils.startSystemCamera(AddChildActivity.this, PHOTOHRAPH, pictureOut);
				break;
			case 1:// 从相册选择
				Intent pickIntent = new Intent(Intent.ACTION_PICK, null);
				pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_UNSPECIFIED);
				startActivityForResult(pickIntent, PHOTOZOOM);
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// 0 is Activity.RESULT_CANCELED, so a cancelled camera or gallery returns here without
		// cropping.
		if (resultCode == NONE)
		{
			return;
		}
		// Both sources feed the same crop step under PHOTORESOULT. The cropped path comes back
		// through onResultReceive, not through this method.
		if (requestCode == PHOTOHRAPH)
		{
			if (pictureOut != null && pictureOut.exists())
			{
				BitmapPickUtils.startPhotoClip(this, pictureOut.getAbsolutePath(), PHOTORESOULT);
			}
		}
		else if (requestCode == PHOTOZOOM)
		{
			if (data != null)
			{
				String bitmapPath = BitmapPickUtils.pickResultFromGalleryImage(this, data);
				if (!TextUtils.isEmpty(bitmapPath))
				{
					BitmapPickUtils.startPhotoClip(this, bitmapPath, PHOTORESOULT);
				}
			}
		}
	}
	/**
	 * Server path of the avatar. It is set by a successful upload or by refreshView, sent as
	 * avatar_pic_url, and checkIsoK requires it to be non-empty.
	 */
	private String mUserAvalUrl = "";
	@Override
	public void onResultReceive(int requestCode, int resultCode, Bundle resultData)
	{
		// Only PHOTORESOULT is handled. The cropped file path arrives under the "imagePath" key
		// and is uploaded at once.
		super.onResultReceive(requestCode, resultCode, resultData);
		if (resultData != null)
		{
			switch (requestCode)
			{
				case PHOTORESOULT:
					String path = resultData.getString("imagePath");
					if (!TextUtils.isEmpty(path))
					{
						UploadUtils.uploadBitmap(getFinalHttp(), new File(path), uploadCallback);
					}
					break;
			}
		}
	}

	/**
	 * onPrepare opens the loading dialog, and onSuccess or onFail closes it. On success the local
	 * file is shown at once, while the server path is kept for saving.
	 */
	private UploadUtils.UploadCallback uploadCallback = new UploadUtils.UploadCallback()
	{
		@Override
		public void onPrepare()
		{
			showLoadDialog();
		}

		@Override
		public void onSuccess(String localFileUri, String serverFilePath)
		{
			dismissLoadDialog();
			mbitLoader.display(headIv, localFileUri, R.drawable.ic_launcher);
			headTipTv.setVisibility(View.GONE);
			mUserAvalUrl = serverFilePath;
		}

		@Override
		public void onFail(String error)
		{
			dismissLoadDialog();
			ToastUtils.showMsg(getApplication(), error);
		}
	};
	/**
	 * Empty in add mode. It is sent as child_code on save, and refreshView replaces it with the
	 * code the server returns.
	 */
	private String mChildCode="";
	private void saveChildData()
	{
		if (checkIsoK())
		{
			showLoadDialog();
			String birthday = ageItem.getRightTextView().getText().toString();
			// The split replaces this three-slot default, and checkIsoK has already required a
			// '-'. Example: "2015-6-3" splits into ["2015","6","3"], so birth_year=2015,
			// birth_month=6 and birth_day=3.
			String[] ages = new String[3];
			if (!TextUtils.isEmpty(birthday))
			{
				ages = birthday.split("-");
			}
			String genderText = genderItem.getRightTextView().getText().toString();
			int genderType; // 男1女 2
			// Turns the gender text back into the server code: 男孩 gives 1, and any other text,
			// even empty, gives 2.
			if ("男孩".equals(genderText))
			{
				genderType = 1;
			}
			else
			{
				genderType = 2;
			}

			AjaxParams params = new AjaxParams();
			params.put("avatar_pic_url", mUserAvalUrl);// POST● 儿童头像地址
			params.put("birth_day", ages[2]);// POST● 出生天（dd）
			params.put("birth_month", ages[1]);// POST● 出生（月）
			params.put("birth_year", ages[0]);
			params.put("capability_ids", getAbilityIds());
			params.put("child_age", "5");// POST● 儿童年龄（周岁）
			params.put("child_code", mChildCode);
			params.put("child_sex", genderType + "");
			params.put("nick_name", mNickEdit.getText().toString());
			params.put("user_relation", mBabyOfItem.getRightTextView().getText().toString());
			getFinalHttp().post(EduUrls.SAVE_CHILD_DATA, params, new AjaxCallBack<String>()
			{
				@Override
				public void onSuccess(String response)
				{
					super.onSuccess(response);
					dismissLoadDialog();
					try
					{
						JSONObject jsonObj = new JSONObject(response);
						// Success means result 99 with a non-empty data.child_code, which sets
						// RESULT_OK and finishes. Any other result shows the server message. A 99
						// with an empty code shows nothing and stays open. A JSON parse error is
						// only printed, and the dialog is already dismissed.
						int resultCode = jsonObj.getInt("result");
						String message = jsonObj.getString("message");
						if (resultCode != 99)
						{
							ToastUtils.showMsg(AddChildActivity.this, message);
						}
						else
						{
							String childCode = jsonObj.getJSONObject("data").getString("child_code");
							if (!TextUtils.isEmpty(childCode))
							{
								ToastUtils.showMsg(AddChildActivity.this, "保存成功");
								setResultForKey(Activity.RESULT_OK, null);
								finish();
							}
						}
					}
					catch (JSONException e)
					{
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg)
				{
					super.onFailure(t, errorNo, strMsg);
					dismissLoadDialog();
					ToastUtils.showMsg(AddChildActivity.this, strMsg);
				}
			});
		}
	}

	/**
	 * Avatar path, nickname, at least one ability and a birthday containing '-' must all be
	 * present. If any is missing, one shared toast is shown and false returned. Gender and
	 * relation are not checked here.
	 */
	private boolean checkIsoK()
	{
		boolean result = false;
		String birthday = ageItem.getRightTextView().getText().toString();
		if (!TextUtils.isEmpty(mUserAvalUrl) && !TextUtils.isEmpty(mNickEdit.getText().toString())
				&& !TextUtils.isEmpty(getAbilityIds()) && birthday.contains("-"))// 出生的标识是包含有“-”
		{
			result = true;
		}
		else
		{
			ToastUtils.showMsg(this, "请完善孩子资料");
		}
		return result;
	}

	/** 拼接已选能力的id，以逗号分隔 */
	private String getAbilityIds()
	{
		// Example: selected ids 3 and 7 build "3,7,", and removing the last character gives "3,7".
		// The empty case is handled first because deleteCharAt(-1) on an empty buffer would throw.
		String ids;
		if (choosedAbilityTags.isEmpty())
		{
			ids = "";
		}
		else
		{
			StringBuffer buf = new StringBuffer();
			for (AbilityCategrayData data : choosedAbilityTags)
			{
				buf.append(data.getId() + ",");
			}
			buf.deleteCharAt(buf.length() - 1);
			ids = buf.toString();
		}
		return ids;
	}

	/**
	 * Only a reply whose result is 99 and whose child is non-null fills the form. Every other
	 * case, including a null body, ends in a toast.
	 */
	private GsonCallBackHandler<ChildDetailBean> mGetChildInfoCallback = new GsonCallBackHandler<ChildDetailBean>()
	{
		@Override
		public void onResultSuccess(ChildDetailBean result)
		{
			dismissLoadDialog();
			if (result == null)
			{
				ToastUtils.showMsg(getActivity(), "数据为空");
			}
			else
			{
				if (result.getResult() != 99)
				{
					ToastUtils.showMsg(AddChildActivity.this, result.getMessage());
				}
				else
				{
					if (result.getData() != null && result.getData().getChild() != null)
					{
						refreshView(result.getData().getChild());
					}
					else
					{
						ToastUtils.showMsg(getActivity(), "数据为空");
					}
				}
			}
		};

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg)
		{
			super.onFailure(t, errorNo, strMsg);
			dismissLoadDialog();
			ToastUtils.showMsg(getActivity(), strMsg);
		}
	};
	/** 请求孩子详情 */
	public void getChildDeatil()
	{
		showLoadDialog();
		String requestUrl=EduUrls.getUrlAppendPath(EduUrls.CHILD_DETAIL_INFO_GET,new BasicNameValuePair("child_code", mChildCode));
		getFinalHttp().get(requestUrl,mGetChildInfoCallback);
	}
	/**
	 * Copies the detail into the form and the fields. The avatar path and child code are taken
	 * over, so a later save without changes sends them back. Relation, gender and birthday are set
	 * only when they hold values.
	 */
	private void refreshView(ChildDetail data)
	{
		mUserAvalUrl=data.getAvatarPicUrl();
		mChildCode=data.getChildCode();
		mbitLoader.display(headIv,data.getAvatarPicUrl(), R.mipmap.app_cameral_default);
		headTipTv.setVisibility(View.GONE);
		String nickName = data.getNickName();
		if (!TextUtils.isEmpty(nickName))
		{
			mNickEdit.setText(nickName);
			mNickEdit.setSelection(mNickEdit.getText().length());
		}
		// 1 maps to 男孩 and 2 to 女孩, the same codes saveChildData sends. Any other value leaves the
		// gender item as it was.
		int sexType = data.getChildSex();
		String sexText = "";
		if (sexType == 1)
		{
			sexText = "男孩";
		}
		else if (sexType == 2)
		{
			sexText = "女孩";
		}
		String relation = data.getCreateUserRelation();
		if (!TextUtils.isEmpty(relation))
		{
			mBabyOfItem.setRightText(relation);
		}
		if (!TextUtils.isEmpty(sexText))
		{
			genderItem.setRightText(sexText);
		}
		// Kept for showAgeSelView. Example: 2015, 6, 3 shows "2015-6-3", the same '-' form that
		// saveChildData splits.
		haveYear = data.getBirthYear();
		haveMonth = data.getBirthMonth();
		haveDay = data.getBirthDay();
		if(haveYear>0&&haveMonth>0&&haveDay>0)
		{
			String dateText=haveYear+"-"+haveMonth+"-"+haveDay;
			ageItem.setRightText(dateText);
		}
		// Matching compares getCapabilityCode with getId using equals. Every matching entry in
		// programList is added, so the chosen tags are the very objects the tag views were built
		// from.
		List<CapabilityIds>idsData=data.getCapabilityIds();
		if(idsData!=null&&!idsData.isEmpty())
		{
			for(CapabilityIds idItem:idsData)
			{
				// Tags are preselected from programList, which the ability reply filled before
				// the detail was requested.
				for(AbilityCategrayData sourceData:programList)
				{
					if(idItem.getCapabilityCode().equals(sourceData.getId()))
					{
						choosedAbilityTags.add(sourceData);
					}
				}
			}
			// The ability callback already drew these tags unchecked, so they are rebuilt here to
			// show the preselected ones.
			if(!choosedAbilityTags.isEmpty())
			{
				addCanSelectTagView(mReadProgramLayout, programList);
			}
		}
	}
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Resets the birthday values that showAgeSelView uses to seed its wheel.
		haveDay=0;
		haveMonth=0;
		haveYear=0;
	}
}
