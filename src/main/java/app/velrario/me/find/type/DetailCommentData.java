/*
 * Wraps the "newest" page of comments, parsed by Gson into a CommentNewest; it stays null if that
 * key is absent.
 */
package app.velrario.me.find.type;

import com.google.gson.annotations.SerializedName;

public class DetailCommentData {

    @SerializedName("newest")
    private CommentNewest mNewest;


    public CommentNewest getNewest() {
        return mNewest;
    }

    public void setNewest(CommentNewest newest) {
        mNewest = newest;
    }
}
