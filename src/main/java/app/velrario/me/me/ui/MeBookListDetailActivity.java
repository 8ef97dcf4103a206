/*
 * Shows one book-list order as a detail screen: the address, the books, a three-row money
 * breakdown, the amounts already paid, the account balances offered for payment, and action
 * buttons chosen by the order's state. The order starts as a parcelled UserBookCartList from the
 * intent, or is fetched by order code. If it is payable, the pay-info request replaces it with a
 * fuller copy before anything is drawn. Every response writes into mData and redraws through
 * updateView, which ends in setStateTv. Return mode (TYPE_FROM true) swaps the normal two-button
 * bar for a single confirm button and a checkbox that switches between returning and continuing to
 * borrow.
 */
package app.velrario.me.me.ui;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.velrario.me.EducateApplication;
import app.velrario.me.R;
import app.velrario.me.base.EducateSettings;
import app.velrario.me.base.GsonCallBackHandler;
import app.velrario.me.base.IntentAction;
import app.velrario.me.booklist.type.ShoppinOrderItems;
import app.velrario.me.booklist.type.ShoppingOrderAddress;
import app.velrario.me.common.db.BookCartProviderService;
import app.velrario.me.common.event.FinishActivityEvent;
import app.velrario.me.common.utils.EduCommonUtils;
import app.velrario.me.common.utils.EduUrls;
import app.velrario.me.common.utils.SnsUtils;
import app.velrario.me.common.view.ScrollListView;
import app.velrario.me.find.FindModuleUtil;
import app.velrario.me.find.type.DBBookData;
import app.velrario.me.me.MeModuleUtil;
import app.velrario.me.me.adapter.MeBookListDetailItemAadapter;
import app.velrario.me.me.type.MePayOrderBean;
import app.velrario.me.me.type.PayMoneyInfo;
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
import com.rentalor.appformwork.utils.DeviceConfiger;
import com.rentalor.appformwork.utils.ToastUtils;
import com.squareup.otto.Subscribe;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * Acts as its own click, checkbox, add-to-cart and dialog listener, so callbacks from
 * FindModuleUtil and MeModuleUtil come back into this activity and act on the current mData.
 */
public class MeBookListDetailActivity extends BaseTitleActvity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, FindModuleUtil.IFindDialogListener, MeModuleUtil.IMeDialogListener {

    /**是否来自还书*/
    public static final String TYPE_FROM = "type_from";

    /**
     * Intent extra key for a parcelled order that is drawn at once, before any network request.
     */
    public static final String KEY_DEATAIL_DATA = "key_detail_data";

    /**
     * Used both as the intent extra key for the order code and as the parameter name carrying that
     * code in every request made here.
     */
    public static final String KEY_ORDER_CODE = "order_code";

    /**地址*/
    private TextView personNameTv;

    /**
     * Together with personNameTv and personAddrTv, these texts also seed the contact editor opened
     * from the address row.
     */
    private TextView personPhoneTv;

    private TextView personAddrTv;

    /**书单列表*/
    private MeBookListDetailItemAadapter mAdapter;

    /**
     * Row holding the return / continue-borrowing checkbox; made visible only in return mode.
     */
    private RelativeLayout mPageCheckLayout;

    /**
     * Checked means continue borrowing, unchecked means return; see onCheckedChanged.
     */
    private CheckBox borrowBox;

    /**
     * In return mode this is a link to the deposit rules; otherwise it shows the order total.
     */
    private TextView mXiaojiTv;

    /**金额明细*/
    private TextView mMoneyTitleOne;

    /**
     * The three money rows change meaning with the mode: a normal order shows rent, deposit and
     * freight, while return mode shows original deposit, return freight and refunded deposit.
     */
    private TextView mMoneyValueOne;

    /**
     * Second money row; hidden in continue-borrowing mode together with the third row.
     */
    private RelativeLayout mPledgeLayout;

    private TextView mMoneyTitleTwo;

    private TextView mMoneyTitleTwoR;

    private TextView mMoneyValueTwo;

    private RelativeLayout mFreightLayout;

    private TextView mMoneyTitleThree;

    private TextView mMoneyTitleThreeR;

    private TextView mMoneyValueThree;

    /**已支付*/
    private TextView mAlPayTotalTv;

    /**
     * Shows the points consumed, ten times the points amount already paid.
     */
    private TextView mAlPayAmoutUseTv;

    private TextView mAlPayAmoutValueTv;

    private TextView mAlPayBalanceTv;

    private TextView mAlPayCreditTv;

    /**
     * Balances offered for the pending payment; visible only while setStateTv finds the order
     * payable and cancelable.
     */
    private LinearLayout mAccountMoneyLayout;

    private TextView mAccountMoneyTv;

    /**
     * Hidden from the start and shown only in the 待支付 state.
     */
    private RelativeLayout mNeedpayLayout;

    private TextView mNeedPayTv;

    /**账户余额*/
    private TextView mTotalAmountTv;

    /**
     * Amount of points money to be used; the total points count goes into mTotalAmountTv.
     */
    private TextView mAmountValueTv;

    private TextView mAmountUseTv;

    private TextView mTotalBalanceTv;

    private TextView mBalanceUseTv;

    private TextView mAccountCreditTotalTv;

    private TextView mAccountCreditUseTv;

    /**
     * Passed to the list adapter to load the book images.
     */
    private BitmapLoader mBitLoader;

    /**地址内容*/
    private LinearLayout mAddrContentLayout;
    /**
     * Shown in place of the address block when the order carries no address and no edited contact
     * has come back.
     */
    private TextView mAddrEmptyTv;

    /**
     * Local cart store; after a successful re-borrow, each of the order's volumes is saved into
     * it.
     */
    private BookCartProviderService mCartService;
    /**是否是还书*/
    private boolean isFromBack = false;

    /**是否是还书状态*/
    private boolean isBackState = true;

    /**
     * Supplies the deposit-rule page address and the flag that marks the book list as holding new
     * items.
     */
    private EducateSettings mSettings;

    /**
     * Bottom bar for normal orders, holding the left and right buttons.
     */
    private RelativeLayout mNormalBottomLayout;

    /**
     * Bottom bar used only in return mode; its single button sends the return or
     * continue-borrowing request.
     */
    private RelativeLayout mBackOrBorroBottomLayout;

    private TextView mBackOrBorrowBtn;

    /**
     * State text; in return mode initView sets it first, and setStateTv may overwrite it.
     */
    private TextView mStateTv;

    /**
     * The meaning of these two buttons is carried in their view tag, not in their text: setStateTv
     * sets text, colours and tag, and onClick dispatches on the tag.
     */
    private TextView mLeftBtn;
    private TextView mRightBtn;

    /**
     * The current order. It stays null until either the intent extra or a response supplies it,
     * and each successful request replaces the whole object.
     */
    private UserBookCartList mData;

    /**按钮点击*/
    private String payTag = "pay";
    /**
     * Each tag is compared with equals in onClick, so the strings only need to be distinct from
     * one another.
     */
    private String cancelTag = "cancel";
    private String sharelTag = "share";
    private String continueBorrowTag = "continueBorrow";
    private String confirmReceiveTag = "confirmReceive";
    /**地址编辑默认title*/
    private String mAddrText = "还书-联系方式";

    /**
     * The mode flag and the parcelled order must be read before initView, because initView
     * branches on both and may already start getPayInfo. The intent is expected to carry extras.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_boolist_detail_layout);
        setupNavigationBar(R.id.navigation_bar);
        setTitle("书单详情");
        addBackBtn(null);

        mCartService = new BookCartProviderService(this);
        mSettings = EducateApplication.getSettings(this);
        mBitLoader = EducateApplication.getBitmapLoader(this);
        isFromBack = getIntent().getExtras().getBoolean(TYPE_FROM);
        mData = getIntent().getExtras().getParcelable(KEY_DEATAIL_DATA);
        initView();
        // When an order code is also given, a fresh copy is fetched. Together with a parcelled
        // order this sends a second request; each response replaces mData and redraws, so the
        // screen shows whichever finishes last.
        String orderCode = getIntent().getExtras().getString(KEY_ORDER_CODE);
        if (!TextUtils.isEmpty(orderCode)) {
            getOrderDetail(orderCode);
        }
    }
    
    // 获取订单详情
    private void getOrderDetail(String orderCode) {
        // Every branch of the callback below dismisses this dialog again.
        showLoadDialog();
        String requestUrl = EduUrls.getUrlAppendPath(EduUrls.ME_BOOKLIST_GET_ORDER_DETAIL_URL, 
                new BasicNameValuePair(KEY_ORDER_CODE, orderCode));
        getFinalHttp().get(requestUrl, new GsonCallBackHandler<UserOrderDeatailBean>() {

            @Override
            public void onResultSuccess(UserOrderDeatailBean orderDeatailData) {
                super.onResultSuccess(orderDeatailData);
                dismissLoadDialog();
                // The order sits two levels deep in the response, so every level is checked before
                // use; a missing level only shows a toast and leaves the screen unchanged.
                if (orderDeatailData != null && orderDeatailData.getData() != null && orderDeatailData.getData().getData() != null) {
                    mData = orderDeatailData.getData().getData();
                    // A payable order gets its fuller copy, with the money details, from
                    // getPayInfo, which then calls updateView itself. Each path therefore draws
                    // exactly once.
                    if (mData.getCanPay() == 1) {
                        getPayInfo(); // 获取支付信息
                    } else {
                        updateView();
                    }
                } else {
                    ToastUtils.showMsg(MeBookListDetailActivity.this, "没有获取到订单详情数据");
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                dismissLoadDialog();
                ToastUtils.showMsg(MeBookListDetailActivity.this, strMsg);
            }
        });
    }

    /**
     * Looks up and styles every view, shapes the layout for return or normal mode, and then draws
     * from mData if it is already present. It must run before updateView, which uses these fields.
     */
    private void initView() {
        // 地址内容
        RelativeLayout addrLayout = (RelativeLayout) findViewById(R.id.me_booklist_detail_addr_layout);
        // Only in return mode can the address row be tapped to open the contact editor.
        if (isFromBack) {
            addrLayout.setOnClickListener(this);
        }
        mAddrContentLayout = (LinearLayout) findViewById(R.id.me_booklist_detail_addr_contetn_layout);
        mAddrEmptyTv = (TextView) findViewById(R.id.me_booklist_detail_addr_empty_tv);
        TextView addrIcon = (TextView) findViewById(R.id.me_booklist_detail_addr_icon_tv);
        // The braced icon name is replaced by its glyph through IconifyUtils.addIcons near the end
        // of this method.
        addrIcon.setText("{" + IcomoonIcon.ICON_60 + "}");
        personNameTv = (TextView) findViewById(R.id.me_booklist_detail_addr_person_name_tv);
        personPhoneTv = (TextView) findViewById(R.id.me_booklist_detail_addr_person_phone_tv);
        personAddrTv = (TextView) findViewById(R.id.me_booklist_detail_addr_name_tv);

        // 书单列表
        ScrollListView listView = (ScrollListView) findViewById(R.id.me_booklist_detail_book_listview);
        mAdapter = new MeBookListDetailItemAadapter(getActivity(), R.layout.me_booklist_detail_list_item, mBitLoader);
        // Row checkboxes are disabled, so the book list is read-only here.
        mAdapter.setCheckBoxEnable(false);
        listView.setAdapter(mAdapter);

        // 还书/继续借书切换
        mPageCheckLayout = (RelativeLayout) findViewById(R.id.me_booklist_detail_page_check_layout);
        borrowBox = (CheckBox) findViewById(R.id.me_booklist_detail_checkbox);
        // Gives the checkbox a state drawable that swaps between two icons as it is checked, drawn
        // at 20 by 20.
        Drawable borrowDrawable = AppMaterial.getStateRedDrawable(IcomoonIcon.ICON_79, IcomoonIcon.ICON_81, 20, 20);
        borrowBox.setCompoundDrawables(borrowDrawable, null, null, null);
        borrowBox.setOnCheckedChangeListener(this);
        // 小计
        mXiaojiTv = (TextView) findViewById(R.id.me_booklist_detail_xiaoji_tv);
        // In return mode the subtotal view becomes a link to the deposit rules, handled in onClick
        // under its own id.
        if (isFromBack) {
            String xiaojiText = "查看押金退还规则";
            Drawable xiaojiRightDrawable = AppMaterial.getDrawable(IcomoonIcon.ICON_HELP, Color.parseColor("#32c980"));
            mXiaojiTv.setCompoundDrawables(null, null, xiaojiRightDrawable, null);
            mXiaojiTv.setCompoundDrawablePadding(DeviceConfiger.dp2px(3.0F));
            mXiaojiTv.setText(xiaojiText);
            mXiaojiTv.setTextColor(Color.parseColor("#999999"));
            mXiaojiTv.setTextSize(DeviceConfiger.dp2sp(14.0F));

            mXiaojiTv.setOnClickListener(this);
        } else {
            // For normal orders it stays a plain red total, whose text updateView fills in.
            mXiaojiTv.setTextSize(DeviceConfiger.dp2sp(15.0F));
            mXiaojiTv.setTextColor(Color.parseColor("#fc4c24"));
        }

        // 还书状态必要的显示
        // 原押金
        mMoneyTitleOne = (TextView) findViewById(R.id.me_booklist_money_tv_one);
        mMoneyValueOne = (TextView) findViewById(R.id.me_booklist_money_value_one);
        // 收书运费
        mPledgeLayout = (RelativeLayout) findViewById(R.id.me_booklist_detail_pledge_layout);
        mMoneyTitleTwo = (TextView) findViewById(R.id.me_booklist_money_tv_two);
        mMoneyTitleTwoR = (TextView) findViewById(R.id.me_booklist_money_tv_two_right);
        mMoneyValueTwo = (TextView) findViewById(R.id.me_booklist_money_value_two);
        // 退还押金
        mFreightLayout = (RelativeLayout) findViewById(R.id.me_booklist_detail_freight_layout);
        mMoneyTitleThree = (TextView) findViewById(R.id.me_booklist_money_tv_three);
        mMoneyTitleThreeR = (TextView) findViewById(R.id.me_booklist_money_tv_three_right);
        mMoneyValueThree = (TextView) findViewById(R.id.me_booklist_money_value_three);

        // 已支付
        mAlPayTotalTv = (TextView) findViewById(R.id.me_booklist_detail_al_pay_tv);
        mAlPayAmoutUseTv = (TextView) findViewById(R.id.detail_al_amount_use_tv); // 消耗积分
        mAlPayAmoutValueTv = (TextView) findViewById(R.id.detail_al_amount_value_tv); // 积分支付

        mAlPayBalanceTv = (TextView) findViewById(R.id.detail_al_balance_tv);
        mAlPayCreditTv = (TextView) findViewById(R.id.detail_al_credit_tv);

        mAccountMoneyLayout = (LinearLayout) findViewById(R.id.me_booklist_detail_usermoney_layout);
        mAccountMoneyTv = (TextView) findViewById(R.id.detail_account_money_tv);

        // 剩余积分
        mTotalAmountTv = (TextView) findViewById(R.id.me_booklist_detail__amount_total_tv);
        mAmountValueTv = (TextView) findViewById(R.id.me_booklist_detail_amount_value_tv);
        mAmountUseTv = (TextView) findViewById(R.id.me_booklist_detail_amount_use_tv);

        // 剩余可用余额
        mTotalBalanceTv = (TextView) findViewById(R.id.me_booklist_detail_balance_total_tv);
        mBalanceUseTv = (TextView) findViewById(R.id.me_booklist_detail_balance_use_tv);
        // 剩余信用
        mAccountCreditTotalTv = (TextView) findViewById(R.id.detail_account_credit_total_tv);
        mAccountCreditUseTv = (TextView) findViewById(R.id.detail_account_credit_use_tv);

        mNeedpayLayout = (RelativeLayout) findViewById(R.id.me_boolist_detail_needpay_layout);
        // Kept hidden until setStateTv finds a payable, cancelable order.
        mNeedpayLayout.setVisibility(View.GONE);
        mNeedPayTv = (TextView) findViewById(R.id.me_boolist_detail_needpay_tv);
        // 当前订单状态
        mStateTv = (TextView) findViewById(R.id.me_booklist_detail_state_tv);


        // 下方按钮
        mNormalBottomLayout = (RelativeLayout) findViewById(R.id.me_booklist_detail_bottm_normal);
        mBackOrBorroBottomLayout = (RelativeLayout) findViewById(R.id.me_booklist_detail_bottm_back_borrow);
        mBackOrBorrowBtn = (TextView) findViewById(R.id.me_boolist_detail_bottome_back_or_borrow_btn);
        mBackOrBorrowBtn.setBackgroundDrawable(AppMaterial.BUTTON_BG_SOLID_CORNER(Color.parseColor("#32c980")));
        mBackOrBorrowBtn.setOnClickListener(this);

        mLeftBtn = (TextView) findViewById(R.id.me_boolist_detail_bottome_left_btn);
        mRightBtn = (TextView) findViewById(R.id.me_boolist_detail_bottome_right_btn);
        mLeftBtn.setBackgroundDrawable(AppMaterial.COMMON_BUTTON_BG_SOLID_STROKE(Color.parseColor("#32c980")));
        mRightBtn.setBackgroundDrawable(AppMaterial.BUTTON_BG_SOLID_CORNER(Color.parseColor("#fc4c24")));
        mLeftBtn.setOnClickListener(this);
        mRightBtn.setOnClickListener(this);
        // Both buttons stay hidden until setStateTv assigns them a role, so a tap cannot arrive
        // before mData is loaded.
        mLeftBtn.setVisibility(View.GONE);
        mRightBtn.setVisibility(View.GONE);
        // Turns the braced text set on addrIcon above into the icon glyph.
        IconifyUtils.addIcons(TypefaceManager.IconicTypeface.ICOMOON, addrIcon);

        // Return mode hides the payment panels and the normal bar, and shows the toggle and the
        // single confirm button. The 待还书 text set here can still be overwritten by setStateTv when
        // one of its conditions matches.
        if (isFromBack) {
            mAccountMoneyLayout.setVisibility(View.GONE);
            mNeedpayLayout.setVisibility(View.GONE);
            mNormalBottomLayout.setVisibility(View.GONE);
            mBackOrBorroBottomLayout.setVisibility(View.VISIBLE);

            mPageCheckLayout.setVisibility(View.VISIBLE);

            mStateTv.setText("待还书");
        } else {
            mNormalBottomLayout.setVisibility(View.VISIBLE);
            mBackOrBorroBottomLayout.setVisibility(View.GONE);

            mPageCheckLayout.setVisibility(View.GONE);
        }

        // Same branching as after a fetch: a payable order is refreshed through getPayInfo, and
        // any other order is drawn directly.
        if (mData != null) {
            if (mData.getCanPay() == 1) {
                getPayInfo(); // 获取支付信息
            } else {
                updateView();
            }
        }
    }

    /**
     * Redraws everything from mData, which must be non-null, and ends with setStateTv so that the
     * state decides which panels stay visible. The paid-amount strings are parsed with
     * Float.parseFloat, so they are expected to hold numbers.
     */
    private void updateView() {
    	// 地址信息
    	ShoppingOrderAddress address = mData.getAddress();
    	// Without an address the empty hint is shown instead of the contact block.
    	if (address != null) {
            mAddrEmptyTv.setVisibility(View.GONE);
            mAddrContentLayout.setVisibility(View.VISIBLE);
    		personNameTv.setText(address.getAddrReceiver());
            personPhoneTv.setText(address.getAddrMobile());
            personAddrTv.setText(address.getFullAddrInfo());
    	} else {
            mAddrEmptyTv.setVisibility(View.VISIBLE);
            mAddrContentLayout.setVisibility(View.GONE);
    	}

    	// 书单
        List<ShoppinOrderItems> listData = mData.getItems();
        // A null or empty item list leaves the adapter showing whatever rows it already held.
        if (listData != null && !listData.isEmpty()) {
            mAdapter.setData(listData);
        }

    	// backBookView runs first, so the row titles match the values written next: original
    	// deposit, return freight and refunded deposit, instead of rent, deposit and freight.
    	if (isFromBack) {
    	    backBookView();
            mMoneyValueOne.setText("￥" + mData.getTotalPledge());
            mMoneyValueTwo.setText("￥" + mData.getExpressFee());
            mMoneyValueThree.setText("￥" + mData.getBackToCashPledgeCredit());
    	} else {
            mMoneyValueOne.setText("￥" + mData.getTotalRent());
            mMoneyValueTwo.setText("￥" + mData.getTotalPledge());
            mMoneyValueThree.setText("￥" + mData.getExpressFee());
            mXiaojiTv.setText("￥" + mData.getTotalValue());
    	}

        // 设置我已支付信息金额
        float pointPaid = Float.parseFloat(mData.getUsedPointPaid());
        if (pointPaid > 0) {
            float useruseAmount = pointPaid * 10;
            mAlPayAmoutUseTv.setText("(消耗" + useruseAmount + ")");
            mAlPayAmoutValueTv.setText("￥" + pointPaid);
        } else {
            mAlPayAmoutUseTv.setText("(消耗0)");
            mAlPayAmoutValueTv.setText("￥0.0");
    	}

        float rentPaidBalance = Float.parseFloat(mData.getRentBalancePaid());
        if (rentPaidBalance > 0) {
            mAlPayBalanceTv.setText("￥" + rentPaidBalance);
        } else {
            mAlPayBalanceTv.setText("￥0.00");
    	}
        float cashCredit = Float.parseFloat(mData.getCashPledgeCreditFreezed());
        if (cashCredit > 0) {
            mAlPayCreditTv.setText("￥" + cashCredit);
        } else {
            mAlPayCreditTv.setText("￥0.00");
    	}
        // 已支付合计
        mAlPayTotalTv.setText("-￥" + (pointPaid + rentPaidBalance + cashCredit));
        // 需支付
        mNeedPayTv.setText("￥" + mData.getNeedPayMoney());

    	// Without money info, the balance panel keeps whatever its texts held before.
    	PayMoneyInfo moneyInfo = mData.getMoney();
    	if (moneyInfo != null) {
    	    // 可用余额
    	    float totalMoney = moneyInfo.getMoney();
    	    // The total decides the colour and the "(无可用)" text; the amount used is shown only
    	    // when a total exists.
    	    float willPayMoney = moneyInfo.getMoneyWillPay();
    		if (totalMoney > 0) {
    			mTotalBalanceTv.setText("(总￥" + totalMoney + ")");
                mTotalBalanceTv.setTextColor(Color.parseColor("#32c980"));
                mBalanceUseTv.setText("￥" + willPayMoney);
    		} else {
                mTotalBalanceTv.setText("(无可用)");
                mTotalBalanceTv.setTextColor(Color.parseColor("#666666"));
                mBalanceUseTv.setText("￥0.00");
    		}

    		// 积分
    		float totalAmount = moneyInfo.getPoints();
    		float willPayAmount = moneyInfo.getPointsWillPay();
    		if (totalAmount > 0) {
                mTotalAmountTv.setText("(总" + totalAmount + ")");
                mTotalAmountTv.setTextColor(Color.parseColor("#32c980"));
                // Points convert to money at ten points per yuan, the inverse of the factor used
                // for points already paid, e.g. 30 points show ￥3.0.
                mAmountValueTv.setText("￥" + (willPayAmount / 10));
                // The string resource is formatted with the points count that will be used.
                mAmountUseTv.setText(getString(R.string.pay_book_use_amount_text, willPayAmount));
    		} else {
                mTotalAmountTv.setText("(无可用)");
                mTotalAmountTv.setTextColor(Color.parseColor("#666666"));
                mAmountValueTv.setText("￥0.00");
                mAmountUseTv.setVisibility(View.GONE);
    		}

    		// 信用
    		float totalCredit = moneyInfo.getCredit();
    		float willPayCredit = moneyInfo.getCreditWillPay();
    		if (totalCredit > 0) {
                mAccountCreditTotalTv.setText("(总￥" + totalCredit + ")");
                mAccountCreditTotalTv.setTextColor(Color.parseColor("#32c980"));
                mAccountCreditUseTv.setText("￥" + willPayCredit);
    		} else {
                mAccountCreditTotalTv.setText("(无可用)");
                mAccountCreditTotalTv.setTextColor(Color.parseColor("#666666"));
                mAccountCreditUseTv.setText("￥0.00");
    		}
            mAccountMoneyTv.setText("-￥" + (willPayMoney + willPayAmount + willPayCredit));
    	}
    	
    	// Called last, so its visibility choices win over those made in initView and earlier in
    	// this method.
    	setStateTv();
    }

    // 具体的状态
    private void setStateTv() {
        // The blocks are independent ifs checked in order, so a later match overwrites the text,
        // tag, colours and visibility set by an earlier one. Example: an order with isInvalid 1
        // whose status name is 已完成 ends up showing 已完成 with share and re-borrow.
        int invalidType = mData.getIsInvalid();
        if (invalidType == 1) { // 已取消
            mAccountMoneyLayout.setVisibility(View.GONE);
            mNeedpayLayout.setVisibility(View.GONE);
            mLeftBtn.setVisibility(View.VISIBLE);
            mRightBtn.setVisibility(View.VISIBLE);
            mStateTv.setText("已取消");
            mLeftBtn.setText("分享书单给好友");
            mLeftBtn.setTag(sharelTag);
            mRightBtn.setText("再借");
            mRightBtn.setTag(continueBorrowTag);
            mLeftBtn.setBackgroundDrawable(AppMaterial.COMMON_BUTTON_BG_SOLID_STROKE(Color.parseColor("#32c980")));
            mLeftBtn.setTextColor(Color.parseColor("#32c980"));
            mRightBtn.setTextColor(Color.parseColor("#ffffff"));
            mRightBtn.setBackgroundDrawable(AppMaterial.BUTTON_BG_SOLID_CORNER(Color.parseColor("#fc4c24")));
        }

        // 支付状态（1待支付）
        int payType = mData.getCanPay();
        // 取消状态（1可取消）
        int cancelType = mData.getCanCancel();
        // 还书状态
        int backType = mData.getCanReturn();
        // 收书状态（1待收书）
        int receiveType = mData.getCanReceive();

        // A payable, cancelable order shows the payment panels, a cancel button on the left and a
        // pay button on the right.
        if (payType == 1 && cancelType == 1) {
            mAccountMoneyLayout.setVisibility(View.VISIBLE);
            mNeedpayLayout.setVisibility(View.VISIBLE);
            mLeftBtn.setVisibility(View.VISIBLE);
            mRightBtn.setVisibility(View.VISIBLE);
            mStateTv.setText("待支付");
            mLeftBtn.setText("取消");
            mLeftBtn.setTag(cancelTag);
            String needPay = mData.getNeedPayMoney();
            // A need-to-pay value of "0.00" shows 确定 instead of 去支付, but both carry payTag and
            // lead to payOrderAgain.
            if (Float.parseFloat(needPay) > 0) {
                mRightBtn.setText("去支付");
            } else {
                mRightBtn.setText("确定");
            }
            mRightBtn.setTag(payTag);
            mLeftBtn.setBackgroundDrawable(AppMaterial.COMMON_BUTTON_BG_SOLID_STROKE(Color.parseColor("#666666")));
            mLeftBtn.setTextColor(Color.parseColor("#666666"));
            mRightBtn.setTextColor(Color.parseColor("#ffffff"));
            mRightBtn.setBackgroundDrawable(AppMaterial.BUTTON_BG_SOLID_CORNER(Color.parseColor("#fc4c24")));
        }

        // Waiting for receipt: share on the left, and confirm receipt on the right through
        // MeModuleUtil.
        if (receiveType == 1) { // 待收书
            mAccountMoneyLayout.setVisibility(View.GONE);
            mNeedpayLayout.setVisibility(View.GONE);

            mLeftBtn.setVisibility(View.VISIBLE);
            mRightBtn.setVisibility(View.VISIBLE);
            mStateTv.setText("待收书");
            mLeftBtn.setText("分享书单给好友");
            mLeftBtn.setTag(sharelTag);
            mRightBtn.setText("确认收书");
            mRightBtn.setTag(confirmReceiveTag);
            mLeftBtn.setBackgroundDrawable(AppMaterial.COMMON_BUTTON_BG_SOLID_STROKE(Color.parseColor("#32c980")));
            mLeftBtn.setTextColor(Color.parseColor("#32c980"));
            mRightBtn.setTextColor(Color.parseColor("#ffffff"));
            // Uses the no-argument drawable here, unlike the red fill used for the other
            // right-hand buttons.
            mRightBtn.setBackgroundDrawable(AppMaterial.BUTTON_BG_SOLID_CORNER());
        }
        // 已完成
        String statuName = mData.getOrderStatusName();
        // Completion is recognised by the server's status name text, not by a flag.
        if ("已完成".equals(statuName)) {
            mAccountMoneyLayout.setVisibility(View.GONE);
            mNeedpayLayout.setVisibility(View.GONE);

            mLeftBtn.setVisibility(View.VISIBLE);
            mRightBtn.setVisibility(View.VISIBLE);
            mStateTv.setText("已完成");
            mLeftBtn.setText("分享书单给好友");
            mLeftBtn.setTag(sharelTag);
            mRightBtn.setText("再借");
            mRightBtn.setTag(continueBorrowTag);
            mLeftBtn.setBackgroundDrawable(AppMaterial.COMMON_BUTTON_BG_SOLID_STROKE(Color.parseColor("#32c980")));
            mLeftBtn.setTextColor(Color.parseColor("#32c980"));
            mRightBtn.setTextColor(Color.parseColor("#ffffff"));
            mRightBtn.setBackgroundDrawable(AppMaterial.BUTTON_BG_SOLID_CORNER(Color.parseColor("#fc4c24")));
        }

        // 取消
        if (cancelType == 1 && payType != 1) {
            mAccountMoneyLayout.setVisibility(View.GONE);
            mNeedpayLayout.setVisibility(View.GONE);

            mStateTv.setText(mData.getOrderStatusName());
            mLeftBtn.setText("分享书单给好友");
            mLeftBtn.setTag(sharelTag);
            mLeftBtn.setVisibility(View.VISIBLE);
            mRightBtn.setText("取消");
            mRightBtn.setTag(cancelTag);
            mRightBtn.setVisibility(View.VISIBLE);
            mLeftBtn.setBackgroundDrawable(AppMaterial.COMMON_BUTTON_BG_SOLID_STROKE(Color.parseColor("#32c980")));
            mLeftBtn.setTextColor(Color.parseColor("#32c980"));

            mRightBtn.setTextColor(Color.parseColor("#666666"));
            mRightBtn.setBackgroundDrawable(AppMaterial.COMMON_BUTTON_BG_SOLID_STROKE(Color.parseColor("#666666")));
        }
    }

    /**
     * Continue-borrowing mode. isBackState becomes false, which changes the dialog shown after
     * confirmBackBook, and only the original-deposit row stays visible.
     */
    private void borrowBookView() {
        isBackState = false;
        mPledgeLayout.setVisibility(View.GONE);
        mFreightLayout.setVisibility(View.GONE);

        mMoneyTitleOne.setText("原押金");
        mMoneyValueOne.setTextColor(Color.parseColor("#32c980"));

        mBackOrBorrowBtn.setBackgroundDrawable(AppMaterial.BUTTON_BG_SOLID_CORNER(Color.parseColor("#fc4c24")));
        mBackOrBorrowBtn.setText("确定并继续借书");
    }

    /**
     * Return mode, restoring the second and third rows. It is called from the checkbox and from
     * every updateView in return mode, and each time it sets isBackState back to true.
     */
    private void backBookView() {
        isBackState = true;
        // 原押金
        mMoneyTitleOne.setText("原押金");
        mMoneyValueOne.setTextColor(Color.parseColor("#666666"));
        // 收书运费
        mPledgeLayout.setVisibility(View.VISIBLE);
        mFreightLayout.setVisibility(View.VISIBLE);
        mMoneyTitleTwo.setText("收书运费");
        mMoneyTitleTwoR.setVisibility(View.GONE);
        // 退还押金
        mMoneyTitleThree.setText("退还押金");
        mMoneyTitleThreeR.setVisibility(View.GONE);
        mMoneyValueThree.setTextColor(Color.parseColor("#32c980"));

        mBackOrBorrowBtn.setBackgroundDrawable(AppMaterial.BUTTON_BG_SOLID_CORNER(Color.parseColor("#32c980")));
        mBackOrBorrowBtn.setText("确定还书");
    }

    /**获取付款信息*/
    private void getPayInfo() {
        // Needs mData to hold an order code. A successful response replaces mData with the payment
        // version of the order and redraws; a response without data leaves the screen as it was.
        showLoadDialog();
        String requestUrl = EduUrls.getUrlAppendPath(EduUrls.ME_BOOKLIST_GET_PAY_INFO_URL, new BasicNameValuePair(KEY_ORDER_CODE, mData.getOrderCode()));
        getFinalHttp().get(requestUrl, new GsonCallBackHandler<MePayOrderBean>() {

            @Override
            public void onResultSuccess(MePayOrderBean mePayOrderBean) {
                super.onResultSuccess(mePayOrderBean);
                dismissLoadDialog();
                if (mePayOrderBean != null && mePayOrderBean.getData() != null) {
                    mData = mePayOrderBean.getData();
                    updateView();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                dismissLoadDialog();
                ToastUtils.showMsg(MeBookListDetailActivity.this, strMsg);
            }

        });
    }

    /**
     * Buttons with fixed roles are told apart by view id. The two state buttons are told apart by
     * the tag that setStateTv gave them.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.me_boolist_detail_bottome_back_or_borrow_btn: // 借书押金还书按钮
                confirmBackBook();
                break;
            case R.id.me_boolist_detail_bottome_left_btn:
                // The left button is only ever tagged share or cancel.
                String leftTag = (String) v.getTag();
                if (sharelTag.equals(leftTag)) { // 分享
                    SnsUtils.testShareApp(this, "群书馆",
                            "群书馆是个对孩子很好的好应用！",
                            "http://www.bookapp.example");
                } else if (cancelTag.equals(leftTag)) { //取消
                    cancelOrder(mData.getOrderCode());
                }
                break;
            case R.id.me_boolist_detail_bottome_right_btn:
                String rightTag = (String) v.getTag();
                if (continueBorrowTag.equals(rightTag)) { // 继续借书
                    // Re-borrowing adds every volume in one call, using the first book's title and
                    // position -1. A success comes back through onAddSuc.
                    List<ShoppinOrderItems> orderItems = mData.getItems();
                    if (orderItems != null && !orderItems.isEmpty()) {
                        String bookTile = orderItems.get(0).getVolumeName();
                        String voluemIds = getVolumIds(orderItems);
                        FindModuleUtil.addToCart(this, voluemIds, this, bookTile, -1);
                    }
                } else if (payTag.equals(rightTag)) { // 支付
                    payOrderAgain();
                } else if (cancelTag.equals(rightTag)) { // 取消
                    cancelOrder(mData.getOrderCode());
                } else if (confirmReceiveTag.equals(rightTag)) { // 确认收书
                    // The receipt confirmation reports back through onMeDialogClick.
                    MeModuleUtil.confirmReceiveBook(this, mData.getOrderCode(), this);
                }
                break;
            case R.id.me_booklist_detail_addr_layout: // 编辑地址
                // The contact editor starts from the texts currently displayed. The request code
                // 100 is the one onResultReceive matches.
                String name = personNameTv.getText().toString();
                String phone = personPhoneTv.getText().toString();
                String addr = personAddrTv.getText().toString();
                Bundle bundle = new Bundle();
                bundle.putString("key_title", mAddrText);

                ShoppingOrderAddress addrData = new ShoppingOrderAddress();
                addrData.setAddrReceiver(name);
                addrData.setAddrMobile(phone);
                addrData.setFullAddrInfo(addr);

                bundle.putParcelable("key_addr_edit_data", addrData);
                startActivityForResultByKey(IntentAction.ACTION_BOOKLIST_PAY_CONTACT, bundle, 100);
                break;
            case R.id.me_booklist_detail_xiaoji_tv: // 押金退还
                Bundle bundleWebview = new Bundle();
                bundleWebview.putString("key_title", "退还规则");
                // The rule page address comes from the settings, not from a constant.
                bundleWebview.putString("url", mSettings.URL_CASH_PLEDGE_RETURN_RULE.getValue());
                startActivityByKey(IntentAction.ACTION_WEBVIEW_PAGE, bundleWebview);
                break;
            default:
                break;
        }
    }

    // 重新支付
    private void payOrderAgain() {
        // Posts the order code and replaces mData with the response. If money is still owed, it
        // opens the cash desk with the order. If the amount is zero or less, it treats the order
        // as paid, opens the list filtered to 待收书 and closes this screen. An empty amount does
        // nothing beyond closing the dialog.
        if (mData != null) {
            String orderCode = mData.getOrderCode();
            if (!TextUtils.isEmpty(orderCode)) {
                showLoadDialog();
                AjaxParams params = new AjaxParams();
                params.put(KEY_ORDER_CODE, orderCode);
                getFinalHttp().post(EduUrls.ME_BOOKLIST_PAY_AGAIN_URL, params, new GsonCallBackHandler<MePayOrderBean>() {

                    @Override
                    public void onResultSuccess(MePayOrderBean mePayOrderBean) {
                        super.onResultSuccess(mePayOrderBean);
                        dismissLoadDialog();
                        if (mePayOrderBean != null && mePayOrderBean.getData() != null) {
                            mData = mePayOrderBean.getData();
                            String totalNeedPay = mData.getNeedPayMoney();
                            if (!TextUtils.isEmpty(totalNeedPay)) {
                                if (Float.parseFloat(totalNeedPay) > 0) {
                                    Bundle bundle = new Bundle();
                                    bundle.putParcelable("key_order_data", mData);
                                    startActivityByKey(IntentAction.ACTION_CASH_DESK, bundle);
                                } else {
                                    ToastUtils.showMsg(MeBookListDetailActivity.this, "支付成功");
                                    Bundle bundle = new Bundle();
                                    bundle.putString("key_me_type", "待收书");
                                    startActivityByKey(IntentAction.ACTION_ME_BOOK_LIST, bundle);
                                    finish();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        super.onFailure(t, errorNo, strMsg);
                        dismissLoadDialog();
                        ToastUtils.showMsg(MeBookListDetailActivity.this, strMsg);
                    }
                });
            }
        }
    }

    /**
     * Joins the volume ids with commas and then drops the trailing comma, so ids 3 and 7 give
     * "3,7". The list must not be empty, because deleteCharAt(-1) would throw; the only caller
     * checks this first.
     */
    private String getVolumIds(List<ShoppinOrderItems> orderItems) {
        StringBuffer buf = new StringBuffer();
        for (ShoppinOrderItems item : orderItems) {
            buf.append(item.getVolumeId() + ",");
        }
        buf.deleteCharAt(buf.length() - 1);

        return buf.toString();
    }

    /**取消订单*/
    private void cancelOrder(final String orderCode) {
        // Shared by the left and right cancel buttons. Success is judged from the response body by
        // EduCommonUtils.isRequestOk, not by the HTTP result alone.
        showLoadDialog();
        String requestUrl = EduUrls.getUrlAppendPath(EduUrls.BOOKLIST_CANCEL_PAY_URL, 
                new BasicNameValuePair(KEY_ORDER_CODE, orderCode));
        getFinalHttp().get(requestUrl, new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                dismissLoadDialog();
                boolean isOk = EduCommonUtils.isRequestOk(MeBookListDetailActivity.this, response);
                // On success the order is marked cancelled locally (no longer payable, or the
                // 待支付 block would redraw over it) and the state is redrawn without fetching it again.
                if (isOk) {
                    mData.setIsInvalid(1);
                    mData.setCanPay(0);
                    mData.setCanCancel(0);
                    setStateTv();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                dismissLoadDialog();
                ToastUtils.showMsg(MeBookListDetailActivity.this, strMsg);
            }
        });
    }

    /**确认还书*/
    private void confirmBackBook() {
        // Sends the same request in both modes, with only the order code. The mode shows only in
        // the dialog that follows, which receives isBackState and this activity as its listener.
        showLoadDialog();
        String requestUrl = EduUrls.getUrlAppendPath(EduUrls.BOOKLIST_BACK_BOOK_URL,
                new BasicNameValuePair(KEY_ORDER_CODE, mData.getOrderCode()));
        getFinalHttp().get(requestUrl, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                dismissLoadDialog();
                boolean isOk = EduCommonUtils.isRequestOk(MeBookListDetailActivity.this, response);
                if (isOk) {
                	MeModuleUtil.showBackOrBorrowTipDialog(MeBookListDetailActivity.this, isBackState, MeBookListDetailActivity.this);
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                dismissLoadDialog();
                ToastUtils.showMsg(MeBookListDetailActivity.this, strMsg);
            }
        });
    }
    
    /**
     * Only request code 100 is handled, which is the contact editor started from the address row.
     */
    @Override
    public void onResultReceive(int requestCode, int resultCode, Bundle resultData) {
        super.onResultReceive(requestCode, resultCode, resultData);
        if (resultData != null) {
            switch (requestCode) {
                case 100: // 还书联系人资料修改
                    ShoppingOrderAddress addrData = resultData.getParcelable("key_addr_edit_data");
                    String tempName = addrData.getAddrReceiver();
                    String tempPhone = addrData.getAddrMobile();
                    String tempAddr = addrData.getFullAddrInfo();
                    // If all three fields come back empty, the current display is kept.
                    if (TextUtils.isEmpty(tempName) && TextUtils.isEmpty(tempPhone) && TextUtils.isEmpty(tempAddr)) break;

                    mAddrEmptyTv.setVisibility(View.GONE);
                    mAddrContentLayout.setVisibility(View.VISIBLE);
                    personNameTv.setText(tempName);
                    personPhoneTv.setText(tempPhone);
                    personAddrTv.setText(tempAddr);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Setting the state the box already has does not notify again, so this line does not
        // recurse.
        borrowBox.setChecked(isChecked);

        // Checked means continue borrowing and unchecked means return. The chosen mode is kept in
        // isBackState, which picks the confirmation dialog's text (the request sends only the order).
        if (isChecked) {
            borrowBookView();
        } else {
            backBookView();
        }
    }

    /**弹窗点击*/
    @Override
    public void onDialogClick(int whatDone) {
        // The value 10 also opens the book-list index page; every value closes this screen.
        if (whatDone == 10) {
            EduCommonUtils.gotoBooklistIndexPage(this);
        }
        finish();
    }

    /**加入购物车成功*/
    @Override
    public void onAddSuc(int position) {
        // Raises the new-items flag and saves each volume id of the order into the local cart
        // store; the position argument is not used.
        List<ShoppinOrderItems> orderItems = mData.getItems();
        if (orderItems != null && !orderItems.isEmpty()) {
            mSettings.BOOKLIST_IS_HAVE_NEW.setValue(true);
            for (ShoppinOrderItems item : orderItems) {
                DBBookData dbData = new DBBookData();
                dbData.volumeId = item.getVolumeId();
                mCartService.saveValidData(dbData, item.getVolumeId());
            }
        }
    }


    /**
     * Closes the screen whenever a FinishActivityEvent is delivered through the Otto bus.
     */
    @Subscribe
    public void onFinishActivityEvent(FinishActivityEvent event) {
        finish();
    }

    @Override
    public void onMeDialogClick(int whatDone) {
        // Only the value 10 closes the screen; any other value leaves it open.
        if (10 == whatDone) {
            finish();
        }
    }
}
