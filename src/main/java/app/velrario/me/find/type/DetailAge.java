package app.velrario.me.find.type;

import android.os.Parcel;

/**
 * A book's age tag, "age":{"color","text"}: the same colour and text pair as RecommendLabels,
 * whose fields, getters and parcel layout it shares. It keeps its own CREATOR so a parcelled age
 * comes back as a DetailAge.
 */
public class DetailAge extends RecommendLabels {

    public DetailAge() {
    }

    protected DetailAge(Parcel in) {
        super(in);
    }

    public static final Creator<DetailAge> CREATOR = new Creator<DetailAge>() {
        @Override
        public DetailAge createFromParcel(Parcel source) {
            return new DetailAge(source);
        }

        @Override
        public DetailAge[] newArray(int size) {
            return new DetailAge[size];
        }
    };
}
