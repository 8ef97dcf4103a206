/*
 * Keeps one page of child records: a list of ChildDetail plus an int read from "has_more".
 */
package app.velrario.me.me.type;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChildData {

    /**
     * Zero when the key is absent, as Gson leaves the int at its default.
     */
    @SerializedName("has_more")
    private int mHasMore;
    @SerializedName("list")
    private List<ChildDetail> mList;

    public int getHasMore() {
        return mHasMore;
    }

    public void setHasMore(int hasMore) {
        mHasMore = hasMore;
    }

    public List<ChildDetail> getList() {
        return mList;
    }

    public void setList(List<ChildDetail> list) {
        mList = list;
    }

}
