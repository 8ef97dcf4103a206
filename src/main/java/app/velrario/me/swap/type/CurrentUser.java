package app.velrario.me.swap.type;

import com.google.gson.annotations.SerializedName;

/**
 * 当前用户兑换的书本数和积分
 *
 */
public class CurrentUser {

    /**
     * Gson fills these by JSON key. A missing key leaves 0.
     */
    @SerializedName("books_count")
    private int mBooksCount;
    /**
     * This is an int here, while ShareRecordDetailData keeps point_amount as a String.
     */
    @SerializedName("point_amount")
    private int mPointAmount;

    /**
     * Getter for booksCount.
     *
     * @return the booksCount
     */
    public int getBooksCount() {
        return mBooksCount;
    }

    /**
     * Setter for booksCount.
     *
     * @param booksCount the booksCount to set
     */
    public void setBooksCount(int booksCount) {
        this.mBooksCount = booksCount;
    }

    /**
     * Getter for pointAmount.
     *
     * @return the pointAmount
     */
    public int getPointAmount() {
        return mPointAmount;
    }

    /**
     * Setter for pointAmount.
     *
     * @param pointAmount the pointAmount to set
     */
    public void setPointAmount(int pointAmount) {
        this.mPointAmount = pointAmount;
    }
}
