/*
 * Reads a slider's left and right menus, each through its own MenuMaterialParser.
 */
package com.rentalor.appformwork.parsers;

import com.rentalor.appformwork.type.SliderMaterial;

import org.json.JSONException;
import org.json.JSONObject;

public class SliderMaterialParser extends AbstractParser<SliderMaterial> {
    @Override
    public SliderMaterial parse(JSONObject json) throws JSONException {
        SliderMaterial obj = new SliderMaterial();
        // Either side may be missing and is then left unset. Any present side must be a JSON
        // object.
        if (json.has("left")) {
            obj.setLeft(new MenuMaterialParser().parse(json.getJSONObject("left")));
        }
        if (json.has("right")) {
            obj.setRight(new MenuMaterialParser().parse(json.getJSONObject("right")));
        }
        return obj;
    }
}
