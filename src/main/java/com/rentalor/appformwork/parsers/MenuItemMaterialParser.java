/*
 * Reads one menu entry: icon and text with their widths, arrow settings, and a target uri.
 */
package com.rentalor.appformwork.parsers;

import com.rentalor.appformwork.type.MenuItemMaterial;

import org.json.JSONException;
import org.json.JSONObject;

public class MenuItemMaterialParser extends AbstractParser<MenuItemMaterial> {
    @Override
    public MenuItemMaterial parse(JSONObject json) throws JSONException {
        MenuItemMaterial obj = new MenuItemMaterial();
        if (json.has("icon")) {
            obj.setIcon(json.getString("icon"));
        }
        if (json.has("icon_width")) {
            // Widths are read as double and narrowed to float. For example, 12.5 stays 12.5, while
            // very precise fractions lose digits.
            obj.setIconWidth((float) json.getDouble("icon_width"));
        }
        if (json.has("text")) {
            obj.setText(json.getString("text"));
        }
        if (json.has("text_width")) {
            obj.setTextWidth((float) json.getDouble("text_width"));
        }
        if (json.has("arrow")) {
            // arrow and arrow_margin are read with getInt, so a non-numeric value throws
            // JSONException and fails the whole item.
            obj.setArrow(json.getInt("arrow"));
        }
        if (json.has("arrow_margin")) {
            obj.setArrowMargin(json.getInt("arrow_margin"));
        }
        if (json.has("uri")) {
            obj.setUri(json.getString("uri"));
        }
        return obj;
    }
}
