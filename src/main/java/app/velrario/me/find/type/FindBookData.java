/*
 * Carries the reply to the discovery request: Gson fills message and result, and the nested data
 * object holds the screen content as a FindData.
 */
package app.velrario.me.find.type;

import com.google.gson.annotations.SerializedName;

public class FindBookData {

    @SerializedName("message")
    private String mMessage;
    /**
     * The result code is kept raw, and nothing here checks its value.
     */
    @SerializedName("result")
    private int mResult;
    @SerializedName("data")
    private FindData mData;

    public FindData getData() {
        return mData;
    }

    public void setData(FindData data) {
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
