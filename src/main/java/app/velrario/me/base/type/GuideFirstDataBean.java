/*
 * Gson envelope of the first guide step's response: one GuideFirstData object under "data", plus
 * the "message" text and an integer "result" code, which stays 0 when its key is absent.
 */
package app.velrario.me.base.type;

import com.google.gson.annotations.SerializedName;

public class GuideFirstDataBean {

    @SerializedName("data")
    private GuideFirstData mData;
    @SerializedName("message")
    private String mMessage;
    @SerializedName("result")
    private int mResult;

    public GuideFirstData getData() {
        return mData;
    }

    public void setData(GuideFirstData data) {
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
