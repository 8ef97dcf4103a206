/*
 * Turns JSON arrays into a Group by handing each element to the sub parser given at construction.
 * The array overload builds one group from one array. The object overload requires every value of
 * the object to be an array and appends all their items into a single group. Group is itself a
 * BaseType, so an element that is a nested array becomes an inner group, but only when the sub
 * parser is another GroupParser.
 */
package com.rentalor.appformwork.parsers;

import com.rentalor.appformwork.type.BaseType;
import com.rentalor.appformwork.type.Group;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json解析GROUP通用Handler
 */
public class GroupParser extends AbstractParser<Group> {

    /**
     * Set once in the constructor and shared by every call, so a single instance parses only one
     * element type.
     */
    private Parser<? extends BaseType> mSubParser;

    /**
     * Constructor taking a subparser that will be used to parse each element
     * inside group
     *
     * @param subParser sub parser
     */
    public GroupParser(Parser<? extends BaseType> subParser) {
        mSubParser = subParser;
    }

    /**
     * Parses every array value of the object into one group
     */
    @Override
    public Group<BaseType> parse(JSONObject json) throws JSONException {

        Group<BaseType> group = new Group<BaseType>();

        // A value that is not an array, even a single object, fails the whole parse. An empty
        // object yields an empty group.
        Iterator<String> it = json.keys();
        while (it.hasNext()) {
            String key = it.next();
            Object obj = json.get(key);
            if (obj instanceof JSONArray)
                parse(group, (JSONArray) obj);
            else
                throw new JSONException("Could not parse data.");
        }
        return group;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Group parse(JSONArray arr) throws JSONException {
        Group<BaseType> group = new Group<BaseType>();
        parse(group, arr);
        return group;
    }

    @SuppressWarnings("unchecked")
    private void parse(Group group, JSONArray arr) throws JSONException {
        BaseType item;
        // For [{"a":1},{"b":2}] this calls the sub parser twice and adds two items in array order.
        // An empty array leaves the group unchanged.
        for (int i = 0, m = arr.length(); i < m; i++) {
            Object element = arr.get(i);
            if (element instanceof JSONArray) {
                item = mSubParser.parse((JSONArray) element);
            } else {
                // Any element that is not an array is cast to JSONObject, so a string or number
                // element raises ClassCastException rather than JSONException.
                item = mSubParser.parse((JSONObject) element);
            }
            group.add(item);
        }
    }

}
