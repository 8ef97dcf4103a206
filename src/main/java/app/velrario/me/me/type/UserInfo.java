/*
 * Holds profile fields that Gson reads from JSON, such as avatar URL, bound mobile and QQ, level
 * and level name, nickname, title and sex, plus two int fields under the login_password and
 * pay_password keys. It is a plain bean with no declared constructor, so Java's implicit
 * no-argument one is used. Every accessor only reads or replaces one field, with no checks or
 * conversion.
 */
package app.velrario.me.me.type;

import com.google.gson.annotations.SerializedName;

/**
 * 用户个人信息
 */
public class UserInfo {
    /**
     * 用户头像
     */
    @SerializedName("avatar_pic_url")
    private String mAvatarPicUrl;
    /**
     * 绑定手机号
     */
    @SerializedName("bind_mobile")
    private String mBindMobile;
    /**
     * 绑定qq号
     */
    @SerializedName("bind_qq")
    private String mBindQq;
    /**
     * 等级
     */
    @SerializedName("level")
    private String mLevel;
    /**
     * 等级名称
     */
    @SerializedName("level_name")
    private String mLevelName;
    /**
     * 登录密码
     */
    @SerializedName("login_password")
    private int mLoginPassword;
    /**
     * 昵称
     */
    @SerializedName("nick")
    private String mNick;
    /**
     * 支付密码
     */
    @SerializedName("pay_password")
    private int mPayPassword;
    /**
     * 标题 xxx会员
     */
    @SerializedName("title")
    private String mTitle;
    /**
     * 用户性别
     */
    @SerializedName("user_sex")
    private int mUserSex;

    /**
     * 获得用户头像
     * @return
     */
    public String getAvatarPicUrl() {
        return mAvatarPicUrl;
    }

    /**
     * 设置用户头像
     * @param avatarPicUrl
     */
    public void setAvatarPicUrl(String avatarPicUrl) {
        mAvatarPicUrl = avatarPicUrl;
    }

    /**
     * 获得绑定手机号码
     * @return
     */
    public String getBindMobile() {
        return mBindMobile;
    }

    /**
     * 设置绑定手机号码
     * @param bindMobile
     */
    public void setBindMobile(String bindMobile) {
        mBindMobile = bindMobile;
    }

    /**
     * 获得用户QQ
     * @return
     */
    public String getBindQq() {
        return mBindQq;
    }

    /**
     * 设置绑定QQ
     * @param bindQq
     */
    public void setBindQq(String bindQq) {
        mBindQq = bindQq;
    }

    /**
     * 获得会员等级
     * @return
     */
    public String getLevel() {
        // Level and its display name are separate strings that are not tied together here, so
        // setting one leaves the other unchanged.
        return mLevel;
    }

    /**
     * 设置会员等级
     * @param level
     */
    public void setLevel(String level) {
        mLevel = level;
    }

    /**
     * 获得会员等级名称
     * @return
     */
    public String getLevelName() {
        return mLevelName;
    }

    /**
     * 设置会员等级名称
     * @param levelName
     */
    public void setLevelName(String levelName) {
        mLevelName = levelName;
    }

    /**
     * 获得登录密码
     * @return
     */
    public int getLoginPassword() {
        // Returns the raw int from login_password. Nothing here interprets it, and it stays 0 when
        // the key is absent, so 0 and a missing key look the same.
        return mLoginPassword;
    }

    /**
     * 设置登录密码
     * @param loginPassword
     */
    public void setLoginPassword(int loginPassword) {
        mLoginPassword = loginPassword;
    }

    /**
     * 获得用户昵称
     * @return
     */
    public String getNick() {
        return mNick;
    }

    /**
     * 设置用户昵称
     * @param nick
     */
    public void setNick(String nick) {
        mNick = nick;
    }

    /**
     * 获得支付密码
     * @return
     */
    public int getPayPassword() {
        // Works like the login field: the raw int from pay_password, or 0 if the key is missing.
        return mPayPassword;
    }

    /**
     * 设置支付密码
     * @param payPassword
     */
    public void setPayPassword(int payPassword) {
        mPayPassword = payPassword;
    }

    /**
     * 获得用户标题
     * @return
     */
    public String getTitle() {
        return mTitle;
    }

    /**
     * 设置标题
     * @param title
     */
    public void setTitle(String title) {
        mTitle = title;
    }

    /**
     * 获得用户性别
     * @return
     */
    public int getUserSex() {
        // The sex is an int code kept exactly as received; this class defines no mapping from
        // numbers to labels.
        return mUserSex;
    }

    /**
     * 设置用户性别
     * @param userSex
     */
    public void setUserSex(int userSex) {
        mUserSex = userSex;
    }
}
