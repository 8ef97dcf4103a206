/*
 * Carries a user's balance figures as floats: cash-pledge credit and frozen amount, rent money
 * balance, points, credit, and the "money_val" and "user_point_val" values. Gson fills them all,
 * and they are only stored and returned here.
 */
package app.velrario.me.me.type;

import com.google.gson.annotations.SerializedName;

public class UserBalance {

    /**
     * Each amount is a float, so a JSON value like 0.1 is held as the nearest float, and an absent
     * key leaves 0.
     */
    @SerializedName("cash_pledge_credit")
    private float mCashPledgeCredit;
    /**
     * Stored apart from "cash_pledge_credit", and nothing here adds or subtracts the two.
     */
    @SerializedName("cash_pledge_freezed")
    private float mCashPledgeFreezed;
    @SerializedName("rent_money_balance")
    private float mRentMoneyBalance;
    @SerializedName("user_point")
    private float mUserPoint;
    @SerializedName("credit")
    private float mCredit;
    @SerializedName("money_val")
    private float mMoneyVal;
    /**
     * Read separately from "user_point", with no conversion between the two done here.
     */
    @SerializedName("user_point_val")
    private float mUserPointVal;

    public float getCashPledgeCredit() {
        return mCashPledgeCredit;
    }

    public void setCashPledgeCredit(float cashPledgeCredit) {
        mCashPledgeCredit = cashPledgeCredit;
    }

    public float getCashPledgeFreezed() {
        return mCashPledgeFreezed;
    }

    public void setCashPledgeFreezed(float cashPledgeFreezed) {
        mCashPledgeFreezed = cashPledgeFreezed;
    }

    public float getRentMoneyBalance() {
        return mRentMoneyBalance;
    }

    public void setRentMoneyBalance(float rentMoneyBalance) {
        mRentMoneyBalance = rentMoneyBalance;
    }

    public float getUserPoint() {
        return mUserPoint;
    }

    public void setUserPoint(float userPoint) {
        mUserPoint = userPoint;
    }

    public float getCredit() {
        return mCredit;
    }

    public void setCredit(float credit) {
        mCredit = credit;
    }

    public float getMoneyVal() {
        return mMoneyVal;
    }

    public void setMoneyVal(float moneyVal) {
        mMoneyVal = moneyVal;
    }

    public float getUserPointVal() {
        return mUserPointVal;
    }

    public void setUserPointVal(float userPointVal) {
        mUserPointVal = userPointVal;
    }

}
