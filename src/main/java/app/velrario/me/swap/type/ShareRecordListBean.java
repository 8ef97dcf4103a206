/*
 * Top-level envelope of a share record list response: Gson fills data, result and message from the
 * JSON, and data holds the page of items. result is an int, so a missing key reads as 0, the same
 * as an explicit 0.
 */
package app.velrario.me.swap.type;

import com.google.gson.annotations.SerializedName;

public class ShareRecordListBean {

    @SerializedName("data")
    private ShareRecordListData mData;
    @SerializedName("result")
    private int mResult;
    @SerializedName("message")
    private String mMessage;

    public ShareRecordListData getData() {
        return mData;
    }

    public void setData(ShareRecordListData data) {
        mData = data;
    }

    public int getResult() {
        return mResult;
    }

    public void setResult(int result) {
        mResult = result;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        mMessage = message;
    }
}
