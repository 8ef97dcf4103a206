/*
 * Holds one book's stored values in public fields, plus UI and state flags, and passes them
 * between Android components as a Parcelable. The class has no Gson annotations. writeToParcel and
 * the Parcel constructor list the fields in a shared order that differs from the declaration
 * order. When adding a field, append it at the same position in both methods, or every later value
 * will be read into the wrong field.
 */
package app.velrario.me.find.type;

import android.os.Parcel;
import android.os.Parcelable;

public class DBBookData implements Parcelable {

    //借阅数据库字段
    public String coupon;
    public String price;
    public String bookName;
    public String level;
    public String pubDate;
    public String userName;
    public String time;
    public String itemType;
    public String isbn;
    public String picUrl;
    /**
     * useIcon and picIcon are ints and travel through writeInt and readInt, unlike the string
     * fields around them.
     */
    public int useIcon;
    public int picIcon;

    public String volumeId;
    //借阅数据库字段结束

    public boolean isEditCheck;
    /**
     * Besides isEditCheck, this is one of the two selection flags; both are parcelled, so a
     * selection survives being passed to another component.
     */
    public boolean isChecked;

    public boolean isUpdate;//数据库update状态
    public boolean itemTypeFirst;//itemtype第一

    /**
     * Java already defaults booleans to false; after this constructor the string fields are null
     * and the two ints are 0.
     */
    public DBBookData() {
        isEditCheck = false;
        isChecked = false;
        isUpdate = false;
        itemTypeFirst = false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.isbn);
        dest.writeString(this.bookName);
        dest.writeString(this.time);
        // Each boolean is stored as one byte, 1 for true and 0 for false. The reader treats any
        // nonzero byte as true.
        dest.writeByte(this.itemTypeFirst ? (byte) 1 : (byte) 0);
        dest.writeString(this.itemType);
        dest.writeInt(this.picIcon);
        dest.writeInt(this.useIcon);
        dest.writeString(this.userName);
        dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
        dest.writeString(this.volumeId);
        dest.writeString(this.picUrl);
        dest.writeString(this.level);
        dest.writeString(this.coupon);
        dest.writeByte(this.isEditCheck ? (byte) 1 : (byte) 0);
        dest.writeString(this.price);
        dest.writeString(this.pubDate);
        dest.writeByte(this.isUpdate ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads the same sequence that writeToParcel writes, starting with isbn, bookName and time and
     * ending with price, pubDate and isUpdate. Any change to one method must be mirrored in the
     * other.
     */
    protected DBBookData(Parcel in) {
        this.isbn = in.readString();
        this.bookName = in.readString();
        this.time = in.readString();
        this.itemTypeFirst = in.readByte() != 0;
        this.itemType = in.readString();
        this.picIcon = in.readInt();
        this.useIcon = in.readInt();
        this.userName = in.readString();
        this.isChecked = in.readByte() != 0;
        this.volumeId = in.readString();
        this.picUrl = in.readString();
        this.level = in.readString();
        this.coupon = in.readString();
        this.isEditCheck = in.readByte() != 0;
        this.price = in.readString();
        this.pubDate = in.readString();
        this.isUpdate = in.readByte() != 0;
    }

    /**
     * Android looks up this field by the name CREATOR when rebuilding the object from a Parcel.
     */
    public static final Creator<DBBookData> CREATOR = new Creator<DBBookData>() {
        @Override
        public DBBookData createFromParcel(Parcel source) {
            return new DBBookData(source);
        }

        @Override
        public DBBookData[] newArray(int size) {
            return new DBBookData[size];
        }
    };
}
