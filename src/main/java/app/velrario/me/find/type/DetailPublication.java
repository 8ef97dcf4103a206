/*
 * Holds a book's publication facts that Gson parses from the nested "publication" JSON object:
 * name, author, date, edition, pack, paper, size, isbn, publisher and pages. All ten fields are
 * Strings, including the date and page count, so values are kept exactly as the server sent them
 * and callers parse them when they need numbers or dates. DetailData embeds this object through
 * writeParcelable and readParcelable. Here, writeToParcel writes the fields in alphabetical order
 * of their names rather than declaration order, and the Parcel constructor must read in that same
 * order.
 */
package app.velrario.me.find.type;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DetailPublication implements Parcelable{


    /**
     * publication": {
     * "name": "出版物名称"
     * "author": "作者"
     * "date": "出版时间"
     * "edition": "版式"
     * "pack": "包装方式"
     * "paper": "纸张"
     * "size": "尺寸"
     * "isbn": "ISBN"
     * "publisher": "出版商"
     * "pages": "页数"
     * }
     */

    @SerializedName("name")
    private String mName;
    @SerializedName("author")
    private String mAuthor;
    /**
     * The date stays a String, so this class applies no date format and does no validation.
     */
    @SerializedName("date")
    private String mDate;
    @SerializedName("edition")
    private String mEdition;
    @SerializedName("pack")
    private String mPack;
    @SerializedName("paper")
    private String mPaper;
    @SerializedName("size")
    private String mSize;
    @SerializedName("isbn")
    private String mIsbn;
    @SerializedName("publisher")
    private String mPublisher;
    /**
     * Pages is a String, so arithmetic or sorting by page count needs an explicit parse that
     * handles non-numeric or missing values.
     */
    @SerializedName("pages")
    private String mPages;

    public String getAuthor() {
        return mAuthor;
    }

    public void setAuthor(String author) {
        mAuthor = author;
    }

    public String getDate() {
        return mDate;
    }

    public void setDate(String date) {
        mDate = date;
    }

    public String getEdition() {
        return mEdition;
    }

    public void setEdition(String edition) {
        mEdition = edition;
    }

    public String getIsbn() {
        return mIsbn;
    }

    public void setIsbn(String isbn) {
        mIsbn = isbn;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getPack() {
        return mPack;
    }

    public void setPack(String pack) {
        mPack = pack;
    }

    public String getPages() {
        return mPages;
    }

    public void setPages(String pages) {
        mPages = pages;
    }

    public String getPaper() {
        return mPaper;
    }

    public void setPaper(String paper) {
        mPaper = paper;
    }

    public String getPublisher() {
        return mPublisher;
    }

    public void setPublisher(String publisher) {
        mPublisher = publisher;
    }

    public String getSize() {
        return mSize;
    }

    public void setSize(String size) {
        mSize = size;
    }

    /**
     * A no-argument constructor lets Gson create the object when it parses the nested publication.
     */
    public DetailPublication() {
    }


    @Override
    public int describeContents() {
        // Returns 0 because the object holds only strings and no file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in the order author, date, edition, isbn, name, pack, pages, paper, publisher,
        // size. This sequence is the parcel layout the constructor below reads, and it is nested
        // inside DetailData's parcel. A null field is written as a null string and read back as
        // null.
        dest.writeString(this.mAuthor);
        dest.writeString(this.mDate);
        dest.writeString(this.mEdition);
        dest.writeString(this.mIsbn);
        dest.writeString(this.mName);
        dest.writeString(this.mPack);
        dest.writeString(this.mPages);
        dest.writeString(this.mPaper);
        dest.writeString(this.mPublisher);
        dest.writeString(this.mSize);
    }

    /**
     * Reads the same ten strings in the same order as writeToParcel. Since every value is a
     * string, a mismatch would not throw; it would silently move, for example, the isbn into the
     * name.
     */
    protected DetailPublication(Parcel in) {
        this.mAuthor = in.readString();
        this.mDate = in.readString();
        this.mEdition = in.readString();
        this.mIsbn = in.readString();
        this.mName = in.readString();
        this.mPack = in.readString();
        this.mPages = in.readString();
        this.mPaper = in.readString();
        this.mPublisher = in.readString();
        this.mSize = in.readString();
    }

    /**
     * When DetailData calls readParcelable with this class's loader, Android finds this field by
     * the name CREATOR and calls createFromParcel to rebuild the publication.
     */
    public static final Parcelable.Creator<DetailPublication> CREATOR = new Parcelable.Creator<DetailPublication>() {
        @Override
        public DetailPublication createFromParcel(Parcel source) {
            return new DetailPublication(source);
        }

        @Override
        public DetailPublication[] newArray(int size) {
            return new DetailPublication[size];
        }
    };
}
