/*
 * Keeps a search suggestion's key from the JSON next to a CharSequence form meant for display.
 */
package app.velrario.me.find.type;

import com.google.gson.annotations.SerializedName;

public class SearchThinkData {

    @SerializedName("key")
    private String mKey;
    /**
     * Has no serialized-name annotation and is filled through its setter, not from the "key"
     * entry.
     */
    private CharSequence showKeyword;

    public String getKey() {
        return mKey;
    }

    public void setKey(String key) {
        this.mKey = key;
    }

    public CharSequence getShowKeyword() {
        return showKeyword;
    }

    public void setShowKeyword(CharSequence showKeyword) {
        this.showKeyword = showKeyword;
    }
}
