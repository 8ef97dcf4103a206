/*
 * Holds one book's detail record, which Gson parses from JSON. It nests a DetailPublication, a
 * DetailAge, lists of RecommendLabels and DetailDevelop, image entries and a volume id list, plus
 * a local isHaveAdded flag. It is Parcelable so a parsed record can be handed to another
 * component. writeToParcel writes fields in alphabetical order of their names, starting with
 * isHaveAdded and ending with mVolumesIdList. The Parcel constructor reads in exactly that order.
 * Nested objects and lists go through their own Parcelable code and CREATOR fields, so changes to
 * those classes also change this parcel's layout.
 */
package app.velrario.me.find.type;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DetailData implements Parcelable{

    /**
    "id": "书本ID"
    "book_id": "书本图书ID"
    "name": "书本名称"
    "cover": "书本封面图片"
    "read": "书本浏览数"
    "score": "书本当前评分"
    "price": "书本售价"
    "publication": {
    "name": "书本名称"
    "author": "书本作者"
    "date": "出版时间"
    "edition": "版式"
    "pack": "包装方式"
    "paper": "纸张"
    "size": "尺寸"
    "isbn": "ISBN"
    "publisher": "出版商"
    "pages": "页数"
    }
    "labels": [
    {"text":"标签（完结、冒险、搞笑）"},{"text":"..."},...
    ]
    "recommendKey": [
    {"text":"推荐标签（海贼王、热血、游戏）"},{"text":"..."},...
    ]
    "age": {
    "color": "打标颜色",
    "text": "打标文字"
    }
    "rent": "租借价格"
    "pledge": "押金价格"
    "develop": [
    {"text": "发展标签（完结、神作等...）","color": "发展标签颜色"},...
    ]
    "introduction": "书本简介"
    "author_introduction": "作者简介",
    "index": "目录",
    "images": "详情展示图"
    */
    @SerializedName("id")
    private String mId;
    /**
     * book_id is a separate key from id, and the two are stored and parcelled independently.
     */
    @SerializedName("book_id")
    private String mBookid;
    @SerializedName("name")
    private String mName;
    @SerializedName("cover")
    private String mCover;
    /**
     * The view count, score, price, rent and pledge are all held as Strings, so callers must parse
     * them before doing arithmetic or comparing them.
     */
    @SerializedName("read")
    private String mRead;
    @SerializedName("score")
    private String mScore;
    @SerializedName("price")
    private String mPrice;
    /**
     * Gson builds a DetailPublication from the nested "publication" object; if the key is missing,
     * this stays null and is parcelled as null.
     */
    @SerializedName("publication")
    private DetailPublication mPublication;
    /**
     * labels and recommendKey share the element type RecommendLabels, so both are read back with
     * RecommendLabels.CREATOR.
     */
    @SerializedName("labels")
    private List<RecommendLabels> mLabels;
    @SerializedName("recommendKey")
    private List<RecommendLabels> mRecommendkey;
    /**
     * The nested "age" object becomes a DetailAge and is parcelled with writeParcelable, so that
     * class must remain Parcelable.
     */
    @SerializedName("age")
    private DetailAge mAge;
    @SerializedName("rent")
    private String mRental;
    @SerializedName("pledge")
    private String mPledge;
    /**
     * Each develop entry is a DetailDevelop with a color and a text.
     */
    @SerializedName("develop")
    private List<DetailDevelop> mDevelop;
    @SerializedName("introduction")
    private String mIntroduction;
    @SerializedName("author_introduction")
    private String mAuthorintroduction;
    @SerializedName("index")
    private String mIndex;
    /**
     * Declared as ArrayList rather than List, so the ArrayList returned by createStringArrayList
     * in the Parcel constructor can be assigned directly, and setImages must receive an ArrayList.
     */
    @SerializedName("images")
    private ArrayList<String> mImages;
    /**
     * These four flag keys and is_lease are kept as Strings exactly as sent; the class does not
     * turn them into booleans.
     */
    @SerializedName("is_recommend")
    private String mIsRecommend;

    @SerializedName("is_receive")
    private String mIsReceive;

    @SerializedName("is_limit_free")
    private String mIsLimitFree;

    @SerializedName("description")
    private String mDescription;

    @SerializedName("is_lease")
    private String mIsLease;

    /**
     * Volume ids are kept as a list of strings and parcelled with writeStringList.
     */
    @SerializedName("volumes_id_list")
    private List<String> mVolumesIdList;

    /**
     * Gson fills this only from a key spelled "isHaveAdded"; otherwise it stays false until set
     * locally. It travels first in the parcel as a single byte.
     */
    private boolean isHaveAdded;

    public boolean isHaveAdded() {
        return isHaveAdded;
    }

    public void setIsHaveAdded(boolean haveAdded) {
        isHaveAdded = haveAdded;
    }

    public DetailAge getAge() {
        return mAge;
    }

    public void setAge(DetailAge age) {
        mAge = age;
    }

    public String getAuthorintroduction() {
        return mAuthorintroduction;
    }

    public void setAuthorintroduction(String authorintroduction) {
        mAuthorintroduction = authorintroduction;
    }

    public String getBookid() {
        return mBookid;
    }

    public void setBookid(String bookid) {
        mBookid = bookid;
    }

    public String getCover() {
        return mCover;
    }

    public void setCover(String cover) {
        mCover = cover;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public List<DetailDevelop> getDevelop() {
        return mDevelop;
    }

    public void setDevelop(List<DetailDevelop> develop) {
        mDevelop = develop;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public ArrayList<String> getImages() {
        return mImages;
    }

    public void setImages(ArrayList<String> images) {
        mImages = images;
    }

    public String getIndex() {
        return mIndex;
    }

    public void setIndex(String index) {
        mIndex = index;
    }

    public String getIsLease() {
        return mIsLease;
    }

    public void setIsLease(String islease) {
        mIsLease = islease;
    }

    public String getIsLimitFree() {
        return mIsLimitFree;
    }

    public void setIsLimitFree(String isLimitFree) {
        mIsLimitFree = isLimitFree;
    }

    public String getIsReceive() {
        return mIsReceive;
    }

    public void setIsReceive(String isReceive) {
        mIsReceive = isReceive;
    }

    public String getIsRecommend() {
        return mIsRecommend;
    }

    public void setIsRecommend(String isRecommend) {
        mIsRecommend = isRecommend;
    }

    public String getIntroduction() {
        return mIntroduction;
    }

    public void setIntroduction(String introduction) {
        mIntroduction = introduction;
    }

    public List<RecommendLabels> getLabels() {
        return mLabels;
    }

    public void setLabels(List<RecommendLabels> labels) {
        mLabels = labels;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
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

    public DetailPublication getPublication() {
        return mPublication;
    }

    public void setPublication(DetailPublication publication) {
        mPublication = publication;
    }

    public String getRead() {
        return mRead;
    }

    public void setRead(String read) {
        mRead = read;
    }

    public List<RecommendLabels> getRecommendkey() {
        return mRecommendkey;
    }

    public void setRecommendkey(List<RecommendLabels> recommendkey) {
        mRecommendkey = recommendkey;
    }

    public String getRental() {
        return mRental;
    }

    public void setRental(String rental) {
        mRental = rental;
    }

    public String getScore() {
        return mScore;
    }

    public void setScore(String score) {
        mScore = score;
    }

    public List<String> getVolumesIdList() {
        return mVolumesIdList;
    }

    public void setVolumesIdList(List<String> volumesIdList) {
        mVolumesIdList = volumesIdList;
    }

    /**
     * A no-argument constructor lets Gson and callers create an empty record to fill through
     * setters.
     */
    public DetailData() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The first byte carries isHaveAdded: 1 for true, 0 for false.
        dest.writeByte(this.isHaveAdded ? (byte) 1 : (byte) 0);
        // writeParcelable records the class name and then the object's own data; a null mAge is
        // written as a null marker and is read back as null.
        dest.writeParcelable(this.mAge, 0);
        dest.writeString(this.mAuthorintroduction);
        dest.writeString(this.mBookid);
        dest.writeString(this.mCover);
        dest.writeString(this.mDescription);
        // writeTypedList writes the list size and then each element's own data. A null list is
        // written as -1, which createTypedArrayList turns back into null.
        dest.writeTypedList(this.mDevelop);
        dest.writeString(this.mId);
        // A null image list is written with a marker and comes back as null rather than empty.
        dest.writeStringList(this.mImages);
        dest.writeString(this.mIndex);
        dest.writeString(this.mIntroduction);
        dest.writeString(this.mIsLease);
        dest.writeString(this.mIsLimitFree);
        dest.writeString(this.mIsReceive);
        dest.writeString(this.mIsRecommend);
        // Labels go through RecommendLabels' own parcel methods, so the element order inside each
        // label is set by that class.
        dest.writeTypedList(this.mLabels);
        dest.writeString(this.mName);
        dest.writeString(this.mPledge);
        dest.writeString(this.mPrice);
        // The publication goes through writeParcelable, so DetailPublication's write order is
        // nested inside this parcel.
        dest.writeParcelable(this.mPublication, 0);
        dest.writeString(this.mRead);
        dest.writeTypedList(this.mRecommendkey);
        dest.writeString(this.mRental);
        dest.writeString(this.mScore);
        // Volume ids come last; any new field should be added after this in both the writer and
        // the reader.
        dest.writeStringList(this.mVolumesIdList);
    }

    /**
     * Every read here mirrors a write in writeToParcel at the same position. Reading one value too
     * many or too few shifts all later fields, because a Parcel carries no field names.
     */
    protected DetailData(Parcel in) {
        this.isHaveAdded = in.readByte() != 0;
        // Passing DetailAge's class loader lets readParcelable resolve the class name written by
        // writeParcelable and call that class's CREATOR.
        this.mAge = in.readParcelable(DetailAge.class.getClassLoader());
        this.mAuthorintroduction = in.readString();
        this.mBookid = in.readString();
        this.mCover = in.readString();
        this.mDescription = in.readString();
        // Uses DetailDevelop.CREATOR to rebuild each element, giving an ArrayList, or null when
        // the writer stored a null list.
        this.mDevelop = in.createTypedArrayList(DetailDevelop.CREATOR);
        this.mId = in.readString();
        // createStringArrayList returns an ArrayList, which matches the declared type of mImages.
        this.mImages = in.createStringArrayList();
        this.mIndex = in.readString();
        this.mIntroduction = in.readString();
        this.mIsLease = in.readString();
        this.mIsLimitFree = in.readString();
        this.mIsReceive = in.readString();
        this.mIsRecommend = in.readString();
        // Both label lists use RecommendLabels.CREATOR, in the same order as writeToParcel: labels
        // here, recommendKey later.
        this.mLabels = in.createTypedArrayList(RecommendLabels.CREATOR);
        this.mName = in.readString();
        this.mPledge = in.readString();
        this.mPrice = in.readString();
        // DetailPublication's class loader is used so the written class name can be resolved to
        // that type.
        this.mPublication = in.readParcelable(DetailPublication.class.getClassLoader());
        this.mRead = in.readString();
        this.mRecommendkey = in.createTypedArrayList(RecommendLabels.CREATOR);
        this.mRental = in.readString();
        this.mScore = in.readString();
        // This is the last read, matching the final writeStringList in writeToParcel.
        this.mVolumesIdList = in.createStringArrayList();
    }

    /**
     * Android rebuilds DetailData from a Parcel through this field, looked up by the name CREATOR.
     */
    public static final Parcelable.Creator<DetailData> CREATOR = new Parcelable.Creator<DetailData>() {
        @Override
        public DetailData createFromParcel(Parcel source) {
            return new DetailData(source);
        }

        @Override
        public DetailData[] newArray(int size) {
            return new DetailData[size];
        }
    };
}
