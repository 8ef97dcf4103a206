/*
 * Carries one entry with book and volume ids, a cover picture URL, a checked value, pledge, price
 * and rent amounts and a rent type. Gson fills it from JSON keys, and Android passes it between
 * components through a Parcel. Amounts stay strings exactly as received, while the checked value
 * and rent type are ints. writeToParcel and the Parcel constructor form a pair: the constructor
 * reads the values back in the order they were written, so a new field has to be added at the same
 * position in both.
 */
package app.velrario.me.me.type;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UserBookCartChildItem implements Parcelable {
    @SerializedName("book_id")
    private String mBookId;
    @SerializedName("cover_pic_url")
    private String mCoverPicUrl;
    @SerializedName("is_checked")
    private int mIsChecked;
    @SerializedName("pledge")
    private String mPledge;
    @SerializedName("price")
    private String mPrice;
    @SerializedName("rent")
    private String mRent;
    @SerializedName("rentType")
    private int mRenttype;
    @SerializedName("volume_id")
    private String mVolumeId;
    @SerializedName("volume_name")
    private String mVolumeName;

    /**
     * Declaring the Parcel constructor removes Java's implicit no-argument one. This explicit
     * constructor is what lets Gson and other callers create an empty instance, whose fields start
     * null or 0.
     */
    public UserBookCartChildItem() {
    }

    public String getBookId() {
        return mBookId;
    }

    /**
     * 设置编号
     * @param bookId
     */
    public void setBookId(String bookId) {
        mBookId = bookId;
    }

    /**
     * 获得书本封面图
     * @return
     */
    public String getCoverPicUrl() {
        return mCoverPicUrl;
    }

    /**
     * 设置图书封面图
     * @param coverPicUrl
     */
    public void setCoverPicUrl(String coverPicUrl) {
        mCoverPicUrl = coverPicUrl;
    }

    public int getIsChecked() {
        return mIsChecked;
    }

    /**
     * 设置是否选中
     * @param isChecked
     */
    public void setIsChecked(int isChecked) {
        mIsChecked = isChecked;
    }

    /**
     * 获得押金
     * @return
     */
    public String getPledge() {
        return mPledge;
    }

    /**
     * 设置押金
     * @param pledge
     */
    public void setPledge(String pledge) {
        mPledge = pledge;
    }

    /**
     * 获得售价
     * @return
     */
    public String getPrice() {
        return mPrice;
    }

    /**
     * 设置价格
     * @param price
     */
    public void setPrice(String price) {
        mPrice = price;
    }

    /**
     * 获得租赁费
     * @return
     */
    public String getRent() {
        return mRent;
    }

    /**
     * 设置租赁费
     * @param rent
     */
    public void setRent(String rent) {
        mRent = rent;
    }

    /**
     * 获得租赁类型
     * @return
     */
    public int getRenttype() {
        return mRenttype;
    }

    /**
     * 设置租赁类型
     * @param renttype
     */
    public void setRenttype(int renttype) {
        mRenttype = renttype;
    }

    public String getVolumeId() {
        return mVolumeId;
    }

    /**
     * 设置编号
     * @param volumeId
     */
    public void setVolumeId(String volumeId) {
        mVolumeId = volumeId;
    }

    /**
     * 获得名称
     * @return
     */
    public String getVolumeName() {
        return mVolumeName;
    }

    /**
     * 设置名称
     * @param volumeName
     */
    public void setVolumeName(String volumeName) {
        mVolumeName = volumeName;
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a Parcel.
     * newArray returns an array of nulls of the requested size.
     */
    public static final Creator<UserBookCartChildItem> CREATOR = new Creator<UserBookCartChildItem>() {
        @Override
        public UserBookCartChildItem createFromParcel(Parcel source) {
            return new UserBookCartChildItem(source);
        }

        @Override
        public UserBookCartChildItem[] newArray(int size) {
            return new UserBookCartChildItem[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nine values go out in a fixed order, seven strings and two ints. The Parcel constructor
        // must read them in this same sequence, or every later field shifts.
        dest.writeString(this.mBookId);
        dest.writeString(this.mCoverPicUrl);
        dest.writeInt(this.mIsChecked);
        dest.writeString(this.mPledge);
        dest.writeString(this.mPrice);
        dest.writeString(this.mRent);
        dest.writeInt(this.mRenttype);
        dest.writeString(this.mVolumeId);
        dest.writeString(this.mVolumeName);
    }

    /**
     * Reads the values in the order writeToParcel wrote them; for example, the int in the third
     * position becomes mIsChecked. A null string that was written comes back null.
     */
    protected UserBookCartChildItem(Parcel in) {
        this.mBookId = in.readString();
        this.mCoverPicUrl = in.readString();
        this.mIsChecked = in.readInt();
        this.mPledge = in.readString();
        this.mPrice = in.readString();
        this.mRent = in.readString();
        this.mRenttype = in.readInt();
        this.mVolumeId = in.readString();
        this.mVolumeName = in.readString();
    }
}
