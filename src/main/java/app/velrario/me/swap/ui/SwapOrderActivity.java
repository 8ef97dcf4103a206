/*
 * Runs the book-swap order screen: it shows the books passed in the launching intent as a list
 * with no checkboxes, sums their coupons, lets the user set a delivery address and submits the
 * order. The address comes from two paths that fill the same three text views and mAddr: a
 * default-address request started in onCreate, and the address picker opened from the address row,
 * whose result comes back through onResultReceive under request code 22. Submitting posts every
 * book as indexed items fields plus the displayed contact text and region ids. On a reply that
 * passes the request check, it posts FinishActivityEvent on the bus and closes. Each request shows
 * the loading dialog first, and both of its callbacks dismiss it.
 */
package app.velrario.me.swap.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.velrario.me.EducateApplication;
import app.velrario.me.R;
import app.velrario.me.base.GsonCallBackHandler;
import app.velrario.me.base.IntentAction;
import app.velrario.me.booklist.type.ShoppingOrderAddress;
import app.velrario.me.common.event.FinishActivityEvent;
import app.velrario.me.common.type.DefaultAddrBean;
import app.velrario.me.common.utils.EduCommonUtils;
import app.velrario.me.common.utils.EduUrls;
import app.velrario.me.common.view.ScrollListView;
import app.velrario.me.find.type.DBBookData;
import app.velrario.me.swap.adapter.SwapBookItemAdapter;

import com.rentalor.appformwork.base.AppMaterial;
import com.rentalor.appformwork.base.BaseTitleActvity;
import com.rentalor.appformwork.bus.BusProvider;
import com.rentalor.appformwork.core.BitmapLoader;
import com.rentalor.appformwork.fonticon.IcomoonIcon;
import com.rentalor.appformwork.fonticon.IconifyUtils;
import com.rentalor.appformwork.fonticon.TypefaceManager;
import com.rentalor.appformwork.http.AjaxCallBack;
import com.rentalor.appformwork.http.AjaxParams;
import com.rentalor.appformwork.utils.ToastUtils;

import java.util.ArrayList;

/**
 * 换书单
 * 
 */
public class SwapOrderActivity extends BaseTitleActvity implements View.OnClickListener {
    
    
    /**
     * 从点击换书达到换书单传列表数据的Key
     */
    public static final String KEY_SWAP_ORDER_LIST = "key_swap_order_list" ;
    
    /**
     * 换书列表
     */
    private ArrayList<DBBookData> mListDatas ;

    /**
     * Taken from the application in onCreate before initView runs, because initView hands it to
     * the adapter.
     */
    private BitmapLoader mBitLoader;
    /**
     * 换回书籍列表
     */
    private ScrollListView mListview ;
    /**
     * Bound to mListview in initView and filled by refreshUI with the whole swap list.
     */
    private SwapBookItemAdapter mAdapter ;
    
    /**
     * 有几个优惠券
     */
    private TextView mCouponTv ;
    
    
    /**
     * 收件人电话
     */
    private TextView personPhoneTv ;
    /**
     * 收件人地址
     */
    private TextView personAddrTv ;
    /**
     * 收件人姓名
     */
    private TextView personNameTv ;
    /**
     * 收件地址，提交时带上它的地区和邮编
     */
    private ShoppingOrderAddress mAddr ;
    
    
    /**
     * 地址显示栏
     */
    private LinearLayout mAddrContentLayout ;
    /**
     * Visible until an address with some text arrives; updataAddr and onResultReceive then hide it
     * and show mAddrContentLayout instead.
     */
    private TextView mAddrEmptyTv ;

    /**
     * Callback for the default-address request; both outcomes dismiss the loading dialog that
     * getDefaultAddr opened.
     */
    private GsonCallBackHandler<DefaultAddrBean> mGetDeafaultCallback = new GsonCallBackHandler<DefaultAddrBean>() {
        @Override
        public void onResultSuccess(DefaultAddrBean result) {
            dismissLoadDialog();
            // A null result or null data only shows a toast, so mAddr stays null and submmitOrder
            // falls back to the fixed region defaults.
            if (result == null || result.getData() == null) {
                ToastUtils.showMsg(SwapOrderActivity.this, "没有默认地址");
            } else {
                updataAddr(result.getData());
            }
        }
        
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            dismissLoadDialog();
            // The failure message passed to the callback is shown to the user as-is.
            ToastUtils.showMsg(SwapOrderActivity.this, strMsg);
        }
    };
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.swap_confirm_order_layout);
        setupNavigationBar(R.id.navigation_bar);
        
        setTitle("换书单");
        addBackBtn(null);
        
        mBitLoader = EducateApplication.getBitmapLoader(this);
        // Callers must put a parcelable ArrayList of DBBookData under KEY_SWAP_ORDER_LIST; a null
        // or empty list leaves the adapter unbound and the coupon text as the layout has it.
        mListDatas = getIntent().getExtras().getParcelableArrayList(KEY_SWAP_ORDER_LIST);
        
        // Must run before refreshUI and before any address callback, since both write to the views
        // and adapter found here.
        initView();
        if (null != mListDatas && !mListDatas.isEmpty()) {
            refreshUI();
        }
        // Started after the views exist, so the success callback can fill the address row.
        getDefaultAddr();
    }
    
    
    /**
     * 请求服务器拿默认地址
     */
    private void getDefaultAddr() {
        showLoadDialog();
        getFinalHttp().get(EduUrls.CART_GET_DEFAULT_ADDR_URL, mGetDeafaultCallback);
    }
    
    
    private void updataAddr(ShoppingOrderAddress data) {
        String tempName = data.getAddrReceiver();
        String tempPhone = data.getAddrMobile();
        String tempAddr = data.getFullAddrInfo();
        // One non-empty field is enough; for example, with only a phone number the row is shown,
        // the name and address views are set to empty text, and mAddr is replaced.
        if (!TextUtils.isEmpty(tempName) || !TextUtils.isEmpty(tempPhone)
                || !TextUtils.isEmpty(tempAddr)) {
            mAddrEmptyTv.setVisibility(View.GONE);
            mAddrContentLayout.setVisibility(View.VISIBLE);
            // Kept so submmitOrder can send this address's area, city, province, country and
            // postcode.
            mAddr = data;
            personNameTv.setText(tempName);
            personPhoneTv.setText(tempPhone);
            personAddrTv.setText(tempAddr);
        }
    }


    /**
     * 刷新UI显示一些东西
     */
    private void refreshUI() {
        mAdapter.setData(mListDatas);
        
        
        int couponCount = 0 ;
        for (DBBookData data : mListDatas) {
            String coupon = data.coupon ;
            // Each item's coupon string is parsed as a decimal int and added; for example, coupons
            // "2", "0" and "3" display a count of 5.
            Integer newCoupon = Integer.parseInt(coupon);
            couponCount += newCoupon;
        }
        
        // The total is passed as the format argument of the swap_add_coupon_text string resource.
        mCouponTv.setText(getString(R.string.swap_add_coupon_text, couponCount));
    }
    
    
    
    /**
     * 初始化界面
     */
    private void initView() {
        //地址显示栏
        mAddrContentLayout = (LinearLayout) findViewById(R.id.swap_order_addr_content_layout);
        
        //地址空布局显示
        mAddrEmptyTv = (TextView) findViewById(R.id.swap_order_addr_empty_tv);
        
        //整个填充地址的layout
        RelativeLayout addrLayout = (RelativeLayout) findViewById(R.id.swap_order_addr_layout);
        // The whole address row opens the address picker in onClick, not just its text.
        addrLayout.setOnClickListener(this);
        
        personNameTv = (TextView) findViewById(R.id.swap_order_addr_person_name_tv);
        personPhoneTv = (TextView) findViewById(R.id.swap_order_addr_person_phone_tv);
        personAddrTv = (TextView) findViewById(R.id.swap_order_addr_name_tv);
        
        mListview = (ScrollListView) findViewById(R.id.swap_order_book_listview);
        mAdapter = new SwapBookItemAdapter(this, R.layout.swap_book_list_item, mBitLoader);
        
        //把复选框隐藏
        mAdapter.setBoxStatu(false);
        mListview.setAdapter(mAdapter);
        
        //多少优惠券
        mCouponTv = (TextView) findViewById(R.id.swap_order_book_coupon_count);
        
        //地址的icon
        TextView addrIcon = (TextView) findViewById(R.id.swap_order_addr_icon_tv);
        // The glyph is written as a braced token, which IconifyUtils.addIcons renders in the
        // ICOMOON typeface on the next line.
        addrIcon.setText("{" + IcomoonIcon.ICON_60 + "}");
        IconifyUtils.addIcons(TypefaceManager.IconicTypeface.ICOMOON, addrIcon);
        
        
        TextView orderBtn = (TextView) findViewById(R.id.swap_order_book_ok_btn);
        orderBtn.setBackgroundDrawable(AppMaterial.BUTTON_BG_SOLID_CORNER());
        // The confirm button sends the order through onClick.
        orderBtn.setOnClickListener(this);
    }

    
    @Override
    public void onClick(View v) {
        switch(v.getId()) {
        case R.id.swap_order_addr_layout: {
            //跳转地址页面去
            Bundle bundle = new Bundle();
            // The boolean goes out under key_is_from_use, and onResultReceive reads the picked
            // address back as a parcelable under the same key.
            bundle.putBoolean("key_is_from_use", true);
            // Request code 22 must match the case in onResultReceive, or the picked address is
            // ignored.
            startActivityForResultByKey(IntentAction.ACTION_USER_ADDR, bundle, 22);
        };break;
        case R.id.swap_order_book_ok_btn: {
            submmitOrder();
        };break;
        }
    }
    
    
    /**
     * 提交订单
     */
    private void submmitOrder() {
        showLoadDialog();
        
        AjaxParams params = new AjaxParams();
        DBBookData data ;
        // Index i builds keys such as items[0][name], items[1][name]; a null list sends no items
        // but still submits the contact fields.
        for(int i=0; mListDatas != null && i<mListDatas.size(); i++) {
            data = mListDatas.get(i);
            params.put("items["+i+"][isbn]", "");
            params.put("items["+i+"][level]", data.level);
            params.put("items["+i+"][name]", data.bookName);
            params.put("items["+i+"][pic_url]", data.picUrl);
            params.put("items["+i+"][price]", data.price);
            params.put("items["+i+"][publish_date]", data.pubDate);
        }
        
        // Contact fields are read from the TextViews, so whatever is displayed is what gets
        // submitted: the default address, the picked one, or the layout's own text. Region ids and
        // postcode come from the shown address, or fixed defaults when none is shown.
        params.put("contacts", personNameTv.getText().toString());
        params.put("detail_address", personAddrTv.getText().toString());
        params.put("mobile", personPhoneTv.getText().toString());
        params.put("area_id", mAddr == null ? "4" : mAddr.getAreaId());
        params.put("city_id", mAddr == null ? "3" : mAddr.getCityId());
        params.put("postcode", mAddr == null ? "425800" : mAddr.getAddrPostcode());
        params.put("province_id", mAddr == null ? "2" : mAddr.getProvinceId());
        params.put("country_id", mAddr == null ? "1" : mAddr.getCountryId());
        
        // The form goes to the swap book-list URL; both callbacks close the loading dialog before
        // doing anything else.
        getFinalHttp().post(EduUrls.ADD_SWAP_BOOKLIST_URL, params, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                dismissLoadDialog();

                // If isRequestOk rejects the reply, the screen stays open with the same list and
                // address.
                boolean isOk = EduCommonUtils.isRequestOk(SwapOrderActivity.this,s);
                if (isOk) {
                    // 发送关闭事件
                    BusProvider.getInstance().post(new FinishActivityEvent());
                    SwapOrderActivity.this.finish();
                }
            }
            @Override
            public void onFailure(Throwable t, int errorNo,
                    String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                dismissLoadDialog();
                ToastUtils.showMsg(SwapOrderActivity.this, strMsg);
            }
        }) ;
    }

    @Override
    public void onResultReceive(int requestCode, int resultCode, Bundle resultData) {
        super.onResultReceive(requestCode, resultCode, resultData);
        // A null result bundle leaves the current address untouched.
        if (resultData != null) {
            ShoppingOrderAddress addrData ;
            switch(requestCode) {
            case 22: {
                // Read with the same key that onClick used for the boolean flag.
                addrData = resultData.getParcelable("key_is_from_use");
                String tempName = addrData.getAddrReceiver();
                String tempPhone = addrData.getAddrMobile();
                String tempAddr = addrData.getFullAddrInfo();
                // Same test as updataAddr: one non-empty field is enough to show the row and
                // replace mAddr.
                if (!TextUtils.isEmpty(tempName) || !TextUtils.isEmpty(tempPhone)
                        || !TextUtils.isEmpty(tempAddr)) {
                    mAddrEmptyTv.setVisibility(View.GONE);
                    mAddrContentLayout.setVisibility(View.VISIBLE);
                    mAddr = addrData;
                    personNameTv.setText(tempName);
                    personPhoneTv.setText(tempPhone);
                    personAddrTv.setText(tempAddr);
                }
            };break;
            }
        }
    }
    
    
    
}
