package app.velrario.me.base.type;

import com.google.gson.annotations.SerializedName;

/**
 * One grade of grade_list: the name shown and the value sent as "grade".
 */
public class GradeList {

    @SerializedName("name")
    private String mName;
    @SerializedName("value")
    private String mValue;

    public String getName() {
        return mName;
    }

    public String getValue() {
        return mValue;
    }

}
