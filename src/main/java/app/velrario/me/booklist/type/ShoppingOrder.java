/*
 * Describes a whole cart order (delivery address, item list, book count, rental days and money
 * totals), parsed by Gson from snake_case keys and carried between Android components as a
 * Parcelable. Parceling nests the other two Parcelable types: the address goes through
 * writeParcelable and the items through writeTypedList, and the Parcel constructor reads them back
 * with the matching calls in the same order. The accessors do no arithmetic; every total is stored
 * exactly as parsed or set.
 */
package app.velrario.me.booklist.type;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShoppingOrder implements Parcelable{
    public float getNeedPayMoney() {
        return mNeedPayMoney;
    }

    public void setNeedPayMoney(float mNeedPayMoney) {
        this.mNeedPayMoney = mNeedPayMoney;
    }

    @SerializedName("address")
    private ShoppingOrderAddress mAddress;
    @SerializedName("book_num")
    private int mBookNum;
    @SerializedName("express_fee")
    private float mExpressFee;
    @SerializedName("items")
    private List<ShoppinOrderItems> mItems;
    @SerializedName("rent_days")
    private int mRentDays;
    /**
     * total_pledge and total_rent are ints, while the express fee and the paid, freezed and
     * need-pay amounts are floats.
     */
    @SerializedName("total_pledge")
    private int mTotalPledge;
    @SerializedName("total_rent")
    private int mTotalRent;
    @SerializedName("cash_pledge_credit_freezed")
    private float mCashPledgeCreditFreezed;
    @SerializedName("rent_balance_paid")
    private float mRentBalancePaid;
    @SerializedName("used_point_paid")
    private float mUsedPointPaid;
    @SerializedName("need_pay_money")
    private float mNeedPayMoney;

    public ShoppingOrderAddress getAddress() {
        return mAddress;
    }

    public void setAddress(ShoppingOrderAddress address) {
        mAddress = address;
    }

    public float getExpressFee() {
        return mExpressFee;
    }

    public void setExpressFee(float expressFee) {
        mExpressFee = expressFee;
    }

    public int getBookNum() {
        return mBookNum;
    }

    public void setBookNum(int bookNum) {
        mBookNum = bookNum;
    }

    public List<ShoppinOrderItems> getItems() {
        return mItems;
    }

    public void setItems(List<ShoppinOrderItems> items) {
        mItems = items;
    }

    public int getRentDays() {
        return mRentDays;
    }

    public void setRentDays(int rentDays) {
        mRentDays = rentDays;
    }

    public int getTotalPledge() {
        return mTotalPledge;
    }

    public void setTotalPledge(int totalPledge) {
        mTotalPledge = totalPledge;
    }

    public int getTotalRent() {
        return mTotalRent;
    }

    public void setTotalRent(int totalRent) {
        mTotalRent = totalRent;
    }

    public float getUsedPointPaid() {
        return mUsedPointPaid;
    }

    public void setUsedPointPaid(float usedPointPaid) {
        mUsedPointPaid = usedPointPaid;
    }

    public float getRentBalancePaid() {
        return mRentBalancePaid;
    }

    public void setRentBalancePaid(float rentBalancePaid) {
        mRentBalancePaid = rentBalancePaid;
    }
    public float getCashPledgeCreditFreezed() {
        return mCashPledgeCreditFreezed;
    }

    public void setCashPledgeCreditFreezed(float cashPledgeCreditFreezed) {
        mCashPledgeCreditFreezed = cashPledgeCreditFreezed;
    }


    public static final Creator<ShoppingOrder> CREATOR = new Creator<ShoppingOrder>() {
        @Override
        public ShoppingOrder createFromParcel(Parcel source) {
            return new ShoppingOrder(source);
        }

        @Override
        public ShoppingOrder[] newArray(int size) {
            return new ShoppingOrder[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * These eleven writes must match the eleven reads in the Parcel constructor one for one, since
     * a Parcel stores values by position with no field names.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Flag 0 is passed for the nested address; a null address is written as a null marker and
        // read back as null.
        dest.writeParcelable(this.mAddress, 0);
        dest.writeInt(this.mBookNum);
        dest.writeFloat(this.mExpressFee);
        // writeTypedList writes the size and then each item through its own writeToParcel; a null
        // list is written as -1 and comes back null from createTypedArrayList.
        dest.writeTypedList(this.mItems);
        dest.writeInt(this.mRentDays);
        dest.writeInt(this.mTotalPledge);
        dest.writeInt(this.mTotalRent);
        dest.writeFloat(this.mCashPledgeCreditFreezed);
        dest.writeFloat(this.mRentBalancePaid);
        dest.writeFloat(this.mUsedPointPaid);
        dest.writeFloat(this.mNeedPayMoney);
    }

    public ShoppingOrder() {
    }

    protected ShoppingOrder(Parcel in) {
        // The address class loader lets readParcelable find ShoppingOrderAddress and its CREATOR
        // when unparceling.
        this.mAddress = in.readParcelable(ShoppingOrderAddress.class.getClassLoader());
        this.mBookNum = in.readInt();
        this.mExpressFee = in.readFloat();
        // Rebuilds the list through ShoppinOrderItems.CREATOR, giving a new ArrayList of fresh
        // item objects whose isEditCheck flags are all false.
        this.mItems = in.createTypedArrayList(ShoppinOrderItems.CREATOR);
        this.mRentDays = in.readInt();
        this.mTotalPledge = in.readInt();
        this.mTotalRent = in.readInt();
        this.mCashPledgeCreditFreezed = in.readFloat();
        this.mRentBalancePaid = in.readFloat();
        this.mUsedPointPaid = in.readFloat();
        this.mNeedPayMoney = in.readFloat();
    }
}
