/*
 * Shows the user's share records as a paged list, filtered by a status chosen from a dropdown
 * under the title. onCreate fills the filter entries, builds the title and adapter, then asks for
 * page 1. Every fetch goes through getShareListData, which puts currentPage and request_type into
 * the URL; the reply reaches mRecordListCallback, which shows the empty view or hands the data to
 * updateData. Refresh, a new filter and a successful cancel all reset currentPage to 1 before
 * fetching, so the reply replaces the rows instead of adding to them.
 */
package app.velrario.me.swap.ui;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.velrario.me.EducateApplication;
import app.velrario.me.R;
import app.velrario.me.base.GsonCallBackHandler;
import app.velrario.me.base.IntentAction;
import app.velrario.me.common.utils.EduCommonUtils;
import app.velrario.me.common.utils.EduUrls;
import app.velrario.me.common.view.MyPopwindow;
import app.velrario.me.me.type.MeBooklistEnumList;
import app.velrario.me.swap.type.ShareRecordItem;
import app.velrario.me.swap.type.ShareRecordListBean;
import app.velrario.me.swap.type.ShareRecordListData;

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
import com.rentalor.appformwork.view.NavigationBar;
import com.rentalor.appformwork.view.XListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SwapBookRecordActivity extends BaseTitleActvity implements MyPopwindow.MyPopwindowListener,
		XListView.IXListViewListener {

	private NavigationBar mBarView;
	private XListView mListview;
	private MyPopwindow mPopupwindow;

	private BitmapLoader mBitLoader;
	private CommonAdapter<ShareRecordItem> mRecordAdapter;
	private View navigateView;
	/**
	 * Page to ask for next; updateData raises it only when the server reports more rows, so after
	 * page 1 arrives with more pending it is 2 for the next load-more.
	 */
	private int currentPage = 1; // 请求当前页
	/**
	 * Sent as the "progress" query value; otherwise holds a status id as text, for example "10".
	 */
	private String request_type = ""; // 空字符串 全部
	/**
	 * Tracks which arrow glyph the title shows; the title click flips it and dismissPopWindow
	 * forces it back to false.
	 */
	private boolean isOpen = false;
	/**
	 * Filter entries handed to the popup in the order setMidData adds them.
	 */
	private List<MeBooklistEnumList> mEnumList = new ArrayList<MeBooklistEnumList>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_swap_book_record_layout);
		setupNavigationBar(R.id.navigation_bar);
		setupEmptyLoadingView(R.id.emptyLayout);
		hideLoadingView();
		addBackBtn(null);
		mBarView = (NavigationBar) findViewById(R.id.navigation_bar);

		mBitLoader = EducateApplication.getBitmapLoader(this);
		// Must run before the popup is first built, since the popup receives mEnumList.
		setMidData();
		initMidTitleView("全部");
		initView();
		getShareListData(false);
	}

	/**
	 * The ids match the status codes the row switch handles (0, 10, 99, -10); -1 marks "all" and
	 * onPopItemClickListener turns it into an empty request_type.
	 */
	private void setMidData() {
		MeBooklistEnumList itemAll = new MeBooklistEnumList();
		itemAll.setStatusId(-1);
		itemAll.setStatusName("全部");
		mEnumList.add(itemAll);

		// 待收书
		MeBooklistEnumList itemWaitR = new MeBooklistEnumList();
		itemWaitR.setStatusId(0);
		itemWaitR.setStatusName("待收书");
		mEnumList.add(itemWaitR);

		// 待确认
		MeBooklistEnumList itemWaitC = new MeBooklistEnumList();
		itemWaitC.setStatusId(10);
		itemWaitC.setStatusName("待确认");
		mEnumList.add(itemWaitC);

		//已完成
		MeBooklistEnumList itemAF = new MeBooklistEnumList();
		itemAF.setStatusId(99);
		itemAF.setStatusName("已完成");
		mEnumList.add(itemAF);

		// 已取消
		MeBooklistEnumList itemAC = new MeBooklistEnumList();
		itemAC.setStatusId(-10);
		itemAC.setStatusName("已取消");
		mEnumList.add(itemAC);
	}

	/**
	 * Called again after each filter pick with the picked label, replacing the title view; the
	 * click listener captures childText, so a newly built popup gets the current label.
	 */
	private void initMidTitleView(final String childText) {

		navigateView = setTitleWithArrow("分享记录", childText, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TextView arrowTv = (TextView) navigateView.findViewById(R.id.title_arrow_text);
				isOpen = !isOpen;
				if (isOpen) {
					// The braced icon name is a placeholder that IconifyUtils.addIcons swaps for
					// the icon-font glyph.
					arrowTv.setText("{" + IcomoonIcon.ICON_UNIE66D.name() + "}");
				} else {
					arrowTv.setText("{" + IcomoonIcon.ICON_UNIE66E.name() + "}");
				}
				IconifyUtils.addIcons(TypefaceManager.IconicTypeface.ICOMOON, arrowTv);
				if (mPopupwindow == null) {
					// The popup is built lazily and set to null whenever it is dismissed, so each
					// opening creates a fresh one.
					mPopupwindow = new MyPopwindow(SwapBookRecordActivity.this, mEnumList, childText);
					mPopupwindow.setMyPopwindowListener(SwapBookRecordActivity.this);
					mPopupwindow.showWindow(mBarView);
				} else {
					if (mPopupwindow.isShowing()) {
						mPopupwindow.dismissPop();
						mPopupwindow = null;
					}
				}
			}
		});
	}

	private void initView() {
		mListview = (XListView) findViewById(R.id.swap_book_record_listview);
		// Load-more stays off until a reply reports further pages.
		mListview.setPullLoadEnable(false); // 不显示加载更多
		mListview.setPullRefreshEnable(true); // 默认可刷新
		mListview.setXListViewListener(this);
		mRecordAdapter = new CommonAdapter<ShareRecordItem>(getActivity(), R.layout.swap_book_record_item) {
			@Override
			protected void convert(ViewHolderEntity entity, final ShareRecordItem itemData, int itemViewType) {
				// The status arrives as text and must be numeric; Integer.parseInt throws
				// NumberFormatException otherwise.
				final int status = Integer.parseInt(itemData.getStatus());
				TextView statuNameTv = entity.getView(R.id.swap_record_item_statu_tv);
				statuNameTv.setText(itemData.getStatusName());

				TextView bookTimeTv = entity.getView(R.id.swap_record_item_time);
				bookTimeTv.setText(itemData.getCreateTime());
				ImageView iv1 = entity.getView(R.id.swap_record_item_img1);
				ImageView iv2 = entity.getView(R.id.swap_record_item_img2);
				ImageView iv3 = entity.getView(R.id.swap_record_item_img3);
				ImageView iv4 = entity.getView(R.id.swap_record_item_img4);
				List<String> piclist = itemData.getPicList();
				// Rows are recycled, so all four images are cleared first; a record with two
				// pictures would otherwise keep images three and four from an earlier row.
				iv1.setImageDrawable(null);
				iv2.setImageDrawable(null);
				iv3.setImageDrawable(null);
				iv4.setImageDrawable(null);
				if (piclist != null && !piclist.isEmpty()) {
					// At most four pictures are shown; indexes from 4 upward match no case and are
					// skipped.
					for (int i = 0; i < piclist.size(); i++) {
						switch (i) {
						case 0:
							mBitLoader.display(iv1, piclist.get(i), R.mipmap.app_book_default_bg);
							break;
						case 1:
							mBitLoader.display(iv2, piclist.get(i), R.mipmap.app_book_default_bg);
							break;
						case 2:
							mBitLoader.display(iv3, piclist.get(i), R.mipmap.app_book_default_bg);
							break;
						case 3:
							mBitLoader.display(iv4, piclist.get(i), R.mipmap.app_book_default_bg);
							break;
						}
					}
				}

				TextView bookNameTv = entity.getView(R.id.swap_record_item_bookname);
				bookNameTv.setText(itemData.getBooksName());
				TextView bookCountTv = entity.getView(R.id.swap_record_item_bookcount);
				bookCountTv.setText("共" + itemData.getBooksCount() + "册");
				RelativeLayout bottomLayout = entity.getView(R.id.swap_record_item_bottom_layout);
				TextView bottomTipTv = entity.getView(R.id.swap_record_item_bottom_tv);

				TextView bookAmountTv = entity.getView(R.id.swap_record_item_amount);
				bookAmountTv.setText(itemData.getPointAmount() + "点券");
				// 取消分享按钮只有status为0才显示
				final TextView cancelBtn = entity.getView(R.id.swap_record_item_cancel_btn);
				cancelBtn.setBackgroundDrawable(AppMaterial.BUTTON_BG_SOLID_STROKE(Color.parseColor("#999999")));
				// The click captures this row's itemData, so cancelling acts on the record
				// currently bound, and records without an exchange id are ignored.
				cancelBtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						String exchangeId = itemData.getExchangeId();
						if (!TextUtils.isEmpty(exchangeId)) {
							cancelSwapOrder(exchangeId);
						}
					}
				});

				// Each listed status sets visibility and colours; any other value leaves the views
				// as the recycled row had them.
				switch (status) {
				case 0:
					// 待收书
					bottomLayout.setVisibility(View.VISIBLE);
					cancelBtn.setVisibility(View.VISIBLE);
					statuNameTv.setTextColor(Color.parseColor("#fc4c24"));
					bottomTipTv.setTextColor(Color.parseColor("#666666"));
					bottomTipTv.setTextSize(DeviceConfiger.dp2sp(13));
					bottomTipTv.setText("将获得");
					break;
				case 10:
					// 待确认
					bottomLayout.setVisibility(View.VISIBLE);
					cancelBtn.setVisibility(View.GONE);
					statuNameTv.setTextColor(Color.parseColor("#fc4c24"));
					bottomTipTv.setTextColor(Color.parseColor("#666666"));
					bottomTipTv.setTextSize(DeviceConfiger.dp2sp(13));
					bottomTipTv.setText("将获得");
					break;
				case -10:
					// 已取消
					bottomLayout.setVisibility(View.GONE);
					statuNameTv.setTextColor(Color.parseColor("#b3b3b3"));
					break;
				case 99:
					// 已完成
					bottomLayout.setVisibility(View.VISIBLE);
					cancelBtn.setVisibility(View.GONE);
					statuNameTv.setTextColor(Color.parseColor("#333333"));
					bottomTipTv.setTextColor(Color.parseColor("#32c980"));
					bottomTipTv.setTextSize(DeviceConfiger.dp2sp(15));
					bottomTipTv.setText("已获得");
					break;
				}
			}
		};
		mListview.setAdapter(mRecordAdapter);
		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions are shifted by one because the pull-to-refresh list puts its header at
				// position 0.
				ShareRecordItem item = mRecordAdapter.getItem(position - 1);
				if (item != null) {
					String exchangeId = item.getExchangeId();
					if (TextUtils.isEmpty(exchangeId)) {
						ToastUtils.showMsg(getActivity(), "id为空");
					} else {
						Bundle bundle = new Bundle();
						// The detail screen receives the exchange id and the raw status text.
						bundle.putString("exchange_code", exchangeId);
						bundle.putString("key_type", item.getStatus());
						startActivityByKey(IntentAction.ACTION_SWAP_BOOK_ITEM_DETAIL, bundle);
					}
				}
			}
		});
	}

	// 请求取消分享Api
	private void cancelSwapOrder(String exchangeId) {
		// The modal dialog covers the request; on success the list reloads from page 1 with the
		// current filter, and on failure the server message is shown as a toast.
		showLoadDialog();
		AjaxParams params = new AjaxParams();
		params.put("exchange_id", exchangeId);
		getFinalHttp().post(EduUrls.SWAP_CANCEL_ORDER_URL, params, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String s) {
				super.onSuccess(s);
				dismissLoadDialog();
				boolean isOk = EduCommonUtils.isRequestOk(SwapBookRecordActivity.this, s);
				if (isOk) {
					currentPage = 1;
					getShareListData(false);
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				dismissLoadDialog();
				ToastUtils.showMsg(SwapBookRecordActivity.this, strMsg);
			}
		});
	}

	/**
	 * isLoadMore is true for pull gestures, whose own indicator shows progress, so only first
	 * loads, filter changes and post-cancel reloads show the modal dialog.
	 */
	private void getShareListData(boolean isLoadMore) {
		hideLoadingView();
		if (!isLoadMore) {
			showLoadDialog();
		}
		String requestUrl = EduUrls.getUrlAppendPath(EduUrls.SHARE_RECORD_LIST_URL,
				(NameValuePair) new BasicNameValuePair("page", "" + currentPage),
				(NameValuePair) new BasicNameValuePair("progress", request_type));
		getFinalHttp().get(requestUrl, mRecordListCallback);
	}

	/**
	 * The callback passes only non-empty lists here. On page 1 the rows replace the adapter's
	 * data; on later pages they are appended.
	 */
	private void updateData(ShareRecordListData data) {
		List<ShareRecordItem> recordItems = data.getList();
		if (recordItems != null && !recordItems.isEmpty()) {
			if (currentPage == 1) {
				mRecordAdapter.setData(recordItems);
			} else {
				mRecordAdapter.addAll(recordItems);
			}
		}

		// Example: page 1 arrives with hasMore 1, so currentPage becomes 2 and load-more turns on;
		// page 2 then arrives with hasMore 0, so currentPage stays 2 and load-more turns off.
		if (data.getHasMore() == 0) {
			mListview.setPullLoadEnable(false);
		} else {
			currentPage++;
			mListview.setPullLoadEnable(true);
		}
	}

	@Override
	public void onRefresh() {
		// Resetting to 1 makes updateData replace the rows rather than append them.
		currentPage = 1;
		getShareListData(true);
	}

	@Override
	public void onLoadMore() {
		getShareListData(true);
	}

	@Override
	public void onPopItemClickListener(MeBooklistEnumList item) {
		dismissPopWindow();
		currentPage = 1;
		// The "all" entry sends an empty progress value; any other entry sends its id, for example
		// 99 becomes "99".
		if (item.getStatusId() == -1) {
			request_type = "";
		} else {
			request_type = item.getStatusId() + "";
		}
		// Rebuilds the title so the new label shows, before the list for the new filter is
		// fetched.
		initMidTitleView(item.getStatusName());
		getShareListData(false);
	}

	@Override
	public void onPopDissmis() {
		dismissPopWindow();
		TextView arrowTv = (TextView) navigateView.findViewById(R.id.title_arrow_text);
		// Resets the arrow to the closed glyph, the same one the title click shows when isOpen is
		// false.
		arrowTv.setText("{" + IcomoonIcon.ICON_UNIE66E.name() + "}");
		IconifyUtils.addIcons(TypefaceManager.IconicTypeface.ICOMOON, arrowTv);
	}

	private void dismissPopWindow() {
		isOpen = false;
		// Clears isOpen even when nothing is showing, so the next title click opens the popup.
		if (mPopupwindow != null && mPopupwindow.isShowing()) {
			mPopupwindow.dismissPop();
			mPopupwindow = null;
		}
	}

	/**
	 * Shared by all list requests; both success and failure stop the refresh and load-more
	 * indicators and close the dialog, whichever started the request.
	 */
	private GsonCallBackHandler<ShareRecordListBean> mRecordListCallback = new GsonCallBackHandler<ShareRecordListBean>() {

		@Override
		public void onResultSuccess(ShareRecordListBean result) {
			mListview.stopRefresh();
			mListview.stopLoadMore();
			dismissLoadDialog();
			// A missing or empty first page clears the adapter and shows the empty view; an empty
			// later page keeps the rows already shown.
			if (result == null || result.getData() == null || result.getData().getList() == null || result.getData()
					.getList().isEmpty()) {
				if (currentPage == 1) {
					mRecordAdapter.setData(null);
					Drawable nullDrawAble = AppMaterial.getDrawable(IcomoonIcon.ICON_UNIE800, Color.parseColor("#dddcdc"), 56, 67);
					setCommonEmptyView(nullDrawAble, "没有相关记录");
				}
			} else {
				updateData(result.getData());
			}
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			// currentPage and the adapter stay as they were, so a retry asks for the same page
			// again.
			super.onFailure(t, errorNo, strMsg);
			mListview.stopRefresh();
			mListview.stopLoadMore();
			dismissLoadDialog();
			ToastUtils.showMsg(getActivity(), strMsg);
		}
	};

}
