/*
 * Shows the payment outcome: the paid amount, the book count, the first item's volume name and up
 * to four cover images from the order passed in, followed by three fixed ability tags. onCreate
 * reads the amount and the order from the intent extras and logs them before initView fills the
 * views.
 */
package app.velrario.me.booklist.ui;

import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import app.velrario.me.EducateApplication;
import app.velrario.me.R;
import app.velrario.me.booklist.type.ShoppinOrderItems;
import app.velrario.me.booklist.type.ShoppingOrder;
import app.velrario.me.common.view.BigMarginFlowLayout;

import com.rentalor.appformwork.base.BaseTitleActvity;
import com.rentalor.appformwork.core.BitmapLoader;
import com.rentalor.appformwork.fonticon.IcomoonIcon;
import com.rentalor.appformwork.fonticon.IconifyUtils;
import com.rentalor.appformwork.fonticon.TypefaceManager;

import java.util.List;

public class PayResultActivity extends BaseTitleActvity {
	
	public static final String KEY_PAY_MONNEY="key_pay_money";
	public static final String KEY_ORDER_DATA="key_order_data";
	
	private BitmapLoader mBitLoder;
	/**
	 * Amount read from the extras; it is 0 if the key is absent.
	 */
	private float mPayMoney;
	private ShoppingOrder mShoppingOrder;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_result_layout);
		setupNavigationBar(R.id.navigation_bar);
		setTitle("支付结果"); 
		addBackBtn(null);
		
		mBitLoder=EducateApplication.getBitmapLoader(this);
		
		// Extras must be present; a missing order only leaves the book views untouched.
		Bundle extra=getIntent().getExtras();
		mPayMoney=extra.getFloat(KEY_PAY_MONNEY);;
		mShoppingOrder=extra.getParcelable(KEY_ORDER_DATA);
		Log.e("pay_debug", "mPayMoney="+mPayMoney);
		Log.e("pay_debug","mShoppingOrder="+mShoppingOrder);
		
		initView();
		
	}
 
	private void initView(){
		TextView payOkIcon=(TextView)findViewById(R.id.pay_ok_icon);
		// The icon name is wrapped in braces as the text form that IconifyUtils.addIcons then
		// processes with the ICOMOON typeface.
		payOkIcon.setText("{"+IcomoonIcon.ICON_1+"}");
		IconifyUtils.addIcons(TypefaceManager.IconicTypeface.ICOMOON,payOkIcon);
		TextView payMoneyTv=(TextView)findViewById(R.id.pay_result_money_tv);
		// The float becomes text by string concatenation, so 10 shows as "10.0" and 12.5 as
		// "12.5".
		payMoneyTv.setText(getString(R.string.pay_result_money_text, mPayMoney+""));
		
		ImageView iv1=(ImageView)findViewById(R.id.pay_ok_img1);
		ImageView iv2=(ImageView)findViewById(R.id.pay_ok_img2);
		ImageView iv3=(ImageView)findViewById(R.id.pay_ok_img3);
		ImageView iv4=(ImageView)findViewById(R.id.pay_ok_img4);
		TextView bookName=(TextView)findViewById(R.id.pay_ok_book_name_tv);
		TextView bookNum=(TextView)findViewById(R.id.pay_ok_book_num_tv);
		if(mShoppingOrder!=null){
			bookNum.setText(getString(R.string.pay_result_booknum_text, mShoppingOrder.getBookNum()+""));
			List<ShoppinOrderItems> items=mShoppingOrder.getItems();
			if(items!=null && !items.isEmpty()){
				bookName.setText(items.get(0).getVolumeName());
				// Index i maps to the i-th of four image views. Items past index 3 match no case
				// and are not shown. With fewer than four items, the remaining views keep their
				// layout content.
				for(int i=0; i<items.size(); i++){
					switch (i) {
					case 0:
						mBitLoder.display(iv1,items.get(i).getCoverPicUrl(),R.mipmap.app_book_default_bg);
						break;
					case 1:
						mBitLoder.display(iv2,items.get(i).getCoverPicUrl(),R.mipmap.app_book_default_bg);
						break;
					case 2:
						mBitLoder.display(iv3,items.get(i).getCoverPicUrl(),R.mipmap.app_book_default_bg);
						break;
						
					case 3:
						mBitLoder.display(iv4,items.get(i).getCoverPicUrl(),R.mipmap.app_book_default_bg);
						break;
					}
				}
			}
		}
		
		// These tags are fixed and do not depend on the order shown.
		BigMarginFlowLayout abilityLayout=(BigMarginFlowLayout)findViewById(R.id.pay_ok_ability_layout);
		abilityLayout.addData("认知能力", "#32c980");
		abilityLayout.addData("逻辑判断能力", "#32c980");
		abilityLayout.addData("记忆力", "#32c980");
	}
	
	
	
}
