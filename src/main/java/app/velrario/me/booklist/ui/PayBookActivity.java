/*
 * Runs the checkout page for a book list. On create it reads the borrow time from the intent,
 * builds the views, then fetches the shopping cart and fills the page with the ticked books, the
 * fees, and the points, balance and credit rows. If the order has no address, it fetches a default
 * address and sends that address back as the cart's selected one. Tapping pay saves the order, and
 * the server's result code decides what follows: the cash desk, the pay result page, or a
 * save-error dialog whose choices lead to merging, swapping or viewing orders. The isAtCashDesk
 * flag, set before each cash desk launch and cleared in onResume, decides whether a
 * FinishActivityEvent closes this page as paid.
 */
package app.velrario.me.booklist.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.velrario.me.EducateApplication;
import app.velrario.me.R;
import app.velrario.me.base.EducateSettings;
import app.velrario.me.base.GsonCallBackHandler;
import app.velrario.me.base.IntentAction;
import app.velrario.me.booklist.BooklistModuleUtil;
import app.velrario.me.booklist.adapter.BookListHomeItemAadapter;
import app.velrario.me.booklist.type.ShoppinOrderItems;
import app.velrario.me.booklist.type.ShoppingCarListBean;
import app.velrario.me.booklist.type.ShoppingCarListData;
import app.velrario.me.booklist.type.ShoppingOrder;
import app.velrario.me.booklist.type.ShoppingOrderAddress;
import app.velrario.me.common.db.BookCartProviderService;
import app.velrario.me.common.event.FinishActivityEvent;
import app.velrario.me.common.type.DefaultAddrBean;
import app.velrario.me.common.utils.EduCommonUtils;
import app.velrario.me.common.utils.EduUrls;
import app.velrario.me.common.view.ScrollListView;
import app.velrario.me.me.type.UserBalance;
import app.velrario.me.me.type.UserBookCartList;
import app.velrario.me.me.type.UserOrderDeatailBean;

import com.rentalor.appformwork.base.AppMaterial;
import com.rentalor.appformwork.base.BaseTitleActvity;
import com.rentalor.appformwork.core.BitmapLoader;
import com.rentalor.appformwork.fonticon.IcomoonIcon;
import com.rentalor.appformwork.fonticon.IconifyUtils;
import com.rentalor.appformwork.fonticon.TypefaceManager;
import com.rentalor.appformwork.http.AjaxCallBack;
import com.rentalor.appformwork.http.AjaxParams;
import com.rentalor.appformwork.type.CfgCommonType;
import com.rentalor.appformwork.utils.ToastUtils;
import com.rentalor.appformwork.utils.WheelViewUtil;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付书单页面
 *
 */
public class PayBookActivity extends BaseTitleActvity implements View.OnClickListener,
        BooklistModuleUtil.ISaveDialoListener {

    /**
     * Extra key for the borrow time string. onCreate reads it through getIntent().getExtras(), so
     * an intent started with no extras at all throws a NullPointerException there. The value is
     * shown as it is, with no parsing.
     */
    public static final String KEY_BORROW_TIME = "key_borrow_time";
    /**
     * Request code passed when opening the address picker; onResultReceive matches it to read back
     * the chosen address.
     */
    private final int REQUEST_CODE_FOR_CONTACT = 11;

    private TextView mPaypriceTv;
    private TextView mPayExplainTv; // 说明
    private BitmapLoader mBitLoader;
    private EducateSettings mSettings;
    private ScrollListView mPayListview; // 书单列表
    private BookListHomeItemAadapter mAdapter;
    private TextView personNameTv;
    private TextView personPhoneTv;
    private TextView personAddrTv;
    /**
     * Amount still to pay, taken from the server order in refreshView. It keeps Java's default of
     * 0 until a cart load reaches that line, and onClick compares it with 0 to choose between the
     * cash desk and direct payment.
     */
    private float mNeedPayMoney;
    /**
     * Order code from a result-62 save response; swapOrder posts it and does nothing while it is
     * empty.
     */
    private String mReturnCode;
    private TextView mRentTv;
    private TextView mPledgeTv;
    private TextView mExfeeTv;
    private TextView mPayStryleTv;
    /**
     * Order from the latest cart load, with its items narrowed to the ticked ones. It is passed to
     * the pay result page and stays null until a load succeeds.
     */
    private ShoppingOrder mResultOrder;
    private TextView mTotalAmountTv;
    private TextView mAmountValueTv;
    private TextView mAmountUseTv;
    private TextView mTotalBalanceTv;
    private TextView mBalanceUseTv;
    private TextView mTotalCreditTv;
    private TextView mCreditUseTv;
    private LinearLayout mAddrContentLayout;
    private TextView mAddrEmptyTv;

    /**
     * Local cart store, cleared after a successful save and after a swap that returns a new order
     * code.
     */
    private BookCartProviderService mCartService;

    /**
     * 获取购物车数据
     */
    private GsonCallBackHandler<ShoppingCarListBean> mGetShoppinCartCallback = new GsonCallBackHandler<ShoppingCarListBean>() {

        // Closes the load dialog first so it goes away on every branch. 99 is the success code,
        // and each failed check only shows a toast and leaves the page as it was.
        @Override
        public void onResultSuccess(ShoppingCarListBean result) {
            dismissLoadDialog();
            if (result == null) {
                ToastUtils.showMsg(getActivity(), "数据为空");
                return;
            }
            if (result.getResult() != 99) {
                ToastUtils.showMsg(getActivity(), result.getMessage());
                return;
            }
            // refreshView reads the order without null checks, so a missing data or order has to
            // be stopped here.
            if (result.getData() == null || result.getData().getOrder() == null) {
                ToastUtils.showMsg(getActivity(), "数据为空");
                return;
            }
            refreshView(result.getData());
        }

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            // On a transport failure the page keeps its current content; only the message is
            // shown.
            super.onFailure(t, errorNo, strMsg);
            dismissLoadDialog();
            ToastUtils.showMsg(getActivity(), strMsg);
        }

    };


    /**
     * 刷新界面数据
     *
     * @param data
     */
    private void refreshView(ShoppingCarListData data) {
        // Precondition: data and its order are non-null, which the cart callback checks before
        // calling.
        ShoppingOrder order = data.getOrder();
        this.mResultOrder = order;
        ShoppingOrderAddress address = order.getAddress();
        // An order that already carries an address is shown directly, and the server is not told
        // again.
        if (address != null) {
            mAddrEmptyTv.setVisibility(View.GONE);
            mAddrContentLayout.setVisibility(View.VISIBLE);
            personNameTv.setText(address.getAddrReceiver());
            personPhoneTv.setText(address.getAddrMobile());
            personAddrTv.setText(address.getFullAddrInfo());
        } else {
            // With no address on the order, the default address is fetched; its callback fills the
            // views and also sets it as the cart's selected address.
            getDefaultAddr();
        }

        List<ShoppinOrderItems> orderItems = order.getItems();
        // With null or empty items nothing below runs, so the book list, fees, balances, price and
        // mNeedPayMoney keep their earlier values.
        if (orderItems != null && !orderItems.isEmpty()) {
            List<ShoppinOrderItems> enableList = new ArrayList<ShoppinOrderItems>();
            for (ShoppinOrderItems item : orderItems) {
                // Only a flag of exactly 1 counts as ticked. Items flagged 1, 0, 1 leave two books
                // in the list.
                boolean enable = item.getIsChecked() == 1;
                if (enable) {
                    enableList.add(item);
                }
            }
            // The adapter gets the filtered list; comBineOrder later reads its volume ids from
            // this same adapter list.
            this.mAdapter.setData(enableList);
            // The pay result shows these ordered books, not the cart's unticked ones.
            order.setItems(enableList);

            // The rent is turned into a string with "" + before formatting, while the pledge and
            // the express fee are passed to the same format as they are.
            mRentTv.setText(this.getString(R.string.boolist_pay_text, "" + order.getTotalRent()));
            mPledgeTv.setText("+ " + this.getString(R.string.boolist_pay_text, order.getTotalPledge()));
            mExfeeTv.setText("+ " + this.getString(R.string.boolist_pay_text, order.getExpressFee()));

            // 账户余额
            UserBalance userBalance = data.getUserBalance();
            // With no balance object, all three rows keep whatever the layout or an earlier load
            // put there.
            if (userBalance != null) {
                // 积分
                float totalAmount = userBalance.getUserPointVal();
                float useAmount = order.getUsedPointPaid();
                // Points are shown as money at ten points per yuan: useAmount 50 gives 50 / 10 =
                // 5.0 and the text "-￥5.0".
                if (totalAmount > 0) {
                    mTotalAmountTv.setText("(总" + totalAmount + ")");
                    mTotalAmountTv.setTextColor(Color.parseColor("#32c980"));
                    mAmountValueTv.setText("-￥" + (useAmount / 10));
                    mAmountUseTv.setText(this.getString(R.string.pay_book_use_amount_text, useAmount));
                } else {
                    mTotalAmountTv.setText("(无可用)");
                    // This branch hides the points-used text; the branch above never sets its
                    // visibility.
                    mTotalAmountTv.setTextColor(Color.parseColor("#666666"));
                    mAmountValueTv.setText("-￥0.00");
                    mAmountUseTv.setVisibility(View.GONE);
                }

                // 余额
                float totalBalance = userBalance.getMoneyVal();
                float rentPaidBalance = order.getRentBalancePaid();
                // Float concatenation prints no fixed decimals: 12.5 shows as "-￥12.5", while the
                // empty case uses the literal "-￥0.00".
                if (totalBalance > 0) {
                    mTotalBalanceTv.setText("(总￥" + totalBalance + ")");
                    mTotalBalanceTv.setTextColor(Color.parseColor("#32c980"));
                    mBalanceUseTv.setText("-￥" + rentPaidBalance);
                } else {
                    mTotalBalanceTv.setText("(无可用)");
                    mTotalBalanceTv.setTextColor(Color.parseColor("#666666"));
                    mBalanceUseTv.setText("-￥0.00");
                }
                // 保证金
                float totalCredit = userBalance.getCredit();
                // The credit row shows the pledge amount the order freezes from the user's credit.
                float useCredit = order.getCashPledgeCreditFreezed();
                if (totalCredit > 0) {
                    mTotalCreditTv.setText("(总￥" + totalCredit + ")");
                    mTotalCreditTv.setTextColor(Color.parseColor("#32c980"));
                    mCreditUseTv.setText("-￥" + useCredit);
                } else {
                    mTotalCreditTv.setText("(无可用)");
                    mTotalCreditTv.setTextColor(Color.parseColor("#666666"));
                    mCreditUseTv.setText("-￥0.00");
                }
            }

            // The total to pay comes from the server order and is not summed locally from the rows
            // above.
            mNeedPayMoney = order.getNeedPayMoney();
            mPaypriceTv.setText(this.getString(R.string.boolist_pay_text, "" + mNeedPayMoney));
        }
    }


    /**
     * 获取默认地址
     */
    private void getDefaultAddr() {
        // The callback closes this dialog on both outcomes. On success, setCartAddr may run and
        // dismiss again when its own reply arrives.
        showLoadDialog();
        getFinalHttp().get(EduUrls.CART_GET_DEFAULT_ADDR_URL, mGetDeafaultCallback);
    }


    private GsonCallBackHandler<DefaultAddrBean> mGetDeafaultCallback = new GsonCallBackHandler<DefaultAddrBean>() {

        @Override
        public void onResultSuccess(DefaultAddrBean result) {
            dismissLoadDialog();
            // With no default address the empty-address text stays visible, and the cart's address
            // is not set.
            if (result == null || result.getData() == null) {
                ToastUtils.showMsg(PayBookActivity.this, "没有默认地址");
                return;
            }
            updataAddr(result.getData());
        }

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            dismissLoadDialog();
            ToastUtils.showMsg(PayBookActivity.this, strMsg);
        }
    };

    /**
     * 更新地址
     *
     * @param data
     */
    private void updataAddr(ShoppingOrderAddress data) {
        // Shared with the default-address reply. If the name, phone and address are all empty it
        // returns before touching any view or the server.
        String tempName = data.getAddrReceiver();
        String tempPhone = data.getAddrMobile();
        String tempAddr = data.getFullAddrInfo();
        if (TextUtils.isEmpty(tempName) && TextUtils.isEmpty(tempPhone) && TextUtils.isEmpty(tempAddr)) {
            return;
        }
        mAddrEmptyTv.setVisibility(View.GONE);
        mAddrContentLayout.setVisibility(View.VISIBLE);
        personNameTv.setText(tempName);
        personPhoneTv.setText(tempPhone);
        personAddrTv.setText(tempAddr);
        String addrId = data.getAddrId();
        // The server is told about the address only when it has a non-empty id; otherwise the
        // address is only displayed.
        if (!TextUtils.isEmpty(addrId)) {
            setCartAddr(addrId);
        }
    }

    /**
     * 设置购物车选中地址
     *
     * @param addrId
     */
    private void setCartAddr(String addrId) {
        // The address id is attached to the select-address URL as an "address_id" name-value pair
        // and sent by GET.
        String requestUrl = EduUrls.getUrlAppendPath(
                EduUrls.CART_SET_SEL_ADDR_URL, new BasicNameValuePair(
                        "address_id", addrId));
        getFinalHttp().get(requestUrl, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                dismissLoadDialog();
                // The reply is only handed to isRequestOk; the page changes nothing on either
                // outcome.
                EduCommonUtils.isRequestOk(PayBookActivity.this, s);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                dismissLoadDialog();
                ToastUtils.showMsg(PayBookActivity.this, strMsg);
            }
        });
    }


    /**
     * Order matters here. The borrow time must be read before initView writes it into its view,
     * and initView must run before the cart request, because every callback writes to views
     * assigned there.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goto_pay_layout);
        setupNavigationBar(R.id.navigation_bar);
        setTitle("书单");
        addBackBtn(null);

        this.mSettings = EducateApplication.getSettings(this);
        mCartService = new BookCartProviderService(getActivity());
        this.mBorrowTime = this.getIntent().getExtras().getString(KEY_BORROW_TIME);
        this.mBitLoader = EducateApplication.getBitmapLoader(this);
        initView();

        // 获取购物车数据
        this.getShoppingCartData();
    }


    /**
     * Shows the load dialog and fetches the cart; mGetShoppinCartCallback closes the dialog and
     * fills the page.
     */
    public void getShoppingCartData() {
        this.showLoadDialog();
        String requestUrl = EduUrls.BOOKLIST_SHOPPING_CART_LIST_URL;
        this.getFinalHttp().get(requestUrl, mGetShoppinCartCallback);
    }


    /**
     * Assigns every view field the callbacks use, so it has to finish before any request is sent.
     */
    private void initView() {
        mAddrContentLayout = (LinearLayout) this.findViewById(R.id.pay_addr_contetn_layout);
        mAddrEmptyTv = (TextView) this.findViewById(R.id.pay_addr_empty_tv);
        RelativeLayout addrLayout = (RelativeLayout) this.findViewById(R.id.pay_addr_layout);
        addrLayout.setOnClickListener(this);
        personNameTv = (TextView) this.findViewById(R.id.pay_addr_person_name_tv);
        personPhoneTv = (TextView) this.findViewById(R.id.pay_addr_person_phone_tv);
        personAddrTv = (TextView) this.findViewById(R.id.pay_addr_name_tv);

        mPayListview = (ScrollListView) this.findViewById(R.id.pay_book_listview);
        // 时间
        TextView borrowTimeTv = (TextView) this.findViewById(R.id.pay_book_time_tv);
        borrowTimeTv.setText(this.mBorrowTime);

        mAdapter = new BookListHomeItemAadapter(getActivity(), R.layout.book_list_home_listdata_item, mBitLoader);
        mAdapter.setCheckBoxEnable(false); // 设置checkBox为不可点击
        mPayListview.setAdapter(mAdapter);

        TextView addrIcon = (TextView) this.findViewById(R.id.pay_addr_icon_tv);
        // The braces wrap an icon name; the addIcons call below renders both icon texts with the
        // icomoon typeface.
        addrIcon.setText("{" + IcomoonIcon.ICON_60 + "}");

        TextView xiaojiIcon = (TextView) this.findViewById(R.id.pay_book_xiaoji_right_icon);
        xiaojiIcon.setText("{" + IcomoonIcon.ICON_HELP + "}");
        IconifyUtils.addIcons(TypefaceManager.IconicTypeface.ICOMOON, addrIcon, xiaojiIcon);

        TextView ruleTv = (TextView) this.findViewById(R.id.item_higher_right_tv);
        ruleTv.setOnClickListener(this);

        TextView payBtn = (TextView) this.findViewById(R.id.pay_bottome_pay_btn);
        // The pay button gets a solid, rounded background in a fixed orange-red.
        payBtn.setBackgroundDrawable(AppMaterial.BUTTON_BG_SOLID_CORNER(Color.parseColor("#fc4c24")));
        payBtn.setOnClickListener(this);
        mPaypriceTv = (TextView) this.findViewById(R.id.pay_layout_price_tv);
        mPayExplainTv = (TextView) this.findViewById(R.id.pay_layout_price_explain_tv);
        // The price explanation starts hidden, and nothing else in this class shows it.
        mPayExplainTv.setVisibility(View.GONE);
        mRentTv = (TextView) this.findViewById(R.id.book_list_pay_rent_tv);
        mPledgeTv = (TextView) this.findViewById(R.id.book_list_pay_pledge_tv);
        mExfeeTv = (TextView) this.findViewById(R.id.book_list_pay_exfee_tv);

        RelativeLayout payStyleItem = (RelativeLayout) this.findViewById(R.id.pay_style_item_layout);
        payStyleItem.setOnClickListener(this);

        mPayStryleTv = (TextView) this.findViewById(R.id.pay_style_item_value);

        // 积分
        mTotalAmountTv = (TextView) this.findViewById(R.id.pay_book_amount_total_tv);
        mAmountValueTv = (TextView) this.findViewById(R.id.pay_book_amount_value_tv);
        mAmountUseTv = (TextView) this.findViewById(R.id.pay_book_amount_use_tv);
        // 余额
        mTotalBalanceTv = (TextView) this.findViewById(R.id.pay_book_balance_total_tv);
        mBalanceUseTv = (TextView) this.findViewById(R.id.pay_book_balance_use_tv);
        // 保证金
        mTotalCreditTv = (TextView) this.findViewById(R.id.pay_book_credit_total_tv);
        mCreditUseTv = (TextView) this.findViewById(R.id.pay_book_credit_use_tv);
    }


    @Override
    public void onClick(View v) {
        // Dispatches by view id; a click from any view not listed does nothing.
        switch (v.getId()) {
            case R.id.pay_bottome_pay_btn: { // 支付
                // When the user is not logged in, the pay tap does nothing further here.
                boolean isLogined = EduCommonUtils.isHaveLogined(this, mSettings);
                if (isLogined) {
                    Log.e("lzm", "mNeedPayMoney=" + mNeedPayMoney);
                    // Both branches save the order; the flag only chooses what happens after
                    // success. 12.5 leads to the cash desk, while 0 or any negative value goes
                    // straight to the pay result page.
                    if (mNeedPayMoney > 0) {
                        saveOrder(v, true);
                    } else {
                        saveOrder(v, false);
                    }
                }
                break;
            }
            case R.id.item_higher_right_tv: { // 退还说明
                Bundle bundleWebview = new Bundle();
                bundleWebview.putString("key_title", "退还规则");
                // The rule page URL comes from settings and opens in the shared web view page
                // under the given title.
                bundleWebview.putString("url", mSettings.URL_CASH_PLEDGE_RETURN_RULE.getValue());
                startActivityByKey(IntentAction.ACTION_WEBVIEW_PAGE, bundleWebview);
                break;
            }
            case R.id.pay_addr_layout:
                Bundle bundle = new Bundle();
                // This flag tells the address page it was opened to pick an address. The choice
                // comes back as a parcelable under the same key in onResultReceive.
                bundle.putBoolean("key_is_from_use", true);
                startActivityForResultByKey(IntentAction.ACTION_USER_ADDR, bundle, REQUEST_CODE_FOR_CONTACT);
                break;
            case R.id.pay_style_item_layout: {
                // Only Confirm does anything, setting the label to the chosen name; the selection
                // is not used anywhere else in this class.
                WheelViewUtil.OnCfgWheelListener companyTypeListener = new WheelViewUtil.OnCfgWheelListener() {
                    @Override
                    public void Confirm(CfgCommonType select, int i) {
                        mPayStryleTv.setText(select.getName());
                    }

                    @Override
                    public void CustomSalayConfirm(String start, String end) {

                    }
                };

                String payText = mPayStryleTv.getText().toString();
                // The three fixed options are rebuilt on each tap, in this order: balance, WeChat,
                // then Alipay. The current label text is passed along with them.
                List<CfgCommonType> payStyleList = new ArrayList<CfgCommonType>();
                CfgCommonType type1 = new CfgCommonType();
                type1.setName("余额支付");
                payStyleList.add(type1);

                CfgCommonType type2 = new CfgCommonType();
                type2.setName("微信支付");
                payStyleList.add(type2);

                CfgCommonType type3 = new CfgCommonType();
                type3.setName("支付宝支付");
                payStyleList.add(type3);

                WheelViewUtil.showSingleWheel(this, v, payStyleList, companyTypeListener, "选择支付方式", payText);

                break;
            }
        }
    }

    /**
     * Borrow time read from the intent in onCreate and shown by initView.
     */
    private String mBorrowTime;

    /**
     * 保存订单
     *
     * @param v
     */
    private void saveOrder(View v, final boolean isNeedCash) {
        // Posts to the save URL with no parameters. Both callbacks close the load dialog before
        // anything else.
        this.showLoadDialog();
        getFinalHttp().post(EduUrls.BOOKLIST_SAVE_ORDER_URL, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                dismissLoadDialog();
                try {
                    JSONObject obj = new JSONObject(s);
                    // getInt and getString throw when "result" or "message" is missing. The catch
                    // below only prints the trace, so the page stays as it was.
                    int resultCode = obj.getInt("result");
                    String resultMsg = obj.getString("message");
                    if (resultCode == 99) {
                        // The local cart is cleared on any success, before either branch, even
                        // when a missing data object means the cash desk never opens.
                        mCartService.clearHistorys();
                        if (isNeedCash) {
                            JSONObject dataObj = obj.optJSONObject("data");
                            if (dataObj != null) {
                                String orderCode = dataObj.optString("order_code");
                                Log.e("lzm", "save orderCode=" + orderCode + "..mNeedPayMoney=" + mNeedPayMoney);

                                Bundle bundle = new Bundle();
                                // The amount is sent as a string: 12.5f becomes "12.5".
                                bundle.putString("key_need_pay", "" + mNeedPayMoney);
                                bundle.putString("key_order_code", orderCode);
                                // Set before the cash desk starts, so a FinishActivityEvent posted
                                // while it is open is treated as payment of this order.
                                isAtCashDesk = true;
                                startActivityByKey(IntentAction.ACTION_CASH_DESK, bundle);
                            }
                        } else { // 不需要去收银台
                            ToastUtils.showMsg(PayBookActivity.this, "付款成功");
                            Log.e("lzm", "mResultOrder=" + mResultOrder);
                            Bundle bundle = new Bundle();
                            bundle.putFloat("key_pay_money", mNeedPayMoney);// 支付金额
                            bundle.putParcelable("key_order_data", mResultOrder);
                            startActivityByKey(IntentAction.ACTION_BOOKLIST_PAY_RESULT, bundle);
                            // RESULT_OK is set before finishing so the caller learns the order
                            // went through.
                            setResultForKey(Activity.RESULT_OK, null);
                            finish();
                        }
                    } else if (resultCode == 61) {
                        BooklistModuleUtil.showBooklistSaveErrorDialog(PayBookActivity.this, PayBookActivity.this, false);
                    } else if (resultCode == 62) {
                        JSONObject dataObj = obj.optJSONObject("data");
                        if (dataObj != null) {
                            mReturnCode = dataObj.optString("order_code");
                            Log.e("lzm", "mReturnCode=" + mReturnCode);
                            BooklistModuleUtil.showBooklistSaveErrorDialog(PayBookActivity.this, PayBookActivity.this, true);
                        }
                    } else {
                        ToastUtils.showMsg(getActivity(), resultMsg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                dismissLoadDialog();
                ToastUtils.showMsg(getActivity(), strMsg);
            }
        });
    }


    @Override
    public void onResultReceive(int requestCode, int resultCode, Bundle resultData) {
        // Only the address picker's request code is handled, and a null result bundle is ignored.
        super.onResultReceive(requestCode, resultCode, resultData);
        if (resultData != null) {
            switch (requestCode) {
                case REQUEST_CODE_FOR_CONTACT: // 联系人
                    ShoppingOrderAddress addrData = resultData.getParcelable("key_is_from_use");
                    String tempName = addrData.getAddrReceiver();
                    String tempPhone = addrData.getAddrMobile();
                    String tempAddr = addrData.getFullAddrInfo();
                    // If all three fields are empty, the current address stays. On this path only
                    // the views change; the cart's selected address is not posted.
                    if (TextUtils.isEmpty(tempName) && TextUtils.isEmpty(tempPhone) && TextUtils.isEmpty(tempAddr)) {
                        return;
                    }
                    mAddrEmptyTv.setVisibility(View.GONE);
                    mAddrContentLayout.setVisibility(View.VISIBLE);
                    personNameTv.setText(tempName);
                    personPhoneTv.setText(tempPhone);
                    personAddrTv.setText(tempAddr);
                    break;
            }
        }
    }

    /**
     * True while the cash desk this page opened is up: only then does a FinishActivityEvent (also
     * posted by a share, a sign-up or a swap) mean that this order was paid.
     */
    private boolean isAtCashDesk;

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the front, including the first one after onCreate. Once the cash
        // desk closes and this page resumes, later finish events are ignored.
        isAtCashDesk = false;
    }

    /**
     * Otto subscriber. It exits unless the cash desk opened by this page is still up, then moves
     * to the pay result page and closes with RESULT_OK.
     */
    @Subscribe
    public void onFinishActivityEvent(FinishActivityEvent event) {
        if (!isAtCashDesk) {
            return;
        }
        // 买书单
        Bundle bundle = new Bundle();
        // The result page gets the cart's amount and the order holding only the ticked books.
        bundle.putFloat("key_pay_money", mNeedPayMoney);// 支付金额
        bundle.putParcelable("key_order_data", mResultOrder);
        startActivityByKey(IntentAction.ACTION_BOOKLIST_PAY_RESULT, bundle);
        setResultForKey(Activity.RESULT_OK, null);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Only the base class teardown runs.
        super.onDestroy();
    }

    @Override
    public void onSaveDialogClick(int whatDone) {
        // The codes 33, 22 and 44 come from the save-error dialog; any other value is ignored.
        if (whatDone == 33) { // 合并
            this.comBineOrder();
        } else if (whatDone == 22) { // 查看我的书单
            startActivityByKey(IntentAction.ACTION_ME_BOOK_LIST);
        } else if (whatDone == 44) { // 换书
            this.swapOrder();
        }
    }

    /**
     * 换书
     */
    private void swapOrder() {
        // Acts only after a result-62 save has stored an order code; otherwise the tap does
        // nothing and shows no message.
        if (!TextUtils.isEmpty(mReturnCode)) {
            showLoadDialog();
            AjaxParams params = new AjaxParams();
            params.put("order_code", mReturnCode);
            getFinalHttp().post(EduUrls.BOOKLIST_SWAP_ORDER_URL, params, new AjaxCallBack<String>() {
                @Override
                public void onSuccess(String s) {
                    super.onSuccess(s);
                    dismissLoadDialog();
                    boolean isOk = EduCommonUtils.isRequestOk(PayBookActivity.this, s);
                    if (isOk) { // 请求成功
                        try {
                            JSONObject dataObj = new JSONObject(s).optJSONObject("data");
                            if (dataObj != null) {
                                // The cart is cleared only when a new order code is returned. The
                                // new order's details then decide whether payment is still needed.
                                String orderCode = dataObj.optString("new_ordercode");
                                if (!TextUtils.isEmpty(orderCode)) {
                                    mCartService.clearHistorys();
                                    getOrderDetail(orderCode);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    dismissLoadDialog();
                    ToastUtils.showMsg(PayBookActivity.this, strMsg);
                }
            });
        }
    }

    /**
     * 获取订单详情
     *
     * @param orderCode
     */
    private void getOrderDetail(String orderCode) {
        showLoadDialog();
        // The order code is attached to the detail URL as a name-value pair and fetched by GET.
        String requestUrl = EduUrls.getUrlAppendPath(EduUrls.ME_BOOKLIST_GET_ORDER_DETAIL_URL, new BasicNameValuePair("order_code", orderCode));
        getFinalHttp().get(requestUrl, new GsonCallBackHandler<UserOrderDeatailBean>() {
            @Override
            public void onResultSuccess(UserOrderDeatailBean orderDeatailData) {
                super.onResultSuccess(orderDeatailData);
                dismissLoadDialog();
                // The order sits two data levels deep, and any missing level stops here with a
                // toast.
                if (orderDeatailData == null || orderDeatailData.getData() == null || orderDeatailData.getData().getData() == null) {
                    ToastUtils.showMsg(PayBookActivity.this, "没有获取到订单详情数据");
                    return;
                }
                UserBookCartList orderDetail = orderDeatailData.getData().getData();
                // The amount arrives as a string and is parsed here: "8.00" becomes 8.0f.
                float needPayMoney = Float.parseFloat(orderDetail.getNeedPayMoney());
                // A positive amount opens the cash desk with the swap order's own code and amount.
                // Otherwise the result page gets this page's cart amount and order, not the swap
                // order's.
                if (needPayMoney > 0) {
                    Log.e("lzm", "换书 orderCode=" + orderDetail.getOrderCode() + "..needPayMoney=" + needPayMoney);
                    Bundle bundle = new Bundle();
                    bundle.putString("key_need_pay", "" + needPayMoney);
                    bundle.putString("key_order_code", orderDetail.getOrderCode());
                    isAtCashDesk = true;
                    startActivityByKey(IntentAction.ACTION_CASH_DESK, bundle);
                } else {
                    ToastUtils.showMsg(PayBookActivity.this, "付款成功");
                    Log.e("lzm", "mResultOrder=" + mResultOrder);
                    Bundle bundle = new Bundle();
                    bundle.putFloat("key_pay_money", mNeedPayMoney);// 支付金额
                    bundle.putParcelable("key_order_data", mResultOrder);
                    startActivityByKey(IntentAction.ACTION_BOOKLIST_PAY_RESULT, bundle);
                    setResultForKey(Activity.RESULT_OK, null);
                    finish();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                dismissLoadDialog();
                ToastUtils.showMsg(PayBookActivity.this, strMsg);
            }
        });
    }


    /**
     * 合并
     */
    private void comBineOrder() {
        // Merges using the ticked books shown in the adapter; if that list is empty, nothing is
        // sent.
        List<ShoppinOrderItems> items = this.mAdapter.getData();
        if (items != null && !items.isEmpty()) {
            showLoadDialog();
            StringBuffer buffer = new StringBuffer();
            for (ShoppinOrderItems item : items) {
                buffer.append(item.getVolumeId() + ",");
            }
            // Drops the trailing comma: ids 3 and 7 build "3,7," and are sent as "3,7".
            buffer.deleteCharAt(buffer.length() - 1);
            Log.e("lzm", "volumeIds=" + buffer.toString());

            AjaxParams params = new AjaxParams();
            params.put("volume_id", buffer.toString());
            getFinalHttp().post(EduUrls.BOOKLIST_COMBINE_ORDER_URL, params, new AjaxCallBack<String>() {
                @Override
                public void onSuccess(String s) {
                    super.onSuccess(s);
                    dismissLoadDialog();
                    boolean isOk = EduCommonUtils.isRequestOk(PayBookActivity.this, s);
                    if (isOk) { // 请求成功
                        try {
                            JSONObject dataObj = new JSONObject(s).optJSONObject("data");
                            if (dataObj != null) {
                                // The merge reply uses the key "ordercode". Only a non-empty code
                                // opens the order detail page and closes this one, with no result
                                // set.
                                String orderCode = dataObj.optString("ordercode");
                                if (!TextUtils.isEmpty(orderCode)) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("order_code", orderCode);
                                    startActivityByKey(IntentAction.ACTION_ME_BOOK_LIST_DETAIL, bundle);
                                    finish();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    dismissLoadDialog();
                    ToastUtils.showMsg(PayBookActivity.this, strMsg);
                }
            });
        }
    }

}
