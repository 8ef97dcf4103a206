/*
 * Maps a child record much like ChildDetail, from the same snake_case keys plus two camelCase
 * keys, "childId" and "parentCode". Gson fills each field only from its exact key name, so a key
 * spelled differently in the JSON leaves that field at null or 0.
 */
package app.velrario.me.me.type;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FirstChild {

    /**
     * Read as an int here, so a JSON string that is not a plain number makes Gson fail while
     * parsing; ChildDetail keeps "child_age" as a String instead.
     */
    @SerializedName("child_age")
    private int mAge;
    @SerializedName("avatar_pic_url")
    private String mAvatarpicurl;
    @SerializedName("birth_day")
    private int mBirthday;
    @SerializedName("birth_month")
    private int mBirthmonth;
    @SerializedName("birth_year")
    private int mBirthyear;
    /**
     * Each entry pairs a capability code with a read count as a CapabilityIds; null when the key
     * is absent.
     */
    @SerializedName("capability_ids")
    private List<CapabilityIds> mCapabilityIds;
    @SerializedName("child_code")
    private String mChildcode;
    /**
     * This key and "parentCode" below are camelCase, unlike the rest, so the JSON must spell them
     * exactly this way.
     */
    @SerializedName("childId")
    private String mChildid;
    @SerializedName("create_user_relation")
    private String mCreateUserRelation;
    @SerializedName("nick_name")
    private String mNick;
    @SerializedName("parentCode")
    private String mParentcode;
    /**
     * Zero when "read_count" is absent.
     */
    @SerializedName("read_count")
    private int mReadcount;
    @SerializedName("child_sex")
    private int mSex;

    public int getAge() {
        return mAge;
    }

    public void setAge(int age) {
        mAge = age;
    }

    public String getAvatarpicurl() {
        return mAvatarpicurl;
    }

    public void setAvatarpicurl(String avatarpicurl) {
        mAvatarpicurl = avatarpicurl;
    }

    public int getBirthday() {
        return mBirthday;
    }

    public void setBirthday(int birthday) {
        mBirthday = birthday;
    }

    public int getBirthmonth() {
        return mBirthmonth;
    }

    public void setBirthmonth(int birthmonth) {
        mBirthmonth = birthmonth;
    }

    public int getBirthyear() {
        return mBirthyear;
    }

    public void setBirthyear(int birthyear) {
        mBirthyear = birthyear;
    }

    public List<CapabilityIds> getCapabilityIds() {
        return mCapabilityIds;
    }

    /**
     * Stores the caller's list itself, not a copy.
     */
    public void setCapabilityIds(List<CapabilityIds> capabilities) {
        mCapabilityIds = capabilities;
    }

    public String getChildcode() {
        return mChildcode;
    }

    public void setChildcode(String childcode) {
        mChildcode = childcode;
    }

    public String getChildid() {
        return mChildid;
    }

    public void setChildid(String childid) {
        mChildid = childid;
    }

    public String getCreateUserRelation() {
        return mCreateUserRelation;
    }

    public void setCreateUserRelation(String createUserRelation) {
        mCreateUserRelation = createUserRelation;
    }

    public String getNick() {
        return mNick;
    }

    public void setNick(String nick) {
        mNick = nick;
    }

    public String getParentcode() {
        return mParentcode;
    }

    public void setParentcode(String parentcode) {
        mParentcode = parentcode;
    }

    public int getReadcount() {
        return mReadcount;
    }

    public void setReadcount(int readcount) {
        mReadcount = readcount;
    }

    public int getSex() {
        return mSex;
    }

    public void setSex(int sex) {
        mSex = sex;
    }

}
