/*
 * Fills one search-result book row in CommonAdapter's convert callback: cover, name, age, tag
 * labels, star score, rent or free badge, deposit, book price and read count. The host is either
 * an activity or a fragment, and isFragmentType, set by the first two constructors, picks which
 * one is used. That host opens the picture viewer after a cover tap. It is also handed to
 * FindModuleUtil.addToCart after a price tap, together with the listener from setDialogListener.
 * Because rows are recycled, convert sets each conditional view state on both sides of its test
 * instead of relying on what the row showed before.
 */
package app.velrario.me.find.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.velrario.me.EducateApplication;
import app.velrario.me.R;
import app.velrario.me.base.IntentAction;
import app.velrario.me.common.utils.EduCommonUtils;
import app.velrario.me.common.view.LineImageLayout;
import app.velrario.me.common.view.SmallFlowLayout;
import app.velrario.me.find.FindModuleUtil;
import app.velrario.me.find.type.DetailData;
import app.velrario.me.find.type.RecommendLabels;

import com.rentalor.appformwork.adapter.CommonAdapter;
import com.rentalor.appformwork.base.AppMaterial;
import com.rentalor.appformwork.base.BaseTitleActvity;
import com.rentalor.appformwork.base.BaseTitleSelfFragment;
import com.rentalor.appformwork.core.BitmapLoader;
import com.rentalor.appformwork.fonticon.IcomoonIcon;
import com.rentalor.appformwork.utils.DeviceConfiger;

import java.util.ArrayList;
import java.util.List;

public class SearchResultCommonAdapter extends CommonAdapter<DetailData> {

	private BitmapLoader mBitLoader;
	/**
	 * This is passed to addToCart on each price tap and stays null until setDialogListener is
	 * called.
	 */
	private FindModuleUtil.IFindDialogListener mListener;
	/**
	 * This is true only after the fragment constructor, and it makes both click handlers use
	 * mBaseFragment instead of mAct.
	 */
	private boolean isFragmentType;
	private BaseTitleActvity mAct;
	private BaseTitleSelfFragment mBaseFragment;

	public SearchResultCommonAdapter(BaseTitleActvity ctx, int layoutId,
			BitmapLoader bitLoader) {
		super(ctx, layoutId);
		this.mBitLoader = bitLoader;
		mAct = ctx;
		this.isFragmentType = false;
	}

	public SearchResultCommonAdapter(BaseTitleSelfFragment ctx, int layoutId,
			BitmapLoader bitLoader) {
		super(ctx.getActivity(), layoutId);
		this.mBitLoader = bitLoader;
		mBaseFragment = ctx;
		this.isFragmentType = true;
	}

	/**
	 * These take the application's loader. Only the two constructors above set a host, which the
	 * cover and price clicks rely on.
	 */
	public SearchResultCommonAdapter(Context ctx, List<DetailData> lists,
			int layoutId) {
		super(ctx, lists, layoutId);
		this.mBitLoader = EducateApplication.getBitmapLoader(ctx);
	}

	public SearchResultCommonAdapter(Context ctx, List<DetailData> lists,
			int[] itemTypes, int[] layoutIds) {
		super(ctx, lists, itemTypes, layoutIds);
		this.mBitLoader = EducateApplication.getBitmapLoader(ctx);
	}

	public void setDialogListener(FindModuleUtil.IFindDialogListener listener) {
		mListener = listener;
	}

	@Override
	protected void convert(ViewHolderEntity entity,
			final DetailData itemData, int itemViewType) {
		ImageView bookIv = entity.getView(R.id.search_item_iv);
		// A tap on an empty cover does nothing. Otherwise the viewer receives a one-element URL
		// list and opens at index 0.
		bookIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!TextUtils.isEmpty(itemData.getCover())) {
					ArrayList<String> mArrayPicUrl = new ArrayList<String>();
					mArrayPicUrl.add(itemData.getCover());

					Bundle bundle = new Bundle();
					bundle.putInt("defult_index", 0);
					bundle.putStringArrayList("list_media_url", mArrayPicUrl);
					if (SearchResultCommonAdapter.this.isFragmentType) {
						SearchResultCommonAdapter.this.mBaseFragment
								.startActivityByKey(
										IntentAction.ACTION_PICTURE_VIEWER,
										bundle);
					} else {
						SearchResultCommonAdapter.this.mAct.startActivityByKey(
								IntentAction.ACTION_PICTURE_VIEWER, bundle);
					}
				}
			}
		});
		TextView bookName = entity
				.getView(R.id.search_result_item_bookname_tv);
		TextView ageTv = entity.getView(R.id.search_result_item_age_tv);
		TextView priceIconTv = entity
				.getView(R.id.search_result_item_price_icon);
		SmallFlowLayout labelsLayout = entity
				.getView(R.id.search_result_item_type_fl);
		LineImageLayout scoreLayout = entity
				.getView(R.id.search_result_item_scroe);
		TextView pledgeTv = entity.getView(R.id.search_result_item_pledge_tv);
		TextView bookPriceTv = entity
				.getView(R.id.search_result_item_bookprice_tv);
		TextView readedTv = entity.getView(R.id.search_result_item_read_num_tv);

		String headUrl = itemData.getCover();
		// An empty cover is replaced by a fixed URL, so display is never given an empty address.
		if (TextUtils.isEmpty(headUrl)) {
			headUrl = "http://nimei.com";
		}

		mBitLoader.display(bookIv, headUrl, R.mipmap.app_book_default_bg);

		bookName.setText(itemData.getName());
		ageTv.setText(itemData.getAge().getText());
		List<RecommendLabels> labelsList = itemData.getLabels();
		// Null or empty labels skip the call and clear the layout, as the row may be recycled.
		if (labelsList != null && !labelsList.isEmpty()) {
			EduCommonUtils.addFindBookTagView(labelsLayout, labelsList);
		} else {
			labelsLayout.removeAllViews();
		}

		String scoreText = itemData.getScore();
		// An empty score counts as 0, and any other text must parse as a float, or Float.valueOf
		// throws NumberFormatException. For example, "4.5" gives 4.5. clearAll runs first so the
		// stars of a recycled row do not remain.
		if (TextUtils.isEmpty(scoreText)) {
			scoreText = "0";
		}

		float score = Float.valueOf(scoreText);
		scoreLayout.clearAll();
		scoreLayout.setShow("{" + IcomoonIcon.ICON_UNIE60A + "}", score);

		// 租金大于0显示价格，否则显示免费
		String rentNum = itemData.getRental();
		// An empty rental, or the text "null" in any case, becomes "0". The badge shows the
		// original string rather than the float, so "3.50" reads as ￥3.50, while 0 or less shows
		// the free label.
		if (TextUtils.isEmpty(rentNum) || "null".equalsIgnoreCase(rentNum)) {
			rentNum = "0";
		}
		float rentValue = Float.parseFloat(rentNum);
		if (rentValue > 0) {
			priceIconTv.setText("￥" + rentNum + "");
			priceIconTv.setTextColor(Color.parseColor("#fc4c24"));
		} else {
			priceIconTv.setText("免费");
			priceIconTv.setTextColor(Color.parseColor("#ff9600"));
		}
		// setOnClickListener makes the view clickable, so the added-state check below must come
		// after it for setClickable(false) to hold.
		priceIconTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (SearchResultCommonAdapter.this.isFragmentType) {
					// The position comes from the holder at tap time, not from the bind, and goes
					// to addToCart along with the book's id and name.
					FindModuleUtil.addToCart(SearchResultCommonAdapter.this.mBaseFragment, itemData.getId(),
							SearchResultCommonAdapter.this.mListener,
							itemData.getName(), entity.getPosition());
				} else {
					FindModuleUtil.addToCart(SearchResultCommonAdapter.this.mAct, itemData.getId(),
							SearchResultCommonAdapter.this.mListener,
							itemData.getName(), entity.getPosition());
				}
			}
		});
		// A book already added gets the green colour and the added background, and ignores taps.
		// Otherwise the colour follows the same rent test as above, and the plain background and
		// clickability are restored for a recycled row.
		if (itemData.isHaveAdded()) {
			priceIconTv.setTextColor(Color.parseColor("#32c980"));
			priceIconTv.setBackgroundResource(R.mipmap.book_price_added);
			priceIconTv.setClickable(false);
		} else {
			if (rentValue > 0) {
				priceIconTv.setTextColor(Color.parseColor("#fc4c24"));
			} else {
				priceIconTv.setTextColor(Color.parseColor("#ff9600"));
			}
			priceIconTv.setBackgroundResource(R.mipmap.book_price);
			priceIconTv.setClickable(true);
		}
		priceIconTv.setGravity(Gravity.CENTER);

		String pledge = itemData.getPledge();
		// The pledge is normalized like the rental but shown from the parsed float, so "20"
		// displays as 押金20.0. INVISIBLE keeps the view's space when there is no deposit.
		if (TextUtils.isEmpty(pledge) || "null".equalsIgnoreCase(pledge)) {
			pledge = "0";
		}
		float pledgeNum = Float.parseFloat(pledge);
		if (pledgeNum > 0) {
			pledgeTv.setVisibility(View.VISIBLE);
			pledgeTv.setText("押金" + pledgeNum + "");
		} else {
			pledgeTv.setVisibility(View.INVISIBLE);
		}

		// 价格
		bookPriceTv.setText("书价￥" + itemData.getPrice());

		// The read-count icon and its 2dp padding are applied on every bind, whether or not the
		// count is then shown.
		Drawable leftDrawable = AppMaterial.getDrawable(
				IcomoonIcon.ICON_UNIE60B, Color.parseColor("#666666"));
		readedTv.setCompoundDrawables(leftDrawable, null, null, null);
		readedTv.setCompoundDrawablePadding(DeviceConfiger.dp2px(2));

		String readNum = itemData.getRead();
		// Only null, the text "null" in any case, and exactly "0" hide the count. Any other
		// string, such as "12", is shown as it is.
		if (readNum == null || "null".equalsIgnoreCase(readNum) || "0".equals(readNum)) {
			readedTv.setVisibility(View.GONE);
		} else {
			readedTv.setVisibility(View.VISIBLE);
			readedTv.setText(readNum + "");
		}

	}
}
