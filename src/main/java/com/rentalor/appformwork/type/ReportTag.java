/*
 * Plain data holder for one report tag: nine String fields, each reached only through its own
 * getter and setter. Nothing here converts, checks or links the values, so ids and the display
 * order stay as text, and a field reads as null until its setter runs.
 */
package com.rentalor.appformwork.type;

public class ReportTag implements BaseType {
	/**
	 * Kept as a String, so any ordering by this value is by text unless the caller converts it
	 * first.
	 */
	private String mDisplayOrder;
	private String mFullName;
	private String mItemAppendValue;
	private String mItemId;
	private String mItemName;
	/**
	 * Stored as text exactly as set; this class never checks it against any other tag's item id.
	 */
	private String mParentItemId;
	private String mPkId;
	private String mReserved1;
	private String mReserved2;

	public String getDisplayOrder() {
		return mDisplayOrder;
	}

	public void setDisplayOrder(String mDisplayOrder) {
		this.mDisplayOrder = mDisplayOrder;
	}

	public String getFullName() {
		return mFullName;
	}

	public void setFullName(String mFullName) {
		this.mFullName = mFullName;
	}

	public String getItemAppendValue() {
		return mItemAppendValue;
	}

	public void setItemAppendValue(String mItemAppendValue) {
		this.mItemAppendValue = mItemAppendValue;
	}

	public String getItemId() {
		return mItemId;
	}

	public void setItemId(String mItemId) {
		this.mItemId = mItemId;
	}

	public String getItemName() {
		return mItemName;
	}

	public void setItemName(String mItemName) {
		this.mItemName = mItemName;
	}

	public String getParentItemId() {
		return mParentItemId;
	}

	public void setParentItemId(String mParentItemId) {
		this.mParentItemId = mParentItemId;
	}

	public String getPkId() {
		return mPkId;
	}

	public void setPkId(String mPkId) {
		this.mPkId = mPkId;
	}

	public String getReserved1() {
		return mReserved1;
	}

	public void setReserved1(String mReserved1) {
		this.mReserved1 = mReserved1;
	}

	public String getReserved2() {
		return mReserved2;
	}

	public void setReserved2(String mReserved2) {
		this.mReserved2 = mReserved2;
	}
}
