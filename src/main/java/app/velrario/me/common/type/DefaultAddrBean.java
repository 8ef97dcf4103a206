/*
 * Maps a JSON reply with result, message and data keys onto fields through Gson's SerializedName
 * names, with data parsed as a single ShoppingOrderAddress. Plain getters and setters expose each
 * field, and no values are checked.
 */
package app.velrario.me.common.type;

import app.velrario.me.booklist.type.ShoppingOrderAddress;

import com.google.gson.annotations.SerializedName;

public class DefaultAddrBean {

    @SerializedName("result")
    private int      mResult;
    @SerializedName("message")
    private String   mMessage;
    @SerializedName("data")
    private ShoppingOrderAddress mData;

    public ShoppingOrderAddress getData() {
        return mData;
    }

    public void setData(ShoppingOrderAddress data) {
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
