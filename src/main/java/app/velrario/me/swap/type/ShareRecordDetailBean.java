/*
 * Holds the reply for one share record's detail as parsed by Gson: a result code, a message and a
 * ShareRecordDetailData body. It has the same three-field layout as ShareBean but carries a
 * different body type.
 */
package app.velrario.me.swap.type;

import com.google.gson.annotations.SerializedName;

/**
 * 分享记录的详情BaseBean
 *
 */
public class ShareRecordDetailBean {

    @SerializedName("data")
    private ShareRecordDetailData mData;
    @SerializedName("message")
    private String mMessage;
    @SerializedName("result")
    private int mResult;


    public ShareRecordDetailData getData() {
        return mData;
    }

    public void setData(ShareRecordDetailData data) {
        this.mData = data;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        this.mMessage = message;
    }

    public int getResult() {
        return mResult;
    }

    public void setResult(int result) {
        this.mResult = result;
    }
}
