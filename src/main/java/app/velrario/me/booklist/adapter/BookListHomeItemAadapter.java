/*
 * Binds ShoppinOrderItems rows of a booklist: checkbox, cover, rent-type badge, name, price, rent,
 * pledge, and a divider hidden on the last row. The checkbox is the one piece of two-way state.
 * isEditModel decides whether it reflects and writes the item's editCheck flag or its integer
 * isChecked field. Every toggle rebinds the list and notifies an optional IChcekBoxChangeListener,
 * while isGone and isCheckEnable only hide views on the next bind.
 */
package app.velrario.me.booklist.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.velrario.me.EducateApplication;
import app.velrario.me.R;
import app.velrario.me.booklist.type.ShoppinOrderItems;
import app.velrario.me.common.IChcekBoxChangeListener;

import com.rentalor.appformwork.adapter.CommonAdapter;
import com.rentalor.appformwork.base.AppMaterial;
import com.rentalor.appformwork.core.BitmapLoader;
import com.rentalor.appformwork.fonticon.IcomoonIcon;

import java.util.List;

/**
 * des: 书单列表项的Adapter
 */
public class BookListHomeItemAadapter extends
		CommonAdapter<ShoppinOrderItems> implements
		android.widget.CompoundButton.OnCheckedChangeListener {

	private boolean isGone;
	private boolean isEditModel;
	/**
	 * Read in convert, where a false value sets each bound checkbox to GONE.
	 */
	private boolean isCheckEnable = true;
	private BitmapLoader mBitLoader;
	
	private IChcekBoxChangeListener mListener;
	
	/**
	 * Rows with a non-empty cover URL call mBitLoader.display; the list constructors take the
	 * application's loader.
	 */
	public BookListHomeItemAadapter(Context ctx, int layoutId, BitmapLoader mBitLoader) {
		super(ctx, layoutId);
		this.mBitLoader = mBitLoader;
	}

	public BookListHomeItemAadapter(Context ctx,
			List<ShoppinOrderItems> lists, int layoutId) {
		super(ctx, lists, layoutId);
		this.mBitLoader = EducateApplication.getBitmapLoader(ctx);
	}

	public void setCheckBoxEnable(boolean enable) {
		isCheckEnable = enable;
	}

	public void goneType(boolean gone) {
		isGone = gone;
	}
	
	/**
	 * Changing mode rebinds every row, so each checkbox shows the flag that belongs to the new
	 * mode.
	 */
	public void setAdapterModel(boolean isEditModel){
		 this.isEditModel = isEditModel;
		 notifyDataSetChanged();
	}

	public BookListHomeItemAadapter(Context ctx,
			List<ShoppinOrderItems> lists, int[] viewTypes, int[] layoutIds) {
		super(ctx, lists, viewTypes, layoutIds);
		this.mBitLoader = EducateApplication.getBitmapLoader(ctx);
	}

	@Override
	protected void convert(final ViewHolderEntity entity,
			ShoppinOrderItems itemData, int itemViewType) {

		CheckBox checkBox = (CheckBox) entity
				.getView(R.id.booklist_homelist_item_check_box);
		Drawable drawable = AppMaterial.getStateGrayDrawable(
				IcomoonIcon.ICON_2, IcomoonIcon.ICON_1, 20, 20);
		checkBox.setCompoundDrawables(drawable, null, null, null);
		// The item is stored as the tag so onCheckedChanged can tell which row's data to update.
		checkBox.setTag(itemData);
		if(isEditModel){
			checkBox.setChecked(itemData.isEditCheck());
		}else{
			// An isChecked value of 1 counts as checked, and any other value as unchecked.
			checkBox.setChecked(itemData.getIsChecked() == 1);
		}
		
		if (!isCheckEnable) {
			checkBox.setVisibility(View.GONE);
		}
		checkBox.setOnCheckedChangeListener(this);

		// book cover
		String bookImg = itemData.getCoverPicUrl();
		// An empty URL shows the default cover.
		if (!TextUtils.isEmpty(bookImg)) {
			ImageView tempIV = (ImageView) entity
					.getView(R.id.booklist_homelist_item_book_iv);
			mBitLoader.display(tempIV, itemData.getCoverPicUrl(), R.mipmap.app_book_default_bg);
		} else {
			((ImageView) entity.getView(R.id.booklist_homelist_item_book_iv))
					.setImageResource(R.mipmap.app_book_default_bg);
		}

		// book Name
		TextView bookNameTv = (TextView) entity
				.getView(R.id.booklist_homelist_item_book_name);
		TextView bookPriceTV = (TextView) entity
				.getView(R.id.booklist_homelist_item_book_price);
		TextView bookRentTv = (TextView) entity
				.getView(R.id.booklist_homelist_item_book_rent);
		TextView bookPledgeTv = (TextView) entity
				.getView(R.id.booklist_homelist_item_book_pledge);
		TextView bookTypeTv = (TextView) entity
				.getView(R.id.booklist_homelist_item_book_type);

		// book type
		String bookTypeStr = itemData.getRenttype();
		// A missing rent type, or the literal text "null", defaults to 1. Values other than 1 or 2
		// leave the badge text and background unchanged, and non-numeric text makes parseInt throw
		// NumberFormatException.
		if (TextUtils.isEmpty(bookTypeStr) || "null".equalsIgnoreCase(bookTypeStr)) {
			bookTypeStr = "1";
		}
		int bookType = Integer.parseInt(bookTypeStr);
		if (bookType == 1) {
			bookTypeTv.setText("新借");
			bookTypeTv.setBackgroundResource(R.drawable.theme_base_round_corner_bg);
		} else if (bookType == 2) {
			bookTypeTv.setText("续借");
			bookTypeTv.setBackgroundResource(R.drawable.theme_75_round_corner_bg);
		}
		if (isGone) {
			bookTypeTv.setVisibility(View.GONE);
		}

		String bookNameStr = itemData.getVolumeName();
		if (!TextUtils.isEmpty(bookNameStr)) {
			bookNameTv.setText(bookNameStr);
		} else {
			bookNameTv.setText("");
		}

		String bookPriceStr = itemData.getPrice();
		if (!TextUtils.isEmpty(bookPriceStr)) {
			bookPriceTV.setText("书价" + "￥" + bookPriceStr);
		} else {
			bookPriceTV.setText("");
		}

		String bookRentStr = itemData.getRent();
		// Rent falls back to "0" and pledge to "0.00" when empty or "null". For example, a null
		// pledge shows 押金￥0.00 and a null rent shows ￥0.
		if (TextUtils.isEmpty(bookRentStr) || "null".equalsIgnoreCase(bookRentStr)) {
			bookRentStr = "0";
		}
		bookRentTv.setText("￥" + bookRentStr);

		String bookPledgeStr = itemData.getPledge();
		if (TextUtils.isEmpty(bookPledgeStr) || "null".equalsIgnoreCase(bookPledgeStr)) {
			bookPledgeStr = "0.00";
		}
		bookPledgeTv.setText("押金" + "￥" + bookPledgeStr);

		View line = entity
				.getView(R.id.booklist_homelist_item_line_vew);
		// The divider is hidden only under the last row. With 4 items, getCount() - 1 is 3, so
		// only position 3 hides it.
		if (entity.getPosition() == getCount() - 1) {
			line.setVisibility(View.INVISIBLE);
		} else {
			line.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Writes the new state into the tagged item's field for the current mode, then rebinds all
		// rows. The listener is notified only after the data has been updated.
		ShoppinOrderItems tempItem = (ShoppinOrderItems) buttonView.getTag();
		if(isEditModel){
			tempItem.setEditCheck(isChecked);
		}else{
			tempItem.setIsChecked(isChecked ? 1 : 0);
		}
		notifyDataSetChanged();
		if(mListener != null){
			mListener.onBoxChanged();
		}
	}
	
	public void setBoxChangeListener(IChcekBoxChangeListener listener){
		mListener = listener;
	}

}
