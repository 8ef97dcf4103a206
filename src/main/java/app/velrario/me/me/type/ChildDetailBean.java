/*
 * Wraps a child-detail response: "data" becomes a ChildDetailData whose "child" key holds the
 * single ChildDetail, beside a message and an integer result code.
 */
package app.velrario.me.me.type;

import com.google.gson.annotations.SerializedName;

public class ChildDetailBean {

    /**
     * Null when the response carries no "data" object.
     */
    @SerializedName("data")
    private ChildDetailData mData;
    @SerializedName("message")
    private String mMessage;
    @SerializedName("result")
    private int mResult;

    public ChildDetailData getData() {
        return mData;
    }

    public void setData(ChildDetailData data) {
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
