/*
 * Gson envelope for the shopping-cart response: "data" becomes a ShoppingCarListData holding the
 * order and balance, next to a "message" string and an integer "result"; the accessors only get
 * and set these.
 */
package app.velrario.me.booklist.type;

import com.google.gson.annotations.SerializedName;

public class ShoppingCarListBean {
    @SerializedName("data")
    private ShoppingCarListData mData;
    @SerializedName("message")
    private String mMessage;
    @SerializedName("result")
    private int mResult;

    public ShoppingCarListData getData() {
        return mData;
    }

    public void setData(ShoppingCarListData data) {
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
