/*
 * Holds a single "enable_push" value read as an int, 0 when the key is missing.
 */
package app.velrario.me.me.type;

import com.google.gson.annotations.SerializedName;

public class PushInfo {

    @SerializedName("enable_push")
    private int mEnablePush;

    public int getEnablePush() {
        return mEnablePush;
    }

    public void setEnablePush(int enablePush) {
        mEnablePush = enablePush;
    }

}
