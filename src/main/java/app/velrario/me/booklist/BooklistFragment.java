/*
 * Shows the user's book cart (书单) from the server as checkable rows, with the rent-plus-pledge
 * total of the checked rows, a borrow-length picker, batch delete in an edit mode, and six
 * recommended books. Loads go through getShoppingCartData into mGetShoppinCartCallback, which
 * fills the adapter through refreshView and then fetches recommendations, marking any already in
 * the local cart store. Checking a row reaches onBoxChanged and the all-box listener sets every
 * row; both post the checked ids through updateCheckStates. The flags isItemChange, isAllBoxChange
 * and isFinishMode keep these two paths from triggering each other. The cart reloads on resume
 * when flagged, after the pay screen returns, on pull-down outside edit mode, after a
 * recommendation is added, and on a FinishActivityEvent.
 */
package app.velrario.me.booklist;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.velrario.me.EducateApplication;
import app.velrario.me.R;
import app.velrario.me.base.EducateSettings;
import app.velrario.me.base.GsonCallBackHandler;
import app.velrario.me.base.IntentAction;
import app.velrario.me.booklist.adapter.BookListHomeItemAadapter;
import app.velrario.me.booklist.type.AutoRecommendBean;
import app.velrario.me.booklist.type.ShoppinOrderItems;
import app.velrario.me.booklist.type.ShoppingCarListBean;
import app.velrario.me.booklist.type.ShoppingOrder;
import app.velrario.me.common.IChcekBoxChangeListener;
import app.velrario.me.common.db.BookCartProviderService;
import app.velrario.me.common.event.FinishActivityEvent;
import app.velrario.me.common.utils.CommonDialogFactory;
import app.velrario.me.common.utils.EduCommonUtils;
import app.velrario.me.common.utils.EduUrls;
import app.velrario.me.common.view.PtrClassicFrameLayout;
import app.velrario.me.common.view.PtrFrameLayout;
import app.velrario.me.common.view.ScrollListView;
import app.velrario.me.common.view.ptrview.PtrDefaultHandler;
import app.velrario.me.common.view.ptrview.PtrHandler;
import app.velrario.me.find.FindModuleUtil;
import app.velrario.me.find.adapter.SearchResultCommonAdapter;
import app.velrario.me.find.type.DBBookData;
import app.velrario.me.find.type.DetailData;

import com.rentalor.appformwork.base.AppMaterial;
import com.rentalor.appformwork.base.BaseTitleSelfFragment;
import com.rentalor.appformwork.core.BitmapLoader;
import com.rentalor.appformwork.fonticon.IcomoonIcon;
import com.rentalor.appformwork.fonticon.IconifyUtils;
import com.rentalor.appformwork.fonticon.TypefaceManager;
import com.rentalor.appformwork.http.AjaxCallBack;
import com.rentalor.appformwork.http.AjaxParams;
import com.rentalor.appformwork.type.CfgCommonType;
import com.rentalor.appformwork.utils.ToastUtils;
import com.rentalor.appformwork.utils.WheelViewUtil;
import com.rentalor.appformwork.view.CommonDialog;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 书单
 * 
 */
public class BooklistFragment extends BaseTitleSelfFragment implements View.OnClickListener,IChcekBoxChangeListener,FindModuleUtil.IFindDialogListener{

	/**
	 * The first list holds the cart rows from the server; the second holds the recommended books.
	 */
	private ScrollListView mBookListview,mAutoListview;
	private TextView mBorrowTimeTv;
	private BookListHomeItemAadapter mHomeItemAdapter;
	private CheckBox normalPayCheckbox,editAllBox;
	private BitmapLoader mBitLoader;
	private SearchResultCommonAdapter mAutoAdapter;
	private LinearLayout mAutoLayout;
	private RelativeLayout mGetOtherLayout,normalPayBottomLayout,editPayBottomLayout;
	private TextView mRentTv,mPledgeTv;
	/**
	 * Sums of rent and pledge over the rows whose isChecked is 1. refreshListState and
	 * onBoxChanged recompute both from zero, and the pay label shows their sum.
	 */
	private float mPayNum,mPledgeNum;
	private PtrClassicFrameLayout mScrollContainer;
	private EducateSettings mSettings;
	/**
	 * Request code for the pay screen; onResultReceive matches it to set isHandleOk.
	 */
	private final int REQUEST_CODE_PAYBOOK = 55;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.book_list_fragment, null);
		return view;
	}

	/**
	 * Exactly one of these is visible: the empty layout when the adapter has no rows, the data
	 * layout otherwise.
	 */
	private LinearLayout emptyDataLayout,normalDataLayout;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setupNavigationBar(R.id.navigation_bar);
		setTitle("书单");
		// Settings, loader and cart store are set before initView, which builds both adapters with
		// mBitLoader. The first load comes after initView because its callback writes to the views
		// found there.
		mSettings = EducateApplication.getSettings(getActivity());
		mBitLoader = EducateApplication.getBitmapLoader(getActivity());
		mCartService = new BookCartProviderService(getActivity());
		initView();
		getShoppingCartData();
	}

	/**
	 * Set by onResultReceive when the pay screen returns; onResume reloads once and clears it.
	 */
	private boolean isHandleOk;// 是否结算完成了


	@Override
	public void onResume() {
		super.onResume();
		// BOOKLIST_IS_HAVE_NEW is cleared only when a cart reply with result 99 is applied, so a
		// flagged resume keeps reloading until one arrives.
		boolean isHaveNew = mSettings.BOOKLIST_IS_HAVE_NEW.getValue();
		if(isHaveNew){
			getShoppingCartData();
		}else{
			if(isHandleOk){
				getShoppingCartData();
				isHandleOk = false;
			}
		}
	}


	// 初始化有数据的主页的右边编辑
	private void initNormalRigthBtn() {
		// Replaces the title's right button with 编辑, which enters edit mode.
		addRightButtonText("编辑", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				initEditRightBtn();
			}
		});
	}

	// 设置正常的主页面布局的显示或者隐藏
	private void setNormalViewGoneOrVisible() {
		// Leaves edit mode. isFinishMode stays raised for 300 ms, so onBoxChanged ignores any
		// checkbox callbacks that arrive in that window.
		isFinishMode = true;
		isEditMode = false;
		mHomeItemAdapter.setAdapterModel(isEditMode);
		List<ShoppinOrderItems> tempList = mHomeItemAdapter.getData();
		if (tempList.isEmpty()) {
			// With no rows, the right button gets empty text and no listener, so no 编辑 button
			// appears.
			addRightButtonText("", null);
			emptyDataLayout.setVisibility(View.VISIBLE);
			normalDataLayout.setVisibility(View.GONE);
			normalPayBottomLayout.setVisibility(View.GONE);
		} else {
			initNormalRigthBtn();
			emptyDataLayout.setVisibility(View.GONE);
			normalDataLayout.setVisibility(View.VISIBLE);
			normalPayBottomLayout.setVisibility(View.VISIBLE);
		}
		mAutoLayout.setVisibility(View.VISIBLE);
		editPayBottomLayout.setVisibility(View.GONE);
		// The handler is bound to the calling thread's looper, which is the UI thread when this
		// runs from a click or a network callback.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				isFinishMode = false;
			}
		}, 300);
	}

	/**
	 * True between 编辑 and 完成. In this mode row boxes set editCheck for deletion, the pay bar and
	 * recommendations are hidden, and a pull-down does not reload.
	 */
	private boolean isEditMode = false;
	/**
	 * Raised for 300 ms by setNormalViewGoneOrVisible; while it is true, onBoxChanged does
	 * nothing.
	 */
	private boolean isFinishMode = false;
	// 初始化编辑模式的按钮
	private void initEditRightBtn() {
		// Edit mode hides the pay bar and recommendations, shows the delete bar, and turns the
		// right button into 完成.
		isEditMode = true;
		mHomeItemAdapter.setAdapterModel(isEditMode);
		normalPayBottomLayout.setVisibility(View.GONE);
		mAutoLayout.setVisibility(View.GONE);
		editPayBottomLayout.setVisibility(View.VISIBLE);
		addRightButtonText("完成", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setNormalViewGoneOrVisible();
			}
		});

	}

	private void initView() {
		LinearLayout contentPageLayout = (LinearLayout) getView().findViewById(R.id.book_list_page_content_layout);
		contentPageLayout.setFocusable(true);
		contentPageLayout.setFocusableInTouchMode(true);
		contentPageLayout.requestFocus();

		final ScrollView scrollview = (ScrollView) getView().findViewById(
				R.id.booklist_scrollview);
		mScrollContainer = (PtrClassicFrameLayout) getView().findViewById(R.id.booklist_scroll_container);
		mScrollContainer.setPtrHandler(new PtrHandler() {

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame,
					View content, View header) {
				// The pull is allowed only while the scroll view, not the passed content view, can
				// still be pulled down, that is while it is scrolled to its top.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame,
						scrollview, header);
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				if(!isEditMode){
					getShoppingCartData();
				}
			}

		});
		mScrollContainer.setPullToRefresh(false);
		// The header stays visible until refreshComplete, which both cart callbacks call.
		mScrollContainer.setKeepHeaderWhenRefresh(true);

		emptyDataLayout = (LinearLayout) getView().findViewById(R.id.book_list_empty_layout);
		TextView emptyIcon = (TextView)getView().findViewById(R.id.book_list_empty_icon);
		// The braces mark an icon name; IconifyUtils.addIcons near the end of initView turns it
		// into a glyph.
		emptyIcon.setText("{" + IcomoonIcon.ICON_1102+ "}");
		TextView gotoSelBtn = (TextView) getView().findViewById(R.id.book_list_goto_sel_book_btn);
		gotoSelBtn.setBackgroundDrawable(AppMaterial.BUTTON_BG_SOLID_CORNER());
		// Kept so the row-click listener below can pass the fragment, since this there is the
		// listener.
		final BooklistFragment bookListFragment = this;
		gotoSelBtn.setOnClickListener(this);

		normalDataLayout = (LinearLayout) getView().findViewById(R.id.book_list_pate_have_data_layout);
		normalPayBottomLayout = (RelativeLayout) getView().findViewById(R.id.normal_pay_bottome);
		normalPayCheckbox = (CheckBox) getView().findViewById(R.id.booklist_pay_all_check_box);
		mRentTv = (TextView) getView().findViewById(R.id.booklist_bottome_pay_rent_tv);
		mPledgeTv = (TextView) getView().findViewById(R.id.booklist_bottome_pay_pledge_tv);

		editPayBottomLayout = (RelativeLayout) getView().findViewById(R.id.edit_pay_bottome);
		editAllBox = (CheckBox) getView().findViewById(R.id.booklist_edit_all_check_box);

		Drawable normalDrawable = AppMaterial.getStateGrayDrawable(IcomoonIcon.ICON_2, IcomoonIcon.ICON_1, 20, 20);
		normalPayCheckbox.setCompoundDrawables(normalDrawable, null, null, null);
		// The box is checked before its listener is attached, so this initial state sends no
		// request.
		normalPayCheckbox.setChecked(true);
		normalPayCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Skipped while isItemChange is raised, that is while onBoxChanged or refreshView
				// set the box from the rows' states.
				if (!isItemChange) {
					// Stays true until updateCheckStates gets a reply, success or failure; until
					// then onBoxChanged ignores item callbacks, so the totals are recomputed here.
					isAllBoxChange = true;
					List<ShoppinOrderItems> items = mHomeItemAdapter.getData();
					for(ShoppinOrderItems item:items){
						item.setIsChecked(isChecked ? 1:0);
					}
					mHomeItemAdapter.notifyDataSetChanged();
					refreshListState();
					// Ids are collected only when checking. Unchecking leaves the buffer empty, so
					// an empty string is sent as the new checked set.
					StringBuffer buf = new StringBuffer();
					for (ShoppinOrderItems item : items) {
						if (isChecked) {
							buf.append(item.getVolumeId() + ",");
						}
					}
					String volume_ids_str = "";
					// Drops the trailing comma: for ids 12 and 34 the buffer "12,34," becomes
					// "12,34".
					if (buf.length() > 1) {
						buf.deleteCharAt(buf.length() - 1);
						volume_ids_str = buf.toString();
						buf.delete(0, buf.length());
					}
					updateCheckStates(volume_ids_str);
				}
			}
		});

		Drawable editDrawable = AppMaterial.getStateGrayDrawable(IcomoonIcon.ICON_2, IcomoonIcon.ICON_1, 20, 20);
		editAllBox.setCompoundDrawables(editDrawable, null, null, null);
		// Starts unchecked. Its listener only sets each row's editCheck locally and sends no
		// request; deleteListData reads those flags.
		editAllBox.setChecked(false);
		editAllBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (!isItemChange) {
					List<ShoppinOrderItems> items = mHomeItemAdapter.getData();
					for(ShoppinOrderItems item:items){
						item.setEditCheck(isChecked);
					}
					mHomeItemAdapter.notifyDataSetChanged();
				}
			}
		});


		TextView payBtn = (TextView) getView().findViewById(R.id.booklist_pay_order_btn);
		payBtn.setBackgroundDrawable(AppMaterial.BUTTON_BG_SOLID_CORNER(Color.parseColor("#fc4c24")));
		payBtn.setOnClickListener(this);
		TextView delBtn = (TextView) getView().findViewById(R.id.booklist_pay_del_btn);
		delBtn.setBackgroundDrawable(AppMaterial.BUTTON_BG_SOLID_STROKE(Color.parseColor("#fc4c24")));
		delBtn.setOnClickListener(this);


		mBookListview = (ScrollListView) getView().findViewById(R.id.book_list_page_listview);
		mHomeItemAdapter = new BookListHomeItemAadapter(getActivity(), R.layout.book_list_home_listdata_item, mBitLoader);
		// Row checkbox changes come back through onBoxChanged.
		mHomeItemAdapter.setBoxChangeListener(this);
		mBookListview.setAdapter(mHomeItemAdapter);

		mBookListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				ShoppinOrderItems item = mHomeItemAdapter.getItem(position);
				// Opens the volume detail through FindModuleUtil; rows with no volume id are
				// ignored.
				if(item != null && !TextUtils.isEmpty(item.getVolumeId())){
					FindModuleUtil.getVolumeDetail(bookListFragment,item.getVolumeId());
				}
			}
		});

		mBookListview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
				ShoppinOrderItems item = mHomeItemAdapter.getItem(position);
				final String volumeId = item.getVolumeId();
				if(!TextUtils.isEmpty(volumeId)){
					Dialog dialog = CommonDialogFactory.getOkCancelDialog(getActivity(), new CommonDialog.OnFinishInterface() {
						@Override
						public void onConfirm(String msg) {
							// Passes the row position, so delVolumeData takes its single-row
							// branch.
							delVolumeData(volumeId,position);
						}

						@Override
						public void onCancel(String msg) {

						}
					},getString(R.string.app_cancel_text), getString(R.string.app_confirm_text), "您确定要从书单中删除此书册吗？");
					dialog.show();
				}

				// Returns true, so the long-press is consumed and no item click follows.
				return true;
			}
		});

		RelativeLayout borrowTimeLayout = (RelativeLayout) getView().findViewById(R.id.book_list_page_time_item);
		borrowTimeLayout.setOnClickListener(this);
		mBorrowTimeTv = (TextView)getView().findViewById(R.id.item_higher_right_tv);
		mAutoLayout = (LinearLayout) getView().findViewById(R.id.book_list_page_auto_recommend_layout);
		mAutoListview = (ScrollListView)getView().findViewById(R.id.book_list_page_auto_listview);
		mAutoAdapter = new SearchResultCommonAdapter(this, R.layout.book_search_result_item, mBitLoader);
		// Add clicks in the recommendation rows report back through onAddSuc and onDialogClick.
		mAutoAdapter.setDialogListener(this);
		mAutoListview.setAdapter(mAutoAdapter);
		mAutoListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				DetailData itemData = mAutoAdapter.getItem(position);
				Bundle bundle = new Bundle();
				// The whole DetailData goes to the detail screen as a Parcelable under
				// key_detail_data.
				bundle.putParcelable("key_detail_data",itemData);
				startActivityByKey(IntentAction.ACTION_BOOK_DETAILS, bundle);
			}
		});
		mGetOtherLayout = (RelativeLayout)getView().findViewById(R.id.book_list_auto_get_other_layout);
		mGetOtherLayout.setOnClickListener(this);
		TextView changeOtherTv = (TextView)getView().findViewById(R.id.boolist_auto_change_other_tv);
		changeOtherTv.setText("{" + IcomoonIcon.ICON_ORIENTATIONLOCK + "}");

		IconifyUtils.addIcons(TypefaceManager.IconicTypeface.ICOMOON, changeOtherTv,emptyIcon);

		// The empty state shows until the first cart reply fills the list.
		emptyDataLayout.setVisibility(View.VISIBLE);
		normalDataLayout.setVisibility(View.GONE);
		mAutoLayout.setVisibility(View.GONE);
		normalPayBottomLayout.setVisibility(View.GONE);
	}

	/**
	 * Copy of the cart rows without the edit-checked ones; built by deleteListData and installed
	 * when the batch delete succeeds.
	 */
	private List<ShoppinOrderItems> bookDeleteItems;

	/**
	 * Posts the comma-separated ids as volume_ids. Result 99 means success; any other result shows
	 * the server message and leaves the rows and the local store unchanged.
	 */
	private void delVolumeData(final String volumeId,final int position){
		showLoadingDialog();
		AjaxParams params = new AjaxParams();
		params.put("volume_ids", volumeId);
		getFinalHttp().post(EduUrls.BOOK_CART_DEL_VOLUMES_URL,params,new AjaxCallBack<String>(){

			@Override
			public void onSuccess(String s) {
				super.onSuccess(s);
				dismissLoadingDialog();
				try {
					JSONObject obj = new JSONObject(s);
					int resultCode = obj.getInt("result");
					String resultMsg = obj.getString("message");
					if(resultCode != 99){
						ToastUtils.showMsg(getActivity(),resultMsg);
					}else{
						// Position -1 marks a batch from deleteListData, whose remaining rows are
						// installed; a long-press removes its row by list position. Each id is
						// also removed from the local cart store.
						if(position < 0){
							// For the ids "12,34" both 12 and 34 are removed from the local store.
							String[] volumeIds = volumeId.split(",");
							for(String vId:volumeIds){
								mCartService.deleteHistorysWithId(vId);
							}
							mHomeItemAdapter.setData(bookDeleteItems);
						}else{
							mCartService.deleteHistorysWithId(volumeId);
							ShoppinOrderItems delItem = mHomeItemAdapter.getItem(position);
							mHomeItemAdapter.remove(delItem);
							mHomeItemAdapter.notifyDataSetChanged();
						}
						ToastUtils.showMsg(getActivity(),"删除成功");
						// Switches to the empty layout if the last row went and recomputes the
						// totals from the remaining checked rows.
						refreshListState();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				dismissLoadingDialog();
				ToastUtils.showMsg(getActivity(),strMsg);
			}
		});
	}

	/**
	 * Picks the empty or data layout, then recomputes the totals. Example: rows (rent "2.5",
	 * pledge "20") and (rent "", pledge "30"), both checked, give mPayNum 2.5 and mPledgeNum 50.
	 */
	private void refreshListState(){
		List<ShoppinOrderItems> tempList = mHomeItemAdapter.getData();
		if(tempList.isEmpty()){
			emptyDataLayout.setVisibility(View.VISIBLE);
			normalDataLayout.setVisibility(View.GONE);
			normalPayBottomLayout.setVisibility(View.GONE);
		}else{
			emptyDataLayout.setVisibility(View.GONE);
			normalDataLayout.setVisibility(View.VISIBLE);
			// In edit mode rows can still be present, but the pay bar stays hidden.
			normalPayBottomLayout.setVisibility(isEditMode ? View.GONE : View.VISIBLE);
			// 租金
			mPayNum = 0;
			// 押金
			mPledgeNum = 0;

			List<ShoppinOrderItems> datas = mHomeItemAdapter.getData();
			for(ShoppinOrderItems shoppingItem:datas){
				boolean isChecked = false;
				if(shoppingItem.getIsChecked() == 1){
					isChecked = true;
				}
				if(isChecked){
					String rentText = shoppingItem.getRent();
                    String pledgeText = shoppingItem.getPledge();
                    if(TextUtils.isEmpty(rentText)){
                        rentText = "0";
                    }
					if(TextUtils.isEmpty(pledgeText)){
						pledgeText = "0";
					}
                    // An empty rent or pledge counts as zero. Any other non-numeric text makes
                    // Float.parseFloat throw NumberFormatException.
                    float rent = Float.parseFloat(rentText);
					mPayNum = mPayNum + rent;
					float pledge = Float.parseFloat(pledgeText);
					mPledgeNum = mPledgeNum + pledge;
				}
			}
			// Float concatenation formats the numbers, so the example above shows "52.5" as the
			// total and "50.0" as the pledge.
			mRentTv.setText(getString(R.string.boolist_pay_text,(mPayNum + mPledgeNum)+ ""));
			mPledgeTv.setText(getString(R.string.boolist_pledge_text,mPledgeNum + ""));
		}
	}

	@Override
	public void onClick(View v) {
		Bundle bundle;
		switch (v.getId()){

			case R.id.book_list_page_time_item:
				showBorrowTimeSelView(v);
				break;
			case R.id.book_list_auto_get_other_layout:
				getAutoRecommendData(true);
				break;
			case R.id.booklist_pay_order_btn:// 付款
				// Goes on only when isHaveLogined returns true.
				if(EduCommonUtils.isHaveLogined(this,mSettings)){
					List<ShoppinOrderItems> items = mHomeItemAdapter.getData();
					boolean isHaveChecked = false;
					for(ShoppinOrderItems item:items){
						// Payment needs at least one row with isChecked 1; the loop does not stop
						// at the first match.
						boolean isChecked = item.getIsChecked() == 1 ? true:false;
						if(isChecked){
							isHaveChecked = true;
						}
					}
					if(isHaveChecked){
						bundle = new Bundle();
						// The current borrow-length label goes to the pay screen as
						// key_borrow_time; its return reaches onResultReceive with
						// REQUEST_CODE_PAYBOOK.
						bundle.putString("key_borrow_time",mBorrowTimeTv.getText().toString());
						startActivityForResultByKey(IntentAction.ACTION_BOOKLIST_PAY,bundle,REQUEST_CODE_PAYBOOK);
					}else{
						ToastUtils.showMsg(getActivity(),"请选择书籍");
					}
				}
				break;
			case R.id.booklist_pay_del_btn:
				// Deletes the rows whose editCheck is set.
				deleteListData();
				break;
			case R.id.book_list_goto_sel_book_btn:
				// The empty-state button leads to the find page.
				EduCommonUtils.gotoFindIndexPage(getActivity());
				break;
			default:
				break;
		}
	}

	// 显示时长的项的时间选择的下拉框
	private void showBorrowTimeSelView(View v) {
		WheelViewUtil.OnCfgWheelListener companyTypeListener = new WheelViewUtil.OnCfgWheelListener() {

			@Override
			public void Confirm(CfgCommonType select, int index) {
				// The chosen name goes to modifyRentDay; the label changes only after the server
				// accepts it.
				final String selRent = select.getName();
				modifyRentDay(selRent);
			}

			@Override
			public void CustomSalayConfirm(String min, String max) {

			}
		};

		// The current label is passed to the wheel as its current value.
		String genderText = mBorrowTimeTv.getText().toString();
		// These four names must match the strings in getRentTimeInt and getRentTimeText, or the
		// selection falls back to 7 days.
		List<CfgCommonType> genderList = new ArrayList<CfgCommonType>();
		CfgCommonType type1 = new CfgCommonType();
		type1.setName("一周");
		genderList.add(type1);
		CfgCommonType type2 = new CfgCommonType();
		type2.setName("二周");
		genderList.add(type2);
		CfgCommonType type3 = new CfgCommonType();
		type3.setName("三周");
		genderList.add(type3);
		CfgCommonType type4 = new CfgCommonType();
		type4.setName("一个月");
		genderList.add(type4);
		WheelViewUtil.showSingleWheel(getActivity(), v, genderList,
				companyTypeListener, "选择借书时长", genderText);
	}

	private void modifyRentDay(final String selRent) {
		// The label is converted to days, for example 二周 to 14, and sent as the rent_days query
		// value.
		final int rentDay = getRentTimeInt(selRent);
		showLoadingDialog();
		String requestUrl = EduUrls.getUrlAppendPath(EduUrls.BOOKLIST_MODIFY_RENT_DAY_URL, new BasicNameValuePair("rent_days", rentDay+""));
		getFinalHttp().get(requestUrl, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String s) {
				super.onSuccess(s);
				dismissLoadingDialog();
				try {
					JSONObject obj = new JSONObject(s);
					int resultCode = obj.getInt("result");
					String resultMsg = obj.getString("message");
					if(resultCode != 99){
						ToastUtils.showMsg(getActivity(),resultMsg);
					}else{
						// The label changes only after the server accepts the new length; the
						// rents and totals are then reloaded as the server now holds them.
						mBorrowTimeTv.setText(selRent);
						getShoppingCartData();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				dismissLoadingDialog();
				ToastUtils.showMsg(getActivity(),strMsg);
			}
		});
	}

	/*
		删除书籍集合
	 */
	private void deleteListData() {
		// Selected items are removed from a copy of the list now, before the server answers; on
		// success the batch branch of delVolumeData installs it as the adapter data.
		bookDeleteItems = new ArrayList<ShoppinOrderItems>(mHomeItemAdapter.getData());
		List<ShoppinOrderItems> tempList = new ArrayList<ShoppinOrderItems>();
		tempList.addAll(bookDeleteItems);
		StringBuffer sb = new StringBuffer();
		for (ShoppinOrderItems data : tempList) {
			boolean isEditChecked = data.isEditCheck();
			if (isEditChecked) {
				bookDeleteItems.remove(data);
				sb.append(data.getVolumeId() + ",");
			}
		}
		// 没有选中任何书籍
		if (sb.length() == 0) {
			return;
		}
		sb.deleteCharAt(sb.length() - 1);
		// Position -1 makes delVolumeData take the batch branch, for one selected id as for many.
		delVolumeData(sb.toString(), -1);
	}

	/**
	 * Every reload shares mGetShoppinCartCallback, so overlapping requests are all handled by the
	 * same code as they return.
	 */
	public void getShoppingCartData() {
		String requestUrl = EduUrls.BOOKLIST_SHOPPING_CART_LIST_URL;
		getFinalHttp().get(requestUrl, mGetShoppinCartCallback);
	}

	private GsonCallBackHandler<ShoppingCarListBean> mGetShoppinCartCallback = new GsonCallBackHandler<ShoppingCarListBean>(){

		@Override
		public void onResultSuccess(ShoppingCarListBean result) {
			// Called before the result check, so the pull header closes for any parsed reply,
			// including one whose result is not 99.
			mScrollContainer.refreshComplete();
			// Only result 99 changes anything, and only while the fragment is on its screen; a late
			// reply leaves BOOKLIST_IS_HAVE_NEW set, so the next resume loads again. A missing order
			// clears the local cart store, and recommendations are then fetched without a loading
			// dialog.
			if(result != null && result.getResult() == 99 && isAdded()){
				if(result != null && result.getData() != null && result.getData().getOrder() != null){
					refreshView(result.getData().getOrder());
				}else{
					// The empty cart clears the local store and the new-data flag, and resets the
					// rows and the title button.
					mCartService.clearHistorys();
					mSettings.BOOKLIST_IS_HAVE_NEW.setValue(false);
					mHomeItemAdapter.setData(new ArrayList<ShoppinOrderItems>());
					setNormalViewGoneOrVisible();
				}
				// Recommendations are fetched after every applied reply, so their added marks are
				// checked against the updated local store.
				getAutoRecommendData(false);
			}
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			mScrollContainer.refreshComplete();
			ToastUtils.showMsg(getActivity(),strMsg);
		}
	};

	/**
	 * Shared by getAutoRecommendData calls with and without a loading dialog; both callbacks
	 * dismiss it either way.
	 */
	private GsonCallBackHandler<AutoRecommendBean> mGetListCallback = new GsonCallBackHandler<AutoRecommendBean>(){

		@Override
		public void onResultSuccess(AutoRecommendBean result) {
			dismissLoadingDialog();
			if(result != null && result.getList() != null){
				updateData(result.getList());
			}else{
				// Only a missing list shows this message; an empty list goes to updateData, which
				// changes nothing.
				ToastUtils.showMsg(getActivity(),"没有智能推荐数据");
			}

		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			dismissLoadingDialog();
			ToastUtils.showMsg(getActivity(), strMsg);
		}
	};


	// 获得推荐的书籍集体
	private void getAutoRecommendData(boolean isNeedDialog) {
		if(isNeedDialog){
			showLoadingDialog();
		}
		// Asks the server for 6 recommendations.
		String requestUrl = EduUrls.getUrlAppendPath(EduUrls.BOOKLIST_AUTO_RECOMMEND_URL,new BasicNameValuePair("count", 6+""));
		getFinalHttp().get(requestUrl,mGetListCallback);
	}

	private void updateData(List<DetailData> datas) {
		// An empty list leaves the layout's visibility and the adapter's rows as they were.
		if(!datas.isEmpty()){
			mAutoLayout.setVisibility(View.VISIBLE);
			List<DetailData> newList = getNewList(datas);
			mAutoAdapter.setData(newList);
		}
	}

	/**
	 * Marks, in place, each item whose id is found in the local cart store, then returns the same
	 * list. It never clears a mark already set.
	 */
	private List<DetailData> getNewList(List<DetailData> itemList) {
		DetailData data;
		for(int i = 0;i<itemList.size();i++){
			data = itemList.get(i);
			DBBookData dbData = mCartService.find(data.getId());
			if(dbData != null){
				data.setIsHaveAdded(true);
			}
		}
		return itemList;
	}

	/**
	 * Set by the all-box listener and cleared by both updateCheckStates callbacks.
	 */
	private boolean isAllBoxChange;// 全选条目是否改变了

	/**
	 * Raised around programmatic setChecked calls so the all-box listeners skip their work.
	 */
	private boolean isItemChange;// 当个条目的是否选中状态是否变了

	/**
	 * Local store of volume ids in the cart, used to mark recommendations as added and kept in
	 * step with deletes and adds.
	 */
	private BookCartProviderService mCartService;

	private void refreshView(ShoppingOrder order) {
		// The new-data flag is cleared as soon as any order arrives, whether it has rows or not.
		mSettings.BOOKLIST_IS_HAVE_NEW.setValue(false);
		List<ShoppinOrderItems> orderItems = order.getItems();
		if(orderItems == null || orderItems.isEmpty()){
			mCartService.clearHistorys();
			// The old rows and the "编辑" button go too, e.g. once the cart became an order.
			mHomeItemAdapter.setData(new ArrayList<ShoppinOrderItems>());
			setNormalViewGoneOrVisible();
		}else{
			int rentDay = order.getRentDays();
			// The server's day count picks the label: 14 gives 二周; any value other than 7, 14 or
			// 21 gives 一个月.
			mBorrowTimeTv.setText(getRentTimeText(rentDay));
			initNormalRigthBtn();
			emptyDataLayout.setVisibility(View.GONE);
			normalDataLayout.setVisibility(View.VISIBLE);
			normalPayBottomLayout.setVisibility(View.VISIBLE);
			// The adapter takes the server rows before the all-checked test, so refreshListState
			// below sums the server's check states.
			mHomeItemAdapter.setData(orderItems);
			// Setting the all-box here would otherwise fire its listener and rewrite every item's
			// state; raising isItemChange around the call makes the listener skip both the item
			// loop and the request.
			boolean isAllSel = true;
			// The all-box is checked only if every row has isChecked 1; an empty list never
			// reaches here.
			for(ShoppinOrderItems item:orderItems){
				if(item.getIsChecked() != 1){
					isAllSel = false;
				}
			}
			isItemChange = true;
			normalPayCheckbox.setChecked(isAllSel);
			isItemChange = false;
			refreshListState();
		}
	}

	// 获得时长值的文字说明
	private String getRentTimeText(int rentDay) {
		String timeText;
		// 30 days and any unexpected count, such as 0, both show 一个月.
		switch (rentDay){
			case 7:
				timeText = "一周";
				break;
			case 14:
				timeText = "二周";
				break;
			case 21:
				timeText = "三周";
				break;
			default:
				timeText = "一个月";
				break;
		}
		return timeText;
	}

	// 获得时长说明文字的整形值,如1周为7天
	private int getRentTimeInt(String rentDayText){
		int days;
		// Unknown text, including an empty label, becomes 7 days, while getRentTimeText falls back
		// to a month.
		days = 7;
		if("一周".equals(rentDayText)){
			days = 7;
		}else if("二周".equals(rentDayText)){
			days = 14;
		}else if("三周".equals(rentDayText)){
			days = 21;
		}else if("一个月".equals(rentDayText)){
			days = 30;
		}
		return days;
	}

	@Override
	public void onResultReceive(int requestCode, int resultCode, Bundle resultData) {
		super.onResultReceive(requestCode, resultCode, resultData);
		if(REQUEST_CODE_PAYBOOK == requestCode){
			isHandleOk = true;
		}
	}


	@Override
	public void onBoxChanged() {
		// Does nothing while isFinishMode or isAllBoxChange is raised, so callbacks from the
		// all-box loop or from leaving edit mode cause no second request.
		if(!isFinishMode){
			if(!isAllBoxChange){
				// Raised so the setChecked calls below do not trigger the all-box listeners.
				isItemChange = true;
				// 租金
				mPayNum = 0;
				// 押金
				mPledgeNum = 0;
				StringBuffer buffer = new StringBuffer();
				boolean isAllSel = true;
				List<ShoppinOrderItems> datas = mHomeItemAdapter.getData();
				for(ShoppinOrderItems shoppingItem:datas){
					// 编辑模式下只判断是否全部选中
					if(isEditMode){
						boolean isEditChecked = shoppingItem.isEditCheck();
						if(!isEditChecked){
							isAllSel = false;
						}
						continue;
					}
					boolean isChecked = shoppingItem.getIsChecked() == 1 ? true:false;
					if(isChecked){
						String vId = shoppingItem.getVolumeId();
						buffer.append(vId + ",");

						String rentText = shoppingItem.getRent();
						String pledgeText = shoppingItem.getPledge();

						if(TextUtils.isEmpty(rentText)){
							rentText = "0";
						}
						if(TextUtils.isEmpty(pledgeText)){
							pledgeText = "0";
						}
						float rent = Float.parseFloat(rentText);
						mPayNum = mPayNum + rent;

						float pledge = Float.parseFloat(pledgeText);
						mPledgeNum = mPledgeNum + pledge;
					}else{
						isAllSel = false;
					}

				}

				if(isEditMode){
					// Only the edit all-box is synced; the checked states on the server are
					// unchanged.
					editAllBox.setChecked(isAllSel);
					isItemChange = false;
				}else{
					mRentTv.setText(getString(R.string.boolist_pay_text,(mPayNum + mPledgeNum)+ ""));
					mPledgeTv.setText(getString(R.string.boolist_pledge_text,mPledgeNum + ""));
					// Syncs the all-box with the rows while isItemChange is raised, so its
					// listener does not re-apply the state to every row.
					normalPayCheckbox.setChecked(isAllSel);
					isItemChange = false;
					String volume_ids_str = "";
					if (buffer.length() > 1) {
						buffer.deleteCharAt(buffer.length() - 1);
						volume_ids_str = buffer.toString();
						buffer.delete(0, buffer.length());
					}

					// Sends the full set of checked ids, not just the changed row: with rows 7, 8,
					// 9 and 8 unchecked, "7,9" is sent; with none checked, an empty string.
					updateCheckStates(volume_ids_str);
				}
			}

		}

	}
	// 修改选中状态
	private void updateCheckStates(String volume_ids_str){
		// Posts the checked set as volume_ids_str. Both callbacks clear isAllBoxChange, so item
		// changes are handled again after either reply.
		AjaxParams params = new AjaxParams();
		params.put("volume_ids_str", volume_ids_str);
		getFinalHttp().post(EduUrls.BOOKLIST_SHOPPING_ITEM_CHECKED_CHANGE_URL,params,new AjaxCallBack<String>(){

			@Override
			public void onSuccess(String s) {
				super.onSuccess(s);
				isAllBoxChange = false;
				try {
					JSONObject obj = new JSONObject(s);
					int resultCode = obj.getInt("result");
					String resultMsg = obj.getString("message");
					if(resultCode != 99){
						ToastUtils.showMsg(getActivity(),resultMsg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				isAllBoxChange = false;
				ToastUtils.showMsg(getActivity(),strMsg);
			}
		});

	}

	@Override
	public void onDestroy() {
		// Adds nothing to the base teardown.
		super.onDestroy();
	}

	@Override
	public void onDialogClick(int whatDone) {
	}

	@Override
	public void onAddSuc(int position) {
		// Marks the recommendation as added, stores its id in the local cart store, and reloads
		// the cart so the new row appears.
		DetailData data = mAutoAdapter.getItem(position);
		if(data != null){
			data.setIsHaveAdded(true);
			mAutoAdapter.notifyDataSetChanged();
			DBBookData dbData = new DBBookData();
			dbData.volumeId = data.getId();
			mCartService.saveValidData(dbData, data.getId());
			getShoppingCartData();
		}

	}

	@Subscribe
	public void onFinishActivityEvent(FinishActivityEvent event){
		getShoppingCartData();
	}

}
