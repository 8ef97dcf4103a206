/*
 * Wraps the user info response. Gson fills the result code, message text and a UserInfoData under
 * data; nothing here inspects result, and data is null when its key is absent.
 */
package app.velrario.me.me.type;

import com.google.gson.annotations.SerializedName;

public class UserInfoBean {

    @SerializedName("data")
    private UserInfoData mData;
    @SerializedName("message")
    private String mMessage;
    @SerializedName("result")
    private int mResult;

    public UserInfoData getData() {
        return mData;
    }

    public void setData(UserInfoData data) {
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
