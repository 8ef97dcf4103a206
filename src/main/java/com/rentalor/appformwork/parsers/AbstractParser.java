/*
 * Base class for the object parsers. It supplies an array overload that always throws, so a bare
 * JSONArray can only be parsed by a subclass that overrides it, such as GroupParser. The object
 * overload stays abstract for each concrete type.
 */
package com.rentalor.appformwork.parsers;

import com.rentalor.appformwork.type.BaseType;
import com.rentalor.appformwork.type.Group;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 泛型解析框架
 */
public abstract class AbstractParser<T extends BaseType>
        implements Parser<T> {


    /**
     * Concrete parsers reach arrays through GroupParser, which wraps one of these parsers as its
     * sub parser.
     */
    @Override
    public Group parse(JSONArray arr) throws JSONException {
        throw new JSONException(
                "Unexpected JSONArray parse type encountered.");
    }

    /**
     * Unlike has(), this returns false for a key whose value is an explicit JSON null.
     */
    public boolean hasValue(JSONObject json, String key) {
        return json.has(key) && !json.isNull(key);
    }

    //解析
    @Override
    public abstract T parse(JSONObject obj) throws JSONException;
}
