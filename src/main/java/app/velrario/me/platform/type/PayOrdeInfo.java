/*
 * Wraps an app key with an optional WeChat order and an optional Alipay order, as Gson reads them
 * from the wx_app_order and alipay_app_order keys. It carries all three through a Parcel.
 */
package app.velrario.me.platform.type;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PayOrdeInfo implements Parcelable {
	@SerializedName("app_key")
	private String mAppKey;

	@SerializedName("wx_app_order")
	private WeixinOrderData mWxAppOrder;

	@SerializedName("alipay_app_order")
	private ALiPayOrderData mAlipayAppOrder;

	public String getAppKey() {
		return mAppKey;
	}

	public void setAppKey(String appKey) {
		mAppKey = appKey;
	}

	public WeixinOrderData getWxAppOrder() {
		return mWxAppOrder;
	}

	public void setWxAppOrder(WeixinOrderData wxAppOrder) {
		mWxAppOrder = wxAppOrder;
	}

	public ALiPayOrderData getAlipayAppOrder() {
		return mAlipayAppOrder;
	}

	public void setAlipayAppOrder(ALiPayOrderData alipayAppOrder) {
		mAlipayAppOrder = alipayAppOrder;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.mAppKey);
		// writeParcelable stores the nested object's class name along with its data and writes a
		// null marker when the order is absent, so either payment slot may be empty.
		dest.writeParcelable(this.mWxAppOrder, 0);
		dest.writeParcelable(this.mAlipayAppOrder, 0);
	}

	public PayOrdeInfo() {
	}

	protected PayOrdeInfo(Parcel in) {
		this.mAppKey = in.readString();
		// Each nested type's own class loader is passed so that its CREATOR can be found when the
		// parcel is read back.
		this.mWxAppOrder = in.readParcelable(WeixinOrderData.class
				.getClassLoader());
		this.mAlipayAppOrder = in.readParcelable(ALiPayOrderData.class
				.getClassLoader());
	}

	public static final Parcelable.Creator<PayOrdeInfo> CREATOR = new Parcelable.Creator<PayOrdeInfo>() {
		@Override
		public PayOrdeInfo createFromParcel(Parcel source) {
			return new PayOrdeInfo(source);
		}

		@Override
		public PayOrdeInfo[] newArray(int size) {
			return new PayOrdeInfo[size];
		}
	};
}
