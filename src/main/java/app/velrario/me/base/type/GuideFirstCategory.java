package app.velrario.me.base.type;

import com.google.gson.annotations.SerializedName;

/**
 * One choice of ability_list or content_category; isChecked is the guide's own selection.
 */
public class GuideFirstCategory {

    @SerializedName("id")
    private String mId;
    @SerializedName("label")
    private String mLabel;
    public boolean isChecked;

    public String getId() {
        return mId;
    }

    public String getLabel() {
        return mLabel;
    }

}
