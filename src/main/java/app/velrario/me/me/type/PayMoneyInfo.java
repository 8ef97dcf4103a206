/*
 * Carries three pairs of amounts (points, money, credit), each a base value and its "_will_pay"
 * counterpart, read by Gson and passed between Android components as a Parcelable. writeToParcel
 * and the Parcel constructor must handle the six floats in the same order, because a Parcel is
 * read back in sequence without field names.
 */
package app.velrario.me.me.type;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PayMoneyInfo implements Parcelable {

    @SerializedName("points")
    private float mPoints;
    @SerializedName("points_will_pay")
    private float mPointsWillPay;
    @SerializedName("money")
    private float mMoney;
    @SerializedName("money_will_pay")
    private float mMoneyWillPay;
    @SerializedName("credit")
    private float mCredit;
    @SerializedName("credit_will_pay")
    private float mCreditWillPay;

    public float getPoints() {
        return mPoints;
    }

    public void setPoints(float points) {
        mPoints = points;
    }

    public float getPointsWillPay() {
        return mPointsWillPay;
    }

    public void setPointsWillPay(float pointsWillPay) {
        mPointsWillPay = pointsWillPay;
    }

    public float getMoney() {
        return mMoney;
    }

    public void setMoney(float money) {
        mMoney = money;
    }

    public float getMoneyWillPay() {
        return mMoneyWillPay;
    }

    public void setMoneyWillPay(float moneyWillPay) {
        mMoneyWillPay = moneyWillPay;
    }

    public float getCredit() {
        return mCredit;
    }

    public void setCredit(float credit) {
        mCredit = credit;
    }

    public float getCreditWillPay() {
        return mCreditWillPay;
    }

    public void setCreditWillPay(float creditWillPay) {
        mCreditWillPay = creditWillPay;
    }

    @Override
    public int describeContents() {
        // Zero reports that the flattened form holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is points, points-will-pay, money, money-will-pay, credit,
        // credit-will-pay; reordering or adding a field here needs the same change in the Parcel
        // constructor.
        dest.writeFloat(mPoints);
        dest.writeFloat(mPointsWillPay);
        dest.writeFloat(mMoney);
        dest.writeFloat(mMoneyWillPay);
        dest.writeFloat(mCredit);
        dest.writeFloat(mCreditWillPay);
    }

    /**
     * Android uses CREATOR to rebuild instances and arrays from a Parcel; it delegates to the
     * protected constructor.
     */
    public static final Creator<PayMoneyInfo> CREATOR = new Creator<PayMoneyInfo>() {
        @Override
        public PayMoneyInfo createFromParcel(Parcel source) {
            return new PayMoneyInfo(source);
        }

        @Override
        public PayMoneyInfo[] newArray(int size) {
            return new PayMoneyInfo[size];
        }
    };
    /**
     * The no-argument constructor lets Gson or a caller build an instance and fill it with
     * setters.
     */
    public PayMoneyInfo() {

    }

    /**
     * Reads back in write order; for example, swapping the first two reads would put the will-pay
     * points into mPoints.
     */
    protected PayMoneyInfo(Parcel in) {
        mPoints = in.readFloat();
        mPointsWillPay = in.readFloat();
        mMoney = in.readFloat();
        mMoneyWillPay = in.readFloat();
        mCredit = in.readFloat();
        mCreditWillPay = in.readFloat();
    }
}
