/*
 * Holds one page from that response's data: the page number, a has_more value, the total and the
 * UserBookCartList records from the list key.
 */
package app.velrario.me.me.type;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserBookCartListData {
    @SerializedName("current_page")
    private int mCurrentPage;
    /**
     * An int rather than a boolean, kept as received and 0 when the key is missing.
     */
    @SerializedName("has_more")
    private int mHasMore;
    @SerializedName("list")
    private List<UserBookCartList> mList;
    @SerializedName("total")
    private int mTotal;

    public int getCurrentPage() {
        return mCurrentPage;
    }

    public void setCurrentPage(int currentPage) {
        mCurrentPage = currentPage;
    }

    public int getHasMore() {
        return mHasMore;
    }

    public void setHasMore(int hasMore) {
        mHasMore = hasMore;
    }

    public List<UserBookCartList> getList() {
        return mList;
    }

    public void setList(List<UserBookCartList> list) {
        mList = list;
    }

    public int getTotal() {
        return mTotal;
    }

    public void setTotal(int total) {
        mTotal = total;
    }
}
