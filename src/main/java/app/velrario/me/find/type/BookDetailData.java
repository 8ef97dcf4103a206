/*
 * Uses the same envelope shape as BookDetailCommentData, but parses "data" into a DetailData. A
 * missing "data" leaves getData() null, so callers check it before reading the detail.
 */
package app.velrario.me.find.type;

import com.google.gson.annotations.SerializedName;

public class BookDetailData {

    @SerializedName("data")
    private DetailData mData;
    @SerializedName("message")
    private String mMessage;
    @SerializedName("result")
    private int mResult;

    public DetailData getData() {
        return mData;
    }

    public void setData(DetailData data) {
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
