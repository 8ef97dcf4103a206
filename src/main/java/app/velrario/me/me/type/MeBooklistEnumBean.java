/*
 * Wraps a response whose "data" object becomes a MeBooklistEnumData holding a "status_list",
 * alongside a message and an integer result code, all filled by Gson.
 */
package app.velrario.me.me.type;

import com.google.gson.annotations.SerializedName;

public class MeBooklistEnumBean {

    /**
     * Null when the "data" key is missing.
     */
    @SerializedName("data")
    private MeBooklistEnumData mData;
    @SerializedName("message")
    private String mMessage;
    @SerializedName("result")
    private int mResult;

    public MeBooklistEnumData getData() {
        return mData;
    }

    public void setData(MeBooklistEnumData data) {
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
