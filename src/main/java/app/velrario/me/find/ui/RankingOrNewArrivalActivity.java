/*
 * Lists either the ranking of selected books or newly arrived books, chosen by the KEY_DATA_TYPE
 * extra, and pages through them with an XListView's pull-to-load. The type sets isRecommend, which
 * picks both the request URL and the adapter: an inline CommonAdapter for the ranking, or a
 * SearchResultCommonAdapter that shows cart state for new arrivals. getClassfyData requests page
 * currentPage, and mGetListCallback passes the result to updateData, which fills the adapter and
 * advances currentPage while the server reports more. Row taps lead to details, a single volume,
 * or the volume list. Add-to-cart callbacks from the search adapter record the book locally.
 */
package app.velrario.me.find.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import app.velrario.me.EducateApplication;
import app.velrario.me.EducateHomeActivity;
import app.velrario.me.R;
import app.velrario.me.base.EducateSettings;
import app.velrario.me.base.GsonCallBackHandler;
import app.velrario.me.base.IntentAction;
import app.velrario.me.common.db.BookCartProviderService;
import app.velrario.me.common.utils.EduCommonUtils;
import app.velrario.me.common.utils.EduUrls;
import app.velrario.me.common.view.SmallFlowLayout;
import app.velrario.me.find.FindModuleUtil;
import app.velrario.me.find.adapter.SearchResultCommonAdapter;
import app.velrario.me.find.type.DBBookData;
import app.velrario.me.find.type.DetailData;
import app.velrario.me.find.type.RecommendLabels;
import app.velrario.me.find.type.SearchBookData;
import app.velrario.me.find.type.SearchDataContent;

import com.rentalor.appformwork.adapter.CommonAdapter;
import com.rentalor.appformwork.base.AppMaterial;
import com.rentalor.appformwork.base.BaseTitleActvity;
import com.rentalor.appformwork.core.BitmapLoader;
import com.rentalor.appformwork.fonticon.IcomoonIcon;
import com.rentalor.appformwork.utils.DeviceConfiger;
import com.rentalor.appformwork.utils.ToastUtils;
import com.rentalor.appformwork.view.XListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class RankingOrNewArrivalActivity extends BaseTitleActvity implements
		FindModuleUtil.IFindDialogListener, XListView.IXListViewListener {
	
	private EducateSettings mSettings;
	private SearchResultCommonAdapter searchResultAapter;
	private BookCartProviderService mCartService;
	private CommonAdapter mAdapter;
	private int type;
	/**
	 * Set only for new arrivals, from the settings' FIND_BOOK_HOME_TIME_STAMP, and sent as the
	 * timestamp parameter with every page.
	 */
	private String mTimeStamp;
	private XListView mListview;
	/**
	 * 1-based page to request next. updateData treats page 1 as a replace rather than an append,
	 * and bumps this only when the server reports more.
	 */
	private int currentPage = 1;
	public static final String KEY_DATA_TYPE = "key_data_type";
	public static final int TYPE_RANKING = 10;
	public static final int TYPE_NEWARRIVAL = 11;
	/**
	 * True only for TYPE_RANKING. Every other type, an unknown value included, takes the
	 * new-arrival path with the search adapter.
	 */
	boolean isRecommend;
	private BitmapLoader bitmapLoader;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_book_classify_layout);
		setupNavigationBar(R.id.navigation_bar);
		addBackBtn(null);
		mSettings = EducateApplication.getSettings(this);
		bitmapLoader = EducateApplication.getBitmapLoader(this);
		// Only TYPE_RANKING and TYPE_NEWARRIVAL set a title. Any other value leaves the title
		// unset and mTimeStamp null.
		type = getIntent().getExtras().getInt(KEY_DATA_TYPE);
		if(type == TYPE_RANKING){
			setTitle("精选推荐");
			isRecommend = true;
		}else if(type == TYPE_NEWARRIVAL){
			setTitle("新书上架");
			isRecommend = false;
			mTimeStamp = mSettings.FIND_BOOK_HOME_TIME_STAMP.getValue();
		}
		mCartService = new BookCartProviderService(this);
		BitmapLoader bitLoader = EducateApplication.getBitmapLoader(this);
		mListview = (XListView) findViewById(R.id.book_classify_result_listview);
		// Pull-to-load starts off and is turned on by updateData only once a response reports more
		// pages. Pull-to-refresh stays off in this class.
		mListview.setPullLoadEnable(false);
		mListview.setPullRefreshEnable(false);
		mListview.setXListViewListener(this);
		searchResultAapter = new SearchResultCommonAdapter(this,
				R.layout.book_search_result_item, bitLoader);
		// Registering this activity lets the search adapter call back onDialogClick and onAddSuc.
		searchResultAapter.setDialogListener(this);
		mAdapter = new CommonAdapter<DetailData>(getActivity(),
				R.layout.selection_recommention_itme_other) {
			@Override
			protected void convert(ViewHolderEntity entity, final DetailData itemData,
					int itemViewType) {
				
				String bookCoverUrl = itemData.getCover();
				if(TextUtils.isEmpty(bookCoverUrl)) {
					bookCoverUrl = "http://nimei.com";
				}
				ImageView bookIv = entity.getView(R.id.find_slection_iv);
				bitmapLoader.display(bookIv, bookCoverUrl, R.mipmap.app_book_default_bg);
				// Tapping the cover opens the picture viewer on a one-item list holding the item's
				// own cover URL at index 0. An item with no cover does nothing, so the fixed
				// fallback URL is never opened full-size.
				bookIv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(!TextUtils.isEmpty(itemData.getCover())){
							ArrayList<String> picUrls = new ArrayList<String>();
							picUrls.add(itemData.getCover());
							Bundle bundle = new Bundle();
							bundle.putInt("defult_index", 0);
							bundle.putStringArrayList("list_media_url", picUrls);
							startActivityByKey(IntentAction.ACTION_PICTURE_VIEWER, bundle);
						}
					}
				});
				
				TextView bookNameTv = entity.getView(R.id.find_selection_bookname_tv);
				bookNameTv.setText(itemData.getName());
				
				SmallFlowLayout bookTypeflayout = entity.getView(R.id.find_selection_booktype_flayout);
				List<RecommendLabels> labels = itemData.getLabels();
				if(labels == null || labels.isEmpty()) {
					bookTypeflayout.setVisibility(View.INVISIBLE);
				} else {
					bookTypeflayout.setVisibility(View.VISIBLE);
					EduCommonUtils.addFindBookTagView(bookTypeflayout, labels);
				}
				
				TextView bookDescTv = entity.getView(R.id.find_selection_bookdesc_tv);
				String desc = itemData.getIntroduction();
				if(!TextUtils.isEmpty(desc)) {
					// Same cut as the volume screen: over 55 characters becomes the first 45 plus
					// "...".
					if(desc.length() > 55) {
						desc = desc.substring(0, 45);
						desc += "...";
						bookDescTv.setText(desc);
					}else {
						bookDescTv.setText(desc);
					}
				} else {
					bookDescTv.setText("");
				}
				TextView bookNumTv = entity.getView(R.id.find_selection_num_tv);
				Drawable leftDrawable = AppMaterial.getDrawable(
						IcomoonIcon.ICON_UNIE60B, Color.parseColor("#666666"));
				bookNumTv.setCompoundDrawables(leftDrawable, null, null, null);
				bookNumTv.setCompoundDrawablePadding(DeviceConfiger.dp2px(3));
				String numText = itemData.getRead();
				if(!TextUtils.isEmpty(numText) && !"0".equals(numText)) {
					bookNumTv.setVisibility(View.VISIBLE);
					bookNumTv.setText(numText);
				} else {
					bookNumTv.setVisibility(View.INVISIBLE);
				}
				View lineView = entity.getView(R.id.find_recommend_bottom_other_line);
				int position = entity.getPosition();
				// Only the last row hides its bottom divider; with 20 items, that is position 19.
				// Both branches set visibility because rows are recycled.
				if(position == getCount() -1) {
					lineView.setVisibility(View.GONE);
					
				} else {
					lineView.setVisibility(View.VISIBLE);
				}
			}
		};
		// The ranking uses the inline adapter; every other type uses the search adapter with cart
		// state.
		if(isRecommend){
			mListview.setAdapter(mAdapter);
		}else{
			mListview.setAdapter(searchResultAapter);
		}
		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				DetailData bookItem;
				if(isRecommend){
					// The item is read one below the clicked list position, so list position 3
					// reads adapter item 2.
					bookItem = (DetailData) (mAdapter.getItem(position - 1));
				}else{
					bookItem= (DetailData) (searchResultAapter.getItem(position - 1));
				}
				if(bookItem != null){
					// A non-empty book id opens details. Otherwise the volume id list decides:
					// exactly one id opens that volume through FindModuleUtil.getVolumeDetail (an
					// empty id toasts instead), and two or more open BookVolumeActivity with the
					// item's own id as the set id. A null or empty list does nothing.
					String bookId = bookItem.getBookid();
					if(TextUtils.isEmpty(bookId)) {
						List<String> idList = bookItem.getVolumesIdList();
						if(idList != null && !idList.isEmpty()) {
							boolean isOnlyOne = true;//默认只有一本
							if(idList.size() > 1) {
								isOnlyOne = false;
							}
							if(isOnlyOne) {
								String volumId = idList.get(0);
								if(TextUtils.isEmpty(volumId)) {
									ToastUtils.showMsg(RankingOrNewArrivalActivity.this, "没有书册id");
								} else {
									FindModuleUtil.getVolumeDetail(RankingOrNewArrivalActivity.this, volumId);
								}
							} else {
								Bundle volumeBundle = new Bundle();
								volumeBundle.putString(BookVolumeActivity.KEY_BOOKS_ID, bookItem.getId());
								startActivityByKey(IntentAction.ACTION_BOOK_VOLUME, volumeBundle);
							}
						}
						
					} else {
						Bundle bundle = new Bundle();
						bundle.putParcelable("key_detail_data", bookItem);
						startActivityByKey(IntentAction.ACTION_BOOK_DETAILS, bundle);
					}
				}
			}
		});
		getClassfyData(false);
	}
	
	private void getClassfyData(boolean isLoadMore){
    	// Only the first load shows the loading dialog. Load-more requests rely on stopLoadMore in
    	// the callback to end the list's loading state.
    	if(!isLoadMore){
    		showLoadDialog();
    	}
    	String requestUrl = null;
    	if(isRecommend){
    		requestUrl = EduUrls.getUrlAppendPath(EduUrls.BOOK_READ_RANKING_LIST_URL, 
        			new BasicNameValuePair("page", "" + currentPage));
    	}else{
    		// New arrivals send the stored timestamp together with the page, so every page is
    		// requested against the same timestamp.
    		requestUrl = EduUrls.getUrlAppendPath(EduUrls.BOOK_NEW_ARRIVAL_LIST_URL, 
        			new BasicNameValuePair("timestamp", mTimeStamp), 
        			new BasicNameValuePair("page", "" + currentPage));
    	}
    	getFinalHttp().get(requestUrl, mGetListCallback);
	}
	
	private GsonCallBackHandler<SearchBookData> mGetListCallback = new GsonCallBackHandler<SearchBookData>() {
		@Override
		public void onResultSuccess(SearchBookData result) {
			// Both callbacks call stopLoadMore and dismissLoadDialog, so neither the list's
			// loading state nor the dialog stays open.
			mListview.stopLoadMore();
			dismissLoadDialog();
			// An empty list does not count as no data here. It reaches updateData, which still
			// reads the has-more flag.
			if (result == null || result.getData() == null ) {
				ToastUtils.showMsg(RankingOrNewArrivalActivity.this.getActivity(),
						"无数据");
			} else {
				updateData(result.getData());
			}
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			mListview.stopLoadMore();
			dismissLoadDialog();
			ToastUtils.showMsg(RankingOrNewArrivalActivity.this.getActivity(), strMsg);
		}
	};

	private void updateData(SearchDataContent data) {

		List<DetailData> itemList = data.getList();
		// An empty page leaves the adapter as it was but still goes through the paging check
		// below.
		if(itemList != null && !itemList.isEmpty()){
			if(isRecommend){
				// Page 1 replaces the contents and later pages append. A first page of 10 items
				// followed by a second page of 10 leaves 20 rows.
				if(currentPage == 1) {
					mAdapter.setData(itemList);
				} else {
					mAdapter.addAll(itemList);
				}
			}else{
				// New arrivals are first checked against the cart database so that items already
				// added show as added.
				List<DetailData> newList = getNewList(itemList);
				if(currentPage == 1) {
					searchResultAapter.setData(newList);
				} else {
					searchResultAapter.addAll(newList);
				}
			}
		}
		// A hasMore of 0 turns pull-to-load off. Any other value advances currentPage and keeps it
		// on, so after page 1 reports more, the next onLoadMore asks for page 2. currentPage
		// advances even when the page's list was empty.
		if(data.getHasMore() == 0) {//没有更多了
			mListview.setPullLoadEnable(false);
		} else {
			currentPage += 1;
			mListview.setPullLoadEnable(true);
		}
	}
	
	/**
	 * Marks each item whose id has a row in the cart database as added. It changes the list in
	 * place and returns it.
	 */
	private List<DetailData> getNewList(List<DetailData> itemList) {
		for(DetailData data:itemList){
			DBBookData dbData = mCartService.find(data.getId());
			if(dbData != null) {
				data.setIsHaveAdded(true);
			} 
		}
		return itemList;
	}

	@Override
	public void onDialogClick(int whatDone) {
		// Only action code 10 is handled. It opens the home activity with a def_uri extra holding
		// the cart tag; other codes are ignored.
		if(whatDone == 10) {
			String tag = "mod://qsg_main_Cart";
			Intent intent = new Intent(this, EducateHomeActivity.class);
			Bundle bd = new Bundle();
			bd.putString("def_uri", tag);
			intent.putExtras(bd);
			startActivity(intent);
		}
	}
	
	@Override
	public void onAddSuc(int position) {
		// Marks the item as added and redraws the list, then sets BOOKLIST_IS_HAVE_NEW. It then
		// stores a DBBookData keyed by the item id so that getNewList marks the item as added on
		// later loads.
		DetailData data = searchResultAapter.getItem(position);
		if(data != null) {
			data.setIsHaveAdded(true);
			searchResultAapter.notifyDataSetChanged();
			mSettings.BOOKLIST_IS_HAVE_NEW.setValue(true);
			//添加到本地
			DBBookData dbData = new DBBookData();
			dbData.volumeId = data.getId();
			mCartService.saveValidData(dbData, data.getId());
		}
	}

	@Override
	public void onRefresh() {
		
	}

	@Override
	public void onLoadMore() {
		// Requests page currentPage, which the previous updateData already advanced, and shows no
		// loading dialog.
		getClassfyData(true);
	}
}
