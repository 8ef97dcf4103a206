/*
 * Gson maps a server response onto this envelope: the data object becomes an ALiPayOrderData, with
 * the message text and integer result beside it. The accessors only read and write these fields.
 */
package app.velrario.me.platform.type;

import com.google.gson.annotations.SerializedName;

public class ALiPayOrderBean {

    @SerializedName("data")
    private ALiPayOrderData mData;

    @SerializedName("message")
    private String mMessage;
    @SerializedName("result")
    private int mResult;

    public ALiPayOrderData getData() {
        return mData;
    }

    public void setData(ALiPayOrderData data) {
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
