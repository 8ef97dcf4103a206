package com.rentalor.appformwork.core;

/**
 * Resolves a screen key to the class it opens. The Application implements it.
 */
public interface RegisterKeyMappings {

	/**
	 * @param key
	 *            a key without parameters, "mod://qsg_page_Suffix" or "mod://qsg_main_Suffix"
	 * @return the class registered for the key's suffix, or null when none is
	 */
	Class<?> getClassByKey(String key);
}
