/*
 * Holds one line of a shopping order (book and volume ids, cover URL, price strings and a checked
 * flag), filled by Gson from snake_case JSON keys and passed between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor move the nine JSON-backed fields in one
 * fixed order, and CREATOR routes unparceling to that constructor. A separate isEditCheck flag
 * lives only in memory and is never parceled.
 */
package app.velrario.me.booklist.type;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ShoppinOrderItems implements Parcelable{
    @SerializedName("book_id")
    private String mBookId;
    @SerializedName("cover_pic_url")
    private String mCoverPicUrl;
    /**
     * Kept as an int exactly as the JSON carries it; no code here turns it into a boolean.
     */
    @SerializedName("is_checked")
    private int mIsChecked;
    /**
     * pledge, price and rent are strings rather than numbers, so any arithmetic on them needs
     * parsing by the caller.
     */
    @SerializedName("pledge")
    private String mPledge;
    @SerializedName("price")
    private String mPrice;
    @SerializedName("rent")
    private String mRent;
    @SerializedName("rentType")
    private String mRenttype;
    @SerializedName("volume_id")
    private String mVolumeId;
    @SerializedName("volume_name")
    private String mVolumeName;

    public boolean isEditCheck() {
        return isEditCheck;
    }

    public void setEditCheck(boolean editCheck) {
        isEditCheck = editCheck;
    }

    private boolean isEditCheck;

    public String getBookId() {
        return mBookId;
    }

    public void setBookId(String bookId) {
        mBookId = bookId;
    }

    public String getCoverPicUrl() {
        return mCoverPicUrl;
    }

    public void setCoverPicUrl(String coverPicUrl) {
        mCoverPicUrl = coverPicUrl;
    }

    public int getIsChecked() {
        return mIsChecked;
    }

    public void setIsChecked(int isChecked) {
        mIsChecked = isChecked;
    }

    public String getPledge() {
        return mPledge;
    }

    public void setPledge(String pledge) {
        mPledge = pledge;
    }

    public String getPrice() {
        return mPrice;
    }

    public void setPrice(String price) {
        mPrice = price;
    }

    public String getRent() {
        return mRent;
    }

    public void setRent(String rent) {
        mRent = rent;
    }

    public String getRenttype() {
        return mRenttype;
    }

    public void setRenttype(String renttype) {
        mRenttype = renttype;
    }

    public String getVolumeId() {
        return mVolumeId;
    }

    public void setVolumeId(String volumeId) {
        mVolumeId = volumeId;
    }

    public String getVolumeName() {
        return mVolumeName;
    }

    public void setVolumeName(String volumeName) {
        mVolumeName = volumeName;
    }

    public static final Creator<ShoppinOrderItems> CREATOR = new Creator<ShoppinOrderItems>() {
        @Override
        public ShoppinOrderItems createFromParcel(Parcel source) {
            return new ShoppinOrderItems(source);
        }

        @Override
        public ShoppinOrderItems[] newArray(int size) {
            return new ShoppinOrderItems[size];
        }
    };

    /**
     * Zero means the parcel holds no file descriptors or other special objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order is the contract with the Parcel constructor: the eight strings and one int go
     * out in field order, and moving or adding a field here without the same change there shifts
     * every later read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mBookId);
        dest.writeString(this.mCoverPicUrl);
        dest.writeInt(this.mIsChecked);
        dest.writeString(this.mPledge);
        dest.writeString(this.mPrice);
        dest.writeString(this.mRent);
        dest.writeString(this.mRenttype);
        dest.writeString(this.mVolumeId);
        dest.writeString(this.mVolumeName);
    }

    public ShoppinOrderItems() {
    }

    /**
     * Reads back in exactly the order writeToParcel wrote; readString returns null where null was
     * written, so unset fields round-trip as null.
     */
    protected ShoppinOrderItems(Parcel in) {
        this.mBookId = in.readString();
        this.mCoverPicUrl = in.readString();
        this.mIsChecked = in.readInt();
        this.mPledge = in.readString();
        this.mPrice = in.readString();
        this.mRent = in.readString();
        this.mRenttype = in.readString();
        this.mVolumeId = in.readString();
        this.mVolumeName = in.readString();
    }
}
