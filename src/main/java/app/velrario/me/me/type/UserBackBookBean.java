/*
 * Wraps a response whose "data" object is a UserBackBookData carrying one order under "order",
 * beside a message and an integer result code.
 */
package app.velrario.me.me.type;

import com.google.gson.annotations.SerializedName;

public class UserBackBookBean {

    /**
     * Null when the response carries no "data" object.
     */
    @SerializedName("data")
    private UserBackBookData mData;
    @SerializedName("message")
    private String mMessage;
    @SerializedName("result")
    private int mResult;

    public UserBackBookData getData() {
        return mData;
    }

    public void setData(UserBackBookData data) {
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
