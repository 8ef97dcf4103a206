/*
 * Android screen for finding books, either by typed keyword or by listing one category passed in
 * from the caller. It opens on a waiting view with hot keywords and stored search history; each
 * text change feeds the suggestion adapter's filter and flips the title button between cancel and
 * confirm. Keyword searches and category listings share one response callback, which saves history
 * for keyword searches only, marks books already in the cart and pages the results. The shared
 * fields currentPage, tempSearchKey and isClassifyType decide which request load-more repeats and
 * which page it asks for. An empty response shows an empty view whose button asks the server to
 * stock the searched title.
 */
package app.velrario.me.find.ui;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.velrario.me.EducateApplication;
import app.velrario.me.R;
import app.velrario.me.base.EducateSettings;
import app.velrario.me.base.GsonCallBackHandler;
import app.velrario.me.base.IntentAction;
import app.velrario.me.common.db.BookCartProviderService;
import app.velrario.me.common.db.SearchBookProviderService;
import app.velrario.me.common.utils.EduCommonUtils;
import app.velrario.me.common.utils.EduUrls;
import app.velrario.me.find.FindModuleUtil;
import app.velrario.me.find.adapter.SearchResultCommonAdapter;
import app.velrario.me.find.adapter.SearchThinkAutoResultsAdapter;
import app.velrario.me.find.type.BookCategory;
import app.velrario.me.find.type.DBBookData;
import app.velrario.me.find.type.DetailData;
import app.velrario.me.find.type.Search;
import app.velrario.me.find.type.SearchBookData;
import app.velrario.me.find.type.SearchDataContent;
import app.velrario.me.find.type.SearchThinkData;

import com.rentalor.appformwork.adapter.CommonAdapter;
import com.rentalor.appformwork.base.AppMaterial;
import com.rentalor.appformwork.base.BaseTitleActvity;
import com.rentalor.appformwork.core.BitmapLoader;
import com.rentalor.appformwork.fonticon.IcomoonIcon;
import com.rentalor.appformwork.fonticon.IconifyUtils;
import com.rentalor.appformwork.fonticon.TypefaceManager;
import com.rentalor.appformwork.http.AjaxCallBack;
import com.rentalor.appformwork.utils.DeviceConfiger;
import com.rentalor.appformwork.utils.MaterialUtils;
import com.rentalor.appformwork.utils.ToastUtils;
import com.rentalor.appformwork.view.FlowLayout;
import com.rentalor.appformwork.view.XListView;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图书搜索
 */

public class BookSearchActivity extends BaseTitleActvity implements View.OnClickListener,
		EduCommonUtils.IClickListeter, FindModuleUtil.IFindDialogListener, XListView.IXListViewListener {

	/**
	 * Intent extra keys read in onCreate: KEY_DATA holds a BookCategory and KEY_SEARCH_DATA holds
	 * a Search with hot keywords; either may be absent.
	 */
	public static final String KEY_DATA = "key_data";
	public static final String KEY_SEARCH_DATA = "key_search_data";

	private ImageView backIv;
	private LinearLayout mWaitInputLayout;
	private EditText searchInputViewEdit;
	private ListView mThinkListview;
	// 搜索返回列表
	private XListView mSearchResultListview;
	private TextView cancelTextView;
	private BitmapLoader mBitmapLoader;
	// 申请上架按钮
	private Button actionBtn;

	// 搜索的页码
	private int currentPage = 1;
	// 记录分类Id
	private int mClassifyId;
	// 用来判断是否是点击分类进入的搜索
	private boolean isClassifyType;

	// 搜索结果适配器
	private SearchResultCommonAdapter mSearchResultAapter;
	// 自动思考提示适配器
	private SearchThinkAutoResultsAdapter mAutoCompleteAdapter;
	// 历史搜索ListView
	private ListView mSearchHistoryListview;
	// 清除搜索历史
	private TextView mClearHistory;
	/**
	 * Adapter for the stored search history rows, filled in updateWaitView and edited by
	 * delItemData.
	 */
	private CommonAdapter<DBBookData> mSearchHistoryAdapter;
	// 热门搜索
	private FlowLayout mHotSearchFlowLayout;

	/**
	 * Cart store used to mark results already added and to save books added from the result list.
	 */
	private BookCartProviderService mCartService;

	private EducateSettings mSettings;
	// 过滤网络请求
	private Filter mFilter;

	// 搜索的数据
	private Search mSearchData;

	// 记录上次搜索的名称
	private String tempSearchKey;
	// 用来判断是否是不是搜索
	private boolean isNoSearched = true;

	@Override
	protected void onCreate(Bundle arg0) {
		// getIntent().getExtras() is dereferenced directly, so callers must always start this
		// screen with an extras bundle.
		super.onCreate(arg0);
		setContentView(R.layout.activity_find_book_search);
		setupEmptyLoadingView(R.id.emptyLayout);
		hideLoadingView();

		mCartService = new BookCartProviderService(this);

		BookCategory catagoryData = (BookCategory) getIntent().getExtras().getParcelable(KEY_DATA);
		mSearchData = (Search) getIntent().getExtras().getParcelable(KEY_SEARCH_DATA);

		mBitmapLoader = EducateApplication.getBitmapLoader(this);
		mSettings = EducateApplication.getSettings(this);

		if (catagoryData != null) {
			// A category entry switches results to the category request and keeps them out of
			// search history.
			isClassifyType = true;
		}

		// initView must run before updateSearchEdit below, because setting the text fires the
		// watcher, which uses mFilter and the views built there.
		initTitleView();
		initView();
		updateWaitView();
		
		if (catagoryData != null) {
			// Putting the label in the box fires the text watcher, so the suggestion list shows
			// until the category response replaces it with results.
			updateSearchEdit(catagoryData.getLabel());
			mClassifyId = catagoryData.getId();
			getClassfyData(false);
		}
		
		if(isClassifyType) {
			// Category entries start with the keyboard hidden because no typing is needed.
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.book_search_clear:
			// Removes every stored entry and hides the list and the clear link; the adapter keeps
			// its rows but stays hidden.
			SearchBookProviderService searchService = new SearchBookProviderService(this);
			searchService.clearHistorys();
			mSearchHistoryListview.setVisibility(View.GONE);
			mClearHistory.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	// 分类获取数据
	private void getClassfyData(boolean isLoadMore) {
		// Only a first-page request shows the blocking dialog; load-more uses the list footer,
		// which the shared callback stops.
		if (!isLoadMore) {
			showLoadDialog();
		}
		// currentPage already holds the next page here, because refreshSearchListview increments
		// it after each page that reports more.
		String requestUrl = EduUrls.getUrlAppendPath(EduUrls.BOOK_CLASSIFY_LIST_URL, new BasicNameValuePair("category",
				"" + mClassifyId), new BasicNameValuePair("page", "" + currentPage));
		getFinalHttp().get(requestUrl, mSearchBookCallback);
	}

	// 获取view
	private void initView() {
		mWaitInputLayout = (LinearLayout) findViewById(R.id.book_search_wait_layout);

		mHotSearchFlowLayout = (FlowLayout) findViewById(R.id.book_search_hot_tag);

		mSearchHistoryListview = (ListView) findViewById(R.id.book_search_history_list);

		mSearchHistoryAdapter = new CommonAdapter<DBBookData>(this, R.layout.book_search_history_item) {
			@Override
			protected void convert(ViewHolderEntity entity, DBBookData itemData, int itemViewType) {
				TextView hisIcon = (TextView) entity.getView(R.id.book_search_his_icon);
				TextView bookNameTv = (TextView) entity.getView(R.id.book_search_his_name);
				bookNameTv.setText(itemData.bookName);

				TextView hisDel = (TextView) entity.getView(R.id.book_search_his_del);

				// The braces markup is turned into icon glyphs by IconifyUtils.addIcons on the
				// next step.
				hisIcon.setText("{" + IcomoonIcon.ICON_UNIE604 + "}");
				hisDel.setText("{" + IcomoonIcon.ICON_UNIE605 + "}");

				IconifyUtils.addIcons(TypefaceManager.IconicTypeface.ICOMOON, hisIcon, hisDel);

				hisDel.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// The row position is read at click time, so it matches the row even after
						// views are recycled.
						BookSearchActivity.this.delItemData(entity.getPosition());
					}
				});

			}
		};

		mSearchHistoryListview.setAdapter(mSearchHistoryAdapter);

		mSearchHistoryListview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				DBBookData itemData = mSearchHistoryAdapter.getItem(position);
				// A history pick resets paging through updateSearchEdit, switches to keyword mode
				// and searches the stored name.
				BookSearchActivity.this.updateSearchEdit(itemData.bookName);
				isClassifyType = false;
				BookSearchActivity.this.searchBook(false, itemData.bookName);
			}
		});

		mClearHistory = (TextView) findViewById(R.id.book_search_clear);
		mClearHistory.setOnClickListener(this);

		mThinkListview = (ListView) findViewById(R.id.book_search_think_list);
		mAutoCompleteAdapter = new SearchThinkAutoResultsAdapter(this, getFinalHttp());
		// The text watcher sends each change through this filter to update the suggestion rows.
		mFilter = mAutoCompleteAdapter.getFilter();

		mThinkListview.setAdapter(mAutoCompleteAdapter);
		mThinkListview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				SearchThinkData thinkData = mAutoCompleteAdapter.getItem(position);
				BookSearchActivity.this.updateSearchEdit(thinkData.getKey());
				isClassifyType = false;
				BookSearchActivity.this.searchBook(false, thinkData.getKey());
			}
		});

		mSearchResultListview = (XListView) findViewById(R.id.book_search_result_list);
		// Pull-to-load stays off until a response reports more pages; pull-to-refresh is never
		// turned on, so onRefresh stays empty.
		mSearchResultListview.setPullLoadEnable(false);
		mSearchResultListview.setPullRefreshEnable(false);
		mSearchResultListview.setXListViewListener(this);

		mSearchResultAapter = new SearchResultCommonAdapter(this, R.layout.book_search_result_item, mBitmapLoader);
		mSearchResultAapter.setDialogListener(this);

		mSearchResultListview.setAdapter(mSearchResultAapter);

		mSearchResultListview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The click position is reduced by one before indexing the adapter, matching a
				// leading row in the XListView.
				DetailData bookItem = mSearchResultAapter.getItem(position - 1);

				String bookId = bookItem.getBookid();

				// An item with no bookid opens the volume screen using its id; otherwise the whole
				// DetailData goes to the details screen.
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
	}

	private void setNoSearDataPage() {
		Drawable defaultDrawable = AppMaterial.getDrawable(IcomoonIcon.ICON_UNIE608, Color.parseColor("#dddcdc"), 70,
				70);

		// The message and the request button both use the current box text; actionBtn is kept so
		// applySale can grey it out after success.
		actionBtn = (Button) setCommonEmptyViewWithVBtn(defaultDrawable,
				getString(R.string.search_book_empty_tips, searchInputViewEdit.getText().toString()), "",
				getString(R.string.request_up_this_book), new OnClickListener() {

					@Override
					public void onClick(View v) {
						applySale(searchInputViewEdit.getText().toString());
					}
				});
	}

	// 申请上架这本书
	private void applySale(String bookName) {
		showLoadDialog();

		String requestUrl = EduUrls.getUrlAppendPath(EduUrls.BOOK_APPLY_FOR_SALE_URL, new BasicNameValuePair("name",
				bookName));

		getFinalHttp().get(requestUrl, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String s) {
				super.onSuccess(s);

				dismissLoadDialog();

				try {
					JSONObject obj = new JSONObject(s);
					int resultCode = obj.getInt("result");
					String resultMsg = obj.getString("message");
					// Any result other than 99 shows the server message and leaves the button
					// enabled; 99 greys and disables it, so the same title can't be sent twice
					// from this view.
					if (resultCode != 99) {
						ToastUtils.showMsg(BookSearchActivity.this, resultMsg);
					} else {
						actionBtn.setBackgroundDrawable(AppMaterial.BUTTON_BG_SOLID_STROKE(Color.parseColor("#999999")));
						actionBtn.setTextColor(Color.parseColor("#999999"));
						actionBtn.setEnabled(false);
						ToastUtils.showMsg(BookSearchActivity.this, "您的申请我们已经看到，谢谢");
					}

				} catch (JSONException e) {
					e.printStackTrace();
					// A body that isn't JSON, or lacks result or message, ends here with a generic
					// failure toast.
					ToastUtils.showMsg(BookSearchActivity.this, "申请失败，请稍后重试");
				}

			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				dismissLoadDialog();
				ToastUtils.showMsg(BookSearchActivity.this, strMsg);
			}

		});
	}

	// 获取搜索返回数据Callback
	private GsonCallBackHandler<SearchBookData> mSearchBookCallback = new GsonCallBackHandler<SearchBookData>() {

		@Override
		public void onResultSuccess(SearchBookData result) {
			// Both keyword and category requests land here, so the footer and dialog are stopped
			// on success and on failure.
			mSearchResultListview.stopLoadMore();
			dismissLoadDialog();

			if (!isClassifyType) {
				// History is saved for any keyword response, even an empty one, using
				// tempSearchKey rather than the current box text.
				saveSearchHistory();
			}

			// Only a null body or null data shows the empty page; data with an empty list goes to
			// refreshSearchListview, which just hides the back icon.
			if (result != null && result.getData() != null) {
				// 更新搜索结果
				refreshSearchListview(result.getData());
			} else {
				// 返回没有数据
				setNoSearDataPage();
			}
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			mSearchResultListview.stopLoadMore();
			dismissLoadDialog();

			ToastUtils.showMsg(BookSearchActivity.this.getActivity(), strMsg);
		}

	};

	// 搜索书
	private void searchBook(boolean isLoadMore, String searchKey) {
		// Stored so onLoadMore repeats the same key even if the box text has since changed.
		tempSearchKey = searchKey;

		if (!isLoadMore) {
			showLoadDialog();
		}

		// currentPage is not reset here; callers starting a new search reset it first, through
		// updateSearchEdit or the confirm button.
		String requestUrl = EduUrls.getUrlAppendPath(EduUrls.BOOK_SEARCH_URL, new BasicNameValuePair("key", searchKey),
				new BasicNameValuePair("page", "" + currentPage));
		getFinalHttp().get(requestUrl, mSearchBookCallback);
	}

	// 刷新书列表
	private void refreshSearchListview(SearchDataContent data) {
		List<DetailData> itemList = data.getList();
		if (itemList != null && !itemList.isEmpty()) {
			// 标记是否已经在购物车
			itemList = getNewList(itemList);

			// Page 1 replaces the rows and later pages append. Example: page 1 arrives, setData
			// runs, hasMore is 1 so currentPage becomes 2; load-more then requests page 2, which
			// arrives while currentPage is 2 and is appended.
			if (currentPage == 1) {
				mSearchResultAapter.setData(itemList);
			} else {
				mSearchResultAapter.addAll(itemList);
			}

			backIv.setVisibility(View.VISIBLE);
			mSearchResultListview.setVisibility(View.VISIBLE);
			mWaitInputLayout.setVisibility(View.GONE);
			mThinkListview.setVisibility(View.GONE);
			hideLoadingView();
		} else {
			backIv.setVisibility(View.GONE);
		}

		// 判断是否还有更多
		if (data.getHasMore() == 0) {
			mSearchResultListview.setPullLoadEnable(false);
		} else {
			currentPage++;
			mSearchResultListview.setPullLoadEnable(true);
		}

	}

	// 标记已经加在购物车的书
	private List<DetailData> getNewList(List<DetailData> itemList) {
		// One cart lookup per item by id; items are flagged in place and the same list is
		// returned.
		for (DetailData data : itemList) {
			DBBookData dbData = mCartService.find(data.getId());
			if (dbData != null) {
				data.setIsHaveAdded(true);
			}
		}

		return itemList;
	}

	// 保存搜索历史
	private void saveSearchHistory() {
		SearchBookProviderService searchService = new SearchBookProviderService(this);
		DBBookData dbData = new DBBookData();
		dbData.bookName = tempSearchKey;
		dbData.time = "" + System.currentTimeMillis();

		// The entry stores the key with the current time in milliseconds as a string, and the key
		// is passed again as the lookup name.
		searchService.saveOrUpdateHistory(dbData, tempSearchKey);
	}

	// 设置取消还是确定操作
	private void setCancelText(boolean isCancel) {
		// The cancel state brings back the waiting view; the confirm state shows suggestions and
		// hides results until a search returns.
		if (isCancel) {
			cancelTextView.setText("取消");
			// 取消
			mWaitInputLayout.setVisibility(View.VISIBLE);
			mThinkListview.setVisibility(View.GONE);
			mSearchResultListview.setVisibility(View.GONE);
			backIv.setVisibility(View.GONE);
		} else {
			cancelTextView.setText("确定");
			// 确定
			mWaitInputLayout.setVisibility(View.GONE);
			mThinkListview.setVisibility(View.VISIBLE);
			mSearchResultListview.setVisibility(View.GONE);
			hideLoadingView();
		}

		// 记录当前是否为取消操作
		cancelTextView.setTag(isCancel);
	}

	// 初始化等待输入布局
	private void updateWaitView() {
		mHotSearchFlowLayout.setVisibility(View.VISIBLE);

		// 添加热门搜索
		if (mSearchData != null) {
			List<String> hotKeys = mSearchData.getHotKeys();
			if (hotKeys != null && !hotKeys.isEmpty()) {
				// Tapping a hot keyword calls clickView with its text.
				EduCommonUtils.addGrayTagView(mHotSearchFlowLayout, hotKeys, this);
			}
		}

		SearchBookProviderService searchService = new SearchBookProviderService(getActivity());
		// History is read once here, so entries saved during this visit appear only in a later
		// visit.
		List<DBBookData> findDatas = searchService.getAllDate();

		if (findDatas != null && !findDatas.isEmpty()) {
			mSearchHistoryListview.setVisibility(View.VISIBLE);
			mClearHistory.setVisibility(View.VISIBLE);
			mSearchHistoryAdapter.setData(findDatas);
		} else {
			mSearchHistoryListview.setVisibility(View.GONE);
			mClearHistory.setVisibility(View.GONE);
		}
	}

	// 初始化标题栏
	private void initTitleView() {
		// 设置标题栏
		setupNavigationBar(R.id.navigation_bar);

		ViewGroup titleView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.navigation_bar_search, null);
		int paddingLeft = DeviceConfiger.dp2px(0);
		// Title bar padding is 0 dp on the left and 10 dp on the right.
		int paddingRight = DeviceConfiger.dp2px(10);
		titleView.setPadding(paddingLeft, 0, paddingRight, 0);
		setMiddleView(titleView);

		// 标题栏view
		LinearLayout inputLayout = (LinearLayout) titleView.findViewById(R.id.naviagtion_input_layout);
		inputLayout.setBackgroundDrawable(MaterialUtils.createCompleteSolidCornerBg(Color.parseColor("#32ba78"),
				Color.parseColor("#32ba78")));

		ImageView mSearchIcon = (ImageView) titleView.findViewById(R.id.navagation_search_icon_view);
		mSearchIcon.setImageDrawable(AppMaterial.getDrawable(IcomoonIcon.ICON_UNIE600, Color.parseColor("#ffffff")));

		backIv = (ImageView) titleView.findViewById(R.id.navigation_left_btn);
		backIv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		cancelTextView = (TextView) titleView.findViewById(R.id.navigation_cancel_tv);
		cancelTextView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				boolean isCancel = true;

				// Before any text change the tag has never been set, so the button just finishes;
				// after that the tag from setCancelText decides.
				if (!isNoSearched) {
					isCancel = (Boolean) v.getTag();
				}

				if (isCancel) {
					finish();
				} else {
					// 点击确定操作
					currentPage = 1;
					isClassifyType = false;
					searchBook(false, searchInputViewEdit.getText().toString());
				}
			}
		});

		searchInputViewEdit = (EditText) titleView.findViewById(R.id.navigation_search_input_edit);

		searchInputViewEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Programmatic setText in updateSearchEdit also fires this, so those paths clear
				// the flag too.
				isNoSearched = false;

				if (!TextUtils.isEmpty(s)) {
					mFilter.filter(s);
					setCancelText(false);
				} else {
					// Empty text returns to the waiting view and clears the suggestions
					// immediately instead of waiting for the filter.
					setCancelText(true);
					mFilter.filter(null);
					mAutoCompleteAdapter.clear();
					mAutoCompleteAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	// 删除某个数据
	private void delItemData(int position) {
		DBBookData delData = mSearchHistoryAdapter.getItem(position);
		// The row goes from the adapter first and then from storage by name, so all stored entries
		// with that name are removed.
		mSearchHistoryAdapter.remove(delData);
		mSearchHistoryAdapter.notifyDataSetChanged();

		SearchBookProviderService searchService = new SearchBookProviderService(this);
		searchService.deleteHistorysWithName(delData.bookName);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Puts the flag back to its starting value.
		isNoSearched = true;
	}

	// 更新搜索的编辑框的词
	private void updateSearchEdit(String keyText) {
		// Every entry path for a new search goes through here, so paging restarts at page 1; the
		// cursor is then moved to the end of the text.
		currentPage = 1;

		searchInputViewEdit.setText(keyText);
		Editable editable = searchInputViewEdit.getText();
		Selection.setSelection(editable, editable.length());
	}

	@Override
	public void clickView(String value) {
		// Called for hot keyword taps; same flow as a history pick.
		updateSearchEdit(value);
		isClassifyType = false;
		searchBook(false, value);
	}

	@Override
	public void onRefresh() {
	}

	// 点击加载更多，分类和搜索要分开来
	@Override
	public void onLoadMore() {
		// currentPage was already advanced by the previous response, so each branch fetches the
		// next page of the current mode.
		if (isClassifyType) {
			getClassfyData(true);
		} else {
			searchBook(true, tempSearchKey);
		}
	}

	@Override
	public void onDialogClick(int whatDone) {
		// Only action code 10 from the result dialog opens the book list page; other codes do
		// nothing.
		if (whatDone == 10) {
			EduCommonUtils.gotoBooklistIndexPage(this);
		}
	}

	@Override
	public void onAddSuc(int position) {
		DetailData data = mSearchResultAapter.getItem(position);
		if (data != null) {
			// The row is flagged and redrawn, the book list is marked as having new content, and
			// the item id is saved to the cart as volumeId.
			data.setIsHaveAdded(true);
			mSearchResultAapter.notifyDataSetChanged();

			// 标记书单有新内容
			mSettings.BOOKLIST_IS_HAVE_NEW.setValue(true);

			DBBookData dbData = new DBBookData();
			dbData.volumeId = data.getId();

			mCartService.saveValidData(dbData, data.getId());
		}
	}
}
