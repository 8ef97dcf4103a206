/*
 * Holds four text values that Gson fills from the JSON keys named in the annotations, and lets the
 * object move between Android components as a Parcelable. writeToParcel writes the four strings in
 * a fixed order, and the Parcel constructor reads them back in that same order. The two must
 * always be changed together, because a Parcel has no field names and only the position of each
 * value tells them apart.
 */
package app.velrario.me.find.type;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AppPageUrlData implements Parcelable{

    /**
     * Gson matches on the annotated key, not on the field name, so a field can be renamed freely
     * but changing the key string breaks parsing of that value.
     */
    @SerializedName("function_introduction")
    private String mFunctionIntoduction;
    @SerializedName("cash_pledge_return_rule")
    private String mCashPledgeReturnRule;
    @SerializedName("books_evaluate_instruction")
    private String mBooksEvaluateInstuction;
    @SerializedName("recharge_service_agreement")
    private String mRechargeServiceAgreement;

    public String getFunctionIntoduction() {
        return mFunctionIntoduction;
    }

    public void setFunctionIntoduction(String functionIntoduction) {
        mFunctionIntoduction = functionIntoduction;
    }

    public String getCashPledgeReturnRule() {
        return mCashPledgeReturnRule;
    }

    public void setCashPledgeReturnRule(String cashPledgeReturnRule) {
        mCashPledgeReturnRule = cashPledgeReturnRule;
    }

    public String getBooksEvaluateInstuction() {
        return mBooksEvaluateInstuction;
    }

    public void setBooksEvaluateInstuction(String booksEvaluateInstuction) {
        mBooksEvaluateInstuction = booksEvaluateInstuction;
    }

    public String getRechargeServiceAgreement() {
        return mRechargeServiceAgreement;
    }

    public void setRechargeServiceAgreement(String rechargeServiceAgreement) {
        mRechargeServiceAgreement = rechargeServiceAgreement;
    }

    /**
     * A no-argument constructor lets callers build an empty object and fill it through the
     * setters; Gson also uses it when creating instances.
     */
    public AppPageUrlData() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these four writes is the parcel layout that the Parcel constructor depends
        // on. A null string is written as a null marker and is read back as null.
        dest.writeString(this.mFunctionIntoduction);
        dest.writeString(this.mCashPledgeReturnRule);
        dest.writeString(this.mBooksEvaluateInstuction);
        dest.writeString(this.mRechargeServiceAgreement);
    }

    /**
     * Reads must match writeToParcel one for one. Because all four values are strings, swapping
     * two reads would not throw; it would silently swap the values.
     */
    protected AppPageUrlData(Parcel in) {
        this.mFunctionIntoduction = in.readString();
        this.mCashPledgeReturnRule = in.readString();
        this.mBooksEvaluateInstuction = in.readString();
        this.mRechargeServiceAgreement = in.readString();
    }

    /**
     * Android finds this public static final field by its exact name to rebuild objects from a
     * Parcel, so it must keep the name CREATOR.
     */
    public static final Parcelable.Creator<AppPageUrlData> CREATOR = new Parcelable.Creator<AppPageUrlData>() {
        @Override
        public AppPageUrlData createFromParcel(Parcel source) {
            return new AppPageUrlData(source);
        }

        @Override
        public AppPageUrlData[] newArray(int size) {
            return new AppPageUrlData[size];
        }
    };
}
