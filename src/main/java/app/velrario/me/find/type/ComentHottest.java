/*
 * Holds one page of comments parsed from JSON: the current page number, a has-more marker, the
 * CommentIem list and a total count. It has exactly the same shape as CommentNewest, so code
 * reading one can read the other.
 */
package app.velrario.me.find.type;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ComentHottest {

    @SerializedName("current_page")
    private int mCurrentPage;
    /**
     * has_more is stored as an int, not a boolean, so the server's numeric marker is kept as sent
     * and callers compare the number themselves.
     */
    @SerializedName("has_more")
    private int mHasMore;
    /**
     * If the "list" key is missing, this stays null rather than an empty list.
     */
    @SerializedName("list")
    private List<CommentIem> mList;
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

    public List<CommentIem> getList() {
        return mList;
    }

    public void setList(List<CommentIem> list) {
        mList = list;
    }

    public int getTotal() {
        return mTotal;
    }

    public void setTotal(int total) {
        mTotal = total;
    }
}
