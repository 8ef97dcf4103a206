/*
 * Builds a chat message holding first, last and room_id, plus a list of entities parsed from the
 * data array.
 */
package com.rentalor.appformwork.parsers;

import com.rentalor.appformwork.type.ChatMsg;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatMsgParser extends AbstractParser<ChatMsg> {
    @Override
    public ChatMsg parse(JSONObject json) throws JSONException {
        ChatMsg obj = new ChatMsg();
        if (json.has("first")) {
            obj.setFirst(json.getString("first"));
        }
        if (json.has("last")) {
            obj.setLast(json.getString("last"));
        }
        if (json.has("room_id")) {
            obj.setRoomId(json.getString("room_id"));
        }
        if (json.has("data")) {
            // data must be a JSON array. Each element becomes a ChatMsgEntity in array order, and
            // the result is an empty group for an empty array.
            obj.setData(new GroupParser(new ChatMsgEntityParser()).parse(json.getJSONArray("data")));
        }
        return obj;
    }
}
