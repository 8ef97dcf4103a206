package app.velrario.me.me.type;

import com.google.gson.annotations.SerializedName;

/**
 * One ability a child can be tagged with. The id is a String so that it compares with
 * CapabilityIds.getCapabilityCode().
 */
public class AbilityCategrayData {

    @SerializedName("id")
    private String mId;
    @SerializedName("label")
    private String mLabel;

    public String getId() {
        return mId;
    }

    public String getLabel() {
        return mLabel;
    }

}
