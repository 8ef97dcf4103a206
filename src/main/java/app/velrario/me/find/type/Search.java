package app.velrario.me.find.type;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Search options of the find page: the search box hint and the hot keywords offered on the search
 * screen.
 */
public class Search implements Parcelable {

    @SerializedName("placeholder")
    private String mPlaceholder;
    @SerializedName("hot_keys")
    private List<String> mHotKeys;

    public Search() {
    }

    public String getPlaceholder() {
        return mPlaceholder;
    }

    public List<String> getHotKeys() {
        return mHotKeys;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Read back in the same order by the Parcel constructor; a null list stays null.
        dest.writeString(this.mPlaceholder);
        dest.writeStringList(this.mHotKeys);
    }

    protected Search(Parcel in) {
        this.mPlaceholder = in.readString();
        this.mHotKeys = in.createStringArrayList();
    }

    public static final Creator<Search> CREATOR = new Creator<Search>() {
        @Override
        public Search createFromParcel(Parcel source) {
            return new Search(source);
        }

        @Override
        public Search[] newArray(int size) {
            return new Search[size];
        }
    };
}
