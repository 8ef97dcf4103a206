/*
 * Carries the reply to a book search or category listing: the message and result codes plus a
 * SearchDataContent page of results. BookClassifyActivity treats a null reply or null data as
 * nothing to show.
 */
package app.velrario.me.find.type;

import com.google.gson.annotations.SerializedName;

public class SearchBookData {

    @SerializedName("message")
    private String mMessage;
    @SerializedName("result")
    private int mResult;
    @SerializedName("data")
    private SearchDataContent mData;

    public SearchDataContent getData() {
        return mData;
    }

    public void setData(SearchDataContent data) {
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
