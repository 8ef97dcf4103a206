/*
 * Holds the reply for the second-hand book page as parsed by Gson: a result code, a message and a
 * ShareBeanData body. Unlike ISBNBean it does not implement Parcelable, so it cannot go into a
 * Bundle as one.
 */
package app.velrario.me.swap.type;

import com.google.gson.annotations.SerializedName;

/**
 * 二手书页面的BaseBean
 *
 */
public class ShareBean {

    @SerializedName("data")
    private ShareBeanData mData;
    @SerializedName("message")
    private String mMessage;
    @SerializedName("result")
    private int mResult;

    public ShareBeanData getData() {
        return mData;
    }

    public void setData(ShareBeanData data) {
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
}
