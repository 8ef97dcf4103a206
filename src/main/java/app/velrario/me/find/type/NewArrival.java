/*
 * Holds one page of newly arrived books, with the total count, the current page and a more-pages
 * flag. Gson fills it from JSON, and it is passed between Android components as a Parcelable.
 */
package app.velrario.me.find.type;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewArrival implements Parcelable {

    @SerializedName("total")
    private int mTotalCount;
    @SerializedName("current_page")
    private int mCurrentPage;
    /**
     * The flag is an int, not a boolean, kept as the JSON sends it.
     */
    @SerializedName("has_more")
    private int mHasMore;
    @SerializedName("list")
    private List<DetailData> mList;

    public NewArrival() {
    }

    public List<DetailData> getList() {
        return mList;
    }

    public void setList(List<DetailData> list) {
        mList = list;
    }

    public int getTotalCount() {
        return mTotalCount;
    }

    public void setTotalCount(int totalCount) {
        mTotalCount = totalCount;
    }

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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The list is written first and the three ints follow it. The Parcel constructor reads
        // them back in this same order, so adding a field means changing both places together.
        dest.writeTypedList(mList);
        dest.writeInt(this.mTotalCount);
        dest.writeInt(this.mCurrentPage);
        dest.writeInt(this.mHasMore);
    }

    /**
     * A null list comes back as null, not as an empty list.
     */
    protected NewArrival(Parcel in) {
        this.mList = in.createTypedArrayList(DetailData.CREATOR);
        this.mTotalCount = in.readInt();
        this.mCurrentPage = in.readInt();
        this.mHasMore = in.readInt();
    }

    public static final Creator<NewArrival> CREATOR = new Creator<NewArrival>() {
        @Override
        public NewArrival createFromParcel(Parcel source) {
            return new NewArrival(source);
        }

        @Override
        public NewArrival[] newArray(int size) {
            return new NewArrival[size];
        }
    };
}
