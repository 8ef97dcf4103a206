/*
 * Carries one child's record as Gson reads it: name, codes, avatar link, sex, a birth date split
 * into three parts, an age string, a read count and a nested list of CapabilityIds entries. The
 * accessors only get and set fields, and nothing is checked or derived from them.
 */
package app.velrario.me.me.type;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChildDetail {

    @SerializedName("avatar_pic_url")
    private String mAvatarPicUrl;
    /**
     * The birth date is held as three separate ints, and any part missing from the JSON stays 0,
     * so a read of 0 can mean the key was absent.
     */
    @SerializedName("birth_day")
    private int mBirthDay;
    @SerializedName("birth_month")
    private int mBirthMonth;
    @SerializedName("birth_year")
    private int mBirthYear;
    /**
     * Null when "capability_ids" is missing; when the key is present, Gson builds the list from
     * the JSON array.
     */
    @SerializedName("capability_ids")
    private List<CapabilityIds> mCapabilityIds;
    /**
     * Kept as a String here, whereas FirstChild maps the same "child_age" key to an int.
     */
    @SerializedName("child_age")
    private String mChildAge;
    @SerializedName("child_code")
    private String mChildCode;
    @SerializedName("child_sex")
    private int mChildSex;
    @SerializedName("nick_name")
    private String mNickName;
    @SerializedName("create_user_relation")
    private String mCreateUserRelation;
    @SerializedName("read_count")
    private int mReadCount;

    public String getAvatarPicUrl() {
        return mAvatarPicUrl;
    }

    public void setAvatarPicUrl(String avatarPicUrl) {
        mAvatarPicUrl = avatarPicUrl;
    }

    public int getBirthDay() {
        return mBirthDay;
    }

    public void setBirthDay(int birthDay) {
        mBirthDay = birthDay;
    }

    public int getBirthMonth() {
        return mBirthMonth;
    }

    public void setBirthMonth(int birthMonth) {
        mBirthMonth = birthMonth;
    }

    public int getBirthYear() {
        return mBirthYear;
    }

    public void setBirthYear(int birthYear) {
        mBirthYear = birthYear;
    }

    public List<CapabilityIds> getCapabilityIds() {
        return mCapabilityIds;
    }

    /**
     * The list is stored as given, so later changes to the caller's list show through this object.
     */
    public void setCapabilityIds(List<CapabilityIds> capabilityIds) {
        mCapabilityIds = capabilityIds;
    }

    public String getChildAge() {
        return mChildAge;
    }

    public void setChildAge(String childAge) {
        mChildAge = childAge;
    }

    public String getChildCode() {
        return mChildCode;
    }

    public void setChildCode(String childCode) {
        mChildCode = childCode;
    }

    public int getChildSex() {
        return mChildSex;
    }

    public void setChildSex(int childSex) {
        mChildSex = childSex;
    }

    public String getNickName() {
        return mNickName;
    }

    public void setNickName(String nickName) {
        mNickName = nickName;
    }

    public String getCreateUserRelation() {
        return mCreateUserRelation;
    }

    public void setCreateUserRelation(String createUserRelation) {
        mCreateUserRelation = createUserRelation;
    }

    public int getReadCount() {
        return mReadCount;
    }

    public void setReadCount(int readCount) {
        mReadCount = readCount;
    }

}
