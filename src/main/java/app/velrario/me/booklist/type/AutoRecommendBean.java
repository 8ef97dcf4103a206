/*
 * Gson target for a response envelope whose "data" array becomes a list of DetailData, next to a
 * "message" string and an integer "result"; the accessors only read and replace these three
 * fields.
 */
package app.velrario.me.booklist.type;

import app.velrario.me.find.type.DetailData;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AutoRecommendBean {

    /**
     * Stays null when the JSON has no "data" key, so callers must check before iterating.
     */
    @SerializedName("data")
    private List<DetailData> mList;
    @SerializedName("message")
    private String mMessage;
    @SerializedName("result")
    private int mResult;
    public List<DetailData> getList() {
        return mList;
    }

    public void setList(List<DetailData> list) {
        mList = list;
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
