/*
 * Holds one advertising banner, with an id, a picture URL, a link URL and a clicked-hide flag.
 * Gson fills it from JSON through the SerializedName keys, and it passes between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must handle the four fields
 * in the same order, int, string, string, int. Otherwise reading back shifts values into the wrong
 * fields.
 */
package app.velrario.me.common.type;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AppAdBanner implements Parcelable {
    /**
     * Android calls this to rebuild single instances and arrays when unparcelling.
     */
    public static final Creator<AppAdBanner> CREATOR = new Creator<AppAdBanner>() {
        @Override
        public AppAdBanner createFromParcel(Parcel source) {
            return new AppAdBanner(source);
        }

        @Override
        public AppAdBanner[] newArray(int size) {
            return new AppAdBanner[size];
        }
    };
    @SerializedName("ad_id")
    private int    mAdId;
    @SerializedName("pic_url")
    private String mPicUrl;
    @SerializedName("link_url")
    private String mLinkUrl;
    @SerializedName("clicked_hide")
    private int    mClickHide;

    /**
     * The no-argument constructor lets Gson and callers create an empty banner before its fields
     * are set.
     */
    public AppAdBanner() {

    }

    public int getAdId() {
        return mAdId;
    }

    public void setAdId(int adId) {
        mAdId = adId;
    }

    public String getPicUrl() {
        return mPicUrl;
    }

    public void setPicUrl(String picUrl) {
        mPicUrl = picUrl;
    }

    public String getLinkUrl() {
        return mLinkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        mLinkUrl = linkUrl;
    }

    public int getClickHide() {
        return mClickHide;
    }

    public void setClickHide(int clickHide) {
        mClickHide = clickHide;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written to the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mAdId);
        dest.writeString(this.mPicUrl);
        dest.writeString(this.mLinkUrl);
        dest.writeInt(this.mClickHide);
    }

    protected AppAdBanner(Parcel in) {
        this.mAdId = in.readInt();
        this.mPicUrl = in.readString();
        this.mLinkUrl = in.readString();
        this.mClickHide = in.readInt();
    }
}
