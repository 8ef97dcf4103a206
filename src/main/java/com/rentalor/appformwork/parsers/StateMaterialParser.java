/*
 * Reads one state entry, holding an int state code, an icon and a text colour string.
 */
package com.rentalor.appformwork.parsers;

import com.rentalor.appformwork.type.StateMaterial;

import org.json.JSONException;
import org.json.JSONObject;

public class StateMaterialParser extends AbstractParser<StateMaterial> {
    @Override
    public StateMaterial parse(JSONObject json) throws JSONException {
        StateMaterial obj = new StateMaterial();
        if (json.has("state")) {
            // state is read with getInt, so a non-numeric value throws JSONException. The text
            // colour is kept exactly as a string.
            obj.setState(json.getInt("state"));
        }
        if (json.has("icon")) {
            obj.setIcon(json.getString("icon"));
        }
        if (json.has("text_color")) {
            obj.setTextColor(json.getString("text_color"));
        }
        return obj;
    }
}
