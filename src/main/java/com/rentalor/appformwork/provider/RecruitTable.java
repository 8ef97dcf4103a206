package com.rentalor.appformwork.provider;

import android.provider.BaseColumns;

/**
 * Column names for dictionary items. They match the JSON keys used by CfgCommonType, and _ID comes
 * from BaseColumns.
 */
public class RecruitTable implements BaseColumns {
	public static final String TYPE_ITEM_ID ="item_id";
	public static final String TYPE_PARENT_ID = "parent_item_id";
	public static final String TYPE_NAME = "item_name";
	
}
