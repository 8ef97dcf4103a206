/*
 * Wraps a response in which Gson parses "data" into a DetailCommentData, plus a "message" string
 * and an int "result". If a key is absent, the object and string stay null and result stays 0.
 */
package app.velrario.me.find.type;

import com.google.gson.annotations.SerializedName;

public class BookDetailCommentData {

    @SerializedName("data")
    private DetailCommentData mData;
    @SerializedName("message")
    private String mMessage;
    @SerializedName("result")
    private int mResult;

    public DetailCommentData getData() {
        return mData;
    }

    public void setData(DetailCommentData data) {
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
