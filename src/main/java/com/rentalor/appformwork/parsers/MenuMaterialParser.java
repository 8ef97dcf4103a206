/*
 * Reads one side menu's layout and look, then parses its entries through MenuItemMaterialParser.
 */
package com.rentalor.appformwork.parsers;

import com.rentalor.appformwork.type.MenuMaterial;

import org.json.JSONException;
import org.json.JSONObject;

public class MenuMaterialParser extends AbstractParser<MenuMaterial> {
    @Override
    public MenuMaterial parse(JSONObject json) throws JSONException {
        MenuMaterial obj = new MenuMaterial();
        // touch_mode, title_height and list_height are read as ints, and a value that can't be
        // read as a number throws JSONException.
        if (json.has("touch_mode")) {
            obj.setTouchMode(json.getInt("touch_mode"));
        }
        if (json.has("width_out")) {
            // width_out is read as a double and then narrowed to float.
            obj.setWidthOut((float) json.getDouble("width_out"));
        }
        if (json.has("title")) {
            obj.setTitle(json.getString("title"));
        }
        if (json.has("title_bg")) {
            obj.setTitleBg(json.getString("title_bg"));
        }
        if (json.has("title_image")) {
            obj.setTitleImage(json.getString("title_image"));
        }
        if (json.has("title_height")) {
            obj.setTitleHeight(json.getInt("title_height"));
        }
        if (json.has("list_bg")) {
            obj.setListBg(json.getString("list_bg"));
        }
        if (json.has("list_bg_active")) {
            obj.setListBgActive(json.getString("list_bg_active"));
        }
        if (json.has("list_height")) {
            obj.setListHeight(json.getInt("list_height"));
        }
        // items must be an array. Each element becomes a MenuItemMaterial, kept in array order.
        if (json.has("items")) {
            obj.setItems(new GroupParser(new MenuItemMaterialParser())
                    .parse(json.getJSONArray("items")));
        }
        return obj;
    }
}
