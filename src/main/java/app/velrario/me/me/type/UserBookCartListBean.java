/*
 * Wraps a response whose data key holds a page of UserBookCartList records. Gson fills result,
 * message and data, nothing here inspects result, and data stays null if its key is missing.
 */
package app.velrario.me.me.type;

import com.google.gson.annotations.SerializedName;

public class UserBookCartListBean {

    @SerializedName("data")
    private UserBookCartListData mData;
    @SerializedName("message")
    private String mMessage;
    @SerializedName("result")
    private int mResult;

    public UserBookCartListData getData() {
        return mData;
    }

    public void setData(UserBookCartListData data) {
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
