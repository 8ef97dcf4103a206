/*
 * Reads a config object with a version, a type, and three optional arrays of dictionary items
 * keyed d, i and u.
 */
package com.rentalor.appformwork.parsers;

import android.annotation.SuppressLint;

import com.rentalor.appformwork.type.ConfigData;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SimpleDateFormat")
public class ConfigDataParser extends AbstractParser<ConfigData> {

    @Override
    public ConfigData parse(JSONObject json) throws JSONException {

        ConfigData config = new ConfigData();
        // Any failure is passed on as a JSONException, so callers never get a partly filled config.
        try {
            if (json.has("version")) {
                config.setVersion(json.getString("version"));
            }
            if (json.has("type")) {
                config.setType(json.getString("type"));
            }
            // d, i and u feed deletes, inserts and updates respectively, and each element is
            // parsed by DictItemParser.
            if (json.has("d")) {
                config.setDeletes(new GroupParser(new DictItemParser()).parse(json.getJSONArray("d")));
            }
            if (json.has("i")) {
                config.setInserts(new GroupParser(new DictItemParser()).parse(json.getJSONArray("i")));
            }
            if (json.has("u")) {
                config.setUpdates(new GroupParser(new DictItemParser()).parse(json.getJSONArray("u")));
            }
        } catch (Exception e) {
            // A non-JSON failure, such as a ClassCastException from GroupParser meeting an array
            // element that is not an object, is wrapped using its toString() text. JSONExceptions
            // are rethrown unchanged.
            e.printStackTrace();
            throw e instanceof JSONException ? (JSONException) e : new JSONException(e.toString());
        }

        return config;
    }


}
