/*
 * Reads one tab: its index, text, size, uri and type, plus a list of per-state looks.
 */
package com.rentalor.appformwork.parsers;

import com.rentalor.appformwork.type.TabItemMaterial;

import org.json.JSONException;
import org.json.JSONObject;

public class TabItemMaterialParser extends AbstractParser<TabItemMaterial> {
    @Override
    public TabItemMaterial parse(JSONObject json) throws JSONException {
        TabItemMaterial obj = new TabItemMaterial();
        // index, size and type are read with getInt, so each must be readable as a number or the
        // tab fails to parse.
        if (json.has("index")) {
            obj.setIndex(json.getInt("index"));
        }
        if (json.has("text")) {
            obj.setText(json.getString("text"));
        }
        if (json.has("size")) {
            obj.setSize(json.getInt("size"));
        }
        if (json.has("uri")) {
            obj.setUri(json.getString("uri"));
        }
        if (json.has("type")) {
            obj.setType(json.getInt("type"));
        }
        if (json.has("status")) {
            // status must be an array, and each element is parsed by StateMaterialParser into the
            // tab's state list.
            obj.setStatus(new GroupParser(new StateMaterialParser()).parse(json.getJSONArray("status")));
        }
        return obj;
    }
}
