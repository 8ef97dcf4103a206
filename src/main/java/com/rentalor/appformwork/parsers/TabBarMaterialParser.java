/*
 * Reads the tab bar's size, background, display and focus settings, then its tab items through
 * TabItemMaterialParser.
 */
package com.rentalor.appformwork.parsers;

import com.rentalor.appformwork.type.TabBarMaterial;

import org.json.JSONException;
import org.json.JSONObject;

public class TabBarMaterialParser extends AbstractParser<TabBarMaterial> {
    @Override
    public TabBarMaterial parse(JSONObject json) throws JSONException {
        TabBarMaterial obj = new TabBarMaterial();
        if (json.has("height")) {
            // The "height" key is stored through setHight.
            obj.setHight(json.getInt("height"));
        }
        if (json.has("bg_color")) {
            obj.setBgColor(json.getString("bg_color"));
        }
        if (json.has("bg_image")) {
            obj.setBgImage(json.getString("bg_image"));
        }
        // display and focus are read as ints, and a value that can't be read as a number throws
        // JSONException.
        if (json.has("display")) {
            obj.setDisplay(json.getInt("display"));
        }
        if (json.has("focus")) {
            obj.setFocus(json.getInt("focus"));
        }
        // items must be an array, and each element becomes a TabItemMaterial in array order.
        if (json.has("items")) {
            obj.setItems(new GroupParser(new TabItemMaterialParser()).parse(json.getJSONArray("items")));
        }
        return obj;
    }
}
