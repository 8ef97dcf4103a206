/*
 * Shows the user's book orders as a paged list with pull-to-refresh, filtered by one of six status
 * types picked from a popup under the title. onCreate builds the fixed status list. It then loads
 * "全部", or, when the intent extra names a status, finds that status's id first. Every request goes
 * through getBookCartListData, and all responses arrive at the one shared callback. That callback
 * replaces or appends adapter rows depending on currentPage, and advances currentPage only when
 * the server reports more data. Popup picks, refreshes and the adapter's refresh or dialog
 * callbacks reset currentPage to 1 first, so their response replaces the rows instead of
 * appending.
 */
package app.velrario.me.me.ui;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import app.velrario.me.EducateApplication;
import app.velrario.me.R;
import app.velrario.me.base.EducateSettings;
import app.velrario.me.base.GsonCallBackHandler;
import app.velrario.me.base.IntentAction;
import app.velrario.me.booklist.type.ShoppinOrderItems;
import app.velrario.me.common.db.BookCartProviderService;
import app.velrario.me.common.event.FinishActivityEvent;
import app.velrario.me.common.utils.EduCommonUtils;
import app.velrario.me.common.utils.EduUrls;
import app.velrario.me.common.view.MyPopwindow;
import app.velrario.me.find.FindModuleUtil;
import app.velrario.me.find.type.DBBookData;
import app.velrario.me.me.MeModuleUtil;
import app.velrario.me.me.adapter.MeBookListAdapter;
import app.velrario.me.me.type.MeBooklistEnumList;
import app.velrario.me.me.type.UserBookCartList;
import app.velrario.me.me.type.UserBookCartListBean;
import app.velrario.me.me.type.UserBookCartListData;

import com.rentalor.appformwork.base.AppMaterial;
import com.rentalor.appformwork.base.BaseTitleActvity;
import com.rentalor.appformwork.core.BitmapLoader;
import com.rentalor.appformwork.fonticon.IcomoonIcon;
import com.rentalor.appformwork.fonticon.IconifyUtils;
import com.rentalor.appformwork.fonticon.TypefaceManager;
import com.rentalor.appformwork.utils.ToastUtils;
import com.rentalor.appformwork.view.NavigationBar;
import com.rentalor.appformwork.view.XListView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 书单列表页面，所有书单的列表汇总
 */
public class MeBookListActivity extends BaseTitleActvity implements MyPopwindow.MyPopwindowListener,FindModuleUtil.IFindDialogListener,MeModuleUtil.IMeDialogListener,MeBookListAdapter.IRefreshListener,XListView.IXListViewListener{

	/**
	 * Intent extra key for a status name; onCreate matches its value against the status names to
	 * choose the first filter.
	 */
	public static final String KEY_ME_TYPE = "key_me_type";
	private NavigationBar mBarView;
	private View navigateView;
	/**
	 * Page number sent as page_no, starting at 1; updateData raises it after each page that
	 * reports more data, so it names the next page to fetch.
	 */
	private int currentPage = 1;
	private int pageSize = 20;
	private List<MeBooklistEnumList> mEnumList;
	private MeBookListAdapter mAdapter;
	private XListView mListview;
	private EducateSettings mSettings;
	private BitmapLoader mBitmapLoader;
	private BookCartProviderService mCartService;
	private MyPopwindow mPopupwindow;
	/**
	 * Status id of the active filter as a string, sent as the type parameter; "1" is the id
	 * getBoolistEnum gives "全部".
	 */
	private String mRequestType = "1";
	/**
	 * Picks which arrow icon the title click shows, and flips on every title click.
	 */
	private boolean isOpen = false;
	private String mTempTypeName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mEnumList = new ArrayList<MeBooklistEnumList>();
		setContentView(R.layout.activity_me_book_list_layout);
		setupNavigationBar(R.id.navigation_bar);
        setupEmptyLoadingView(R.id.emptyLayout);
        hideLoadingView();
        addBackBtn(null);
        // Must run before initSkipMidView reads mEnumList and before any popup is built from it.
        getBoolistEnum();
		mBarView = (NavigationBar)findViewById(R.id.navigation_bar);
		mSettings = EducateApplication.getSettings(this);
		mBitmapLoader = EducateApplication.getBitmapLoader(this);
		mCartService = new BookCartProviderService(this);
		initView();
		// A missing or empty name selects "全部"; any other name must match a status name.
		mTempTypeName = getIntent().getExtras().getString(KEY_ME_TYPE);
		if(TextUtils.isEmpty(mTempTypeName)){
			initMidTitleView("全部");
			getBookCartListData(false, mRequestType);
		}else{
			initSkipMidView();
		}
	}
	
	/**
	 * 点击某项跳转到我的首页的，需要对其特殊处理
	 * */
	private void initSkipMidView(){
		// A name matching none of the six statuses sets no title and sends no request.
		if(!mEnumList.isEmpty()){
			for(MeBooklistEnumList enumItem :mEnumList){
				if(mTempTypeName.equals(enumItem.getStatusName())){
				    // For example, "待收书" gives mRequestType "3".
				    mRequestType = enumItem.getStatusId() + "";
					initMidTitleView(enumItem.getStatusName());
					getBookCartListData(false, mRequestType);
				}
			}
		}
	}
	
	/**
	 * 获取书单类型枚举数据
	 */
	private void getBoolistEnum(){
		//全部
		MeBooklistEnumList itemAll = new MeBooklistEnumList();
		// Ids 1 to 6 are what the server receives as type; the names feed the title, the popup and
		// the KEY_ME_TYPE match.
		itemAll.setStatusId(1);
		itemAll.setStatusName("全部");
		mEnumList.add(itemAll);
		//待支付
		MeBooklistEnumList itemWaitR = new MeBooklistEnumList();
		itemWaitR.setStatusId(2);
		itemWaitR.setStatusName("待支付");
		mEnumList.add(itemWaitR);
		//待收书
		MeBooklistEnumList itemWaitC = new MeBooklistEnumList();
		itemWaitC.setStatusId(3);
		itemWaitC.setStatusName("待收书");
		mEnumList.add(itemWaitC);
		//待归还
		MeBooklistEnumList itemAF = new MeBooklistEnumList();
		itemAF.setStatusId(4);
		itemAF.setStatusName("待归还");
		mEnumList.add(itemAF);
		//已完成
		MeBooklistEnumList itemAL = new MeBooklistEnumList();
		itemAL.setStatusId(5);
		itemAL.setStatusName("已完成");
		mEnumList.add(itemAL);
		//已取消
		MeBooklistEnumList itemAC = new MeBooklistEnumList();
		itemAC.setStatusId(6);
		itemAC.setStatusName("已取消");
		mEnumList.add(itemAC);
	}
	
	/**
	 * 刷新mid悬浮出来的TextView
	 * @param mEnumList
	 */
	private void updateMidTiTleView(List<MeBooklistEnumList> mEnumList){
		// The parameter hides the field: this uses the first entry of the list it is given, which
		// for the getBoolistEnum list is "全部" with id 1.
		if(!mEnumList.isEmpty()){
			MeBooklistEnumList itemData = mEnumList.get(0);
			mRequestType = itemData.getStatusId() + "";
			getBookCartListData(false, mRequestType);
			initMidTitleView(itemData.getStatusName());
		}
	}
	
	/**
	 * 初始化悬浮的TextView
	 * @param childText
	 */
	private void initMidTitleView(final String childText){
		// Each call replaces the title view and its click handler, so the popup built on a later
		// click is given the status name shown at that time.
		navigateView = setTitleWithArrow("我的书单",childText,new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				boolean openFlag = true;
				TextView arrowTv = (TextView)navigateView.findViewById(R.id.title_arrow_text);
				// Shows ICON_UNIE66D while isOpen is true and ICON_UNIE66E otherwise, then flips
				// isOpen on the next line.
				if(isOpen){
    				arrowTv.setText("{"+IcomoonIcon.ICON_UNIE66D.name()+"}");
    			}else{
    				arrowTv.setText("{"+IcomoonIcon.ICON_UNIE66E.name()+"}");
    			}
			    IconifyUtils.addIcons(TypefaceManager.IconicTypeface.ICOMOON, arrowTv);
			    isOpen = isOpen ? false : openFlag;
				// The first click creates and shows a popup. A click while it shows dismisses it
				// and drops the reference, so the following click builds a fresh one.
				if(mPopupwindow == null){
					mPopupwindow = new MyPopwindow(MeBookListActivity.this, mEnumList,childText);
					mPopupwindow.setMyPopwindowListener(MeBookListActivity.this);
					mPopupwindow.showWindow(mBarView);
				}else if(mPopupwindow.isShowing()){
					mPopupwindow.dismissPop();
					mPopupwindow = null;
				}
			}
		});
	}
	
	private void initView(){
		mListview = (XListView)findViewById(R.id.me_book_list_listview);
		// Load-more stays off until a response reports hasMore other than 0.
		mListview.setPullLoadEnable(false);
		mListview.setPullRefreshEnable(true);
		mListview.setXListViewListener(this);
		// The adapter reports back to this activity through onDialogClick, onRefreshList and
		// onMeDialogClick.
		mAdapter = new MeBookListAdapter(this, R.layout.me_booklist_wait_back_item, mBitmapLoader);
		mAdapter.setDialogListener(this);
		mAdapter.setRefreshListener(this);
		mAdapter.setMeDialogListener(this);
		mListview.setAdapter(mAdapter);
		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The click position is one ahead of the adapter index here, so position 1 reads
				// item 0.
				UserBookCartList data = (UserBookCartList)mAdapter.getItem(position - 1);
				int canReturn = data.getCanReturn();
				// canReturn 1 starts the return flow for this order code; any other value opens
				// the detail page with the item as a parcelable.
				if(canReturn == 1){
					MeModuleUtil.returnBook(MeBookListActivity.this, data.getOrderCode());
				}else{
				    Bundle bundle = new Bundle();
					bundle.putParcelable("key_detail_data", data);
					startActivityByKey(IntentAction.ACTION_ME_BOOK_LIST_DETAIL, bundle);
				}
			}
			
		});
	}
	
	private void getBookCartListData(boolean isLoadMore,String requestType){
		hideLoadingView();
		// Only callers passing false get the loading dialog; onRefresh and onLoadMore pass true,
		// and their list states are stopped in the callback.
		if(!isLoadMore){
			showLoadDialog();
		}
		// For example, the second page of "待支付" requests page_no=2, page_size=20, force_refresh=1,
		// type=2.
		String requestUrl = EduUrls.getUrlAppendPath(EduUrls.USER_BOOK_ORDER_LIST_URL,
				new BasicNameValuePair("page_no", currentPage + ""),
				new BasicNameValuePair("page_size", pageSize + ""),
				new BasicNameValuePair("force_refresh", "1"),
				new BasicNameValuePair("type", requestType));
		getFinalHttp().get(requestUrl, mBookListCallback);
	}

	/*-----请求开始-----*/
	private GsonCallBackHandler<UserBookCartListBean> mBookListCallback = new GsonCallBackHandler<UserBookCartListBean>(){

		@Override
		public void onResultSuccess(UserBookCartListBean result) {
			// Both list states are stopped on every outcome, because the callback cannot tell
			// which gesture started the request.
			mListview.stopLoadMore();
			mListview.stopRefresh();
			dismissLoadDialog();
			// A null or empty first page clears the adapter and shows the "没有相关书单" placeholder.
			// An empty later page keeps the loaded rows and ends paging.
			if(result == null || result.getData() == null || result.getData().getList() == null || result.getData().getList().isEmpty()){
				if(currentPage > 1){
					mListview.setPullLoadEnable(false);
					return;
				}
				mAdapter.setData(null);
				Drawable nullDrawAble = AppMaterial.getDrawable(IcomoonIcon.ICON_UNIE801, Color.parseColor("#dddcdc"), 58,67);
				setCommonEmptyView(nullDrawAble,"没有相关书单");
				return;
			}
			// Reached only with a non-empty list.
			updateData(result.getData());
		}
		
		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			// On failure the rows already shown stay, and currentPage is unchanged, so a retry
			// asks for the same page.
			mListview.stopLoadMore();
			mListview.stopRefresh();
			dismissLoadDialog();
			ToastUtils.showMsg(getActivity(), strMsg);
		}
		
	};
	/*-----请求结束-----*/

	private void updateData(UserBookCartListData data){
		List<UserBookCartList> recordItems = data.getList();
		if(recordItems != null && !recordItems.isEmpty()){
			// Page 1 replaces the adapter's rows; any later page appends to them.
			if(currentPage == 1){
			    mAdapter.setData(recordItems);
			}else{
			    mAdapter.addAll(recordItems);
			}
		}
		
		// hasMore 0 ends paging without advancing. For example, after page 1 with hasMore 1,
		// currentPage becomes 2 and the next onLoadMore asks for page 2.
		if(data.getHasMore() == 0){
			mListview.setPullLoadEnable(false);
		}else{
			currentPage++;
			mListview.setPullLoadEnable(true);
		}
	}

	@Override
	public void onRefresh() {
		currentPage = 1;
		getBookCartListData(true, mRequestType);
	}

	@Override
	public void onLoadMore() {
		// Uses the page number updateData already advanced, so no increment is done here.
		getBookCartListData(true, mRequestType);
	}

	@Override
	public void onRefreshList() {
		// Same reload from page 1 as onRefresh, but with the loading dialog shown.
		currentPage = 1;
		getBookCartListData(false, mRequestType);
	}

	@Override
	public void onPopItemClickListener(MeBooklistEnumList favoriteData) {
		// The popup is closed and the page reset before reloading, so the new filter's rows
		// replace the old filter's rows.
		dismissPopWindow();
	    currentPage = 1;
		mRequestType = favoriteData.getStatusId() + "";
		initMidTitleView(favoriteData.getStatusName());
		getBookCartListData(false, mRequestType);
	}

	@Override
	public void onPopDissmis() {
		dismissPopWindow();
	}
	
	private void dismissPopWindow(){
		// Clearing the reference lets the next title click build a new popup.
		if(mPopupwindow != null && mPopupwindow.isShowing()){
			mPopupwindow.dismissPop();
			mPopupwindow = null;
		}
	}

	@Override
	public void onDialogClick(int whatDone) {
		// Only whatDone 10 opens the book list index page; other values are ignored.
		if(whatDone == 10){
			EduCommonUtils.gotoBooklistIndexPage(this);
		}
	}

	@Override
	public void onAddSuc(int position) {
		// The position is used directly as the adapter index. If the order has items, the "new"
		// flag is set once and each item's volumeId is saved to the cart store; a null item or
		// empty items does nothing.
		UserBookCartList listItem = mAdapter.getItem(position);
		if(listItem != null){
			List<ShoppinOrderItems> orderItems = listItem.getItems();
			if(orderItems != null && !orderItems.isEmpty()){
				mSettings.BOOKLIST_IS_HAVE_NEW.setValue(true);
				for(ShoppinOrderItems item:orderItems){
					DBBookData dbData = new DBBookData();
					dbData.volumeId = item.getVolumeId();
					mCartService.saveValidData(dbData,item.getVolumeId());
				}
			}
		}
	}
	
	/**
	 * 登出时退出当前页面
	 * @param event
	 */
	@Subscribe
	public void onFinishActivityEvent(FinishActivityEvent event){
		// MeSetLoginPswActivity posts FinishActivityEvent after a successful password change.
		finish();
	}

    @Override
    public void onMeDialogClick(int whatDone) {
       // Only whatDone 10 reloads the current filter from page 1; other values are ignored.
       if(10 == whatDone){
          currentPage = 1;
    	  getBookCartListData(false, mRequestType);
       }
    }
	
}
