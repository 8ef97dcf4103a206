/*
 * Shows one book's details screen: cover, name, price, rating, labels, publication data, intro
 * pictures and a tab of newest comments, plus buttons that add the book to a cart. onCreate builds
 * the views with initView, then either fills them at once from a DetailData passed in the intent
 * or first fetches it by volume id through getVolumeDetail. refreshView fills the views from
 * mDetailData, and getCommentData is only called after that, because it reads the book id from the
 * same object. A successful cart add writes the volume id to the local cart database, locks the
 * add buttons and plays a flying-icon animation that ends by bumping the badge count in buyNum.
 */
package app.velrario.me.find.ui;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.velrario.me.EducateApplication;
import app.velrario.me.R;
import app.velrario.me.base.EducateSettings;
import app.velrario.me.base.GsonCallBackHandler;
import app.velrario.me.base.IntentAction;
import app.velrario.me.common.db.BookCartProviderService;
import app.velrario.me.common.utils.EduCommonUtils;
import app.velrario.me.common.utils.EduUrls;
import app.velrario.me.common.view.BigMarginFlowLayout;
import app.velrario.me.common.view.LineImageLayout;
import app.velrario.me.common.view.ScrollListView;
import app.velrario.me.common.view.SmallFlowLayout;
import app.velrario.me.find.type.BookDetailCommentData;
import app.velrario.me.find.type.BookDetailData;
import app.velrario.me.find.type.CommentIem;
import app.velrario.me.find.type.CommentNewest;
import app.velrario.me.find.type.DBBookData;
import app.velrario.me.find.type.DetailCommentData;
import app.velrario.me.find.type.DetailData;
import app.velrario.me.find.type.DetailDevelop;
import app.velrario.me.find.type.DetailPublication;
import app.velrario.me.find.type.RecommendLabels;

import com.rentalor.appformwork.adapter.CommonAdapter;
import com.rentalor.appformwork.base.AppMaterial;
import com.rentalor.appformwork.base.BaseTitleActvity;
import com.rentalor.appformwork.core.BitmapLoader;
import com.rentalor.appformwork.fonticon.IcomoonIcon;
import com.rentalor.appformwork.fonticon.IconifyUtils;
import com.rentalor.appformwork.fonticon.TypefaceManager;
import com.rentalor.appformwork.http.AjaxCallBack;
import com.rentalor.appformwork.http.AjaxParams;
import com.rentalor.appformwork.utils.DeviceConfiger;
import com.rentalor.appformwork.utils.ToastUtils;
import com.rentalor.appformwork.view.FlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class BookDetailsActivity extends BaseTitleActvity implements OnClickListener {

	/**
	 * Intent extra key for a Parcelable DetailData; also reused as the extra key when the share
	 * screen is opened.
	 */
	public static final String KEY_DETAIL_DATA = "key_detail_data";
	/**
	 * Intent extra key for a volume id string, and also the query parameter name sent with the
	 * volume detail request.
	 */
	public static final String KEY_PUSH_ID = "volume_id";
	private RelativeLayout mIntroduceTab;
	private RelativeLayout mCommentTab;
	private View mIntroduceTabLine;
	private TextView mIntroduceTabTv;
	private TextView mCommentTabTv;
	private View mCommentTabLine;
	private LinearLayout mIntroduceLayout;
	private RelativeLayout mCommentLayout;
	private ScrollListView mCommentListview;
	private CommonAdapter<CommentIem> mCommentAdapter;
	private ScrollListView mIntroListPic;
	private CommonAdapter<String> mIntroPicAdapter;
	private TextView mAuthorIntroTv;
	private TextView mAuthorIntroTvOpenTv;

	private TextView mContentIntroTv;

	private TextView testTopView;
	private TextView bagIcon;
	private ImageView buyAnimatIv;
	/**
	 * Overlay layer made by setAnim and reused by startOtherAnim, so the second animation stage
	 * needs setAnim to have run first.
	 */
	private ViewGroup anim_mask_layout;
	private TextView buyNumView;
	/**
	 * Number shown on the cart badge; refreshView loads it from the cart database count, and each
	 * finished add animation raises it by one.
	 */
	private int buyNum = 0;
	private TextView addBookListTv;
	private TextView testBottomAddtV;
	private ImageView mBookIV;
	private TextView mBookName;
	private TextView mAgeTv;
	private TextView mPriceIconTv;
	private LineImageLayout mScoreLayout;
	private TextView mPledgeTv;
	private TextView mContentIntroTvOpenTv;
	private TextView mReadedTv;
	private DetailData mDetailData;
	private LinearLayout mMidLayout;
	private BigMarginFlowLayout mDevolepLayout;
	private TextView mDevolepTipTv;
	private FlowLayout mRecommenTagLayout;
	private TextView mRecommedTipTv;
	private TextView mIntroTitleView;
	/**
	 * Raw cover URL kept before any default is applied; when it is empty, tapping the cover does
	 * not open the picture viewer.
	 */
	private String mSourchHearUrl;
	// 下面是详情界面
	private TextView mIntroBookNameTv;
	private TextView mIntroAuthorTv;
	private TextView mIntroPuberTv;
	private TextView mIntroPubTimeTv;
	private TextView mIntroOpenTv;
	private TextView mIntroPubNumTv;
	private TextView mIntroPageLevelTv;
	private TextView mIntroPackageLevelTv;
	private SmallFlowLayout mLabelsLayout;
	private RelativeLayout mCommentEmptyLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_book_details);
		setupNavigationBar(R.id.navigation_bar);

		setTitle("书本详情");
		addBackBtn(null);
		addRightButtonText("分享", new OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putParcelable(KEY_DETAIL_DATA, mDetailData);
				startActivityByKey(IntentAction.ACTION_BOOK_DETAILS_SHARE, bundle);
			}
		});

		// Settings and the bitmap loader are set before initView, because the adapters made there
		// read mBitmapLoader when they draw rows.
		mSettings = EducateApplication.getSettings(this);
		mDetailData = getIntent().getExtras().getParcelable(KEY_DETAIL_DATA);
		mBitmapLoader = EducateApplication.getBitmapLoader(this);
		initView();
		// With DetailData already present, the view and comments load straight away; otherwise
		// both wait for getVolumeDetail to answer.
		if (mDetailData != null) {
			refreshView();
			// 老的直接获取评论数据
			getCommentData();
		} else {
			// 当前没有详情数据，需要加载后评论数据
			String pushVolumeID = getIntent().getStringExtra(KEY_PUSH_ID);
			if (!TextUtils.isEmpty(pushVolumeID)) {
				getVolumeDetail(pushVolumeID);
			}
		}

	}

	/**
	 * Fetches the DetailData for one volume id, then runs the same refreshView and getCommentData
	 * steps onCreate uses when the data came in the intent.
	 */
	private void getVolumeDetail(String volumId) {
		showLoadDialog();
		String requestUrl = EduUrls.getUrlAppendPath(EduUrls.BOOK_GET_VOLUME_DETAIL_URL,
				new BasicNameValuePair(KEY_PUSH_ID, volumId));
		getFinalHttp().get(requestUrl, new GsonCallBackHandler<BookDetailData>() {
			@Override
			public void onResultSuccess(BookDetailData t) {
				super.onResultSuccess(t);
				dismissLoadDialog();
				// A reply with no data object shows a toast and leaves mDetailData null, so no
				// comment request follows.
				if (t != null && t.getData() != null) {
					mDetailData = t.getData();
					refreshView();
					getCommentData();
				} else {
					ToastUtils.showMsg(BookDetailsActivity.this, "没有获取到详情数据");
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				dismissLoadDialog();
				ToastUtils.showMsg(BookDetailsActivity.this, strMsg);
			}
		});
	}

	/**
	 * 获取评论数据
	 */
	private void getCommentData() {
		// 没有套装分帧评论
		mBookId = mDetailData.getBookid();
		if (TextUtils.isEmpty(mBookId)) {
			List<String> idList = mDetailData.getVolumesIdList();
			if (idList == null || idList.isEmpty()) {
				mCommentEmptyLayout.setVisibility(View.VISIBLE);
				return;
			} else {
				if (idList.size() == 1) {
					mBookId = idList.get(0);
				}
			}
			if (TextUtils.isEmpty(mBookId)) {
				mCommentEmptyLayout.setVisibility(View.VISIBLE);
				return;
			}
		}
		showLoadDialog();
		// Nothing in this class changes currentCommentPage, so only page 1 is ever requested.
		String requestUrl = EduUrls.getUrlAppendPath(EduUrls.BOOK_DETAILS_COMMENT_URL, new BasicNameValuePair(
				"books_id", mBookId), new BasicNameValuePair("page", currentCommentPage + ""));

		getFinalHttp().get(requestUrl, mBookCommentCallback);
	}

	private int currentCommentPage = 1;
	private String mBookId;
	/**
	 * Shared handler for the comment request; any missing data or failed request ends with the
	 * empty-comment layout shown.
	 */
	private GsonCallBackHandler<BookDetailCommentData> mBookCommentCallback = new GsonCallBackHandler<BookDetailCommentData>() {
		@Override
		public void onResultSuccess(BookDetailCommentData t) {
			dismissLoadDialog();
			if (t != null && t.getData() != null) {
				// 刷新数据
				refreshCommenData(t.getData());
			} else {
				mCommentEmptyLayout.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			dismissLoadDialog();
			ToastUtils.showMsg(getActivity(), strMsg);
			mCommentEmptyLayout.setVisibility(View.VISIBLE);
		}

	};

	/**
	 * Only a null newest block shows the empty layout; a present block with an empty list hides
	 * the empty layout and leaves the adapter's rows as they were.
	 */
	private void refreshCommenData(DetailCommentData data) {
		CommentNewest newestComment = data.getNewest();
		if (newestComment == null) {
			mCommentEmptyLayout.setVisibility(View.VISIBLE);
		} else {
			mCommentEmptyLayout.setVisibility(View.GONE);
			List<CommentIem> newestList = newestComment.getList();
			if (newestList != null && !newestList.isEmpty()) {
				mCommentAdapter.setData(newestList);
			}
		}
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void initView() {
		// 主要是为了解决默认焦点问题
		LinearLayout rootLayout = (LinearLayout) findViewById(R.id.book_detail_content_root);
		rootLayout.setFocusable(true);
		rootLayout.setFocusableInTouchMode(true);
		rootLayout.requestFocus();

		testTopView = (TextView) findViewById(R.id.product_test_tv);
		bagIcon = (TextView) findViewById(R.id.bookdetail_bottom_bag_icon_tv);
		// The braces token becomes an icon glyph only once IconifyUtils.addIcons runs on this view
		// further down, so that call must come after setText.
		bagIcon.setText("{" + IcomoonIcon.ICON_110 + "}");
		bagIcon.setOnClickListener(this);
		buyNumView = (TextView) findViewById(R.id.bookdetail_bottom_cart_num_tv);

		addBookListTv = (TextView) findViewById(R.id.bookdetail_bottom_add_boolist_btn);
		addBookListTv.setBackgroundDrawable(AppMaterial.BUTTON_BG_SOLID_CORNER());
		addBookListTv.setOnClickListener(this);
		testBottomAddtV = (TextView) findViewById(R.id.product_test_add_tv);

		mBookIV = (ImageView) findViewById(R.id.search_item_iv);
		mBookIV.setOnClickListener(this);

		mBookName = (TextView) findViewById(R.id.search_result_item_bookname_tv);
		mAgeTv = (TextView) findViewById(R.id.search_result_item_age_tv);
		mPriceIconTv = (TextView) findViewById(R.id.search_result_item_price_icon);
		mPriceIconTv.setOnClickListener(this);
		mLabelsLayout = (SmallFlowLayout) findViewById(R.id.search_result_item_type_fl);
		mScoreLayout = (LineImageLayout) findViewById(R.id.search_result_item_scroe);
		mPledgeTv = (TextView) findViewById(R.id.search_result_item_pledge_tv);
		mBookPriceTv = (TextView) findViewById(R.id.search_result_item_bookprice_tv);
		mReadedTv = (TextView) findViewById(R.id.search_result_item_read_num_tv);

		mMidLayout = (LinearLayout) findViewById(R.id.book_detail_mid_layout);
		mDevolepTipTv = (TextView) findViewById(R.id.book_details_ability_tip);
		mRecommedTipTv = (TextView) findViewById(R.id.book_details_recommoned_tip);
		mDevolepLayout = (BigMarginFlowLayout) findViewById(R.id.book_details_ability_layout);
		mRecommenTagLayout = (FlowLayout) findViewById(R.id.book_details_recommoned_tag);

		mIntroduceTab = (RelativeLayout) findViewById(R.id.book_details_introduce_tab);
		mCommentTab = (RelativeLayout) findViewById(R.id.book_details_comment_tab);

		mIntroduceTabTv = (TextView) findViewById(R.id.book_details_introduce_tab_tv);
		mCommentTabTv = (TextView) findViewById(R.id.book_details_comment_tab_tv);
		mIntroduceTabLine = findViewById(R.id.book_details_introduce_tab_line);

		mCommentTabLine = findViewById(R.id.book_details_comment_tab_line);

		// The introduction tab starts selected; showIntroduce and showComment later swap this
		// green colour and the underline between the two tabs.
		mIntroduceTabTv.setTextColor(Color.parseColor("#32c980"));
		mIntroduceTabLine.setVisibility(View.VISIBLE);

		mIntroduceTab.setOnClickListener(this);
		mCommentTab.setOnClickListener(this);

		mIntroduceLayout = (LinearLayout) findViewById(R.id.book_detail_indroduce_layout);
		initIntroduceView();

		// comment
		mCommentLayout = (RelativeLayout) findViewById(R.id.book_detail_comment_layout);

		mCommentEmptyLayout = (RelativeLayout) findViewById(R.id.book_detail_comment_empty_layout);
		TextView commentEmptyIcon = (TextView) findViewById(R.id.book_detail_comment_empty_icon);
		commentEmptyIcon.setText("{" + IcomoonIcon.ICON_UNIE800 + "}");

		IconifyUtils.addIcons(TypefaceManager.IconicTypeface.ICOMOON, bagIcon, commentEmptyIcon);

		mCommentListview = (ScrollListView) findViewById(R.id.book_detail_comment_listview);
		// Binds one comment row: avatar, text, star score, publish time, like icon and like count.
		// Rows are recycled, so every field is set on each bind.
		mCommentAdapter = new CommonAdapter<CommentIem>(this, R.layout.book_detail_intro_comment_item) {
			@Override
			protected void convert(com.rentalor.appformwork.adapter.CommonAdapter<CommentIem>.ViewHolderEntity entity,
					final CommentIem itemData, int itemViewType) {
				if (itemData != null) {
					ImageView headIv = (ImageView) entity.getView(R.id.intro_comment_item_head);
					mBitmapLoader.display(headIv, itemData.getUserAvatar(), R.mipmap.app_book_default_bg);
					TextView contentTv = (TextView) entity.getView(R.id.intro_comment_item_conten);
					contentTv.setText(itemData.getContent());

					LineImageLayout scoreLayout = (LineImageLayout) entity.getView(R.id.intro_comment_item_score);
					// The score layout is cleared first because a recycled row still holds the
					// stars of the comment it showed before.
					scoreLayout.clearAll();
					scoreLayout.setShow("{" + IcomoonIcon.ICON_UNIE60A + "}", itemData.getScore());

					TextView pubTimeTv = (TextView) entity.getView(R.id.intro_comment_item_time);

					// Keeps characters 5 to 9 of the publish time string, so the time string must
					// be at least ten characters long or substring throws.
					String tempTime = itemData.getPublishTime().substring(5, 10);
					pubTimeTv.setText(tempTime);

					TextView likeTv = (TextView) entity.getView(R.id.intro_comment_item_zan);
					Drawable leftDrawable;
					// Liked comments show a filled orange icon, the rest an outline grey icon;
					// likeComment flips this after a successful request.
					if (itemData.isLiked()) {
						leftDrawable = AppMaterial.getDrawable(IcomoonIcon.ICON_ZAN, Color.parseColor("#ff9600"));
					} else {
						leftDrawable = AppMaterial.getDrawable(IcomoonIcon.ICON_SHAPE18, Color.parseColor("#999999"));
					}
					likeTv.setCompoundDrawables(leftDrawable, null, null, null);
					likeTv.setCompoundDrawablePadding(DeviceConfiger.dp2px(2));
					likeTv.setText(itemData.getLikeCount() + "");
					likeTv.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// The row's adapter position is passed so that the reply can update
							// the same item in mCommentAdapter.
							likeComment(itemData.getId() + "", entity.getPosition());
						}
					});
				}
			}
		};
		mCommentListview.setAdapter(mCommentAdapter);

		mIntroTitleView = (TextView) findViewById(R.id.book_detail_introduce_title);
		mIntroListPic = (ScrollListView) findViewById(R.id.book_detail_introduce_listview);
		// Binds one intro picture row; an empty URL is swapped for a fixed address so display gets
		// a non-empty string and falls back to the default image.
		mIntroPicAdapter = new CommonAdapter<String>(this, R.layout.book_detail_intro_list_pic_item) {
			@Override
			protected void convert(
					com.rentalor.appformwork.adapter.CommonAdapter<String>.ViewHolderEntity entity, String url,
					int itemViewType) {
				ImageView picIv = (ImageView) entity.getView(R.id.intro_list_pic_iv);
				if (TextUtils.isEmpty(url)) {
					url = "http://nimei.com";
				}
				mBitmapLoader.display(picIv, url, R.mipmap.app_book_default_bg);
			}

		};
		mIntroListPic.setAdapter(mIntroPicAdapter);
		mIntroListPic.setOnItemClickListener(new OnItemClickListener() {
			@SuppressWarnings("unchecked")
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The cast holds because the adapter's data is set from getImages, which returns
				// an ArrayList; the viewer gets the whole list and opens at the tapped index.
				ArrayList<String> picUrls = (ArrayList<String>) mIntroPicAdapter.getData();
				Bundle bundle = new Bundle();
				bundle.putInt("defult_index", position);
				bundle.putStringArrayList("list_media_url", picUrls);
				startActivityByKey(IntentAction.ACTION_PICTURE_VIEWER, bundle);
			}
		});
	}

	/**
	 * Posts a like for one comment and, when the reply passes isRequestOk, marks the item at
	 * position as liked with the server's new count.
	 */
	private void likeComment(String commentId, final int position) {
		showLoadDialog();
		AjaxParams params = new AjaxParams();
		params.put("comment_id", commentId);
		getFinalHttp().post(EduUrls.BOOK_LIKE_COMMENT_URL, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				dismissLoadDialog();
				boolean isOk = EduCommonUtils.isRequestOk(BookDetailsActivity.this, t);
				if (isOk) {
					try {
						JSONObject obj = new JSONObject(t);
						CommentIem item = (CommentIem) mCommentAdapter.getItem(position);
						item.setIsLiked(true);
						// The new like count is read from the reply's "data" field; optInt gives 0
						// when that field is missing or not a number.
						item.setLikeCount(obj.optInt("data"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Runs even when the JSON parse failed, so the list redraws with whatever
					// fields were already changed.
					mCommentAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				dismissLoadDialog();
				ToastUtils.showMsg(BookDetailsActivity.this, strMsg);
			}
		});

	}

	@Override
	public void onClick(View v) {
		// Routes every click this activity listens for by view id: cart page, the two add-to-cart
		// entries, cover viewer and the two tabs.
		switch (v.getId()) {
		case R.id.bookdetail_bottom_bag_icon_tv:
			EduCommonUtils.gotoBooklistIndexPage(this);
			break;
		case R.id.bookdetail_bottom_add_boolist_btn:
			addBookToCart(true);
			break;
		case R.id.search_item_iv:
			// Opens the picture viewer on a one-item list holding the raw cover URL, at index 0.
			if (!TextUtils.isEmpty(mSourchHearUrl)) {
				ArrayList<String> picUrls = new ArrayList<String>();
				picUrls.add(mSourchHearUrl);
				Bundle bundle = new Bundle();
				bundle.putInt("defult_index", 0);
				bundle.putStringArrayList("list_media_url", picUrls);
				startActivityByKey(IntentAction.ACTION_PICTURE_VIEWER, bundle);
			}
			break;
		case R.id.search_result_item_price_icon:
			addBookToCart(false);
			break;
		case R.id.book_details_introduce_tab:
			showIntroduce();
			break;
		case R.id.book_details_comment_tab:
			showComment();
			break;
		default:
			break;
		}
	}

	/**
	 * 添加图书到购物车
	 * 
	 * @param isBottom
	 *            true 为底部加入书架，false 为点价格加入
	 */
	private void addBookToCart(boolean isBottom) {
		showLoadDialog();
		String requestUrl = EduUrls.getUrlAppendPath(EduUrls.BOOK_CART_ADD_BOOK_URL, new BasicNameValuePair("volume_id",
				mDetailData.getId()));

		getFinalHttp().get(requestUrl, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				dismissLoadDialog();
				try {
					JSONObject obj = new JSONObject(t);
					// Only a result of 99 counts as a success; any other code shows the server's
					// message and changes nothing locally.
					int resultCode = obj.getInt("result");
					String resultMsg = obj.getString("message");
					if (resultCode != 99) {
						ToastUtils.showMsg(BookDetailsActivity.this, resultMsg);
					} else {
						// On success the flag for new cart content is set, the id is saved locally
						// and both add buttons are locked before the animation starts.
						mSettings.BOOKLIST_IS_HAVE_NEW.setValue(true);
						saveDBCartId(mDetailData.getId());
						setAddedViewState();
						// 这里应该设置成功了：购买
						if (isBottom) {
							showBottomAddAnimation();
						} else {
							showRightTopAddAnimation();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				dismissLoadDialog();
				ToastUtils.showMsg(BookDetailsActivity.this, strMsg);
			}

		});
	}

	/**
	 * 已经购买
	 */
	private void setAddedViewState() {
		// Marks the book as already in the cart: the price view turns green with the added
		// background and stops taking clicks, and the bottom button is disabled, so the same book
		// cannot be added twice from this screen.
		mPriceIconTv.setTextColor(Color.parseColor("#32c980"));
		mPriceIconTv.setBackgroundResource(R.mipmap.book_price_added);
		mPriceIconTv.setGravity(Gravity.CENTER);
		mPriceIconTv.setClickable(false);
		// 这里也要表是
		addBookListTv.setEnabled(false);
	}

	/**
	 * 保存这本书到购物车数据库
	 * 
	 * @param volumeId
	 */
	private void saveDBCartId(String volumeId) {
		// Stores a cart row holding only the volume id, keyed by that same id; refreshView later
		// finds it by mDetailData.getId().
		BookCartProviderService bookCartService = new BookCartProviderService(this);

		DBBookData dbData = new DBBookData();
		dbData.volumeId = volumeId;
		bookCartService.saveValidData(dbData, volumeId);
	}

	/**
	 * 右上向-->右下添加动画
	 */
	private void showRightTopAddAnimation() {
		// Single-stage animation that flies the cart icon from the price view's window position
		// straight to the bag icon.
		int[] start_location = new int[2];
		mPriceIconTv.getLocationInWindow(start_location);
		buyAnimatIv = new ImageView(this);
		buyAnimatIv.setImageDrawable(AppMaterial.getDrawable(IcomoonIcon.ICON_110, Color.parseColor("#fc4c24")));
		setAnim(buyAnimatIv, start_location, bagIcon, false);
	}

	/**
	 * 左下-->右下添加动画
	 */
	private void showBottomAddAnimation() {
		// Two-stage animation: this stage flies from the bottom add view to testTopView, then
		// startOtherAnim carries the icon on to the bag.
		int[] start_location = new int[2];
		testBottomAddtV.getLocationInWindow(start_location);
		buyAnimatIv = new ImageView(this);
		buyAnimatIv.setImageDrawable(AppMaterial.getDrawable(IcomoonIcon.ICON_110, Color.parseColor("#fc4c24")));
		setAnim(buyAnimatIv, start_location, testTopView, true);
	}

	/**
	 * @Description: 创建动画层
	 * @return 动画层
	 */
	private ViewGroup createAnimLayout() {
		// Adds a full-window transparent layer on top of the decor view, so the flying icon can
		// move over every other view.
		ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
		LinearLayout animLayout = new LinearLayout(this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		animLayout.setLayoutParams(lp);
		animLayout.setId(Integer.MAX_VALUE);
		animLayout.setBackgroundResource(android.R.color.transparent);
		rootView.addView(animLayout);
		return animLayout;
	}

	/**
	 * @Description: 将view添加到动画层
	 * @param vg
	 * @param view
	 * @param location
	 * @return view
	 */
	private View addViewToAnimLayout(ViewGroup vg, View view, int[] location) {
		// Only sets the layout margins so the view sits at the given window coordinates inside the
		// full-window layer.
		int x = location[0];
		int y = location[1];
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lp.leftMargin = x;
		lp.topMargin = y;
		view.setLayoutParams(lp);
		return view;
	}

	/**
	 * @param animView
	 *            小图标
	 * @param start_location
	 *            头部小图标显示位置
	 * @param endView
	 *            当前布局的右上角按钮位置
	 * @param isBottom
	 */
	private void setAnim(final View animView, int[] start_location, View endView, final boolean isBottom) {
		anim_mask_layout = null;
		// A new overlay layer is made on every call and the icon is added to it before its margins
		// are set.
		anim_mask_layout = createAnimLayout();
		anim_mask_layout.addView(animView);

		View view = addViewToAnimLayout(anim_mask_layout, animView, start_location);

		int[] end_location = new int[2];
		endView.getLocationInWindow(end_location);

		// The offsets are end minus start in window pixels; for example, a start at (100, 800) and
		// an end view at (600, 1200) move the icon by (500, 400).
		int endX = end_location[0] - start_location[0];
		int endY = end_location[1] - start_location[1];
		TranslateAnimation translateAnimationX = new TranslateAnimation(0, endX, 0, 0);
		translateAnimationX.setInterpolator(new LinearInterpolator());
		translateAnimationX.setRepeatCount(0);// 动画重复执行的次数
		translateAnimationX.setFillAfter(true);

		TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, endY);
		translateAnimationY.setInterpolator(new AccelerateInterpolator());
		translateAnimationY.setRepeatCount(0);// 动画重复执行的次数
		translateAnimationY.setFillAfter(true);

		// False keeps each child's own interpolator: X moves at a steady rate while Y speeds up,
		// so the icon travels on a curve instead of a straight line.
		AnimationSet set = new AnimationSet(false);
		set.setFillAfter(false);
		set.addAnimation(translateAnimationY);
		set.addAnimation(translateAnimationX);
		// The set's duration is given to both child animations, so each takes 500 ms.
		set.setDuration(500);// 动画的执行时间
		view.startAnimation(set);
		// 动画监听事件
		set.setAnimationListener(new AnimationListener() {
			// 动画的开始
			@Override
			public void onAnimationStart(Animation animation) {
				animView.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// In the bottom case the badge is not bumped here; startOtherAnim does it when the
				// second stage ends, so each add counts once.
				if (isBottom) {
					// 启动第二个
					startOtherAnim(animView);
				} else {
					animView.setVisibility(View.GONE);
					buyNum++;
					int smallPadding = DeviceConfiger.dp2px(1);
					int bitPadding = DeviceConfiger.dp2px(5);
					// Two or more digits get narrower side padding (1 dp instead of 5 dp), so
					// numbers from 10 up still fit in the badge.
					if (buyNum > 9) {
						buyNumView.setPadding(smallPadding, smallPadding, smallPadding, smallPadding);
					} else {
						buyNumView.setPadding(bitPadding, smallPadding, bitPadding, smallPadding);
					}
					buyNumView.setText(buyNum + "");
					buyNumView.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	/**
	 * 开始第二个动画
	 * 
	 * @param animView
	 */
	private void startOtherAnim(final View animView) {
		// Continues from testTopView's window position, reusing the overlay and icon view that
		// setAnim created.
		int[] start_location = new int[2];
		testTopView.getLocationInWindow(start_location);
		View view = addViewToAnimLayout(anim_mask_layout, animView, start_location);

		int[] end_location = new int[2];
		bagIcon.getLocationInWindow(end_location);

		// The target X is 40 pixels from the window's left edge, whatever the bag's position; for
		// example, a start at x = 300 gives endX = -260.
		int endX = 0 - start_location[0] + 40;
		// Vertical travel ends on the bag icon's row, measured from testTopView's row.
		int endY = end_location[1] - start_location[1];
		TranslateAnimation translateAnimationX = new TranslateAnimation(0, endX, 0, 0);
		translateAnimationX.setInterpolator(new LinearInterpolator());
		// 动画重复执行的次数
		translateAnimationX.setRepeatCount(0);
		translateAnimationX.setFillAfter(true);

		TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, endY);
		translateAnimationY.setInterpolator(new AccelerateInterpolator());
		translateAnimationY.setRepeatCount(0);// 动画重复执行的次数
		translateAnimationY.setFillAfter(true);

		AnimationSet set = new AnimationSet(false);
		set.setFillAfter(false);
		set.addAnimation(translateAnimationY);
		set.addAnimation(translateAnimationX);
		set.setDuration(500);// 动画的执行时间
		view.startAnimation(set);
		// 动画监听事件
		set.setAnimationListener(new AnimationListener() {
			// 动画的开始
			@Override
			public void onAnimationStart(Animation animation) {
				animView.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Hides the icon and bumps the badge exactly as the single-stage path does in
				// setAnim.
				animView.setVisibility(View.GONE);
				buyNum++;
				int smallPadding = DeviceConfiger.dp2px(1);
				int bitPadding = DeviceConfiger.dp2px(5);
				if (buyNum > 9) {
					buyNumView.setPadding(smallPadding, smallPadding, smallPadding, smallPadding);
				} else {
					buyNumView.setPadding(bitPadding, smallPadding, bitPadding, smallPadding);
				}
				buyNumView.setText(buyNum + "");
				buyNumView.setVisibility(View.VISIBLE);
			}
		});
	}

	/**
	 * 是否有允许阅读，需要慎重
	 * 
	 */
	private void showReadCard() {
		// Hides both the introduction and the comment panels together.
		mIntroduceLayout.setVisibility(View.GONE);
		mCommentLayout.setVisibility(View.GONE);
	}

	/**
	 * 显示评论界面
	 */
	private void showComment() {
		// Selects the comment tab; showIntroduce is its mirror, so any new tab must be added to
		// both methods.
		mCommentTabTv.setTextColor(Color.parseColor("#32c980"));
		mCommentTabLine.setVisibility(View.VISIBLE);

		mIntroduceTabTv.setTextColor(Color.parseColor("#999999"));
		mIntroduceTabLine.setVisibility(View.GONE);

		mCommentLayout.setVisibility(View.VISIBLE);
		mIntroduceLayout.setVisibility(View.GONE);
	}

	private void showIntroduce() {
		mIntroduceTabTv.setTextColor(Color.parseColor("#32c980"));
		mIntroduceTabLine.setVisibility(View.VISIBLE);

		mCommentTabTv.setTextColor(Color.parseColor("#999999"));
		mCommentTabLine.setVisibility(View.GONE);

		mIntroduceLayout.setVisibility(View.VISIBLE);
		mCommentLayout.setVisibility(View.GONE);
	}

	/**
	 * 初始化文本介绍
	 * 
	 */
	private void initIntroduceView() {

		mAuthorIntroTv = (TextView) findViewById(R.id.book_detail_introduce_desc);
		mAuthorIntroTvOpenTv = (TextView) findViewById(R.id.book_detail_introduce_open);
		mAuthorIntroTvOpenTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mAuthorIntroTvOpenTv.setVisibility(View.GONE);
				mAuthorIntroTv.setText(mAuthorDescText);
			}
		});

		mContentIntroTv = (TextView) findViewById(R.id.book_detail_introduce_content_desc);
		mContentIntroTvOpenTv = (TextView) findViewById(R.id.book_detail_introduce_content_open);
		mContentIntroTvOpenTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mContentIntroTvOpenTv.setVisibility(View.GONE);
				mContentIntroTv.setText(mContentDescText);
			}
		});

		mIntroBookNameTv = (TextView) findViewById(R.id.book_detail_intro_name);
		mIntroAuthorTv = (TextView) findViewById(R.id.book_detail_intro_author);
		mIntroPuberTv = (TextView) findViewById(R.id.book_detail_intro_puber);
		mIntroPubTimeTv = (TextView) findViewById(R.id.book_detail_intro_pubtime);
		mIntroPubNumTv = (TextView) findViewById(R.id.book_detail_intro_pub_times_tv);
		mIntroOpenTv = (TextView) findViewById(R.id.book_detail_intro_open);
		mIntroPageLevelTv = (TextView) findViewById(R.id.book_detail_intro_pagelevel);
		mIntroPackageLevelTv = (TextView) findViewById(R.id.book_detail_intro_packagelevel);
	}

	/**
	 * Full author and content texts, saved by setPublitionData so that the open buttons can show
	 * them after the short versions.
	 */
	private String mAuthorDescText;
	private String mContentDescText;
	private BitmapLoader mBitmapLoader;
	private TextView mBookPriceTv;
	private EducateSettings mSettings;

	private void refreshView() {
		// Fills the header, tags, intro pictures and cart state from mDetailData; mDetailData must
		// not be null when this runs.
		String headUrl = mDetailData.getCover();
		mSourchHearUrl = headUrl;
		if (TextUtils.isEmpty(headUrl)) {
			headUrl = "http://nimei.com";
		}
		mBitmapLoader.display(mBookIV, headUrl, R.mipmap.app_book_default_bg);
		mBookName.setText(mDetailData.getName());
		mAgeTv.setText(mDetailData.getAge().getText());

		List<RecommendLabels> labelsList = mDetailData.getLabels();
		if (labelsList != null && !labelsList.isEmpty()) {
			EduCommonUtils.addFindBookTagView(mLabelsLayout, labelsList);
		}
		String score = mDetailData.getScore();
		// An empty score counts as 0 stars; a non-numeric score would make Float.valueOf throw.
		if (TextUtils.isEmpty(score)) {
			score = "0";
		}
		mScoreLayout.setShow("{" + IcomoonIcon.ICON_UNIE60A + "}", Float.valueOf(score));

		String rentNum = mDetailData.getRental();
		// An empty or "null" rental counts as 0; any value above 0 shows the price in red, and 0
		// shows the free label in orange.
		if (TextUtils.isEmpty(rentNum) || "null".equalsIgnoreCase(rentNum)) {
			rentNum = "0";
		}
		if (Float.parseFloat(rentNum) > 0) {
			mPriceIconTv.setText("￥" + rentNum);
			mPriceIconTv.setTextColor(Color.parseColor("#fc4c24"));
		} else {
			mPriceIconTv.setText("免费");
			mPriceIconTv.setTextColor(Color.parseColor("#ff9600"));
		}
		mBookPriceTv.setText("书价￥" + mDetailData.getPrice());

		String pledge = mDetailData.getPledge();
		if (TextUtils.isEmpty(pledge)) {
			pledge = "0";
		}
		// A pledge of 0 or less hides the pledge view; a positive value shows it as a float, so
		// "20" is shown as 20.0.
		float pledgeNum = Float.parseFloat(pledge);
		if (pledgeNum > 0) {
			mPledgeTv.setVisibility(View.VISIBLE);
			mPledgeTv.setText("押金" + pledgeNum);
		} else {
			mPledgeTv.setVisibility(View.GONE);
		}

		String readNum = mDetailData.getRead();
		// The read count is hidden only for the literal strings "null" or "0"; any other value is
		// shown next to the read label.
		if ("null".equalsIgnoreCase(readNum) || "0".equals(readNum)) {
			mReadedTv.setVisibility(View.GONE);
		} else {
			mReadedTv.setVisibility(View.VISIBLE);
			mReadedTv.setText(readNum + "人已读");
		}

		List<DetailDevelop> listAbility = mDetailData.getDevelop();
		if (listAbility != null && !listAbility.isEmpty()) {
			// Each ability entry is added to the layout with its own text and colour; with none,
			// only the ability title is made invisible.
			for (DetailDevelop ability : listAbility) {
				mDevolepLayout.addData(ability.getText(), ability.getColor());
			}
		} else {
			mDevolepTipTv.setVisibility(View.INVISIBLE);
		}
		// ---------------------------------
		setPublitionData(mDetailData);

		List<RecommendLabels> recommendkeys = mDetailData.getRecommendkey();
		if (recommendkeys != null && !recommendkeys.isEmpty()) {
			EduCommonUtils.addCommonNormalTagView(mRecommenTagLayout, recommendkeys);
		} else {
			mRecommedTipTv.setVisibility(View.INVISIBLE);
		}

		// The middle block is hidden only when both the ability list and the recommend list are
		// empty; with either present, it stays visible.
		if ((listAbility == null || listAbility.isEmpty()) && (recommendkeys == null || recommendkeys.isEmpty())) {
			mMidLayout.setVisibility(View.GONE);
		} else {
			mMidLayout.setVisibility(View.VISIBLE);
		}
		// ---------------------------------
		ArrayList<String> picUrls = mDetailData.getImages();
		// The intro title and picture list are shown only when there are image URLs; the adapter
		// receives that same list.
		if (picUrls != null && !picUrls.isEmpty()) {
			mIntroTitleView.setVisibility(View.VISIBLE);
			mIntroListPic.setVisibility(View.VISIBLE);
			mIntroPicAdapter.setData(picUrls);
		} else {
			mIntroTitleView.setVisibility(View.GONE);
			mIntroListPic.setVisibility(View.GONE);
		}

		BookCartProviderService bookCartService = new BookCartProviderService(this);
		// A cart row already stored locally for this volume puts the price and add buttons in the
		// added state from the start.
		DBBookData cartData = bookCartService.find(mDetailData.getId());
		if (cartData != null && !TextUtils.isEmpty(cartData.volumeId)) {
			setAddedViewState();
		}

		// The badge starts from the number of rows in the local cart table; with no rows, it stays
		// hidden.
		long count = bookCartService.getCount();
		if (count > 0) {
			buyNumView.setVisibility(View.VISIBLE);
			String countText = count + "";
			// The long count is turned into an int by going through its decimal text.
			buyNum = Integer.parseInt(countText);
			int smallPadding = DeviceConfiger.dp2px(1);
			int bitPadding = DeviceConfiger.dp2px(5);
			if (buyNum > 9) {
				buyNumView.setPadding(smallPadding, smallPadding, smallPadding, smallPadding);
			} else {
				buyNumView.setPadding(bitPadding, smallPadding, bitPadding, smallPadding);
			}
			buyNumView.setText(buyNum + "");
		}
	}

	/**
	 * @param detailData
	 */
	private void setPublitionData(DetailData detailData) {
		// 简介
		mAuthorDescText = detailData.getAuthorintroduction();
		if (TextUtils.isEmpty(mAuthorDescText)) {
			mAuthorIntroTvOpenTv.setVisibility(View.GONE);
		} else {
			String tempAuthDesc = null;
			// Texts over 62 characters show their first 61 characters plus "..." and reveal the
			// open button; for example, a 100-character text shows 61 characters, while a text of
			// exactly 62 characters is shown whole with the button hidden.
			if (mAuthorDescText.length() > 62) {
				tempAuthDesc = mAuthorDescText.substring(0, 61);
				tempAuthDesc = tempAuthDesc + "...";
				mAuthorIntroTvOpenTv.setVisibility(View.VISIBLE);
			} else {
				tempAuthDesc = mAuthorDescText;
				mAuthorIntroTvOpenTv.setVisibility(View.GONE);
			}
			mAuthorIntroTv.setText(tempAuthDesc);
		}
		// 内容介绍
		mContentDescText = detailData.getIntroduction();
		// The content text follows the same 62/61 rule as the author text; when it is empty, the
		// text view keeps its current text and only the open button is hidden.
		if (!TextUtils.isEmpty(mContentDescText)) {
			String tempContentDesc = null;
			if (mContentDescText.length() > 62) {
				tempContentDesc = mContentDescText.substring(0, 61);
				tempContentDesc = tempContentDesc + "...";
				mContentIntroTvOpenTv.setVisibility(View.VISIBLE);
			} else {
				tempContentDesc = mContentDescText;
				mContentIntroTvOpenTv.setVisibility(View.GONE);
			}
			mContentIntroTv.setText(tempContentDesc);
		} else {
			mContentIntroTvOpenTv.setVisibility(View.GONE);
		}
		// 详情
		DetailPublication publition = detailData.getPublication();
		// With no publication block, the detail fields keep whatever text the layout gives them.
		if (publition != null) {
			mIntroBookNameTv.setText(publition.getName());
			mIntroAuthorTv.setText(publition.getAuthor());
			mIntroPuberTv.setText(publition.getPublisher());
			mIntroPubTimeTv.setText(publition.getDate());
			// The edition is turned into text by concatenation before it is set.
			mIntroPubNumTv.setText(publition.getEdition() + "");
			mIntroOpenTv.setText(publition.getSize());
			mIntroPageLevelTv.setText(publition.getPaper());
			mIntroPackageLevelTv.setText(publition.getPack());
		}
	}

}
