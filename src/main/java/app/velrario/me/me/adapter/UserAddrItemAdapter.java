/*
 * Shows the user's saved addresses. Each row has a check box that marks the default address, plus
 * edit and delete buttons that are hidden in selection mode. Checking a non-default row sends a
 * set-default request. On success, every item's default flag is cleared, the chosen one is set,
 * the list rebinds, and the optional listener is told. Delete sends a request and removes the item
 * on success, while edit opens the contact screen for a result. All requests, loading dialogs and
 * screen launches go through the hosting BaseTitleActvity.
 */
package app.velrario.me.me.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.velrario.me.R;
import app.velrario.me.base.IntentAction;
import app.velrario.me.booklist.type.ShoppingOrderAddress;
import app.velrario.me.common.IChcekBoxChangeListener;
import app.velrario.me.common.utils.EduCommonUtils;
import app.velrario.me.common.utils.EduUrls;

import com.rentalor.appformwork.adapter.CommonAdapter;
import com.rentalor.appformwork.base.AppMaterial;
import com.rentalor.appformwork.base.BaseTitleActvity;
import com.rentalor.appformwork.fonticon.IcomoonIcon;
import com.rentalor.appformwork.http.AjaxCallBack;
import com.rentalor.appformwork.utils.DeviceConfiger;
import com.rentalor.appformwork.utils.ToastUtils;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 用户地址列表
 *
 */
public class UserAddrItemAdapter extends
		CommonAdapter<ShoppingOrderAddress> implements CompoundButton.OnCheckedChangeListener {

	/**
	 * Host activity used for the loading dialog, the HTTP client and starting the edit screen,
	 * which is why the constructor takes one.
	 */
	private BaseTitleActvity baseAct;
	private boolean isUseModel;
	private IChcekBoxChangeListener mListener;

	public UserAddrItemAdapter(BaseTitleActvity ctx, int layoutId) {
		super(ctx, layoutId);
		baseAct = ctx;
	}

	/**
	 * 设置为选择列表模式,默认为正常编辑模式
	 * @param isUse
	 */
	public void setModel(boolean isUse) {
		isUseModel = isUse;
	}

	@Override
	protected void convert(ViewHolderEntity entity,
			final ShoppingOrderAddress itemData, int itemViewType) {
		RelativeLayout editLayout = entity.getView(R.id.user_addr_edit_layout);
		if (isUseModel) {
			editLayout.setVisibility(View.GONE);
		} else {
			editLayout.setVisibility(View.VISIBLE);
		}

		CheckBox itemCheckBox = entity
				.getView(R.id.user_addr_item_check_box);
		Drawable drawable = AppMaterial.getStateGrayDrawable(
				IcomoonIcon.ICON_2, IcomoonIcon.ICON_1, 20, 20);
		itemCheckBox.setCompoundDrawables(drawable, null, null, null);
		// onCheckedChanged reads this tag to know which address to make default.
		itemCheckBox.setTag(itemData);

		// Only the value 1 marks the default address.
		boolean isDefault = itemData.getIsDefault() == 1 ? true : false;
		// The default row's box is not clickable, so a tap cannot uncheck it; a new default is
		// chosen only by checking another row.
		if (isDefault) {
			itemCheckBox
					.setText("默认地址");
			itemCheckBox.setClickable(false);
		} else {
			itemCheckBox
					.setText("设为默认");
			itemCheckBox.setClickable(true);
		}
		// 复用的视图仍带有旧监听,先移除以免绑定数据时触发请求
		itemCheckBox.setOnCheckedChangeListener(null);
		itemCheckBox.setChecked(isDefault);
		itemCheckBox.setOnCheckedChangeListener(this);

		TextView personNameTv = entity
				.getView(R.id.user_addr_item_name_tv);
		personNameTv.setText(itemData.getAddrReceiver());

		TextView phoneTv = entity
				.getView(R.id.user_addr_item_phone_tv);
		phoneTv.setText(itemData.getAddrMobile());


		TextView addrTv = entity
				.getView(R.id.user_addr_item_addr_tv);
		addrTv.setText(itemData.getFullAddrInfo());
		
		LinearLayout editBtn = entity
				.getView(R.id.user_addr_item_edit_btn);
		LinearLayout delBtn = entity
				.getView(R.id.user_addr_item_del_btn);

		editBtn.setBackgroundDrawable(AppMaterial
				.BUTTON_BG_SOLID_STROKE(Color.parseColor("#999999")));
		TextView editTv = entity
				.getView(R.id.user_addr_item_edit_tv);
		Drawable editDrawable = AppMaterial.getDrawable(
				IcomoonIcon.ICON_UNIE669, Color.parseColor("#999999"),
				14, 14);
		editTv.setCompoundDrawables(editDrawable, null, null, null);
		editTv.setCompoundDrawablePadding(DeviceConfiger.dp2px(5));
		editTv.setText("编辑");
		// 编辑
		editBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				editAddrInfo(itemData);
			}
		});

		delBtn.setBackgroundDrawable(AppMaterial
				.BUTTON_BG_SOLID_STROKE(Color.parseColor("#999999")));
		TextView delTv = entity
				.getView(R.id.user_addr_item_del_tv);
		Drawable delTvDrawable = AppMaterial.getDrawable(
				IcomoonIcon.ICON_UNIE66A, Color.parseColor("#999999"),
				14, 14);
		delTv.setCompoundDrawables(delTvDrawable, null, null, null);
		delTv.setCompoundDrawablePadding(DeviceConfiger.dp2px(5));
		delTv.setText("删除");
		// 删除
		delBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				delAddrInfo(itemData);
			}
		});
	}

	// 多选状态改变
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		// Unchecking sends nothing; only a newly checked box starts a request.
		if (isChecked) {
			ShoppingOrderAddress addrData = (ShoppingOrderAddress) buttonView
					.getTag();
			setDefaultAdrr(addrData);
		}
	}

	/**
	 * 设为默认地址
	 * @param addrData
	 */
	private void setDefaultAdrr(final ShoppingOrderAddress addrData) {
		// The dialog is dismissed in both the success and failure callbacks.
		baseAct.showLoadDialog();
		// The address id is sent as the addr_id parameter on the URL.
		String requestUrl = EduUrls.getUrlAppendPath(EduUrls.ME_USER_ADDR_SET_DEFAULT_URL, 
						(NameValuePair) new BasicNameValuePair("addr_id", addrData.getAddrId()));
		baseAct.getFinalHttp().get(requestUrl, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String s) {
				super.onSuccess(s);
				baseAct.dismissLoadDialog();

				// When the response is not accepted, no local flags change.
				boolean isOk = EduCommonUtils.isRequestOk(baseAct, s);

				if (isOk) {
					// Clearing every flag before setting one leaves the chosen address as the only
					// one flagged 1 in the list.
					for (ShoppingOrderAddress addr : getData()) {
						addr.setIsDefault(0);
					}
					addrData.setIsDefault(1);
					// Rebinding updates each box's text, checked state and clickability from the
					// new flags.
					notifyDataSetChanged();
					if (mListener != null) {
						mListener.onBoxChanged();
					}
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				baseAct.dismissLoadDialog();
				// The failure message from the request is shown as a toast.
				ToastUtils.showMsg(mContext, strMsg);
			}
		});
	}
	
	/**
	 * 编辑地址
	 * @param itemData
	 */
	private void editAddrInfo(final ShoppingOrderAddress itemData) {
		Bundle bundle = new Bundle();
		// The contact screen gets a title, both flags set true, and the address to edit.
		bundle.putString("key_title", "编辑联系方式");
		bundle.putBoolean("key_type_is_new", true);
		bundle.putBoolean("key_type_new_is_edit", true);
		bundle.putParcelable("key_addr_edit_data", itemData);
		// The adapter does not handle the result itself; the hosting activity receives it under
		// request code 33.
		baseAct.startActivityForResultByKey(IntentAction.ACTION_BOOKLIST_PAY_CONTACT, bundle, 33);
	}
	
	/**
	 * 删除地址
	 * @param itemData
	 */
	private void delAddrInfo(final ShoppingOrderAddress itemData) {
		baseAct.showLoadDialog();
		String requestUrl = EduUrls.getUrlAppendPath(EduUrls.ME_USER_ADDR_DEL_URL, 
						(NameValuePair) new BasicNameValuePair("addr_id", itemData.getAddrId()));
		baseAct.getFinalHttp().get(requestUrl, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String s) {
				super.onSuccess(s);
				baseAct.dismissLoadDialog();

				boolean isOk = EduCommonUtils.isRequestOk(baseAct, s);

				if (isOk) {
					// Removes the same object that was bound to the row, then rebinds so the row
					// disappears. The change listener is not called for deletes.
					getData().remove(itemData);
					notifyDataSetChanged();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				baseAct.dismissLoadDialog();
				ToastUtils.showMsg(mContext, strMsg);
			}
		});
	}
	
	/**
	 * The listener is called only after a default address change succeeds.
	 */
	public void setBoxChangeListener(IChcekBoxChangeListener listener) {
		mListener = listener;
	}
}
