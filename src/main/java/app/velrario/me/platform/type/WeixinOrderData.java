/*
 * Holds the WeChat prepay order fields the server returns. Gson fills them through the
 * SerializedName keys, and the object moves between Android components as a Parcelable. All twelve
 * fields are strings, written and read one by one with writeString and readString. The parcel
 * order differs from the declaration order, so writeToParcel and the Parcel constructor are the
 * pair that must agree. A field added to one of them without the other shifts every later value.
 */
package app.velrario.me.platform.type;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class WeixinOrderData implements Parcelable {

	@SerializedName("nonce_str")
    private String mNonceStr;
    @SerializedName("appid")
    private String mAppid;
    @SerializedName("mch_id")
    private String mMchId;
    @SerializedName("prepay_id")
    private String mPrepayId;
    /**
     * Taken as-is from the sign key; nothing in this class computes or checks it.
     */
    @SerializedName("sign")
    private String mSign;
    @SerializedName("trade_type")
    private String mTradeType;
    @SerializedName("return_msg")
    private String mReturnMsg;
    /**
     * The return, result and error codes stay raw strings, so callers compare text rather than
     * numbers.
     */
    @SerializedName("return_code")
    private String mReturnCode;
    @SerializedName("result_code")
    private String mResultCode;
    /**
     * This app_key comes from inside the order data, apart from the app_key that PayOrdeInfo holds
     * next to it.
     */
    @SerializedName("app_key")
    private String mAppKey;

    @SerializedName("err_code")
    private String mErrCode;
    @SerializedName("err_code_des")
    private String mErrCodeDes;
    
    public String getErrCode() {
		return mErrCode;
	}

	public void setErrCode(String mErrCode) {
		this.mErrCode = mErrCode;
	}

	public String getErrCodeDes() {
		return mErrCodeDes;
	}

	public void setErrCodeDes(String mErrCodeDes) {
		this.mErrCodeDes = mErrCodeDes;
	}

    public String getNonceStr() {
        return mNonceStr;
    }

    public void setNonceStr(String nonceStr) {
        mNonceStr = nonceStr;
    }

    public String getAppid() {
        return mAppid;
    }

    public void setAppid(String appid) {
        mAppid = appid;
    }

    public String getMchId() {
        return mMchId;
    }

    public void setMchId(String mchId) {
        mMchId = mchId;
    }

    public String getPrepayId() {
        return mPrepayId;
    }

    public void setPrepayId(String prepayId) {
        mPrepayId = prepayId;
    }

    public String getSign() {
        return mSign;
    }

    public void setSign(String sign) {
        mSign = sign;
    }

    public String getTradeType() {
        return mTradeType;
    }

    public void setTradeType(String tradeType) {
        mTradeType = tradeType;
    }

    public String getReturnMsg() {
        return mReturnMsg;
    }

    public void setReturnMsg(String returnMsg) {
        mReturnMsg = returnMsg;
    }

    public String getReturnCode() {
        return mReturnCode;
    }

    public void setReturnCode(String returnCode) {
        mReturnCode = returnCode;
    }

    public String getResultCode() {
        return mResultCode;
    }

    public void setResultCode(String resultCode) {
        mResultCode = resultCode;
    }

    public String getAppKey() {
        return mAppKey;
    }

    public void setAppKey(String appKey) {
        mAppKey = appKey;
    }

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes app key, app ID, merchant ID, error code, error description, nonce, prepay ID, result
	 * code, return code, return message, sign and trade type, in that order.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.mAppKey);
		dest.writeString(this.mAppid);
		dest.writeString(this.mMchId);
		dest.writeString(mErrCode);
		dest.writeString(mErrCodeDes);
		dest.writeString(this.mNonceStr);
		dest.writeString(this.mPrepayId);
		dest.writeString(this.mResultCode);
		dest.writeString(this.mReturnCode);
		dest.writeString(this.mReturnMsg);
		dest.writeString(this.mSign);
		dest.writeString(this.mTradeType);
	}

	public WeixinOrderData() {
	}

	/**
	 * Reads back in the same twelve-step order that writeToParcel uses; reordering either side
	 * alone would put, say, the nonce into the error code field.
	 */
	protected WeixinOrderData(Parcel in) {
		this.mAppKey = in.readString();
		this.mAppid = in.readString();
		this.mMchId = in.readString();
		this.mErrCode = in.readString();
		this.mErrCodeDes = in.readString();
		this.mNonceStr = in.readString();
		this.mPrepayId = in.readString();
		this.mResultCode = in.readString();
		this.mReturnCode = in.readString();
		this.mReturnMsg = in.readString();
		this.mSign = in.readString();
		this.mTradeType = in.readString();
		
	}

	/**
	 * Android finds this static CREATOR by name when rebuilding instances, including through
	 * PayOrdeInfo's readParcelable.
	 */
	public static final Parcelable.Creator<WeixinOrderData> CREATOR = new Parcelable.Creator<WeixinOrderData>() {
		@Override
		public WeixinOrderData createFromParcel(Parcel source) {
			return new WeixinOrderData(source);
		}

		@Override
		public WeixinOrderData[] newArray(int size) {
			return new WeixinOrderData[size];
		}
	};
}
