package app.velrario.me.me.type;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope for the user's child list, which sits at data.list.
 */
public class ChildBean {

    @SerializedName("data")
    private ChildData mData;
    @SerializedName("message")
    private String mMessage;
    @SerializedName("result")
    private int mResult;

    public ChildData getData() {
        return mData;
    }

    public String getMessage() {
        return mMessage;
    }

    public int getResult() {
        return mResult;
    }

}
