/*
 * Parses a JSON string with the given Parser, and getJSONType picks the object or array form from
 * the first character. Input that is null, empty or starts with any other character is passed to
 * the parser as an empty object. Any JSONException makes the result null.
 */
package com.rentalor.appformwork.utils;

import com.rentalor.appformwork.parsers.Parser;
import com.rentalor.appformwork.type.BaseType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONUtils {
	public static enum JSON_TYPE {
		JSON_TYPE_OBJECT, JSON_TYPE_ARRAY, JSON_TYPE_ERROR
	}

	@SuppressWarnings("unchecked")
	public static <T extends BaseType> T parser(String json, Parser<T> parser) {
		T base;
		try {
			JSON_TYPE jsonType = getJSONType(json);
			if (JSON_TYPE.JSON_TYPE_OBJECT == jsonType) {
				JSONObject jsonObj = new JSONObject(json);
				base = parser.parse(jsonObj);
			} else if (JSON_TYPE.JSON_TYPE_ARRAY == jsonType) {
				JSONArray jsonArr = new JSONArray(json);
				// The array result is cast to T without a check, so the parser must return a T for
				// arrays.
				base = (T) parser.parse(jsonArr);
			} else {
				// The parser still runs on "{}", so the result is whatever the parser builds from
				// an empty object, not null.
				base = parser.parse(new JSONObject("{}"));
			}
		} catch (JSONException ex) {
			ex.printStackTrace();
			base = null;
		}
		return base;
	}

	public static JSON_TYPE getJSONType(String json) {
		JSON_TYPE type;
		if (json == null || json.length() == 0) {
			type = JSON_TYPE.JSON_TYPE_ERROR;
		} else {
			// Only the first character is checked, so leading whitespace, as in " {}", gives
			// JSON_TYPE_ERROR.
			char[] strChar = json.substring(0, 1).toCharArray();
			char firstChar = strChar[0];
			if (firstChar == '{') {
				type = JSON_TYPE.JSON_TYPE_OBJECT;
			} else if (firstChar == '[') {
				type = JSON_TYPE.JSON_TYPE_ARRAY;
			} else {
				type = JSON_TYPE.JSON_TYPE_ERROR;
			}
		}
		return type;
	}
}
