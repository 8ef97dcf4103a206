/*
 * Holds the one child record found under the "child" key of a detail response.
 */
package app.velrario.me.me.type;

import com.google.gson.annotations.SerializedName;

public class ChildDetailData {

    @SerializedName("child")
    private ChildDetail mChild;

    public ChildDetail getChild() {
        return mChild;
    }

    public void setChild(ChildDetail child) {
        mChild = child;
    }

}
