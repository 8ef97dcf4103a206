/*
 * Maps one entry of a "capability_ids" array, pairing a capability code with a read count.
 */
package app.velrario.me.me.type;

import com.google.gson.annotations.SerializedName;

public class CapabilityIds {

    @SerializedName("capability_code")
    private String mCapabilityCode;
    /**
     * Read as a String here, while ChildDetail reads a key of the same name as an int.
     */
    @SerializedName("read_count")
    private String mReadCount;

    public String getCapabilityCode() {
        return mCapabilityCode;
    }

    public void setCapabilityCode(String capabilityCode) {
        mCapabilityCode = capabilityCode;
    }

    public String getReadCount() {
        return mReadCount;
    }

    public void setReadCount(String readCount) {
        mReadCount = readCount;
    }

}
