/*
 * Holds one Alipay order as the server sends it. Gson fills it through the SerializedName keys,
 * and it moves between Android components as a Parcelable. AliPayUtil.getOrderInfo reads the trade
 * number, subject, body, fee, notify URL and it_b_pay value from it. writeToParcel and the Parcel
 * constructor must handle the fields in the same order and with the same types, because a parcel
 * carries values without names.
 */
package app.velrario.me.platform.type;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ALiPayOrderData implements Parcelable {

	@SerializedName("body")
    private String mBody;
    @SerializedName("it_b_pay")
    private String mItBPay;
    @SerializedName("key")
    private String mKey;
    @SerializedName("notify_url")
    private String mNotifyUrl;
    @SerializedName("out_context")
    private String mOutContext;
    @SerializedName("out_trade_no")
    private String mOutTradeNo;
    @SerializedName("payment_type")
    private int mPaymentType;
    @SerializedName("rn_check")
    private String mRnCheck;
    @SerializedName("subject")
    private String mSubject;
    /**
     * Kept as a float, so Gson accepts a numeric fee such as 0.01 and getOrderInfo prints it
     * through float-to-string conversion.
     */
    @SerializedName("total_fee")
    private float mTotalFee;

    public String getBody() {
        return mBody;
    }

    public void setBody(String body) {
        mBody = body;
    }

    public String getItBPay() {
        return mItBPay;
    }

    public void setItBPay(String itBPay) {
        mItBPay = itBPay;
    }

    public String getKey() {
        return mKey;
    }

    public void setKey(String key) {
        mKey = key;
    }

    public String getNotifyUrl() {
        return mNotifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        mNotifyUrl = notifyUrl;
    }

    public String getOutContext() {
        return mOutContext;
    }

    public void setOutContext(String outContext) {
        mOutContext = outContext;
    }

    public String getOutTradeNo() {
        return mOutTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        mOutTradeNo = outTradeNo;
    }

    public int getPaymentType() {
        return mPaymentType;
    }

    public void setPaymentType(int paymentType) {
        mPaymentType = paymentType;
    }

    public String getRnCheck() {
        return mRnCheck;
    }

    public void setRnCheck(String rnCheck) {
        mRnCheck = rnCheck;
    }

    public String getSubject() {
        return mSubject;
    }

    public void setSubject(String subject) {
        mSubject = subject;
    }

    public float getTotalFee() {
        return mTotalFee;
    }

    public void setTotalFee(float totalFee) {
        mTotalFee = totalFee;
    }

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Order here is body, it_b_pay, key, notify URL, out context, trade number, payment type,
	 * rn_check, subject, fee; a new field must go in at the same position in the Parcel
	 * constructor.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.mBody);
		dest.writeString(this.mItBPay);
		dest.writeString(this.mKey);
		dest.writeString(this.mNotifyUrl);
		dest.writeString(this.mOutContext);
		dest.writeString(this.mOutTradeNo);
		dest.writeInt(this.mPaymentType);
		dest.writeString(this.mRnCheck);
		dest.writeString(this.mSubject);
		dest.writeFloat(this.mTotalFee);
	}

	public ALiPayOrderData() {
	}

	/**
	 * Reads in the exact order writeToParcel wrote; swapping the readInt for payment type with a
	 * readString, for example, would shift every later value.
	 */
	protected ALiPayOrderData(Parcel in) {
		this.mBody = in.readString();
		this.mItBPay = in.readString();
		this.mKey = in.readString();
		this.mNotifyUrl = in.readString();
		this.mOutContext = in.readString();
		this.mOutTradeNo = in.readString();
		this.mPaymentType = in.readInt();
		this.mRnCheck = in.readString();
		this.mSubject = in.readString();
		this.mTotalFee = in.readFloat();
	}

	/**
	 * Android looks up this static field by name to rebuild instances from a parcel, including
	 * through PayOrdeInfo's readParcelable.
	 */
	public static final Parcelable.Creator<ALiPayOrderData> CREATOR = new Parcelable.Creator<ALiPayOrderData>() {
		@Override
		public ALiPayOrderData createFromParcel(Parcel source) {
			return new ALiPayOrderData(source);
		}

		@Override
		public ALiPayOrderData[] newArray(int size) {
			return new ALiPayOrderData[size];
		}
	};
}
