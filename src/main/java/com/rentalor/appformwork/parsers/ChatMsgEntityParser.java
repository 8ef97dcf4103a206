/*
 * Builds one chat message entity from a JSON object by copying each known key into the matching
 * setter.
 */
package com.rentalor.appformwork.parsers;

import com.rentalor.appformwork.type.ChatMsgEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatMsgEntityParser extends AbstractParser<ChatMsgEntity> {
    @Override
    public ChatMsgEntity parse(JSONObject json) throws JSONException {
        ChatMsgEntity obj = new ChatMsgEntity();
        // Each key is optional, and an absent key leaves that field at the entity's default. The
        // string fields, including images and audios, are passed on exactly as getString returns
        // them.
        if (json.has("chat_id")) {
            obj.setChatId(json.getString("chat_id"));
        }
        if (json.has("user_code")) {
            obj.setUserCode(json.getString("user_code"));
        }
        if (json.has("user_name")) {
            obj.setUserName(json.getString("user_name"));
        }
        if (json.has("avatar")) {
            obj.setAvatar(json.getString("avatar"));
        }
        if (json.has("content")) {
            obj.setContent(json.getString("content"));
        }
        if (json.has("images")) {
            obj.setImages(json.getString("images"));
        }
        if (json.has("audios")) {
            obj.setAudios(json.getString("audios"));
        }
        if (json.has("create_time")) {
            // create_time is read with getLong, so a value that can't be read as a number throws
            // JSONException and aborts the whole entity.
            obj.setCreateTime(json.getLong("create_time"));
        }
        return obj;
    }
}
