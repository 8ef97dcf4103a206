/*
 * Holds one data-dictionary entry: an item id, its parent item id, a name and related text read
 * from the JSON keys named in its annotations, plus several unannotated fields that client code
 * sets. It can move between components as a Parcel or through Java serialization, and it offers
 * its name as a tag label. The Parcel path carries only seven of the fields, while equals and
 * hashCode compare fifteen, so a parcelled copy need not equal its source.
 */
package com.rentalor.appformwork.type;

import android.os.Parcel;
import android.os.Parcelable;

import com.rentalor.appformwork.utils.TagViewsUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 数据字典项的实体类封装
 *
 */
public class CfgCommonType implements Parcelable,BaseType,TagViewsUtils.ProvideTagLable,Serializable{

	/**
	 * A fixed serialVersionUID keeps Java serialization reading stored instances while the field
	 * layout stays compatible.
	 */
	private static final long serialVersionUID = -1209814977217444556L;
	
	/**
	 * Android reads a Parcelable type back through this static CREATOR, which hands each Parcel to
	 * the Parcel constructor below.
	 */
	public static final Creator<CfgCommonType> CREATOR = new Creator<CfgCommonType>(){

		@Override
		public CfgCommonType[] newArray(int size) {
			// The array comes back filled with nulls; the framework fills the slots afterwards.
			return new CfgCommonType[size];
		}

		@Override
		public CfgCommonType createFromParcel(Parcel in) {
			return new CfgCommonType(in);
		}
		
	};
	
	
	/*----------------------------------------------------------------
	 * 字典表类的字段定义
	 *----------------------------------------------------------------*/
	private String type = "";
	/**
	 * With Gson these fields bind to the snake_case keys in the annotations, and because a
	 * no-argument constructor exists, a key missing from the JSON leaves its field at the declared
	 * initial value.
	 */
	@SerializedName("item_id")
	private String mItemId = "";
	@SerializedName("parent_item_id")
	private String mParentItemId="";
	@SerializedName("item_name")
	private String mItemName= "";
	@SerializedName("full_name")
	private String mFullName= "";
	@SerializedName("item_append_value")
	private String mItemAppendValue= "";
	@SerializedName("display_order")
	private String mDisplayOrder= "";
	@SerializedName("pk_id")
	private String mPkId= "";
	@SerializedName("reserved_1")
	private String mReserved1= "";
	@SerializedName("reserved_2")
	private String mReserved2= "";
	/**
	 * selectType, alpha and spell travel through the Parcel, but expand does not, so an
	 * unparcelled copy always has expand false.
	 */
	private int selectType;
	private String alpha;
	private String spell;
	private boolean expand;
	
	public String getJobCount() {
		return jobCount;
	}


	public void setJobCount(String jobCount) {
		this.jobCount = jobCount;
	}


	public String getIsFocus() {
		return isFocus;
	}


	public void setIsFocus(String isFocus) {
		this.isFocus = isFocus;
	}

	/**
	 * jobCount and isFocus are declared after their accessors; neither is written to the Parcel,
	 * so both are null after unparcelling, yet both count in equals and hashCode.
	 */
	private String jobCount;
	private String  isFocus;

	/**
	 * showKeyword is a CharSequence, so it can hold styled text; it is left out of the Parcel,
	 * equals and hashCode, and only toString shows it.
	 */
	private CharSequence showKeyword;
	
	
	public String getSpell() {
		return spell;
	}


	public void setSpell(String spell) {
		this.spell = spell;
	}


	public String getAlpha() {
		return alpha;
	}


	public void setAlpha(String alpha) {
		this.alpha = alpha;
	}


	public int getSelectType() {
		return selectType;
	}


	public void setSelectType(int selectType) {
		this.selectType = selectType;
	}


	public String getType() {
		return type;
	}


	public void setType(String type) {
		this.type = type;
	}


	/**
	 * getPid and setPid work on the parent_item_id field, just as getId and getName below work on
	 * item_id and item_name.
	 */
	public String getPid() {
		return mParentItemId;
	}


	public void setPid(String pid) {
		mParentItemId = pid;
	}


	public String getId() {
		return mItemId;
	}


	public void setId(String id) {
		mItemId = id;
	}


	public String getName() {
		return mItemName;
	}


	public void setName(String name) {
		mItemName = name;
	}


	/**
	 * The tag label is the item name, the same value getName returns.
	 */
	@Override
	public String getTagLable() {
		return mItemName;
	}

	public CfgCommonType(){
		
	}
	
	/**
	 * Reads values in exactly the order writeToParcel writes them: parent id, id, type,
	 * selectType, name, alpha, spell. Changing one side without the other shifts every later value
	 * into the wrong field. Fields not read here keep their declared initial values.
	 */
	public CfgCommonType(Parcel parcel){
		
		mParentItemId = parcel.readString();
		mItemId = parcel.readString();
		
		type = parcel.readString();
		selectType = parcel.readInt();
		mItemName = parcel.readString();
		alpha = parcel.readString();
		spell = parcel.readString();
		
	}
	
	/**
	 * Returns 0 because nothing written to the Parcel is a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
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


	public boolean isExpand() {
		return expand;
	}


	public void setExpand(boolean expand) {
		this.expand = expand;
	}


	public void setItemAppendValue(String mItemAppendValue) {
		this.mItemAppendValue = mItemAppendValue;
	}


	public String getDisplayOrder() {
		return mDisplayOrder;
	}


	public void setDisplayOrder(String mDisplayOrder) {
		this.mDisplayOrder = mDisplayOrder;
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

	public CharSequence getShowKeyword() {
		return showKeyword;
	}


	public void setShowKeyword(CharSequence showKeyword) {
		this.showKeyword = showKeyword;
	}


	/**
	 * Writes seven values, in the order the Parcel constructor reads them. Full name, append
	 * value, display order, pk id, both reserved fields, expand, jobCount, isFocus and showKeyword
	 * are not written, so an entry whose full name was set compares unequal to its own unparcelled
	 * copy.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
		dest.writeString(mParentItemId);
		dest.writeString(mItemId);
		dest.writeString(type);
		
		dest.writeInt(selectType);
		dest.writeString(mItemName);
		
		dest.writeString(alpha);
		dest.writeString(spell);
		
	}


	/**
	 * Folds the same fifteen fields that equals compares using the multiplier 31, with null
	 * counting as 0, so equal objects get equal hashes; with alpha null the first step gives 31 *
	 * 1 + 0 = 31. Any field added to equals must be added here too.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((this.alpha == null) ? 0 : this.alpha.hashCode());
		result = prime * result + ((this.mDisplayOrder == null) ? 0 : this.mDisplayOrder.hashCode());
		result = prime * result + ((this.mFullName == null) ? 0 : this.mFullName.hashCode());
		result = prime * result + ((this.mItemId == null) ? 0 : this.mItemId.hashCode());
		result = prime * result + ((this.isFocus == null) ? 0 : this.isFocus.hashCode());
		result = prime * result + ((this.mItemAppendValue == null) ? 0 : this.mItemAppendValue.hashCode());	
		result = prime * result + ((this.jobCount == null) ? 0 : this.jobCount.hashCode());
		result = prime * result + ((this.mItemName == null) ? 0 : this.mItemName.hashCode());
		result = prime * result + ((this.mParentItemId == null) ? 0 : this.mParentItemId.hashCode());
		result = prime * result + ((this.mPkId == null) ? 0 : this.mPkId.hashCode());
		result = prime * result + ((this.mReserved1 == null) ? 0 : this.mReserved1.hashCode());
		result = prime * result + ((this.mReserved2 == null) ? 0 : this.mReserved2.hashCode());
		result = prime * result + this.selectType;
		result = prime * result + ((this.spell == null) ? 0 : this.spell.hashCode());
		result = prime * result + ((this.type != null) ? this.type.hashCode() : 0);
		return result;
	}


	/**
	 * Requires the exact same runtime class, so a subclass instance never equals a CfgCommonType.
	 * Two nulls in the same field count as a match, and expand and showKeyword are not compared.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		CfgCommonType other = (CfgCommonType) obj;
		if (this.alpha == null) {
			if (other.alpha != null)
				return false;
		} else if (!this.alpha.equals(other.alpha))
			return false;
		if (this.mDisplayOrder == null) {
			if (other.mDisplayOrder != null)
				return false;
		} else if (!this.mDisplayOrder.equals(other.mDisplayOrder))
			return false;
		if (this.mFullName == null) {
			if (other.mFullName != null)
				return false;
		} else if (!this.mFullName.equals(other.mFullName))
			return false;
		if (this.mItemId == null) {
			if (other.mItemId != null)
				return false;
		} else if (!this.mItemId.equals(other.mItemId))
			return false;
		if (this.isFocus == null) {
			if (other.isFocus != null)
				return false;
		} else if (!this.isFocus.equals(other.isFocus))
			return false;
		if (this.mItemAppendValue == null) {
			if (other.mItemAppendValue != null)
				return false;
		} else if (!this.mItemAppendValue.equals(other.mItemAppendValue))
			return false;
		if (this.jobCount == null) {
			if (other.jobCount != null)
				return false;
		} else if (!this.jobCount.equals(other.jobCount))
			return false;
		if (this.mItemName == null) {
			if (other.mItemName != null)
				return false;
		} else if (!this.mItemName.equals(other.mItemName))
			return false;
		if (this.mParentItemId == null) {
			if (other.mParentItemId != null)
				return false;
		} else if (!this.mParentItemId.equals(other.mParentItemId))
			return false;
		if (this.mPkId == null) {
			if (other.mPkId != null)
				return false;
		} else if (!this.mPkId.equals(other.mPkId))
			return false;
		if (this.mReserved1 == null) {
			if (other.mReserved1 != null)
				return false;
		} else if (!this.mReserved1.equals(other.mReserved1))
			return false;
		if (this.mReserved2 == null) {
			if (other.mReserved2 != null)
				return false;
		} else if (!this.mReserved2.equals(other.mReserved2))
			return false;
		if (this.selectType != other.selectType)
			return false;
		if (this.spell == null) {
			if (other.spell != null)
				return false;
		} else if (!this.spell.equals(other.spell))
			return false;
		if (this.type == null) {
			if (other.type != null)
				return false;
		} else if (!this.type.equals(other.type))
			return false;
		return true;
	}


	/**
	 * Lists every field, including expand and showKeyword, which equals ignores.
	 */
	@Override
	public String toString() {
		return "CfgCommonType [type=" + type + ", mItemId=" + mItemId + ", mParentItemId=" + mParentItemId + ", mItemName=" + mItemName + ", mFullName=" + mFullName + ", mItemAppendValue=" + mItemAppendValue + ", mDisplayOrder=" + mDisplayOrder + ", mPkId=" + mPkId + ", mReserved1=" + mReserved1 + ", mReserved2=" + mReserved2 + ", selectType=" + selectType + ", alpha=" + alpha + ", spell=" + spell + ", expand=" + expand + ", jobCount=" + jobCount + ", isFocus=" + isFocus + ", showKeyword=" + showKeyword + "]";
	}
	
}
