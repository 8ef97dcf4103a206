/*
 * Holds one comment entry that Gson parses from JSON: author name and avatar, text, score, publish
 * time, its own id, two linked comment ids and a like count. All mapped values come through the
 * annotations. isLiked has no annotation, so Gson can fill it only from a key spelled "isLiked".
 * Otherwise it stays false until code sets it locally through setIsLiked.
 */
package app.velrario.me.find.type;

import com.google.gson.annotations.SerializedName;

public class CommentIem {
    /**
     *
     *   "user_avatar": "头像地址"
     *   "user_nickname": 用户昵称
     *   "content": "书评内容"
     *   "user_id": "用户ID"
     *   "item_id": "书本ID"
     *   "publish_time": "发布时间"
     *   "score": "评分"
     *   "id": "书评ID"
     *   "topmost_id":"最顶级的书评ID"
     *   "reply_id":"被回复的书评ID"
     *   "like_count": "被点赞的数量"
     */
    @SerializedName("user_avatar")
    private String mUserAvatar;
    @SerializedName("user_nickname")
    private String mUserNickname;
    @SerializedName("content")
    private String mContent;
    /**
     * The user id is held as an int, so a missing key leaves it 0.
     */
    @SerializedName("user_id")
    private int mUserId;
    @SerializedName("publish_time")
    private String mPublishTime;
    /**
     * Score is a float, so fractional ratings such as 4.5 survive parsing.
     */
    @SerializedName("score")
    private float mScore;
    @SerializedName("id")
    private int mId;
    /**
     * The int linked ids default to 0 when their keys are absent.
     */
    @SerializedName("topmost_id")
    private int mTopmostId;
    /**
     * The field and its accessors are spelled "Replay", but the JSON key is "reply_id"; only the
     * annotation decides what Gson reads.
     */
    @SerializedName("reply_id")
    private int mReplayId;
    /**
     * The like count is an int copied from the server; nothing in the class changes it when
     * isLiked is toggled.
     */
    @SerializedName("like_count")
    private int mLikeCount;
    /**
     * This is a plain local flag alongside the server data; the class never ties it to mLikeCount.
     */
    private boolean isLiked;


    public boolean isLiked() {
        return isLiked;
    }

    /**
     * The setter is named setIsLiked while the getter is isLiked, so both names are needed when
     * searching for uses.
     */
    public void setIsLiked(boolean liked) {
        isLiked = liked;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public int getLikeCount() {
        return mLikeCount;
    }

    public void setLikeCount(int likeCount) {
        mLikeCount = likeCount;
    }

    public String getPublishTime() {
        return mPublishTime;
    }

    public void setPublishTime(String publishTime) {
        mPublishTime = publishTime;
    }

    public int getReplayId() {
        return mReplayId;
    }

    public void setReplayId(int replayId) {
        mReplayId = replayId;
    }

    public float getScore() {
        return mScore;
    }

    public void setScore(float score) {
        mScore = score;
    }

    public int getTopmostId() {
        return mTopmostId;
    }

    public void setTopmostId(int topmostId) {
        mTopmostId = topmostId;
    }

    public String getUserAvatar() {
        return mUserAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        mUserAvatar = userAvatar;
    }

    public int getUserId() {
        return mUserId;
    }

    public void setUserId(int userId) {
        mUserId = userId;
    }

    public String getUserNickname() {
        return mUserNickname;
    }

    public void setUserNickname(String userNickname) {
        mUserNickname = userNickname;
    }
}
