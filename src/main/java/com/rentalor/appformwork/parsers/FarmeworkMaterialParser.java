/*
 * Builds the framework material tree by delegating the tabbar and slider objects to their own
 * parsers.
 */
package com.rentalor.appformwork.parsers;

import com.rentalor.appformwork.type.FarmeworkMaterial;

import org.json.JSONException;
import org.json.JSONObject;

public class FarmeworkMaterialParser extends AbstractParser<FarmeworkMaterial> {
    @Override
    public FarmeworkMaterial parse(JSONObject json) throws JSONException {
        FarmeworkMaterial obj = new FarmeworkMaterial();
        // Both values must be JSON objects, and getJSONObject throws for any other type.
        if (json.has("tabbar")) {
            obj.setTabbar(new TabBarMaterialParser().parse(json.getJSONObject("tabbar")));
        }
        if (json.has("slider")) {
            obj.setSlider(new SliderMaterialParser().parse(json.getJSONObject("slider")));
        }
        return obj;
    }
}
