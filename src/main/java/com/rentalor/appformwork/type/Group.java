package com.rentalor.appformwork.type;

import java.util.ArrayList;

/**
 * A list of parsed items that is itself an item.
 */
public class Group<T> extends ArrayList<T> implements BaseType {
	private static final long serialVersionUID = 1L;
}
