/*
 * Contract shared by all parsers: one overload builds a single typed item from an object, the
 * other builds a Group from an array.
 */
package com.rentalor.appformwork.parsers;

import com.rentalor.appformwork.type.BaseType;
import com.rentalor.appformwork.type.Group;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public interface Parser<T extends BaseType> {


    public T parse(JSONObject json) throws JSONException;

    /**
     * Returns a raw Group, so callers get no element type from this signature.
     */
    public Group parse(JSONArray json) throws JSONException;

}
