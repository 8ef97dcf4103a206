/*
 * Builds the book-finding screen from one FindData payload: onAttach takes any payload the home
 * activity already holds, and onViewCreated builds the title bar and body views, then either
 * renders that payload or requests a new one with getFindBookData. refreshView writes the payload
 * into the banner, search hint, category grid, recommendation list and new-arrival grid, and saves
 * the payload's timestamp and page URLs in settings; that stored timestamp is sent with the next
 * request. mFindBookCallback ends the loading and pull-refresh states, then passes the data to
 * refreshView or shows an empty or failure view whose retry calls getFindBookData again. Clicks on
 * the banner, ranking link, new-book count and search field all go through onClick, which opens
 * other screens by IntentAction key.
 */
package app.velrario.me.find;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import app.velrario.me.EducateApplication;
import app.velrario.me.EducateHomeActivity;
import app.velrario.me.R;
import app.velrario.me.base.EducateSettings;
import app.velrario.me.base.GsonCallBackHandler;
import app.velrario.me.base.IntentAction;
import app.velrario.me.common.type.AppAdBanner;
import app.velrario.me.common.utils.EduCommonUtils;
import app.velrario.me.common.utils.EduUrls;
import app.velrario.me.common.view.DividerLineLinearLayout;
import app.velrario.me.common.view.PtrClassicFrameLayout;
import app.velrario.me.common.view.PtrFrameLayout;
import app.velrario.me.common.view.SmallFlowLayout;
import app.velrario.me.common.view.ptrview.PtrDefaultHandler;
import app.velrario.me.common.view.ptrview.PtrHandler;
import app.velrario.me.find.type.AppPageUrlData;
import app.velrario.me.find.type.BookCategory;
import app.velrario.me.find.type.DetailData;
import app.velrario.me.find.type.FindBookData;
import app.velrario.me.find.type.FindData;
import app.velrario.me.find.type.NewArrival;
import app.velrario.me.find.type.RecommendLabels;
import app.velrario.me.find.type.Search;

import com.rentalor.appformwork.adapter.CommonAdapter;
import com.rentalor.appformwork.base.AppMaterial;
import com.rentalor.appformwork.base.BaseTitleSelfFragment;
import com.rentalor.appformwork.core.EventDispatcher;
import com.rentalor.appformwork.fonticon.IcomoonIcon;
import com.rentalor.appformwork.fonticon.IconifyUtils;
import com.rentalor.appformwork.fonticon.TypefaceManager;
import com.rentalor.appformwork.utils.DeviceConfiger;
import com.rentalor.appformwork.utils.MaterialUtils;
import com.rentalor.appformwork.utils.ToastUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Find page; uses the data from the front page when the home activity already has it.
 */
@SuppressLint("NewApi")
public class FindFragment extends BaseTitleSelfFragment implements OnClickListener {

	/**
	 * Settings store shared by the refresh path and banner clicks; it holds the request timestamp,
	 * the id of a banner the user closed, and several page URLs.
	 */
	private EducateSettings mSettings;
	/**
	 * Options for book covers: a failed load shows the default book background, and images are
	 * cached in memory and on disk as RGB_565 bitmaps.
	 */
	private DisplayImageOptions options;
	/**
	 * Options for the banner: cached in memory only, with a white banner image on failure.
	 */
	private DisplayImageOptions bannerOptions;
	
	private ImageView mBannerIv;
	private GridView mClassifyGrid;
	private CommonAdapter<BookCategory> mClassifyAdapter;
	
	private DividerLineLinearLayout mRecommendLayout;
	private TextView mRankingListTv;
	private CommonAdapter<DetailData> mRecommendAdapter;
	private PtrClassicFrameLayout mScrollContainer;
	/**
	 * Payload handed over by the home activity; when it is non-null the first render uses it with
	 * no request, while pull-to-refresh still fetches.
	 */
	private FindData mFrontFindData;
	
	private DividerLineLinearLayout mNewBookLayout;
	private TextView mNewbookNumTv;
	private GridView mNewbookGrid;
	private CommonAdapter<DetailData> mNewBookAdapter;
	
	private ListView mSelectionRecommendationListview;
	private TextView mSearchInputView;
	
	private String mTimeStamp;
	private List<BookCategory> mClassifyList;
	private List<DetailData> mRecommendItemList;
	private List<DetailData> mNewbookList;
	/**
	 * Search section of the latest payload, passed to the search screen from both the search field
	 * and category clicks; it stays null until a payload has been rendered.
	 */
	private Search mSearchData;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast requires the host to be EducateHomeActivity; any other activity throws
		// ClassCastException here.
		mFrontFindData = ((EducateHomeActivity)activity).mFromFrontFindData;
		mSettings = EducateApplication.getSettings(getActivity());
		options = new DisplayImageOptions.Builder()
		.showImageOnFail(R.mipmap.app_book_default_bg)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		
		bannerOptions = new DisplayImageOptions.Builder()
		.showImageOnFail(R.mipmap.app_white_abanner)
		.cacheInMemory(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();	
	}

	/**
	 * Inflates with a null parent, so the layout root is not attached to the container here.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.find_book_fragment, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initTitleView();
		initView(view);
		
		// Both branches rely on initTitleView and initView having run first, because refreshView
		// writes into the views and adapters they create.
		if (mFrontFindData == null) {
			getFindBookData(false);
		} else {
			hideLoadingView();
			refreshView(mFrontFindData);
		}
	}
	
	/**
	 * Only a non-pull request shows the full-screen loading view, since a pull refresh already
	 * shows its own header; the result arrives in mFindBookCallback.
	 */
	private void getFindBookData(boolean isPullRefresh) {
		if(!isPullRefresh){
			setLoadingView();
		}

		// Sends the timestamp saved by the previous refreshView as the "timestamp" query
		// parameter.
		mTimeStamp = mSettings.FIND_BOOK_HOME_TIME_STAMP.getValue();
		String requestUrl = EduUrls.getUrlAppendPath(EduUrls.FIND_BOOK_HOME_URL,  (NameValuePair) new BasicNameValuePair("timestamp", mTimeStamp));
		getFinalHttp().get(requestUrl, mFindBookCallback);
	}
	
	/**
	 * Renders one payload section by section; sections with missing data are hidden, except
	 * categories and page URLs, which keep their previous values.
	 */
	private void refreshView(FindData findData) {
		// 1. 时间戳
		mSettings.FIND_BOOK_HOME_TIME_STAMP.setValue(""+findData.getTimestamp());
		
		//2. banner
		final AppAdBanner adBanner = findData.getAdBanner();
		if (adBanner !=null) {
			String bannerPicUrl = adBanner.getPicUrl();
			// A click-to-hide banner stays hidden while its ad id matches the id stored in
			// FIND_BANNER_ID. This is decided before loading, because the load callback shows it.
			boolean isClosed = adBanner.getClickHide() == 1 && adBanner.getAdId() == mSettings.FIND_BANNER_ID.getValue();
			// The banner's visibility changes only in the load callback, so a successful load is
			// needed before it appears; the tag lets onClick find this banner later.
			if (!isClosed && !TextUtils.isEmpty(bannerPicUrl)) {
				mBannerIv.setTag(adBanner);
				ImageLoader.getInstance().loadImage(bannerPicUrl, bannerOptions, new SimpleImageLoadingListener() {
					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						super.onLoadingComplete(imageUri, view, loadedImage);
						mBannerIv.setVisibility(View.VISIBLE);
						mBannerIv.setImageBitmap(loadedImage);
					}
				});
			} else {
				mBannerIv.setVisibility(View.GONE);
			}
		} else {
			mBannerIv.setVisibility(View.GONE);
		}
		
		//3. 立即存储web url地址
		AppPageUrlData urlData = findData.getPagesUrl();
		// Page URLs are saved only when the payload has them, so older saved values survive a
		// payload without them.
		if (urlData != null) {
			//用户借阅指南
			mSettings.URL_BOOKS_EVALUATE_INSTRUCTION.setValue(urlData.getBooksEvaluateInstuction());
			// 押金退款规则
			mSettings.URL_CASH_PLEDGE_RETURN_RULE.setValue(urlData.getCashPledgeReturnRule());
			// 功能介绍
			mSettings.URL_FUNCTION_INTRODUCTION.setValue(urlData.getFunctionIntoduction());
			// 充值服务协议
			mSettings.URL_RECHARGE_SERVICE.setValue(urlData.getRechargeServiceAgreement());
		}
		
		mSearchData = findData.getSearch();
		// The hint is replaced only for a non-empty placeholder; otherwise the hint set in
		// initTitleView stays.
		if (mSearchData != null && !TextUtils.isEmpty(mSearchData.getPlaceholder())) {
			mSearchInputView.setHint(mSearchData.getPlaceholder());
		}
		
		//4. 分类
		mClassifyList = findData.getCategory();
		// An empty or null category list leaves the adapter's earlier data in place, unlike the
		// recommendation and new-book sections, which are hidden.
		if (mClassifyList != null && !mClassifyList.isEmpty()) {
			mClassifyAdapter.setData(mClassifyList);
		}
		
		//5. 书籍精选推荐列表
		mRecommendItemList = findData.getRecommendBook();
		if (mRecommendItemList != null && !mRecommendItemList.isEmpty()) {
			mRecommendLayout.setVisibility(View.VISIBLE);
			mRecommendAdapter.setData(mRecommendItemList);
		} else {
			mRecommendLayout.setVisibility(View.GONE);
		}
		
		NewArrival newArrival = findData.getNewArrival();
		if (newArrival == null) {
			mNewBookLayout.setVisibility(View.GONE);
		} else {
			//6. 新到好书
			Drawable rightDrawable = AppMaterial.getDrawable(IcomoonIcon.ICON_UNIE603, Color.parseColor("#32c980"));
			mNewbookNumTv.setCompoundDrawables(null, null, rightDrawable, null);
			mNewbookNumTv.setCompoundDrawablePadding(DeviceConfiger.dp2px(3));
			// The count text is the total plus "本", e.g. a total of 12 gives "12本".
			int newBookCount = newArrival.getTotalCount();
			String newBookNum  = newBookCount + "本";
			mNewbookNumTv.setText(newBookNum);
			mNewbookList = newArrival.getList();
			// The section is hidden when the list is empty even though the count text has already
			// been set.
			if (mNewbookList != null && !mNewbookList.isEmpty()) {
				mNewBookLayout.setVisibility(View.VISIBLE);
				mNewBookAdapter.setData(mNewbookList);
			} else {
				mNewBookLayout.setVisibility(View.GONE);
			}
		}
	}

	private void initTitleView() {
		setupNavigationBar(R.id.navigation_bar);
		setupEmptyLoadingView(R.id.emptyLayout);
		ViewGroup titleView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.find_title_bar, null);
		// The title view gets 0dp padding on the left and 10dp on the right.
		int paddingLeft = DeviceConfiger.dp2px(0);
		int paddingRight = DeviceConfiger.dp2px(10);
		titleView.setPadding(paddingLeft, 0, paddingRight, 0); 		// 重置
		setMiddleView(titleView);
		LinearLayout mInputLayout = (LinearLayout) titleView.findViewById(R.id.find_input_layout);
		mInputLayout.setBackgroundDrawable(MaterialUtils.createCompleteSolidCornerBg(Color.parseColor("#32ba78"), Color.parseColor("#32ba78")));
		ImageView mSearchIcon = (ImageView) titleView.findViewById(R.id.find_search_icon_view);
		mSearchIcon.setImageDrawable(AppMaterial.getDrawable(IcomoonIcon.ICON_UNIE600, Color.parseColor("#ffffff")));
		mSearchInputView = (TextView) titleView.findViewById(R.id.find_search_input_tv);
		// Default hint, which refreshView replaces only with a non-empty placeholder.
		mSearchInputView.setHint(getResources().getString(R.string.bobo_adventure));
		mSearchInputView.setOnClickListener(this);
	}

	private void initView(View view) {
		final ScrollView scrollview = (ScrollView) view.findViewById(R.id.find_book_scrollview);
		mScrollContainer = (PtrClassicFrameLayout) view.findViewById(R.id.find_book_scroll_container);
        // Refresh may start only when the scroll view can no longer scroll up; the check uses the
        // scroll view rather than the content view passed in.
        mScrollContainer.setPtrHandler(new PtrHandler() {
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, scrollview, header);
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// Fetches with isPullRefresh true so the full-screen loading view stays hidden;
				// the callback ends the refresh.
				getFindBookData(true);
			}
		});  
        mScrollContainer.setPullToRefresh(false);               				// 释放刷新
        mScrollContainer.setKeepHeaderWhenRefresh(true);    				// 刷新是 保持 当前位置
        
		// 分类初始化
		mClassifyGrid = (GridView) view.findViewById(R.id.find_classify_gridview);
		mClassifyAdapter = new CommonAdapter<BookCategory>(getActivity(), R.layout.find_classify_item) {
			@Override
			protected void convert(ViewHolderEntity entity, BookCategory itemData, int itemViewType) {
				TextView categaryTv = (TextView) entity.getView(R.id.find_classifY_tv);
				categaryTv.setText(itemData.getLabel());
				View noticeView = entity.getView(R.id.find_classify_notice_v);
				int newArrival = itemData.getNewArrival();
				// INVISIBLE rather than GONE keeps the cell size the same whether or not the
				// new-arrival dot shows.
				if (newArrival > 0) {
					noticeView.setVisibility(View.VISIBLE);
				} else {
					noticeView.setVisibility(View.INVISIBLE);
				}
			}
		};
		mClassifyGrid.setAdapter(mClassifyAdapter);
		mClassifyGrid.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Passes both the category and the current search section, which may be null
				// before any payload is rendered.
				BookCategory catagoryData = (BookCategory) mClassifyAdapter.getItem(position);
				Bundle bundle = new Bundle();
				bundle.putParcelable("key_search_data", mSearchData);
				bundle.putParcelable("key_data", catagoryData);
				startActivityByKey(IntentAction.ACTION_BOOK_SEARCH, bundle);
			}
		});
		
		// 1) banner
		mBannerIv = (ImageView) view.findViewById(R.id.find_banner_iv);
		mBannerIv.setOnClickListener(this);
		
		// 2) 精选推荐
		mRecommendLayout = (DividerLineLinearLayout) view.findViewById(R.id.find_selection_recommendation_layout);
		//3) 新到好书
		mNewBookLayout = (DividerLineLinearLayout) view.findViewById(R.id.find_newbook_layout);
		
		mRankingListTv = (TextView) view.findViewById(R.id.find_ranking_list_tv);
		String rankingText = "排行榜";
		Drawable rightDrawable = AppMaterial.getDrawable(IcomoonIcon.ICON_UNIE603, Color.parseColor("#32c980"));
		mRankingListTv.setCompoundDrawables(null, null, rightDrawable, null);
		mRankingListTv.setCompoundDrawablePadding(DeviceConfiger.dp2px(3));
		mRankingListTv.setText(rankingText);
		mRankingListTv.setTextColor(AppMaterial.NUMBER_1_INT);
		mRankingListTv.setOnClickListener(this);
		mSelectionRecommendationListview = (ListView) view.findViewById(R.id.find_selection_recommendation_listview);
		
		mRecommendAdapter = new CommonAdapter<DetailData>(getActivity(), R.layout.selection_recommention_itme) {
			@Override
			protected void convert(ViewHolderEntity entity, final DetailData itemData, int itemViewType) {
				
				ImageView bookIv = (ImageView) entity.getView(R.id.find_slection_iv);
				// The listener is set again on each bind so that, with recycled rows, it opens the
				// cover of the item now shown.
				bookIv.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View view) {
						if (!TextUtils.isEmpty(itemData.getCover())) {
							ArrayList<String> picUrls = new ArrayList<String>();
							picUrls.add(itemData.getCover());
							Bundle bundle = new Bundle();
							bundle.putInt("defult_index", 0);
							bundle.putStringArrayList("list_media_url", picUrls);
							startActivityByKey(IntentAction.ACTION_PICTURE_VIEWER, bundle);
						}
					}
				});
				// An empty cover is swapped for a fixed URL, so displayImage always gets a
				// non-empty URI and a recycled ImageView always gets a new load.
				String bookCover = itemData.getCover();
				if (TextUtils.isEmpty(bookCover)) {
					bookCover = "http://nimei.com";
				}
				ImageLoader.getInstance().displayImage(bookCover, bookIv, options);
				
				TextView bookNameTv = (TextView) entity.getView(R.id.find_selection_bookname_tv);
				bookNameTv.setText(itemData.getName());
				
				SmallFlowLayout bookTypeflayout = (SmallFlowLayout) entity.getView(R.id.find_selection_booktype_flayout);
				List<RecommendLabels> labels = itemData.getLabels();
				// INVISIBLE keeps the row height the same whether or not there are labels.
				if (labels != null && !labels.isEmpty()) {
					bookTypeflayout.setVisibility(View.VISIBLE);
					EduCommonUtils.addFindBookTagView(bookTypeflayout, labels);
				} else {
					bookTypeflayout.setVisibility(View.INVISIBLE);
				}
				
				TextView bookDescTv = (TextView) entity.getView(R.id.find_selection_bookdesc_tv);
				String desc = itemData.getIntroduction();
				if (!TextUtils.isEmpty(desc)) {
					// Intros over 55 characters are cut to 45 plus "...", e.g. a 60-character
					// intro shows 48 characters. An empty intro clears the recycled view's text.
					if (desc.length() > 55) {
						desc = desc.substring(0 , 45);
						desc += "...";
						bookDescTv.setText(desc);
					} else {
						bookDescTv.setText(desc);
					}
				} else {
					bookDescTv.setText("");
				}
				
				TextView bookNumTv = (TextView) entity.getView(R.id.find_selection_num_tv);
				Drawable leftDrawable = AppMaterial.getDrawable(IcomoonIcon.ICON_UNIE60B, Color.parseColor("#666666"));
				bookNumTv.setCompoundDrawables(leftDrawable, null, null, null);
				bookNumTv.setCompoundDrawablePadding(DeviceConfiger.dp2px(3));

				
				String numText = itemData.getRead();
				// The read count is hidden when it is empty or exactly "0".
				if (TextUtils.isEmpty(numText) || "0".equals(numText)) {
					bookNumTv.setVisibility(View.INVISIBLE);
				} else {
					bookNumTv.setVisibility(View.VISIBLE);
					bookNumTv.setText(numText);
				}
				View bottomView = entity.getView(R.id.find_recommend_bottom_v);
				int position = entity.getPosition();
				// The bottom separator is hidden only on the last row, e.g. with 5 items, on
				// position 4.
				if (position == getCount() - 1) {
					bottomView.setVisibility(View.GONE);
				} else {
					bottomView.setVisibility(View.VISIBLE);
				}
			}
		};
		
		mSelectionRecommendationListview.setAdapter(mRecommendAdapter);
		mSelectionRecommendationListview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
				// With a book id, the item opens book details. Without one, it uses the volume id
				// list: exactly one id loads that volume's detail through FindModuleUtil, or shows
				// a toast if the id is empty; more than one opens the volume screen with the
				// item's id; a null or empty list does nothing.
				DetailData bookItem = (DetailData) mRecommendAdapter.getItem(position);
				String bookId = bookItem.getBookid();
				if (TextUtils.isEmpty(bookId)) {
					List<String> idList = bookItem.getVolumesIdList();
					if (idList != null && !idList.isEmpty()) {
						boolean isOnlyOne = true;
						if (idList.size() > 1) {
							isOnlyOne = false;
						}
						
						if (isOnlyOne) {
							String volumId = idList.get(0);
							if (TextUtils.isEmpty(volumId)) {
								ToastUtils.showMsg(getActivity(),"没有书册id");
							}else {
								FindModuleUtil.getVolumeDetail(FindFragment.this, volumId);
							}

						} else {
							Bundle volumeBundle = new Bundle();
							volumeBundle.putString("key_books_id", bookItem.getId());
							startActivityByKey(IntentAction.ACTION_BOOK_VOLUME, volumeBundle);
						}
					}
				} else {
					Bundle bundle = new Bundle();
					bundle.putParcelable("key_detail_data", bookItem);
					startActivityByKey(IntentAction.ACTION_BOOK_DETAILS, bundle);
				}
			}
		});
		
		mNewbookNumTv = (TextView) view.findViewById(R.id.find_newbook_num_tv);
		mNewbookNumTv.setTextColor(AppMaterial.NUMBER_1_INT);
		mNewbookNumTv.setOnClickListener(this);
		mNewbookGrid = (GridView) view.findViewById(R.id.find_newbook_gridview);
		
		mNewBookAdapter = new CommonAdapter<DetailData>(getActivity(), R.layout.find_newbook_grid_item) {
			@Override
			protected void convert(ViewHolderEntity entity, final DetailData itemData, int itemViewType) {
				// A null item is skipped, so its recycled cell keeps whatever it last showed.
				if (itemData == null) return;
				ImageView bookIv = (ImageView) entity.getView(R.id.find_newbook_item_book_iv);
				String bookCover = itemData.getCover();
				if (TextUtils.isEmpty(bookCover)) {
					bookCover = "http://nimei.com";
				}
				ImageLoader.getInstance().displayImage(bookCover, bookIv, options);
				
				ImageView bookTagIv = (ImageView) entity.getView(R.id.find_newbook_item_tag);
				
				entity.getPosition();
				
				// An empty limit-free flag counts as "0".
				String isFree = itemData.getIsLimitFree();
				if (TextUtils.isEmpty(isFree)) {
					isFree = "0";
				} 
				
				// The tag starts hidden on every bind so a recycled cell drops the previous item's
				// tag.
				bookTagIv.setVisibility(View.GONE);
				
				Integer freeType = Integer.parseInt(isFree);
				
				// Only a flag of 1 shows the limited-time-free tag.
				if (freeType == 1) {
					bookTagIv.setVisibility(View.VISIBLE);
					bookTagIv.setBackgroundResource(R.mipmap.time_mianfei);
				}
				
				// An empty rental value counts as "0".
				String rentNum = itemData.getRental();
				if (TextUtils.isEmpty(rentNum)) {
					rentNum = "0";
				} 
				
				float rentNumf = Float.parseFloat(rentNum);
				
				// A rental of zero or less, or NaN, shows the free tag; when both conditions hold
				// it replaces the limited-time tag, e.g. flag "1" with rental "0" ends with
				// find_mianfei.
				if (! (rentNumf > 0)) {
					bookTagIv.setVisibility(View.VISIBLE);
					bookTagIv.setBackgroundResource(R.mipmap.find_mianfei);
				}
				
				
				
				TextView bookNameTv = (TextView) entity.getView(R.id.find_newbook_item_name_tv);
				bookNameTv.setText(itemData.getName());
			}			
		};
		
		mNewbookGrid.setAdapter(mNewBookAdapter);
		mNewbookGrid.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Unlike the recommendation list, a missing book id always opens the volume
				// screen, whatever the number of volumes.
				DetailData bookItem = (DetailData) mNewBookAdapter.getItem(position);
				String bookId = bookItem.getBookid();
				if (TextUtils.isEmpty(bookId)) {
					Bundle volumeBundle = new Bundle();
					volumeBundle.putString("key_books_id", bookItem.getId());
					startActivityByKey(IntentAction.ACTION_BOOK_VOLUME, volumeBundle);
				} else {
					Bundle bundle = new Bundle();
					bundle.putParcelable("key_detail_data", bookItem);
					startActivityByKey(IntentAction.ACTION_BOOK_DETAILS, bundle);
				}
			}
		});
		IconifyUtils.addIcons(TypefaceManager.IconicTypeface.ICOMOON, mRankingListTv, mNewbookNumTv);
	}

	private GsonCallBackHandler<FindBookData> mFindBookCallback = new GsonCallBackHandler<FindBookData>() {

		@Override
		public void onResultSuccess(FindBookData result) {
			hideLoadingView();
			// Pull refresh is completed on success and failure alike, so the header collapses for
			// both pull and non-pull requests.
			mScrollContainer.refreshComplete();
			
			// A null result or null data shows an empty view whose retry starts a full, non-pull
			// request.
			if (result != null && result.getData() != null) {
				refreshView(result.getData());
			} else {
				setCommonEmptyView(R.drawable.icon_cry, "没有获取到数据", new OnClickListener() {
					@Override
					public void onClick(View v) {
						setLoadingView();
						getFindBookData(false);
					}
				});
			}
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			hideLoadingView();
			mScrollContainer.refreshComplete();
			// Shows the server message as a toast, then a failure view whose retry also restarts a
			// full loading request.
			ToastUtils.showMsg(getActivity(), strMsg);
			setCommonEmptyLoadingFaileView(new OnClickListener() {

				@Override
				public void onClick(View v) {
					setLoadingView();
					getFindBookData(false);
				}
			});
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.find_banner_iv:
			// The tag is set only in refreshView when a banner image is requested, so a click
			// before then does nothing.
			AppAdBanner banner = (AppAdBanner) v.getTag();
			if (banner != null) {
				operateBannerEvent(banner);
			}
			break;
		case R.id.find_ranking_list_tv:
			Bundle rankBundle = new Bundle();
			// The ranking link and the new-book count open the same screen, differing only in
			// key_data_type: 10 here, 11 below.
			rankBundle.putInt("key_data_type", 10);
			startActivityByKey(IntentAction.ACTION_RANKING_NEWARRIVAL, rankBundle);
			break;
		case R.id.find_newbook_num_tv:
			Bundle newBundle = new Bundle();
			newBundle.putInt("key_data_type", 11);
			startActivityByKey(IntentAction.ACTION_RANKING_NEWARRIVAL, newBundle);
			break;
		case R.id.find_search_input_tv:
			Bundle bundle = new Bundle();
			bundle.putParcelable("key_search_data", mSearchData);
			startActivityByKey(IntentAction.ACTION_BOOK_SEARCH, bundle);
			break;
		default:
			break;
		}
	}
	
	private void operateBannerEvent(AppAdBanner banner) {
		if (banner.getClickHide() == 1) {
			mSettings.FIND_BANNER_ID.setValue(banner.getAdId());
			mBannerIv.setVisibility(View.GONE);
		}
		String linkUrl = banner.getLinkUrl();
		// With no link, the click only applies the hide rule above.
		if (TextUtils.isEmpty(linkUrl)) {
			return;
		}
		if(linkUrl.contains("mod://")){	
		   if (linkUrl.contains("main")) {
			   linkUrl = "mod://qsg_page_Home@def_uri=" + linkUrl;
		  }
		   EventDispatcher.getInstace().dispatchEvent(linkUrl, null);
		} else { 
			Bundle bundleWebview = new Bundle();
			bundleWebview.putString("url", linkUrl);
			startActivityByKey(IntentAction.ACTION_WEBVIEW_PAGE, bundleWebview);
		}
	}
}
