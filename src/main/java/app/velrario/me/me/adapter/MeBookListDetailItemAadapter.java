/*
 * Builds each row of a book order list from ShoppinOrderItems: a selection check box, a cover
 * image, the name, and the price, rent and pledge texts. Each row's check box carries its item as
 * a tag. Toggling it writes the new state into that item, rebinds the list so the row's colours
 * follow, and then calls the optional change listener. setCheckBoxEnable switches the check box
 * area on or off for every row drawn after the change.
 */
package app.velrario.me.me.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.velrario.me.R;
import app.velrario.me.booklist.type.ShoppinOrderItems;
import app.velrario.me.common.IChcekBoxChangeListener;

import com.rentalor.appformwork.adapter.CommonAdapter;
import com.rentalor.appformwork.base.AppMaterial;
import com.rentalor.appformwork.core.BitmapLoader;
import com.rentalor.appformwork.fonticon.IcomoonIcon;
import com.rentalor.appformwork.utils.DeviceConfiger;

import java.util.List;

/**
 * 个人中心-确认订单列表适配器
 * 
 */
public class MeBookListDetailItemAadapter extends
		CommonAdapter<ShoppinOrderItems> implements CompoundButton.OnCheckedChangeListener {

	/**
	 * Starts true, so check boxes show until setCheckBoxEnable(false) is called; the flag is read
	 * on each bind.
	 */
	private boolean isCheckEnable = true;
	private IChcekBoxChangeListener mListener;
	/**
	 * Stays null with the two list-taking constructors, so those adapters always show the default
	 * cover.
	 */
	private BitmapLoader mBitLoader;

	/**
	 * Only this constructor sets the bitmap loader, which convert uses, when set, for every row
	 * with a non-empty cover URL.
	 */
	public MeBookListDetailItemAadapter(Context ctx, int layoutId,
			BitmapLoader bitmapLoader) {
		super(ctx, layoutId);
		this.mBitLoader = bitmapLoader;
	}

	public MeBookListDetailItemAadapter(Context ctx,
			List<ShoppinOrderItems> lists, int layoutId) {
		super(ctx, lists, layoutId);
	}

	public MeBookListDetailItemAadapter(Context ctx,
			List<ShoppinOrderItems> lists, int[] itemTypes, int[] layoutIds) {
		super(ctx, lists, itemTypes, layoutIds);
	}

	/**
	 * 设置多选框是否可用
	 * 
	 * @param isEnable
	 */
	public void setCheckBoxEnable(boolean isEnable) {
		isCheckEnable = isEnable;
	}

	@Override
	protected void convert(ViewHolderEntity entity, final ShoppinOrderItems itemData,
			int itemViewType) {

		View bottomLine = entity
				.getView(R.id.booklist_me_item_bottom_line);
		// Only the last row hides its divider. INVISIBLE keeps the row's height unchanged. With 3
		// items, position 2 hides it and positions 0 and 1 show it.
		if (entity.getPosition() == getCount() - 1) {
			bottomLine.setVisibility(View.INVISIBLE);
		} else {
			bottomLine.setVisibility(View.VISIBLE);
		}

		// 多选布局
		LinearLayout checkBoxLayout = entity
				.getView(R.id.me_check_item_layout);
		CheckBox itemCheckBox = entity
				.getView(R.id.booklist_me_item_check_box);
		Drawable drawable = AppMaterial.getStateRedDrawable(
				IcomoonIcon.ICON_2, IcomoonIcon.ICON_1, 20, 20);
		itemCheckBox.setCompoundDrawables(drawable, null, null, null);
		itemCheckBox.setOnCheckedChangeListener(this);

		// onCheckedChanged finds its item through this tag, so the tag must be replaced before
		// setChecked runs on a recycled view.
		itemCheckBox.setTag(itemData);

		// Only the value 1 counts as checked; 0 or any other value shows the box unchecked.
		boolean isChecked = itemData.getIsChecked() == 1 ? true : false;
		// The listener is already attached here, so when the recycled box's state differs from the
		// item's flag, this call runs onCheckedChanged for the item just tagged.
		itemCheckBox.setChecked(isChecked);

		TextView borrowTv = entity
				.getView(R.id.booklist_me_item_checkbox_tv);
		TextView bookPledgeTv = entity
				.getView(R.id.booklist_me_item_book_pledge);

		// Colours and text size are set only while check boxes are enabled; when disabled, the
		// whole check area is removed from layout.
		if (!isCheckEnable) {
			checkBoxLayout.setVisibility(View.GONE);
		} else {
			checkBoxLayout.setVisibility(View.VISIBLE);
			// A checked row highlights the borrow label and shows the pledge grey at size 13. An
			// unchecked row greys the label and shows the pledge green at size 14.
			if (isChecked) {
				bookPledgeTv.setTextColor(Color.parseColor("#666666"));
				bookPledgeTv.setTextSize(DeviceConfiger.dp2sp(13));
				borrowTv.setTextColor(Color.parseColor("#fc4c24"));
			} else {
				bookPledgeTv.setTextColor(Color.parseColor("#32c980"));
				bookPledgeTv.setTextSize(DeviceConfiger.dp2sp(14));
				borrowTv.setTextColor(Color.parseColor("#999999"));
			}
		}

		// 图片
		String picUrl = itemData.getCoverPicUrl();
		// With no cover URL, no load starts and the default cover is shown.
		ImageView bookIv = entity
				.getView(R.id.booklist_me_item_book_iv);
		// A non-empty URL still falls back to the default image when the adapter was built without
		// a loader.
		if (!TextUtils.isEmpty(picUrl) && mBitLoader != null) {
			mBitLoader.display(bookIv, itemData.getCoverPicUrl(), R.mipmap.app_book_default_bg);
		} else {
			bookIv.setImageResource(R.mipmap.app_book_default_bg);
		}
		// 书籍名称
		TextView bookNameTv = entity
				.getView(R.id.booklist_me_item_book_name);
		
		TextView bookPriceTV = entity
				.getView(R.id.booklist_me_item_book_price);
		
		TextView bookRentTv = entity
				.getView(R.id.booklist_me_item_book_rent);

		String bookName = itemData.getVolumeName();
		// Each text is written only when its value is non-empty; an empty value clears the
		// recycled view's text. For example, price "25" shows "书价￥25".
		if (!TextUtils.isEmpty(bookName)) {
			bookNameTv.setText(bookName);
		} else {
			bookNameTv.setText("");
		}

		String bookPrice = itemData.getPrice();
		if (!TextUtils.isEmpty(bookPrice)) {
			bookPriceTV.setText("书价￥" + bookPrice);
		} else {
			bookPriceTV.setText("");
		}

		String bookRent = itemData.getRent();
		if (!TextUtils.isEmpty(bookRent)) {
			bookRentTv.setText("￥" + bookRent);
		} else {
			bookRentTv.setText("");
		}

		String bookPledge = itemData.getPledge();
		if (!TextUtils.isEmpty(bookPledge)) {
			bookPledgeTv.setText("押金￥" + bookPledge);
		} else {
			bookPledgeTv.setText("");
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The tag holds the item bound last to this box, so the change is written to the row's
		// current data.
		ShoppinOrderItems data = (ShoppinOrderItems) buttonView
				.getTag();
		// The flag is stored as 1 or 0, matching the == 1 test in convert.
		data.setIsChecked(isChecked ? 1 : 0);
		// Rebinding reruns convert, so the label and pledge colours follow the new state. The
		// listener is called afterwards and sees the updated flag.
		notifyDataSetChanged();

		if (mListener != null) {
			mListener.onBoxChanged();
		}
	}

	/**
	 * Passing null is allowed; onCheckedChanged skips the callback when no listener is set.
	 */
	public void setBoxChangeListener(IChcekBoxChangeListener listener) {
		mListener = listener;
	}
}
