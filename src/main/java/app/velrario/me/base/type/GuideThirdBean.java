/*
 * Gson envelope with the same "data", "message" and "result" shape as GuideFirstDataBean, except
 * that "data" here is a list of GuideThirdData items rather than one object; an absent list stays
 * null.
 */
package app.velrario.me.base.type;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GuideThirdBean {

    @SerializedName("data")
    private List<GuideThirdData> mData;
    @SerializedName("message")
    private String mMessage;
    @SerializedName("result")
    private int mResult;

    public List<GuideThirdData> getData() {
        return mData;
    }

    public void setData(List<GuideThirdData> data) {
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
