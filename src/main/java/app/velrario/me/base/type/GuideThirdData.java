/*
 * Gson model for one third-step item: a numeric category, cover, id, level with its display name,
 * and name, each matched by its JSON key.
 */
package app.velrario.me.base.type;

import com.google.gson.annotations.SerializedName;

public class GuideThirdData {

    @SerializedName("category")
    private int mCategory;
    @SerializedName("cover")
    private String mCover;
    @SerializedName("id")
    private String mId;
    @SerializedName("level")
    private String mLevel;
    @SerializedName("level_name")
    private String mLevelName;
    @SerializedName("name")
    private String mName;
    /**
     * Not annotated, so Gson matches it under its own field name "isChecked", and it stays false
     * when the JSON lacks that key. Being public, it is read and set directly, without accessors.
     */
    public boolean isChecked;

    public int getCategory() {
        return mCategory;
    }

    public void setCategory(int category) {
        mCategory = category;
    }

    public String getCover() {
        return mCover;
    }

    public void setCover(String cover) {
        mCover = cover;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getLevel() {
        return mLevel;
    }

    public void setLevel(String level) {
        mLevel = level;
    }

    public String getLevelName() {
        return mLevelName;
    }

    public void setLevelName(String levelName) {
        mLevelName = levelName;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

}
