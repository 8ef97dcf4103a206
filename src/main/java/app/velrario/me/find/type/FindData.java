/*
 * Holds the discovery screen content parsed by Gson: a timestamp, an ad banner, a paged block of
 * new arrivals, recommended books, categories, page links and search options. Being Parcelable, it
 * can travel in an Intent or Bundle. writeToParcel and the Parcel constructor must handle the
 * fields in the same order, and Android uses CREATOR to rebuild an instance.
 */
package app.velrario.me.find.type;

import android.os.Parcel;
import android.os.Parcelable;

import app.velrario.me.common.type.AppAdBanner;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FindData implements Parcelable{

    @SerializedName("timestamp")
    private long mTimestamp;
    @SerializedName("ad_banner")
    private AppAdBanner mAdBanner;
    @SerializedName("new_arrival")
    private NewArrival mNewArrival;
    @SerializedName("recommend_book")
    private List<DetailData> mRecommendBook;
    @SerializedName("category")
    private List<BookCategory> mCategory;
    @SerializedName("pages_url")
    private AppPageUrlData mPagesUrl;
    @SerializedName("search_options")
    private Search mSearch;

    /**
     * Lets callers build an empty instance for the setters to fill; until then each field stays
     * null or zero.
     */
    public FindData() {
    }

    public List<BookCategory> getCategory() {
        return mCategory;
    }

    public void setCategory(List<BookCategory> category) {
        mCategory = category;
    }

    public NewArrival getNewArrival() {
        return mNewArrival;
    }

    public void setNewArrival(NewArrival newArrival) {
        mNewArrival = newArrival;
    }

    public AppAdBanner getAdBanner() {
        return mAdBanner;
    }

    public void setAdBanner(AppAdBanner adBanner) {
        mAdBanner = adBanner;
    }

    public List<DetailData> getRecommendBook() {
        return mRecommendBook;
    }

    public void setRecommendBook(List<DetailData> recommendBook) {
        mRecommendBook = recommendBook;
    }

    public AppPageUrlData getPagesUrl() {
        return mPagesUrl;
    }

    public void setPagesUrl(AppPageUrlData pagesUrl) {
        mPagesUrl = pagesUrl;
    }

    public Search getSearch() {
        return mSearch;
    }

    public void setSearch(Search search) {
        mSearch = search;
    }

    public long getTimestamp() {
        return mTimestamp;
    }

    public void setTimestamp(long timestamp) {
        mTimestamp = timestamp;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is banner, categories, new arrivals, recommended books, page links,
        // search, timestamp, which differs from the field order. The Parcel constructor must read
        // in exactly this sequence, or every later value is read from the wrong bytes. A null list
        // is written as a marker that createTypedArrayList turns back into null.
        dest.writeParcelable(this.mAdBanner, 0);
        dest.writeTypedList(mCategory);
        dest.writeParcelable(this.mNewArrival, 0);
        dest.writeTypedList(mRecommendBook);
        dest.writeParcelable(this.mPagesUrl, 0);
        dest.writeParcelable(this.mSearch, 0);
        dest.writeLong(this.mTimestamp);
    }

    /**
     * Each nested Parcelable is read with its own class's loader so that the right class is found
     * while unparcelling.
     */
    protected FindData(Parcel in) {
        this.mAdBanner = in.readParcelable(AppAdBanner.class
                .getClassLoader());
        this.mCategory = in.createTypedArrayList(BookCategory.CREATOR);
        this.mNewArrival = in.readParcelable(NewArrival.class
                .getClassLoader());
        this.mRecommendBook = in.createTypedArrayList(DetailData.CREATOR);
        this.mPagesUrl = in.readParcelable(AppPageUrlData.class
                .getClassLoader());
        this.mSearch = in.readParcelable(Search.class.getClassLoader());
        this.mTimestamp = in.readLong();
    }

    public static final Creator<FindData> CREATOR = new Creator<FindData>() {
        @Override
        public FindData createFromParcel(Parcel source) {
            return new FindData(source);
        }

        @Override
        public FindData[] newArray(int size) {
            return new FindData[size];
        }
    };
}
