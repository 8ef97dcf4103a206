/*
 * Wraps a recharge response: "data" becomes a RechargeData record, next to a text message and an
 * integer result code.
 */
package app.velrario.me.me.type;

import com.google.gson.annotations.SerializedName;

public class RechargeBean {

    /**
     * Null when the response has no "data" object, since Gson leaves unmatched fields at their
     * defaults.
     */
    @SerializedName("data")
    private RechargeData mData;
    @SerializedName("message")
    private String mMessage;
    @SerializedName("result")
    private int mResult;

    public RechargeData getData() {
        return mData;
    }

    public void setData(RechargeData data) {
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
