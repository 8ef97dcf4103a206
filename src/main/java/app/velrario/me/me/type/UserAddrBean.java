/*
 * Wraps an address response: "data" becomes a UserAddrData whose "list" holds ShoppingOrderAddress
 * entries, beside a message and an integer result code.
 */
package app.velrario.me.me.type;

import com.google.gson.annotations.SerializedName;

public class UserAddrBean {

    /**
     * Null when the "data" key is missing.
     */
    @SerializedName("data")
    private UserAddrData mData;
    @SerializedName("message")
    private String mMessage;
    @SerializedName("result")
    private int mResult;

    public UserAddrData getData() {
        return mData;
    }

    public void setData(UserAddrData data) {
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
