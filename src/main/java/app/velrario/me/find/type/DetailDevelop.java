/*
 * Holds a text tag and its color that Gson parses from "color" and "text". It is Parcelable so a
 * list of these can travel inside DetailData through writeTypedList, which is read back with this
 * class's CREATOR. Color is written before text, and the Parcel constructor reads in that same
 * order.
 */
package app.velrario.me.find.type;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DetailDevelop implements Parcelable{
    /**
     * develop": 发展状态"
     * "color": "标签颜色"
     * "text":"标签内容"
     */

    @SerializedName("color")
    private String mColor;
    @SerializedName("text")
    private String mText;

    public String getColor() {
        return mColor;
    }

    public void setColor(String color) {
        mColor = color;
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
    }

    /**
     * The no-argument constructor lets Gson create instances before filling the two fields.
     */
    public DetailDevelop(){}

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both values are strings, so writing them in a different order from the constructor would
        // swap color and text without any error.
        dest.writeString(this.mColor);
        dest.writeString(this.mText);
    }

    protected DetailDevelop(Parcel in) {
        this.mColor = in.readString();
        this.mText = in.readString();
    }

    /**
     * DetailData passes this CREATOR to createTypedArrayList to rebuild each element of its
     * develop list.
     */
    public static final Parcelable.Creator<DetailDevelop> CREATOR = new Parcelable.Creator<DetailDevelop>() {
        @Override
        public DetailDevelop createFromParcel(Parcel source) {
            return new DetailDevelop(source);
        }

        @Override
        public DetailDevelop[] newArray(int size) {
            return new DetailDevelop[size];
        }
    };
}
