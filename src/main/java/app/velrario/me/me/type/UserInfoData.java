/*
 * Holds the data object of UserInfoBean, grouping six nested objects that Gson builds from the
 * keys first_child, order_statis, share_friends, user_balance, user_info and push_info. Each
 * getter returns the stored reference, and each setter replaces it. An absent key leaves its field
 * null, so callers need to check before use.
 */
package app.velrario.me.me.type;

import com.google.gson.annotations.SerializedName;

public class UserInfoData {

    @SerializedName("first_child")
    private FirstChild mFirstChild;
    @SerializedName("order_statis")
    private OrderStatis mOrderStatis;
    @SerializedName("share_friends")
    private ShareFriends mShareFriends;
    @SerializedName("user_balance")
    private UserBalance mUserBalance;
    @SerializedName("user_info")
    private UserInfo mUserInfo;
    @SerializedName("push_info")
    private PushInfo mPushInfo;

    /**
     * 获得第一个孩子信息
     * @return
     */
    public FirstChild getFirstChild() {
        // Returns null when the JSON had no first_child key or its value was null.
        return mFirstChild;
    }

    /**
     * 设置孩子
     * @param firstChild
     */
    public void setFirstChild(FirstChild firstChild) {
        mFirstChild = firstChild;
    }

    /**
     * 获得订单统计
     * @return
     */
    public OrderStatis getOrderStatis() {
        return mOrderStatis;
    }

    /**
     * 设置订单统计
     * @param orderStatis
     */
    public void setOrderStatis(OrderStatis orderStatis) {
        mOrderStatis = orderStatis;
    }

    /**
     * 获得分享
     * @return
     */
    public ShareFriends getShareFriends() {
        return mShareFriends;
    }

    /**
     * 设置分享
     * @param shareFriends
     */
    public void setShareFriends(ShareFriends shareFriends) {
        mShareFriends = shareFriends;
    }

    /**
     * 获得用户余额
     * @return
     */
    public UserBalance getUserBalance() {
        return mUserBalance;
    }

    /**
     * 设置用户余额
     * @param userBalance
     */
    public void setUserBalance(UserBalance userBalance) {
        mUserBalance = userBalance;
    }

    /**
     * 获得用户信息
     * @return
     */
    public UserInfo getUserInfo() {
        // The returned UserInfo is the same object Gson built, so editing it through its setters
        // changes this data in place.
        return mUserInfo;
    }

    /**
     * 设置用户信息
     * @param userInfo
     */
    public void setUserInfo(UserInfo userInfo) {
        mUserInfo = userInfo;
    }

    /**
     * 获得推送信息
     * @return
     */
    public PushInfo getPushInfo() {
        // push_info is declared last but is an ordinary field like the rest; Gson does not depend
        // on key order in the JSON.
        return mPushInfo;
    }

    /**
     * 设置推送信息
     * @param pushInfo
     */
    public void setPushInfo(PushInfo pushInfo) {
        mPushInfo = pushInfo;
    }
}
