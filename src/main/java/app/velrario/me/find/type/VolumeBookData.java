/*
 * Carries the reply listing a book's volumes: the message and result codes, with data as a plain
 * list of DetailData. Because there is no paged object, there is no total or more-pages flag.
 */
package app.velrario.me.find.type;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VolumeBookData {

    @SerializedName("message")
    private String mMessage;
    @SerializedName("result")
    private int mResult;
    @SerializedName("data")
    private List<DetailData> mData;

    public List<DetailData> getData() {
        return mData;
    }

    public void setData(List<DetailData> data) {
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
