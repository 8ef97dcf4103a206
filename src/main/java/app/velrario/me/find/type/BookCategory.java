/*
 * Holds one category that Gson fills from JSON by the serialized names and that Android can pass
 * between screens as a Parcelable. The parcel form writes the id, the label and the new-arrival
 * count in that order, and the Parcel constructor reads them back the same way.
 */
package app.velrario.me.find.type;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One cell of the find page's category grid. new_arrival above 0 shows the new-book marker.
 */
public class BookCategory implements Parcelable {

    @SerializedName("id")
    private int mId;
    @SerializedName("label")
    private String mLabel;
    @SerializedName("new_arrival")
    private int mNewArrival;

    /**
     * Gson builds instances through this no-argument constructor before it sets the fields.
     */
    public BookCategory() {
    }

    public int getId() {
        return mId;
    }

    public String getLabel() {
        return mLabel;
    }

    public int getNewArrival() {
        return mNewArrival;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Read back in the same order by the Parcel constructor.
        dest.writeInt(this.mId);
        dest.writeString(this.mLabel);
        dest.writeInt(this.mNewArrival);
    }

    protected BookCategory(Parcel in) {
        this.mId = in.readInt();
        this.mLabel = in.readString();
        this.mNewArrival = in.readInt();
    }

    /**
     * Android looks up this static CREATOR to rebuild a BookCategory, or an array of them, from a
     * parcel.
     */
    public static final Creator<BookCategory> CREATOR = new Creator<BookCategory>() {
        @Override
        public BookCategory createFromParcel(Parcel source) {
            return new BookCategory(source);
        }

        @Override
        public BookCategory[] newArray(int size) {
            return new BookCategory[size];
        }
    };
}
