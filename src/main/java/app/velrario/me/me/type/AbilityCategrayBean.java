/*
 * Holds a parsed response envelope: its "data" array becomes a list of AbilityCategrayData, next
 * to a text message and an integer result code, each field filled by Gson from its serialized key.
 */
package app.velrario.me.me.type;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AbilityCategrayBean {

    /**
     * Stays null when the response has no "data" key.
     */
    @SerializedName("data")
    private List<AbilityCategrayData> mData;
    @SerializedName("message")
    private String mMessage;
    @SerializedName("result")
    private int mResult;

    public List<AbilityCategrayData> getData() {
        return mData;
    }

    public void setData(List<AbilityCategrayData> data) {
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
