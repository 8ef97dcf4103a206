/*
 * Wraps a response whose "data" object is read as a UserBookCartList, beside a text message and an
 * integer result code.
 */
package app.velrario.me.me.type;

import com.google.gson.annotations.SerializedName;

public class MePayOrderBean {

    /**
     * The same UserBookCartList type also appears under the "order" key of UserBackBookData.
     */
    @SerializedName("data")
    private UserBookCartList mData;
    @SerializedName("message")
    private String mMessage;
    @SerializedName("result")
    private int mResult;

    public UserBookCartList getData() {
        return mData;
    }

    public void setData(UserBookCartList data) {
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
