/*
 * Lists the user's saved delivery addresses and, in a selection mode the caller turns on through
 * KEY_IS_FORM_USE, lets a tapped address become the cart's address. onCreate reads the mode,
 * builds the list and the new-address button, then loads the list. The same load runs again when
 * the new-address screen returns with request code 33 and when the adapter reports a checkbox
 * change. In selection mode a tap sends the address id to the server and, on success, hands the
 * address back to the caller under the same key and closes; outside that mode, item taps do
 * nothing here.
 */
package app.velrario.me.me.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.velrario.me.R;
import app.velrario.me.base.GsonCallBackHandler;
import app.velrario.me.base.IntentAction;
import app.velrario.me.booklist.type.ShoppingOrderAddress;
import app.velrario.me.common.IChcekBoxChangeListener;
import app.velrario.me.common.utils.EduCommonUtils;
import app.velrario.me.common.utils.EduUrls;
import app.velrario.me.me.adapter.UserAddrItemAdapter;
import app.velrario.me.me.type.UserAddrBean;
import app.velrario.me.me.type.UserAddrData;

import com.rentalor.appformwork.base.AppMaterial;
import com.rentalor.appformwork.base.BaseTitleActvity;
import com.rentalor.appformwork.fonticon.IcomoonIcon;
import com.rentalor.appformwork.fonticon.IconifyUtils;
import com.rentalor.appformwork.fonticon.TypefaceManager;
import com.rentalor.appformwork.http.AjaxCallBack;
import com.rentalor.appformwork.utils.ToastUtils;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class UserAddrActivity extends BaseTitleActvity implements IChcekBoxChangeListener{

	//选择地址，此类标示
	public static final String KEY_IS_FORM_USE = "key_is_from_use";
	/**
	 * Set once in onCreate; it decides both the toast text for an empty list and whether item taps
	 * select an address.
	 */
	private boolean isFromUse = false;
	
	private UserAddrItemAdapter mAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_addr_layout);
		setupNavigationBar(R.id.navigation_bar);
		setTitle("收书地址");
		addBackBtn(null);
		// The screen must be started with extras, since getExtras() returns null otherwise; a
		// bundle without the key gives false, which means plain listing.
		isFromUse = getIntent().getExtras().getBoolean(KEY_IS_FORM_USE);
		initView();
		getAddrList();
	}
	
	//获取所有地址
	private void getAddrList(){
		showLoadDialog();
		getFinalHttp().get(EduUrls.ME_USER_ADDR_LIST_URL, mGetAddrListCallback);
	}
	
	/**
	 * The callback is created with the activity, so every reload goes through this one handler.
	 */
	private GsonCallBackHandler<UserAddrBean> mGetAddrListCallback = new GsonCallBackHandler<UserAddrBean>(){
		@Override
		public void onResultSuccess(UserAddrBean result) 
		{
			dismissLoadDialog();
			// A null result or null data leaves the adapter unchanged and only shows a toast,
			// worded for selection or plain listing.
			if(result!=null&&result.getData()!=null){
				refreshView(result.getData());
			}else{
				if(isFromUse){
					ToastUtils.showMsg(UserAddrActivity.this,"请创建收书地址");
				}else{
					ToastUtils.showMsg(UserAddrActivity.this, "还没有地址信息");
				}
			}
		}
		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			dismissLoadDialog();
			ToastUtils.showMsg(getActivity(), strMsg);
		}
	};
	
	private void refreshView(UserAddrData data){
		List<ShoppingOrderAddress> items = data.getItems();
		// A null or empty list clears the adapter's current rows.
		mAdapter.setData(items);
	}
	
	private void initView(){
		final RelativeLayout newBtn = (RelativeLayout) findViewById(R.id.user_addr_new_btn);
		newBtn.setBackgroundDrawable(AppMaterial.BUTTON_BG_SOLID_CORNER());
		newBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("key_title", "新建联系方式");
				bundle.putBoolean("key_type_is_new",true);
				// 33 is the request code checked in onResultReceive; the two values must change
				// together.
				startActivityForResultByKey(IntentAction.ACTION_BOOKLIST_PAY_CONTACT,
						bundle, 
						33);
			}
		});
		ListView addrListview = (ListView) findViewById(R.id.user_addr_listview);
		mAdapter = new UserAddrItemAdapter(this, R.layout.item_user_addr_list_layout);
		mAdapter.setBoxChangeListener(this);
		mAdapter.setModel(isFromUse);
		addrListview.setAdapter(mAdapter);
		addrListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if(isFromUse){
					// The adapter's items are the ShoppingOrderAddress objects passed to setData,
					// so the cast matches them.
					ShoppingOrderAddress addrItem = (ShoppingOrderAddress) mAdapter.getItem(position);
					setCartAddr(addrItem);
				}
			}
		});
		
		TextView addIcon = (TextView) findViewById(R.id.user_addr_new_add_icon);
		addIcon.setText("{"+IcomoonIcon.ICON_UNIE66C+"}");
		IconifyUtils.addIcons(TypefaceManager.IconicTypeface.ICOMOON, addIcon);
	}
	
	private void setCartAddr(final ShoppingOrderAddress addrItem){
		showLoadDialog();
		// The chosen address id is added to the cart URL as address_id.
		String requestUrl = EduUrls.getUrlAppendPath(
				EduUrls.CART_SET_SEL_ADDR_URL,
				new BasicNameValuePair("address_id",addrItem.getAddrId()));
		getFinalHttp().get(requestUrl, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String s) {
				super.onSuccess(s);
				dismissLoadDialog();
				boolean isOk = EduCommonUtils.isRequestOk(UserAddrActivity.this, s);
				if(isOk){
					Bundle bundle = new Bundle();
					// The result key is the same constant the caller used to turn on selection
					// mode, and the value is the tapped address.
					bundle.putParcelable(KEY_IS_FORM_USE, addrItem);
					setResultForKey(RESULT_OK,bundle);
					finish();
				}
			}
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				dismissLoadDialog();
				ToastUtils.showMsg(UserAddrActivity.this, strMsg);
			}
		});
	}
	
	
	@Override
	public void onResultReceive(int requestCode, int resultCode,Bundle resultData) {
		super.onResultReceive(requestCode, resultCode, resultData);
		// The result code is not checked, so the list reloads even if the new-address screen was
		// cancelled.
		if(33==requestCode){
			getAddrList();
		}
	}


	@Override
	public void onBoxChanged()
	{
		 // Any checkbox change in the adapter reloads the whole list from the server.
		 getAddrList();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		isFromUse = false;
	}

}
