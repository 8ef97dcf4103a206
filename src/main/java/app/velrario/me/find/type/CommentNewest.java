/*
 * Holds one page of comments parsed from JSON, with the same four keys as ComentHottest:
 * current_page, has_more, list of CommentIem and total. DetailCommentData reaches its comments
 * through the "newest" key.
 */
package app.velrario.me.find.type;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommentNewest {

    @SerializedName("current_page")
    private int mCurrentPage;
    /**
     * Kept as an int to match the server's numeric flag; callers decide what counts as more pages.
     */
    @SerializedName("has_more")
    private int mHasMore;
    /**
     * The list stays null if the key is absent, so check it before iterating.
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
