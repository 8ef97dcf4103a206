/*
 * Binds each order in the user's book-order list to one row: status, time, up to four cover
 * images, book count, a price line and up to two action buttons. The row's primary button is
 * reused for pay, return, borrow-again and confirm-receipt. convert stores the action that applies
 * as that button's tag, and a single click listener dispatches on the tag when the button is
 * tapped. Actions go to MeModuleUtil, FindModuleUtil or the local cancelOrder. Results return
 * through the dialog listeners and the refresh listener that the host sets.
 */
package app.velrario.me.me.adapter;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.velrario.me.R;
import app.velrario.me.base.IntentAction;
import app.velrario.me.booklist.type.ShoppinOrderItems;
import app.velrario.me.common.utils.EduCommonUtils;
import app.velrario.me.common.utils.EduUrls;
import app.velrario.me.find.FindModuleUtil;
import app.velrario.me.me.MeModuleUtil;
import app.velrario.me.me.type.UserBookCartList;

import com.rentalor.appformwork.adapter.CommonAdapter;
import com.rentalor.appformwork.base.AppMaterial;
import com.rentalor.appformwork.base.BaseTitleActvity;
import com.rentalor.appformwork.core.BitmapLoader;
import com.rentalor.appformwork.http.AjaxCallBack;
import com.rentalor.appformwork.utils.DeviceConfiger;
import com.rentalor.appformwork.utils.ToastUtils;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/*** 
 * 类说明:我的界面书单列表适配器
 */
public class MeBookListAdapter extends CommonAdapter<UserBookCartList> {
	
	/**
	 * Action tags stored on the buttons with setTag and matched with equals in the click
	 * listeners; each value must be distinct.
	 */
	private String payTag = "pay";
	private String cancelTag = "cancel";
	private String returnTag = "return";
	private String continueBorrowTag = "continueBorrow";
	private String confirmReceiveTag = "confirmReceive";
	
	private BaseTitleActvity mAct;
	private BitmapLoader mbitLoader;
	/**
	 * Passed through to FindModuleUtil.addToCart for borrow-again; it is set by setDialogListener.
	 */
	private FindModuleUtil.IFindDialogListener mListener;
	/**
	 * Passed to MeModuleUtil.confirmReceiveBook; it is set by setMeDialogListener.
	 */
	private MeModuleUtil.IMeDialogListener mMeListener;
	
	public MeBookListAdapter(BaseTitleActvity ctx, int layoutId,
			 BitmapLoader bitmapLoader) {
		super(ctx, layoutId);
		this.mAct = ctx;
		this.mbitLoader = bitmapLoader;
	}
	
	public void setDialogListener(FindModuleUtil.IFindDialogListener listener){
		this.mListener = listener;
	}
	
	public void setMeDialogListener(MeModuleUtil.IMeDialogListener listener){
		this.mMeListener = listener;
	}

	/**
	 * Row views are recycled, so every text, image, button and color is reset first. The condition
	 * blocks below then run in order, and a later matching block overwrites what an earlier one
	 * set on the shared views.
	 */
	@Override
	protected void convert(final ViewHolderEntity entity,
			final UserBookCartList itemData, int itemViewType) {
		TextView stuteNameTv = (TextView)entity.getView(R.id.me_booklist_statu_tv);
		stuteNameTv.setText(itemData.getOrderStatusName());
		TextView TimeTv = (TextView)entity.getView(R.id.me_booklist_wait_item_time_tv);
		TimeTv.setText(itemData.getOrderTime());
		TextView cancelBtn = (TextView)entity.getView(R.id.me_booklist_wait_item_cancel_btn);
		cancelBtn.setBackgroundDrawable(AppMaterial.COMMON_BUTTON_BG_SOLID_STROKE(Color.parseColor("#666666")));
		// The tag is read at click time. This button stays hidden unless a block below sets
		// cancelTag, so a tag left over from a recycled row can't be clicked.
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String tag = (String) v.getTag();
				if (cancelTag.equals(tag)) {
					cancelOrder(itemData.getOrderCode(),entity.getPosition());
				}
			}
		});
		TextView payBtn = (TextView)entity.getView(R.id.me_booklist_wait_item_pay_btn);
		payBtn.setBackgroundDrawable(AppMaterial.BUTTON_BG_SOLID_CORNER(Color.parseColor("#fc4c24")));
		payBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String tag = (String) v.getTag();
				if (payTag.equals(tag)) {
					Bundle bundle = new Bundle();
					bundle.putParcelable("key_order_data", itemData);
					mAct.startActivityByKey(
							IntentAction.ACTION_CASH_DESK, bundle);
				} else if (returnTag.equals(tag)) {
					MeModuleUtil.returnBook(mAct, itemData.getOrderCode());
				}else if(continueBorrowTag.equals(tag)){
					// Borrow-again uses the first item's name as the title and joins all item
					// volume ids; an order with no items does nothing.
					List<ShoppinOrderItems> orderItems = itemData.getItems();
					if(orderItems!=null && !orderItems.isEmpty()){
						String bookTile = orderItems.get(0).getVolumeName();
						String voluemIds = getVolumIds(orderItems);
						FindModuleUtil.addToCart(mAct, voluemIds, mListener,bookTile,entity.getPosition());
					}
				}else if(confirmReceiveTag.equals(tag)){
					MeModuleUtil.confirmReceiveBook(mAct, itemData.getOrderCode(), mMeListener);
				}
			}
		});
		// Both buttons start hidden; only the status blocks below make them visible.
		payBtn.setVisibility(View.GONE);
		cancelBtn.setVisibility(View.GONE);
		ImageView tab1 = (ImageView)entity.getView(R.id.me_booklist_img1);
		ImageView tab2 = (ImageView)entity.getView(R.id.me_booklist_img2);
		ImageView tab3 = (ImageView)entity.getView(R.id.me_booklist_img3);
		ImageView tab4 = (ImageView)entity.getView(R.id.me_booklist_img4);
		TextView bookName = (TextView)entity.getView(R.id.me_booklist_wait_item_bookname_tv);
		// Cleared so covers and the name from a recycled row do not show when this order has no
		// items.
		bookName.setText("");
		tab1.setImageDrawable(null);
		tab2.setImageDrawable(null);
		tab3.setImageDrawable(null);
		tab4.setImageDrawable(null);
		List<ShoppinOrderItems> childItems = itemData.getItems();
		if(childItems!=null && !childItems.isEmpty()){
			bookName.setText(childItems.get(0).getVolumeName());
			// Only indices 0 to 3 have image slots, so an order with 6 items shows 4 covers. The
			// count text below comes from getBookNum, not from the list size.
			for(int i=0;i<childItems.size();i++){
				switch(i){
				case 0:
					mbitLoader.display(tab1, childItems.get(i).getCoverPicUrl(),R.mipmap.app_book_default_bg);
					break;
				case 1:
					mbitLoader.display(tab2, childItems.get(i).getCoverPicUrl(),R.mipmap.app_book_default_bg);
					break;
				case 2:
					mbitLoader.display(tab3, childItems.get(i).getCoverPicUrl(),R.mipmap.app_book_default_bg);
					break;
				case 3:
					mbitLoader.display(tab4, childItems.get(i).getCoverPicUrl(),R.mipmap.app_book_default_bg);
					break;
					
				}
			}
		}
		TextView bookNumTv = (TextView)entity.getView(R.id.me_booklist_wait_item_booknum_tv);
		bookNumTv.setText("共"+itemData.getBookNum()+"册");
		TextView bottomeTv = (TextView)entity.getView(R.id.me_booklist_item_bottom_tv);
		TextView bottomePriceTv = (TextView)entity.getView(R.id.me_booklist_item_bottom_price_tv);
		bottomeTv.setText("");
		bottomePriceTv.setText("");
		stuteNameTv.setTextColor(Color.parseColor("#666666"));
		int invalidType = itemData.getIsInvalid();
		// An invalid order offers borrow-again and shows the amount due in muted colors; a later
		// block can still replace this.
		if(invalidType==1){
			cancelBtn.setVisibility(View.GONE);
			stuteNameTv.setTextColor(Color.parseColor("#b3b3b3"));
			bottomeTv.setText("应付:");
			bottomePriceTv.setText("￥"+itemData.getNeedPayMoney());
			bottomeTv.setTextSize(DeviceConfiger.dp2sp(13f));
			bottomePriceTv.setTextSize(DeviceConfiger.dp2sp(13f));
			bottomePriceTv.setTextColor(Color.parseColor("#666666"));
			payBtn.setText("再借");
			payBtn.setTag(continueBorrowTag);
			payBtn.setVisibility(View.VISIBLE);
			payBtn.setBackgroundDrawable(AppMaterial.BUTTON_BG_SOLID_CORNER(Color.parseColor("#fc4c24")));
		}
		int payType = itemData.getCanPay();
		int cancelType = itemData.getCanCancel();
		int returnType = itemData.getCanReturn();
		int receiveType = itemData.getCanReceive();
		// Example of the ordering: an order with canReturn 1 and status "已完成" first gets the
		// return button, then the completed block below replaces it with borrow-again.
		if(returnType==1){
			//还书事件
			stuteNameTv.setTextColor(Color.parseColor("#32c980"));
			bottomeTv.setText("已付:");
			bottomePriceTv.setText("￥"+itemData.getPaidMoneyTotal());
			bottomeTv.setTextSize(DeviceConfiger.dp2sp(13f));
			bottomePriceTv.setTextSize(DeviceConfiger.dp2sp(13f));
			bottomePriceTv.setTextColor(Color.parseColor("#666666"));
			cancelBtn.setVisibility(View.GONE);
			payBtn.setText("还书");
			payBtn.setTag(returnTag);
			payBtn.setVisibility(View.VISIBLE);
			payBtn.setBackgroundDrawable(AppMaterial.BUTTON_BG_SOLID_CORNER());
		}
		// Only the pay-and-cancel pair shows both buttons, and its price is larger and
		// highlighted.
		if(payType==1 && cancelType==1){
			//包含付款和取消事件
			stuteNameTv.setTextColor(Color.parseColor("#fc4c24"));
			bottomeTv.setText("应付:");
			bottomePriceTv.setText("￥"+itemData.getNeedPayMoney());
			bottomeTv.setTextSize(DeviceConfiger.dp2sp(13f));
			bottomePriceTv.setTextSize(DeviceConfiger.dp2sp(15f));
			bottomePriceTv.setTextColor(Color.parseColor("#fc4c24"));
			
			cancelBtn.setVisibility(View.VISIBLE);
			cancelBtn.setText("取消");
			cancelBtn.setTag(cancelTag);
			cancelBtn.setBackgroundDrawable(AppMaterial.BUTTON_BG_SOLID_STROKE(Color.parseColor("#666666")));
			payBtn.setText("去支付");
			payBtn.setTag(payTag);
			payBtn.setVisibility(View.VISIBLE);
			payBtn.setBackgroundDrawable(AppMaterial.BUTTON_BG_SOLID_CORNER(Color.parseColor("#fc4c24")));
		}
		// Confirm-receipt uses the primary button and shows the amount already paid.
		if(receiveType==1){
			//确认收书事件
			stuteNameTv.setTextColor(Color.parseColor("#666666"));
			bottomeTv.setText("已付:");
			bottomePriceTv.setText("￥"+itemData.getPaidMoneyTotal());
			bottomeTv.setTextSize(DeviceConfiger.dp2sp(13f));
			bottomePriceTv.setTextSize(DeviceConfiger.dp2sp(13f));
			bottomePriceTv.setTextColor(Color.parseColor("#666666"));
			cancelBtn.setVisibility(View.GONE);
			payBtn.setVisibility(View.VISIBLE);
			payBtn.setText("确认收书");
			payBtn.setTag(confirmReceiveTag);
			payBtn.setBackgroundDrawable(AppMaterial.BUTTON_BG_SOLID_CORNER());
		}
		
		String statuName = itemData.getOrderStatusName();
		// Matches the status display text literally, so a server change to that text would skip
		// this block.
		if("已完成".equals(statuName)){
			cancelBtn.setVisibility(View.GONE);
			stuteNameTv.setTextColor(Color.parseColor("#333333"));
			bottomeTv.setText("已付:");
			bottomePriceTv.setText("￥"+itemData.getPaidMoneyTotal());
			bottomeTv.setTextSize(DeviceConfiger.dp2sp(13f));
			bottomePriceTv.setTextSize(DeviceConfiger.dp2sp(13f));
			bottomePriceTv.setTextColor(Color.parseColor("#666666"));
			payBtn.setText("再借");
			payBtn.setTag(continueBorrowTag);
			payBtn.setVisibility(View.VISIBLE);
			payBtn.setBackgroundDrawable(AppMaterial.BUTTON_BG_SOLID_CORNER(Color.parseColor("#fc4c24")));
		}
		// Runs last, so it hides a primary button shown by an earlier block. For example,
		// canReturn 1 with canCancel 1 and canPay 0 ends with only the cancel button.
		if(cancelType==1 && payType!=1){
			//表示订单已经付款，此时不显示去支付按钮，只剩下取消按钮
			stuteNameTv.setTextColor(Color.parseColor("#666666"));
			bottomeTv.setText("已付:");
			bottomePriceTv.setText("￥"+itemData.getPaidMoneyTotal());
			bottomeTv.setTextSize(DeviceConfiger.dp2sp(13f));
			bottomePriceTv.setTextSize(DeviceConfiger.dp2sp(13f));
			bottomePriceTv.setTextColor(Color.parseColor("#666666"));
			payBtn.setVisibility(View.GONE);
			cancelBtn.setVisibility(View.VISIBLE);
			cancelBtn.setText("取消");
			cancelBtn.setTag(cancelTag);
			cancelBtn.setBackgroundDrawable(AppMaterial.BUTTON_BG_SOLID_STROKE(Color.parseColor("#666666")));
		}
		
	}
	
	
	/**
	 * Joins volume ids with commas. For example, ids 3 and 7 build "3,7," and the trailing comma
	 * is removed to give "3,7".
	 */
	private String getVolumIds(List<ShoppinOrderItems> orderItems){
		StringBuffer buf = new StringBuffer();
		for(ShoppinOrderItems item:orderItems){
			buf.append(item.getVolumeId()+",");
		}
		// Requires a non-empty list, because otherwise deleteCharAt(-1) throws; the only caller
		// checks this first.
		buf.deleteCharAt(buf.length()-1);
		return buf.toString();
	}
	
	/**
	 * 取消订单
	 * @param orderCode
	 */
	private void cancelOrder(String orderCode,final int position) {
		// Sends a GET with the order code appended to the cancel URL, and the loading dialog is
		// closed in both callbacks.
		mAct.showLoadDialog();
		String requestUrl = EduUrls.getUrlAppendPath(
				EduUrls.BOOKLIST_CANCEL_PAY_URL,
				new BasicNameValuePair("order_code", orderCode));
		mAct.getFinalHttp().get(requestUrl , new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String s) {
				super.onSuccess(s);
				mAct.dismissLoadDialog();
				// The list reloads only when isRequestOk accepts the body and a refresh listener
				// has been set.
				boolean isOk = EduCommonUtils.isRequestOk(mAct, s);
				if (isOk) {
					//refresh
					if(mRefreshListener != null){
						mRefreshListener.onRefreshList();
					}
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				mAct.dismissLoadDialog();
				ToastUtils.showMsg(mContext, strMsg);
			}
		});
	}
	
	/**
	 * Set by the host so that a successful cancel can make it reload the list data.
	 */
	public interface IRefreshListener{
		void onRefreshList();
	}
	
	private IRefreshListener mRefreshListener;
	
	public void setRefreshListener(IRefreshListener listener){
		this.mRefreshListener = listener;
	}

}
