/*
 * One page of share records: Gson fills the page number, total, has_more value and the list of
 * ShareRecordItem entries. The int fields become 0 when their keys are absent. The list field
 * stays null rather than empty, so callers should check it before iterating.
 */
package app.velrario.me.swap.type;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShareRecordListData {

    @SerializedName("current_page")
    private int mCurrentPage;
    @SerializedName("total")
    private int mTotal;
    @SerializedName("has_more")
    private int mHasMore;
    @SerializedName("list")
    private List<ShareRecordItem> mList;

    public int getCurrentPage() {
        return mCurrentPage;
    }

    public void setCurrentPage(int currentPage) {
        mCurrentPage = currentPage;
    }

    public int getTotal() {
        return mTotal;
    }

    public void setTotal(int total) {
        mTotal = total;
    }

    public int getHasMore() {
        return mHasMore;
    }

    public void setHasMore(int hasMore) {
        mHasMore = hasMore;
    }

    public List<ShareRecordItem> getList() {
        return mList;
    }

    public void setList(List<ShareRecordItem> list) {
        mList = list;
    }
}
