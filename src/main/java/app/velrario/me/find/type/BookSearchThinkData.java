/*
 * Wraps a response whose "data" JSON array Gson parses into a list of SearchThinkData, next to
 * "message" and an int "result". If "data" is absent, the list stays null rather than empty, so
 * callers must check before iterating.
 */
package app.velrario.me.find.type;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BookSearchThinkData {

    @SerializedName("data")
    private List<SearchThinkData> mData;
    @SerializedName("message")
    private String mMessage;
    @SerializedName("result")
    private int mResult;

    public List<SearchThinkData> getData() {
        return mData;
    }

    public void setData(List<SearchThinkData> data) {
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
