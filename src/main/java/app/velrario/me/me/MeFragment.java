/*
 * Builds the "me" tab screen. initView binds the layout's views, sets icon-font glyphs and
 * order-count badges, and routes every click to onClick. Each onResume either resets the screen to
 * a logged-out state or requests a home summary from the server. The answer passes through
 * mGetUserInfoCallback into refreshView, which fills in name, avatars, balance figures and badge
 * counts, and writes the push flag, avatar URL and bound phone into EducateSettings. The isLogined
 * flag and the share text fields, both set in refreshView, then decide what onClick does for the
 * profile row and the share row.
 */
package app.velrario.me.me;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.velrario.me.EducateApplication;
import app.velrario.me.R;
import app.velrario.me.base.EducateSettings;
import app.velrario.me.base.GsonCallBackHandler;
import app.velrario.me.base.IntentAction;
import app.velrario.me.common.utils.EduCommonUtils;
import app.velrario.me.common.utils.EduUrls;
import app.velrario.me.common.utils.SnsUtils;
import app.velrario.me.common.view.BadgeView;
import app.velrario.me.common.view.UIItem;
import app.velrario.me.me.type.FirstChild;
import app.velrario.me.me.type.OrderStatis;
import app.velrario.me.me.type.PushInfo;
import app.velrario.me.me.type.ShareFriends;
import app.velrario.me.me.type.UserBalance;
import app.velrario.me.me.type.UserInfo;
import app.velrario.me.me.type.UserInfoBean;
import app.velrario.me.me.type.UserInfoData;

import com.rentalor.appformwork.base.AppMaterial;
import com.rentalor.appformwork.base.BaseTitleSelfFragment;
import com.rentalor.appformwork.core.BitmapLoader;
import com.rentalor.appformwork.fonticon.IcomoonIcon;
import com.rentalor.appformwork.fonticon.IconifyUtils;
import com.rentalor.appformwork.fonticon.TypefaceManager;
import com.rentalor.appformwork.http.AjaxCallBack;
import com.rentalor.appformwork.utils.DeviceConfiger;
import com.rentalor.appformwork.utils.ToastUtils;
import com.rentalor.appformwork.view.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the click listener for every clickable row, so all navigation goes through
 * one switch on the view id in onClick.
 */
public class MeFragment extends BaseTitleSelfFragment implements View.OnClickListener {

    private TextView mChildItemIconTv, mYuETv, mAmountTv, mAlDongjieTv, mMianYaTv;
    private LinearLayout mLoginUserLayout;
    private ImageView mLoginUserHeadIv;
    private TextView mLoginStatuTv;
    private TextView mUserTypeTv;
    private CircleImageView mChildHeadIv;
    /**
     * Set false in onResume when no user code is stored, and set false in refreshView when the
     * server sends no user info. Otherwise refreshView sets it true. Only the profile row in
     * onClick reads it.
     */
    boolean isLogined;

    private RelativeLayout mPayItem, mChildItem, mBooklistItem;

    private UIItem mShareItem, mRecommonedItem, mSuggestionItem;

    /**
     * There is one badge per order state, each anchored to its own icon layout in initView.
     * refreshView shows a badge for a positive count and hides it for zero. The logged-out branch
     * of onResume hides all four.
     */
    private BadgeView waitPayNumView, waitReceiveNumView, waitbackNumView, alFinishNumView;

    /**
     * 位图工具类
     */
    private BitmapLoader mBitLoader;
    /**
     * Holds the stored login user code that onResume checks. refreshView writes the push
     * preference, avatar URL and bound phone into it, and the login checks in onClick read it.
     */
    private EducateSettings mSettings;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with a null parent, so the layout's root gets no layout params from container;
        // the fragment framework attaches the returned view itself.
        return inflater.inflate(R.layout.mine_fragment, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both helpers are fetched before initView, and so before the first onResume, which reads
        // mSettings as soon as the fragment resumes.
        mBitLoader = EducateApplication.getBitmapLoader(getActivity());
        mSettings = EducateApplication.getSettings(getActivity());
        initView();
    }

    private void initView() {
        TextView topSettingIcon = (TextView) getView().findViewById(R.id.me_top_set_icon);
        // The "{NAME}" form is the token that the IconifyUtils.addIcons call at the end of
        // initView, which receives this view, renders with the ICOMOON typeface.
        topSettingIcon.setText("{" + IcomoonIcon.ICON_SETTINGS + "}");
        topSettingIcon.setOnClickListener(this);

        mChildItem = (RelativeLayout) getView().findViewById(R.id.me_child_item_layout);
        mChildItem.setOnClickListener(this);
        mChildItemIconTv = (TextView) getView().findViewById(R.id.me_child_item_icon);
        mChildHeadIv = (CircleImageView) getView().findViewById(R.id.me_child_item_head_icon);

        mPayItem = (RelativeLayout) getView().findViewById(R.id.me_pay_item);
        TextView payIcon = (TextView) getView().findViewById(R.id.me_pay_item_icon);
        payIcon.setText("{" + IcomoonIcon.ICON_UNIE668.name() + "}");
        mPayItem.setOnClickListener(this);
        mYuETv = (TextView) getView().findViewById(R.id.me_yu_e_tv);
        mAlDongjieTv = (TextView) getView().findViewById(R.id.me_al_dongjie_tv);
        mMianYaTv = (TextView) getView().findViewById(R.id.me_mian_ya_e_tv);
        mAmountTv = (TextView) getView().findViewById(R.id.me_amount_tv);

        mBooklistItem = (RelativeLayout) getView().findViewById(R.id.me_booklist_item);
        TextView bookListIcon = (TextView) getView().findViewById(R.id.me_booklist_item_icon);
        bookListIcon.setText("{" + IcomoonIcon.ICON_5.name() + "}");
        mBooklistItem.setOnClickListener(this);

        LinearLayout waitPayLayout = (LinearLayout) getView().findViewById(R.id.me_wait_pay_layout);
        LinearLayout waitReceiveLayout = (LinearLayout) getView().findViewById(R.id.me_wait_receive_layout);
        LinearLayout waitBackLayout = (LinearLayout) getView().findViewById(R.id.me_wait_back_layout);
        LinearLayout alreadyOkLayout = (LinearLayout) getView().findViewById(R.id.me_already_finish_layout);
        waitPayLayout.setOnClickListener(this);
        waitReceiveLayout.setOnClickListener(this);
        waitBackLayout.setOnClickListener(this);
        alreadyOkLayout.setOnClickListener(this);

        TextView waitPayIcon = (TextView) getView().findViewById(R.id.me_wait_pay_item_icon);
        TextView waitReceiverIcon = (TextView) getView().findViewById(R.id.me_wait_receiver_item_icon);
        TextView waitBackIcon = (TextView) getView().findViewById(R.id.me_wait_back_item_icon);
        TextView alreadyOkIcon = (TextView) getView().findViewById(R.id.me_already_ok_item_icon);
        waitPayIcon.setText("{" + IcomoonIcon.ICON_UNIE667.name() + "}");
        waitReceiverIcon.setText("{" + IcomoonIcon.ICON_8.name() + "}");
        waitBackIcon.setText("{" + IcomoonIcon.ICON_UNIE666.name() + "}");
        alreadyOkIcon.setText("{" + IcomoonIcon.ICON_UNIE665.name() + "}");
        mChildItemIconTv.setText("{" + IcomoonIcon.ICON_UNIE63E.name() + "}");

        // Each badge wraps the given layout as its anchor. All four badges get the same white
        // 10-size text on the notice_red_round_bg drawable; only their anchors differ.
        LinearLayout waiPayLayout = (LinearLayout) getView().findViewById(R.id.me_wait_pay_item_icon_layout);
        waitPayNumView = new BadgeView(getActivity(), waiPayLayout);
        waitPayNumView.setTextColor(Color.WHITE);
        waitPayNumView.setBackgroundDrawable(getResources().getDrawable(R.drawable.notice_red_round_bg));
        waitPayNumView.setTextSize(10);

        LinearLayout waiReceiveLayout = (LinearLayout) getView().findViewById(R.id.me_wait_receiver_item_icon_layout);
        waitReceiveNumView = new BadgeView(getActivity(), waiReceiveLayout);
        waitReceiveNumView.setTextColor(Color.WHITE);
        waitReceiveNumView.setBackgroundDrawable(getResources().getDrawable(R.drawable.notice_red_round_bg));
        waitReceiveNumView.setTextSize(10);

        LinearLayout waiBackLayout = (LinearLayout) getView().findViewById(R.id.me_wait_back_item_icon_layout);
        waitbackNumView = new BadgeView(getActivity(), waiBackLayout);
        waitbackNumView.setTextColor(Color.WHITE);
        waitbackNumView.setBackgroundDrawable(getResources().getDrawable(R.drawable.notice_red_round_bg));
        waitbackNumView.setTextSize(10);


        LinearLayout okLayout = (LinearLayout) getView().findViewById(R.id.me_already_ok_item_icon_layout);
        alFinishNumView = new BadgeView(getActivity(), okLayout);
        alFinishNumView.setTextColor(Color.WHITE);
        alFinishNumView.setBackgroundDrawable(getResources().getDrawable(R.drawable.notice_red_round_bg));
        alFinishNumView.setTextSize(10);

        mLoginUserLayout = (LinearLayout) getView().findViewById(R.id.me_login_user_layout);
        mLoginUserLayout.setOnClickListener(this);

        mLoginUserHeadIv = (ImageView) getView().findViewById(R.id.me_login_user_head);
        TextView unLoginIcon = (TextView) getView().findViewById(R.id.me_unlogin_icon);
        // This icon gets its own addIcons call here because it is not in the batch call at the end
        // of initView.
        unLoginIcon.setText("{" + IcomoonIcon.ICON_UNIE652 + "}");
        IconifyUtils.addIcons(TypefaceManager.IconicTypeface.ICOMOON, unLoginIcon);
        mLoginStatuTv = (TextView) getView().findViewById(R.id.me_login_statu_tv);
        mUserTypeTv = (TextView) getView().findViewById(R.id.me_user_type_tv);

        mShareItem = (UIItem) getView().findViewById(R.id.me_share_item);
        mShareItem.setOnClickListener(this);
        mRecommonedItem = (UIItem) getView().findViewById(R.id.me_recommoned_item);
        mRecommonedItem.setOnClickListener(this);
        mSuggestionItem = (UIItem) getView().findViewById(R.id.me_suggestion_item);
        mSuggestionItem.setOnClickListener(this);

        // The three rows have their labels and left icons set in code, each icon tinted #333333.
        mShareItem.setLeft1Text("分享给朋友");
        mShareItem.getLeftIcon().setText("{" + IcomoonIcon.ICON_13.name() + "}");
        mShareItem.getLeftIcon().setTextColor(Color.parseColor("#333333"));
        mRecommonedItem.setLeft1Text("推荐书籍给群书馆");
        mRecommonedItem.getLeftIcon().setText("{" + IcomoonIcon.ICON_UNIE650.name() + "}");
        mRecommonedItem.getLeftIcon().setTextColor(Color.parseColor("#333333"));
        mSuggestionItem.setLeft1Text("建议反馈");
        mSuggestionItem.getLeftIcon().setText("{" + IcomoonIcon.ICON_UNIE640.name() + "}");
        mSuggestionItem.getLeftIcon().setTextColor(Color.parseColor("#333333"));

        // One call renders the brace tokens of all the icon views set above with the ICOMOON
        // typeface.
        IconifyUtils.addIcons(TypefaceManager.IconicTypeface.ICOMOON, topSettingIcon, mShareItem.getLeftIcon(), mRecommonedItem
                .getLeftIcon(), mSuggestionItem.getLeftIcon(), mChildItemIconTv, payIcon, bookListIcon, waitPayIcon, waitReceiverIcon, waitBackIcon, alreadyOkIcon);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The stored user code is checked on every resume, so the screen changes after returning
        // from a login or logout screen. A null or empty code counts as logged out.
        String userCode = mSettings.LOGIN_USER_CODE.getValue();
        if (TextUtils.isEmpty(userCode)) {
            isLogined = false;

            mLoginUserHeadIv.setVisibility(View.GONE);
            mLoginStatuTv.setText("点击登录");
            mUserTypeTv.setVisibility(View.GONE);
            // The last user's figures and order badges go too.
            for (TextView figure : new TextView[]{mYuETv, mAmountTv, mAlDongjieTv, mMianYaTv}) {
                figure.setText("0");
                figure.setTextColor(getResources().getColor(R.color.me_text_dark));
            }
            waitPayNumView.hide();
            waitReceiveNumView.hide();
            waitbackNumView.hide();
            alFinishNumView.hide();
        } else {
            // With a stored code, the views keep their previous contents until the asynchronous
            // answer reaches mGetUserInfoCallback.
            getUserInfo();
        }
    }

    private void getUserInfo() {
        // Asynchronous GET. Its result is delivered to mGetUserInfoCallback, which calls
        // refreshView only when the bean and its data are both non-null.
        getFinalHttp().get(EduUrls.ME_HOME_INDEX_URL, mGetUserInfoCallback);
    }

    /**
     * On success with data it hands the data to refreshView. A null bean or null data only shows a
     * toast and leaves the screen unchanged. On failure it calls super first, then toasts the
     * message it was given.
     */
    private GsonCallBackHandler<UserInfoBean> mGetUserInfoCallback = new GsonCallBackHandler<UserInfoBean>() {

        @Override
        public void onResultSuccess(UserInfoBean result) {
            if (result != null && result.getData() != null) {
                refreshView(result.getData());
            } else {
                ToastUtils.showMsg(getActivity(), "没有获取到用户信息");
            }
        }

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            ToastUtils.showMsg(getActivity(), strMsg);
        }
    };

    /**
     * Starts by assuming a logged-in user, then applies each section of data independently when
     * that section is non-null. A null section leaves whatever those views showed before, except
     * missing user info, which switches the header back to logged out.
     */
    private void refreshView(UserInfoData data) {
        isLogined = true;
        mLoginUserHeadIv.setVisibility(View.VISIBLE);
        // A fixed placeholder name that stays on screen only when userInfo is null; otherwise the
        // title or nick replaces it just below.
        mLoginStatuTv.setText("佚名");
        mUserTypeTv.setVisibility(View.VISIBLE);

        PushInfo pushInfo = data.getPushInfo();
        if (pushInfo != null) {
            int enablePush = pushInfo.getEnablePush();
            // Only a value of exactly 1 turns notifications on; any other value, such as 0 or 2,
            // stores false.
            if (1 == enablePush) {
                mSettings.IS_RECEIVE_NOTIFY.setValue(true);
            } else {
                mSettings.IS_RECEIVE_NOTIFY.setValue(false);
            }
        }

        UserInfo userInfo = data.getUserInfo();
        if (userInfo != null) {
            userInfo.getPayPassword();
            String title = userInfo.getTitle();
            // A non-empty title wins over the nickname. For example, title "" and nick "Tom" shows
            // "Tom".
            if (TextUtils.isEmpty(title)) {
                mLoginStatuTv.setText(userInfo.getNick());
            } else {
                mLoginStatuTv.setText(title);
            }
            String avarUrl = userInfo.getAvatarPicUrl();
            // An empty avatar URL leaves the image view as it was and keeps the saved
            // USER_HEAD_URL. app_unlogined_head is passed to display as the fallback image.
            if (!TextUtils.isEmpty(avarUrl)) {
                mLoginUserHeadIv.setVisibility(View.VISIBLE);
                mBitLoader.display(mLoginUserHeadIv, avarUrl, R.mipmap.app_unlogined_head);
                mSettings.USER_HEAD_URL.setValue(avarUrl);
            }
            mUserTypeTv.setText(userInfo.getLevelName());
            String bingPhone = userInfo.getBindMobile();
            if (!TextUtils.isEmpty(bingPhone)) {
                mSettings.USER_BIND_PHONE.setValue(bingPhone);
            }
        } else {
            // Missing user info is handled as a logout: the stored login is cleared through
            // loginoutUser and the header shows the login prompt. The child, balance, share and
            // order sections below still run.
            mSettings.loginoutUser();
            isLogined = false;

            mLoginUserHeadIv.setVisibility(View.GONE);
            mLoginStatuTv.setText("点击登录");
            mUserTypeTv.setVisibility(View.GONE);
        }

        FirstChild childData = data.getFirstChild();
        if (childData != null) {
            String childHeadUrl = childData.getAvatarpicurl();
            mBitLoader.display(mChildHeadIv, childHeadUrl, R.mipmap.app_cameral_default);
            // The child's avatar stands in for the user's own avatar only when user info exists
            // but has an empty avatar URL. When userInfo is null the header image is not touched.
            if (userInfo != null && TextUtils.isEmpty(userInfo.getAvatarPicUrl())) {
                mBitLoader.display(mLoginUserHeadIv, childHeadUrl, R.mipmap.app_unlogined_head);
            }
        }

        UserBalance userBalance = data.getUserBalance();
        if (userBalance != null) {
            // The free pledge is credit minus frozen, clamped at zero. For example, credit 100 and
            // frozen 30 give 70.0, and credit 20 and frozen 30 give 0. A float joined with ""
            // prints with a decimal, so 70 shows as "70.0".
            float totalPledge = userBalance.getCashPledgeCredit();
            float dongJiepledge = userBalance.getCashPledgeFreezed();
            float mianPledge = 0;
            if (totalPledge > dongJiepledge) {
                mianPledge = totalPledge - dongJiepledge;
            }

            // A frozen amount of zero or less shows "0", not "0.0" and not a negative value.
            if (dongJiepledge > 0) {
                mAlDongjieTv.setText(dongJiepledge + "");
            } else {
                mAlDongjieTv.setText(0 + "");
            }

            if (mianPledge > 0) {
                mMianYaTv.setText(mianPledge + "");
            } else {
                mMianYaTv.setText(0 + "");
            }

            float yuENum = userBalance.getRentMoneyBalance();
            float amountNum = userBalance.getUserPoint();

            // A positive balance shows in #fc4c24 and a positive point count in #32c980. Zero or
            // negative values show "0" in #757575. The logged-out branch of onResume resets both
            // to me_text_dark.
            if (yuENum > 0) {
                mYuETv.setText(yuENum + "");
                mYuETv.setTextColor(Color.parseColor("#fc4c24"));
            } else {
                mYuETv.setText("0");
                mYuETv.setTextColor(Color.parseColor("#757575"));
            }

            if (amountNum > 0) {
                mAmountTv.setText(amountNum + "");
                mAmountTv.setTextColor(Color.parseColor("#32c980"));
            } else {
                mAmountTv.setText("0");
                mAmountTv.setTextColor(Color.parseColor("#757575"));
            }
        }

        // The share fields change only when the server sends share data. Otherwise they keep
        // earlier server values or the defaults that onClick filled in.
        ShareFriends shareData = data.getShareFriends();
        if (shareData != null) {
            mShareTitle = shareData.getTitle();
            mShareContent = shareData.getContent();
            mShareUrl = shareData.getUrl();
        }

        OrderStatis statis = data.getOrderStatis();
        if (statis != null) {
            // Padding values are converted from dp to pixels. Counts above 9 get narrow side
            // padding so the wider text stays compact. For example, 12 gets 1dp on all sides,
            // while 3 gets 5dp at the sides and 1dp at top and bottom.
            int smallPadding = DeviceConfiger.dp2px(1);
            int smallPadding2 = DeviceConfiger.dp2px(2);

            int bitPadding = DeviceConfiger.dp2px(5);
            int waitPayNum = statis.getWaitPayOrdersNum();
            int waitReceiveNum = statis.getWaitReceiveOrdersNum();
            int waitBackNum = statis.getWaitReturnOrdersNum();
            int alFinishNum = statis.getFinishOrdersNum();

            if (waitPayNum > 0) {
                waitPayNumView.setText(waitPayNum + "");
                waitPayNumView.setBadgePosition(2);
                waitPayNumView.show();
                if (waitPayNum > 9) {
                    waitPayNumView.setPadding(smallPadding, smallPadding, smallPadding, smallPadding);
                } else {
                    waitPayNumView.setPadding(bitPadding, smallPadding, bitPadding, smallPadding);
                }
            } else {
                waitPayNumView.hide();
            }
            if (waitReceiveNum > 0) {
                waitReceiveNumView.setText(waitReceiveNum + "");
                waitReceiveNumView.setBadgePosition(2);
                waitReceiveNumView.show();
                if (waitReceiveNum > 9) {
                    waitReceiveNumView.setPadding(smallPadding, smallPadding, smallPadding, smallPadding);
                } else {
                    waitReceiveNumView.setPadding(bitPadding, smallPadding, bitPadding, smallPadding);
                }
            } else {
                waitReceiveNumView.hide();
            }
            if (waitBackNum > 0) {
                waitbackNumView.setText(waitBackNum + "");
                waitbackNumView.setBadgePosition(2);
                waitbackNumView.show();
                if (waitBackNum > 9) {
                    // The waiting-return badge differs from the others: it uses 2dp, not 1dp, at
                    // the sides for counts above 9.
                    waitbackNumView.setPadding(smallPadding2, smallPadding, smallPadding2, smallPadding);
                } else {
                    waitbackNumView.setPadding(bitPadding, smallPadding, bitPadding, smallPadding);
                }
            } else {
                waitbackNumView.hide();
            }
            if (alFinishNum > 0) {
                alFinishNumView.setText(alFinishNum + "");
                alFinishNumView.setBadgePosition(2);
                alFinishNumView.show();
                if (alFinishNum > 9) {
                    alFinishNumView.setPadding(smallPadding, smallPadding, smallPadding, smallPadding);
                } else {
                    // The finished badge differs from the others: a single-digit count gets zero
                    // top and bottom padding.
                    alFinishNumView.setPadding(bitPadding, 0, bitPadding, 0);
                }
            } else {
                alFinishNumView.hide();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every listener that initView registers points here. Any unmatched id falls to default
        // and does nothing.
        switch (v.getId()) {
            case R.id.me_login_user_layout:
                // Reads the flag left by the last onResume or refreshView, not the stored
                // settings. A click before the server answers therefore uses the earlier state.
                if (isLogined) {
                    startActivityByKey(IntentAction.ACTION_ACCOUNT);
                } else {
                    startActivityByKey(IntentAction.ACTION_LOGIN);
                }
                break;
            case R.id.me_pay_item:
                // The wallet, book-list, order and child rows open their screen only when
                // EduCommonUtils.isHaveLogined returns true for this fragment and mSettings.
                if (EduCommonUtils.isHaveLogined(this, mSettings)) {
                    startActivityByKey(IntentAction.ACTION_ME_MY_TREASURE);
                }
                break;
            case R.id.me_booklist_item:
                if (EduCommonUtils.isHaveLogined(this, mSettings)) {
                    startActivityByKey(IntentAction.ACTION_ME_BOOK_LIST);
                }
                break;
            case R.id.me_wait_pay_layout:
                if (EduCommonUtils.isHaveLogined(this, mSettings)) {
                    Bundle bundle = new Bundle();
                    // All four order-state rows open the same book-list action, passing the state
                    // label under "key_me_type". The plain book-list row opens that action with no
                    // extra.
                    bundle.putString("key_me_type", "待支付");
                    startActivityByKey(IntentAction.ACTION_ME_BOOK_LIST, bundle);
                }
                break;
            case R.id.me_wait_receive_layout:
                if (EduCommonUtils.isHaveLogined(this, mSettings)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("key_me_type", "待收书");
                    startActivityByKey(IntentAction.ACTION_ME_BOOK_LIST, bundle);
                }
                break;
            case R.id.me_wait_back_layout:
                if (EduCommonUtils.isHaveLogined(this, mSettings)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("key_me_type", "待归还");
                    startActivityByKey(IntentAction.ACTION_ME_BOOK_LIST, bundle);
                }
                break;
            case R.id.me_already_finish_layout:
                if (EduCommonUtils.isHaveLogined(this, mSettings)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("key_me_type", "已完成");
                    startActivityByKey(IntentAction.ACTION_ME_BOOK_LIST, bundle);
                }
                break;
            case R.id.me_child_item_layout:
                if (EduCommonUtils.isHaveLogined(this, mSettings)) {
                    startActivityByKey(IntentAction.ACTION_ME_CHILD_LIST);
                }
                break;
            case R.id.me_share_item:
                // The defaults are written back into the fields, so they stay for later clicks
                // until refreshView brings share data from the server.
                if (TextUtils.isEmpty(mShareTitle)) {
                    mShareTitle = "群书馆";
                }

                if (TextUtils.isEmpty(mShareContent)) {
                    mShareContent = "群书馆是个对孩子很好的好应用！";
                }

                if (TextUtils.isEmpty(mShareUrl)) {
                    mShareUrl = "http://www.bookhall.example";
                }
                SnsUtils.testShareApp(this, mShareTitle, mShareContent, mShareUrl);
                break;
            // The recommend, suggestion and settings rows open without any login check.
            case R.id.me_recommoned_item:
                startActivityByKey(IntentAction.ACTION_ME_RECOMMED_BOOK);
                break;
            case R.id.me_suggestion_item:
                startActivityByKey(IntentAction.ACTION_ME_SUGGESTION);
                break;
            case R.id.me_top_set_icon:
                startActivityByKey(IntentAction.ACTION_ME_SETTING);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the loading dialog, then requests account info; both the success path and the failure
     * path dismiss it. On success only the avatar and the bound mobile number are applied to the
     * screen and settings.
     */
    private void getAccountInfo() {
        showLoadingDialog();
        getFinalHttp().get(EduUrls.ACCOUNT_INFO_GET, new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                // The dialog is dismissed before parsing, so a JSONException in the try block does
                // not leave it on screen.
                dismissLoadingDialog();
                try {
                    JSONObject obj = new JSONObject(s);
                    int result = obj.getInt("result");
                    String message = obj.getString("message");
                    // A result code of 99 counts as success. Any other code shows the server's
                    // message and skips the data object. A missing "result" or "message" key
                    // throws, and the exception is only printed.
                    if (result != 99) {
                        ToastUtils.showMsg(getActivity(), message);
                    } else {
                        JSONObject data = obj.getJSONObject("data");
                        String avarUrl = data.optString("avatar_pic_url");
                        if (!TextUtils.isEmpty(avarUrl)) {
                            mLoginUserHeadIv.setVisibility(View.VISIBLE);
                            // Uses the bitmap from getDefaultBit as the fallback image, unlike
                            // refreshView, which passes a mipmap resource.
                            mBitLoader.display(mLoginUserHeadIv, avarUrl, getDefaultBit());
                        }

                        String bindMobile = data.optString("bind_mobile");
                        String bindQQ = data.optString("bind_qq");
                        String userSex = data.optString("user_sex");
                        int needSetLoginPass = data.optInt("login_password");
                        int needSetPayPass = data.optInt("pay_password");

                        // Only a non-empty number overwrites the stored bound phone, so an absent
                        // key, for which optString gives "", keeps the old value.
                        if (!TextUtils.isEmpty(bindMobile)) {
                            mSettings.USER_BIND_PHONE.setValue(bindMobile);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                dismissLoadingDialog();
                ToastUtils.showMsg(getActivity(), strMsg);
            }
        });
    }

    /**
     * Scales dp by the display density and truncates the result toward zero. For example, at
     * density 1.5, 3 dp becomes 4.5 px and returns 4.
     */
    private int dipToPixels(int dip) {
        Resources r = getResources();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, r.getDisplayMetrics());
        return (int) px;
    }

    /**
     * The share fields start empty, so a share click before any server data uses the defaults set
     * in onClick.
     */
    private String mShareTitle = "", mShareContent = "", mShareUrl = "";

    private Bitmap getDefaultBit() {
        // Turns the ICON_UNIE652 glyph, colored #dddcdc, into a drawable through AppMaterial, then
        // converts it to a Bitmap for use as the avatar fallback.
        Drawable drawable = AppMaterial.getDrawable(IcomoonIcon.ICON_UNIE652, Color.parseColor("#dddcdc"), 40, 42);
        return EduCommonUtils.drawable2Bitmap(drawable);
    }
}
