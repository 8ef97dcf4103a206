/*
 * Holds one page of book results with the total, the current page and a more-pages flag, as Gson
 * fills them.
 */
package app.velrario.me.find.type;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchDataContent {

    @SerializedName("total")
    private int mTotal;
    @SerializedName("current_page")
    private int mCurrentPage;
    /**
     * BookClassifyActivity stops paging when this is 0 and asks for the next page on any other
     * value. A missing key leaves the default 0, so it also ends paging.
     */
    @SerializedName("has_more")
    private int mHasMore;
    @SerializedName("list")
    private List<DetailData> mList;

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

    public List<DetailData> getList() {
        return mList;
    }

    public void setList(List<DetailData> list) {
        mList = list;
    }

    public int getTotal() {
        return mTotal;
    }

    public void setTotal(int total) {
        this.mTotal = total;
    }

}
