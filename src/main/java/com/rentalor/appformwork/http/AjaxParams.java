package com.rentalor.appformwork.http;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Form fields of a request, kept in the order they were put.
 */
public class AjaxParams {

	private final Map<String, String> urlParams = new LinkedHashMap<String, String>();

	/**
	 * A null key or value is left out.
	 */
	public void put(String key, String value) {
		if (key != null && value != null) {
			urlParams.put(key, value);
		}
	}

	public Map<String, String> getUrlParams() {
		return urlParams;
	}
}
