/*
 * Holds a scan reply as parsed by Gson: a result code, a message and the book data. It can be
 * passed between Android components as a Parcelable. The parcel writes data, message and result,
 * and the Parcel constructor reads them back in that same order, so the two must change together.
 */
package app.velrario.me.swap.type;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 扫描书本时,服务器返回的数据
 *
 */
public class ISBNBean implements Parcelable {

    @SerializedName("data")
    private ISBNData mData;
    @SerializedName("message")
    private String mMessage;
    @SerializedName("result")
    private int mResult;

    /**
     * Public empty constructor for ordinary creation, next to the protected Parcel one.
     */
    public ISBNBean() {
    }

    public ISBNData getData() {
        return mData;
    }

    public void setData(ISBNData data) {
        this.mData = data;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        this.mMessage = message;
    }

    public int getResult() {
        return mResult;
    }

    public void setResult(int result) {
        this.mResult = result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written with flags 0, not the flags passed in.
        dest.writeParcelable(this.mData, 0);
        dest.writeString(this.mMessage);
        dest.writeInt(this.mResult);
    }

    protected ISBNBean(Parcel in) {
        // ISBNData's class loader lets the parcel find that class and its CREATOR when reading.
        this.mData = in.readParcelable(ISBNData.class.getClassLoader());
        this.mMessage = in.readString();
        this.mResult = in.readInt();
    }

    public static final Parcelable.Creator<ISBNBean> CREATOR = new Parcelable.Creator<ISBNBean>() {
        public ISBNBean createFromParcel(Parcel source) {
            return new ISBNBean(source);
        }

        public ISBNBean[] newArray(int size) {
            return new ISBNBean[size];
        }
    };
}
