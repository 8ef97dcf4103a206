/*
 * Gson maps a server response onto this envelope: the data object becomes a WeixinOrderData, with
 * the message text and integer result beside it. The accessors only read and write these fields.
 */
package app.velrario.me.platform.type;

import com.google.gson.annotations.SerializedName;

public class WeixinOrderBean {

    @SerializedName("data")
    private WeixinOrderData mData;

    @SerializedName("message")
    private String mMessage;
    @SerializedName("result")
    private int mResult;

    public WeixinOrderData getData() {
        return mData;
    }

    public void setData(WeixinOrderData data) {
        mData = data;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public int getResult() {
        return mResult;
    }

    public void setResult(int result) {
        mResult = result;
    }
}
