/*
 * Carries the book record from a scan reply: name, cover, price, score, descriptions, image links,
 * labels, and nested age, development and publication objects, all mapped from JSON by Gson.
 * Because it is Parcelable, a whole record can travel in an Intent or Bundle. writeToParcel and
 * the Parcel constructor walk the seventeen fields in one fixed order. Adding, removing or
 * reordering a field needs the same change in both places, or every later field is read from the
 * wrong position.
 */
package app.velrario.me.swap.type;

import android.os.Parcel;
import android.os.Parcelable;

import app.velrario.me.find.type.DetailAge;
import app.velrario.me.find.type.DetailDevelop;
import app.velrario.me.find.type.DetailPublication;
import app.velrario.me.find.type.RecommendLabels;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * ISBNBean的数据bean
 *
 */
public class ISBNData implements Parcelable {

    @SerializedName("age")
    private DetailAge mAge;
    @SerializedName("author_introduction")
    private String mAuthorIntroduction;
    @SerializedName("cover")
    private String mCover;
    @SerializedName("description")
    private String mDescription;
    @SerializedName("develop")
    private List<DetailDevelop> mDevelop;
    @SerializedName("id")
    private String mId;
    /**
     * Plain strings, unlike the object lists, so they use the string-list calls when parcelled.
     */
    @SerializedName("images")
    private List<String> mImages;
    @SerializedName("introduction")
    private String mIntroduction;
    /**
     * Like price, score and read, this is stored as a String, so callers compare or parse the text
     * themselves.
     */
    @SerializedName("is_receive")
    private String mIsReceive;
    @SerializedName("is_recommend")
    private String mIsRecommend;
    @SerializedName("labels")
    private List<RecommendLabels> mLabels;
    @SerializedName("name")
    private String mName;
    @SerializedName("price")
    private String mPrice;
    @SerializedName("publication")
    private DetailPublication mPublication;
    @SerializedName("read")
    private String mRead;
    /**
     * Uses the same RecommendLabels type as labels but is a separate list under its own JSON key.
     */
    @SerializedName("recommend_key")
    private List<RecommendLabels> mRecommendKey;
    @SerializedName("score")
    private String mScore;

    /**
     * Empty constructor for Gson and plain code; all fields start null.
     */
    public ISBNData() {
    }

    public DetailAge getAge() {
        return mAge;
    }

    public void setAge(DetailAge age) {
        this.mAge = age;
    }

    public String getAuthorIntroduction() {
        return mAuthorIntroduction;
    }

    public void setAuthorIntroduction(String authorIntroduction) {
        this.mAuthorIntroduction = authorIntroduction;
    }

    public String getCover() {
        return mCover;
    }

    public void setCover(String cover) {
        this.mCover = cover;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        this.mDescription = description;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it also change this object; the
     * other list getters behave the same.
     */
    public List<DetailDevelop> getDevelop() {
        return mDevelop;
    }

    public void setDevelop(List<DetailDevelop> develop) {
        this.mDevelop = develop;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public List<String> getImages() {
        return mImages;
    }

    public void setImages(List<String> images) {
        this.mImages = images;
    }

    public String getIntroduction() {
        return mIntroduction;
    }

    public void setIntroduction(String introduction) {
        this.mIntroduction = introduction;
    }

    public String getIsReceive() {
        return mIsReceive;
    }

    public void setIsReceive(String isReceive) {
        this.mIsReceive = isReceive;
    }

    public String getIsRecommend() {
        return mIsRecommend;
    }

    public void setIsRecommend(String isRecommend) {
        this.mIsRecommend = isRecommend;
    }

    public List<RecommendLabels> getLabels() {
        return mLabels;
    }

    public void setLabels(List<RecommendLabels> labels) {
        this.mLabels = labels;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public String getPrice() {
        return mPrice;
    }

    public void setPrice(String price) {
        this.mPrice = price;
    }

    public DetailPublication getPublication() {
        return mPublication;
    }

    public void setPublication(DetailPublication publication) {
        this.mPublication = publication;
    }

    public String getRead() {
        return mRead;
    }

    public void setRead(String read) {
        this.mRead = read;
    }

    public List<RecommendLabels> getRecommendKey() {
        return mRecommendKey;
    }

    public void setRecommendKey(List<RecommendLabels> recommendKey) {
        this.mRecommendKey = recommendKey;
    }

    public String getScore() {
        return mScore;
    }

    public void setScore(String score) {
        this.mScore = score;
    }

    /**
     * No file descriptors are written, so the content flags are 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nested Parcelables are written with the incoming flags; a null one is recorded as null
        // and read back as null.
        dest.writeParcelable(this.mAge, flags);
        dest.writeString(this.mAuthorIntroduction);
        dest.writeString(this.mCover);
        dest.writeString(this.mDescription);
        // writeList sends each element through writeValue, so DetailDevelop items must be a type
        // Parcel can write. A null list is written as length -1.
        dest.writeList(this.mDevelop);
        dest.writeString(this.mId);
        // Paired with createStringArrayList in the reader.
        dest.writeStringList(this.mImages);
        dest.writeString(this.mIntroduction);
        dest.writeString(this.mIsReceive);
        dest.writeString(this.mIsRecommend);
        dest.writeList(this.mLabels);
        dest.writeString(this.mName);
        dest.writeString(this.mPrice);
        dest.writeParcelable(this.mPublication, flags);
        dest.writeString(this.mRead);
        dest.writeList(this.mRecommendKey);
        dest.writeString(this.mScore);
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them.
     */
    protected ISBNData(Parcel in) {
        this.mAge = in.readParcelable(DetailAge.class.getClassLoader());
        this.mAuthorIntroduction = in.readString();
        this.mCover = in.readString();
        this.mDescription = in.readString();
        // A fresh ArrayList is filled by readList, so a list written as null comes back as this
        // empty list, not null. Images, by contrast, keep a null through createStringArrayList.
        // After unparcelling, develop, labels or recommend_key can be empty where the source was
        // null.
        this.mDevelop = new ArrayList<DetailDevelop>();
        in.readList(this.mDevelop, DetailDevelop.class.getClassLoader());
        this.mId = in.readString();
        this.mImages = in.createStringArrayList();
        this.mIntroduction = in.readString();
        this.mIsReceive = in.readString();
        this.mIsRecommend = in.readString();
        this.mLabels = new ArrayList<RecommendLabels>();
        in.readList(this.mLabels, RecommendLabels.class.getClassLoader());
        this.mName = in.readString();
        this.mPrice = in.readString();
        this.mPublication = in.readParcelable(DetailPublication.class.getClassLoader());
        this.mRead = in.readString();
        this.mRecommendKey = new ArrayList<RecommendLabels>();
        in.readList(this.mRecommendKey, RecommendLabels.class.getClassLoader());
        this.mScore = in.readString();
    }

    /**
     * Required by Parcelable; it rebuilds single records and arrays of them.
     */
    public static final Parcelable.Creator<ISBNData> CREATOR = new Parcelable.Creator<ISBNData>() {
        public ISBNData createFromParcel(Parcel source) {
            return new ISBNData(source);
        }

        public ISBNData[] newArray(int size) {
            return new ISBNData[size];
        }
    };
}
