/*
 * Pairs a label text with a color string as Gson reads them, and lets the pair travel inside a
 * Parcel.
 */
package app.velrario.me.find.type;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RecommendLabels implements Parcelable {

    /**
     * The color is kept as the raw string from the JSON; nothing here parses or checks it.
     */
    @SerializedName("color")
    private String mColor;
    @SerializedName("text")
    private String mText;

    public RecommendLabels() {
    }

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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Color is written before text, and the Parcel constructor reads them in that order;
        // swapping one side would put the color into the text field. Null strings come back as
        // null.
        dest.writeString(this.mColor);
        dest.writeString(this.mText);
    }

    protected RecommendLabels(Parcel in) {
        this.mColor = in.readString();
        this.mText = in.readString();
    }

    public static final Creator<RecommendLabels> CREATOR = new Creator<RecommendLabels>() {
        @Override
        public RecommendLabels createFromParcel(Parcel source) {
            return new RecommendLabels(source);
        }

        @Override
        public RecommendLabels[] newArray(int size) {
            return new RecommendLabels[size];
        }
    };
}
