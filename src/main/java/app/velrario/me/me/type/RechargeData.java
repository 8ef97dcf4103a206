/*
 * Carries one recharge record as Gson reads it: codes, amounts, status, timestamps, payment
 * details and a nested PayOrdeInfo from the platform package. Fields are only stored and returned,
 * and no value is parsed, converted or checked here.
 */
package app.velrario.me.me.type;

import app.velrario.me.platform.type.PayOrdeInfo;

import com.google.gson.annotations.SerializedName;

public class RechargeData {

    @SerializedName("recharge_code")
    private String mRechargeCode;
    @SerializedName("invalid")
    private int mInvalid;
    @SerializedName("pay_account")
    private String mPayAccount;
    /**
     * The amount is kept as a String, so any arithmetic needs parsing by the caller; a value
     * written as "9.90" keeps its trailing zero.
     */
    @SerializedName("money")
    private String mMoney;
    /**
     * An int, so a fractional JSON value here fails to parse, and an absent key gives 0.
     */
    @SerializedName("points_give")
    private int mPointsGive;
    /**
     * The pay, create and update times all stay raw Strings with no date parsing, in whatever
     * format the server sends.
     */
    @SerializedName("pay_time")
    private String mPayTime;
    /**
     * The raw int status and the separate "status_name" text are stored apart, and nothing here
     * keeps the two in step.
     */
    @SerializedName("status")
    private int mStatus;
    @SerializedName("create_time")
    private String mCreateTime;
    @SerializedName("remark")
    private String mRemark;
    /**
     * Kept as an unparsed String, while "pay_order_info" below is read into a typed object.
     */
    @SerializedName("pay_other_info")
    private String mPayOtherInfo;
    @SerializedName("status_name")
    private String mStatusName;
    @SerializedName("update_time")
    private String mUpdateTime;
    @SerializedName("pay_platform")
    private String mPayPlatform;
    /**
     * Parsed into a PayOrdeInfo object; null when the key is absent.
     */
    @SerializedName("pay_order_info")
    private PayOrdeInfo mPayOrderInfo;
    /**
     * An int here, so 0 also stands for a missing key.
     */
    @SerializedName("user_id")
    private int mUserId;

    public String getRechargeCode() {
        return mRechargeCode;
    }

    public void setRechargeCode(String rechargeCode) {
        mRechargeCode = rechargeCode;
    }

    public int getInvalid() {
        return mInvalid;
    }

    public void setInvalid(int invalid) {
        mInvalid = invalid;
    }

    public String getPayAccount() {
        return mPayAccount;
    }

    public void setPayAccount(String payAccount) {
        mPayAccount = payAccount;
    }

    public String getMoney() {
        return mMoney;
    }

    public void setMoney(String money) {
        mMoney = money;
    }

    public int getPointsGive() {
        return mPointsGive;
    }

    public void setPointsGive(int pointsGive) {
        mPointsGive = pointsGive;
    }

    public String getPayTime() {
        return mPayTime;
    }

    public void setPayTime(String payTime) {
        mPayTime = payTime;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        mStatus = status;
    }

    public String getCreateTime() {
        return mCreateTime;
    }

    public void setCreateTime(String createTime) {
        mCreateTime = createTime;
    }

    public String getRemark() {
        return mRemark;
    }

    public void setRemark(String remark) {
        mRemark = remark;
    }

    public String getPayOtherInfo() {
        return mPayOtherInfo;
    }

    public void setPayOtherInfo(String payOtherInfo) {
        mPayOtherInfo = payOtherInfo;
    }

    public String getStatusName() {
        return mStatusName;
    }

    public void setStatusName(String statusName) {
        mStatusName = statusName;
    }

    public String getUpdateTime() {
        return mUpdateTime;
    }

    public void setUpdateTime(String updateTime) {
        mUpdateTime = updateTime;
    }

    public String getPayPlatform() {
        return mPayPlatform;
    }

    public void setPayPlatform(String payPlatform) {
        mPayPlatform = payPlatform;
    }

    public PayOrdeInfo getPayOrderInfo() {
        return mPayOrderInfo;
    }

    public void setPayOrderInfo(PayOrdeInfo payOrderInfo) {
        mPayOrderInfo = payOrderInfo;
    }

    public int getUserId() {
        return mUserId;
    }

    public void setUserId(int userId) {
        mUserId = userId;
    }

}
