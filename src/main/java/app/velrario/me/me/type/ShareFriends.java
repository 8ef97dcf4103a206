package app.velrario.me.me.type;

import com.google.gson.annotations.SerializedName;

/**
 * What the "share the app" row sends: a title, a line of text and the link.
 */
public class ShareFriends {

    @SerializedName("title")
    private String mTitle;
    @SerializedName("content")
    private String mContent;
    @SerializedName("url")
    private String mUrl;

    public String getTitle() {
        return mTitle;
    }

    public String getContent() {
        return mContent;
    }

    public String getUrl() {
        return mUrl;
    }

}
