package com.rentalor.appformwork.type;

/**
 * Dictionary item whose field names equal the snake_case JSON keys, with no annotations. Renaming
 * a field therefore changes the key it maps to. All values, display_order included, are strings.
 */
public class DictItem implements BaseType{
	private String pk_id ;
	private String reserved_1 ;
	private String reserved_2 ;
	private String item_id ;
	private String parent_item_id ;
	private String item_name ;
	private String full_name ;
	private String item_append_value ;
	private String display_order ;
	private String dict_type ;

	/**
	 * @return the pk_id
	 */
	public String getPk_id() {
		return pk_id;
	}
	/**
	 * @param pk_id the pk_id to set
	 */
	public void setPk_id(String pk_id) {
		this.pk_id = pk_id;
	}
	/**
	 * @return the reserved_1
	 */
	public String getReserved_1() {
		return reserved_1;
	}
	/**
	 * @param reserved_1 the reserved_1 to set
	 */
	public void setReserved_1(String reserved_1) {
		this.reserved_1 = reserved_1;
	}
	/**
	 * @return the reserved_2
	 */
	public String getReserved_2() {
		return reserved_2;
	}
	/**
	 * @param reserved_2 the reserved_2 to set
	 */
	public void setReserved_2(String reserved_2) {
		this.reserved_2 = reserved_2;
	}
	/**
	 * @return the item_id
	 */
	public String getItem_id() {
		return item_id;
	}
	/**
	 * @param item_id the item_id to set
	 */
	public void setItem_id(String item_id) {
		this.item_id = item_id;
	}
	/**
	 * @return the parent_item_id
	 */
	public String getParent_item_id() {
		return parent_item_id;
	}
	/**
	 * @param parent_item_id the parent_item_id to set
	 */
	public void setParent_item_id(String parent_item_id) {
		this.parent_item_id = parent_item_id;
	}
	/**
	 * @return the item_name
	 */
	public String getItem_name() {
		return item_name;
	}
	/**
	 * @param item_name the item_name to set
	 */
	public void setItem_name(String item_name) {
		this.item_name = item_name;
	}
	/**
	 * @return the full_name
	 */
	public String getFull_name() {
		return full_name;
	}
	/**
	 * @param full_name the full_name to set
	 */
	public void setFull_name(String full_name) {
		this.full_name = full_name;
	}
	/**
	 * @return the item_append_value
	 */
	public String getItem_append_value() {
		return item_append_value;
	}
	/**
	 * @param item_append_value the item_append_value to set
	 */
	public void setItem_append_value(String item_append_value) {
		this.item_append_value = item_append_value;
	}
	/**
	 * @return the display_order
	 */
	public String getDisplay_order() {
		return display_order;
	}
	/**
	 * @param display_order the display_order to set
	 */
	public void setDisplay_order(String display_order) {
		this.display_order = display_order;
	}
	/**
	 * @return the dict_type
	 */
	public String getDict_type() {
		return dict_type;
	}
	/**
	 * @param dict_type the dict_type to set
	 */
	public void setDict_type(String dict_type) {
		this.dict_type = dict_type;
	}
	
	/**
	 * Omits pk_id, reserved_1, reserved_2 and dict_type, so two items that print alike can still
	 * differ in those fields.
	 */
	public String toString(){
		return "item_id = "+item_id +"  parent_item_id = "+parent_item_id+"  item_name = "+item_name+"  full_name = "+full_name+
				"  item_append_value = "+item_append_value+"  display_order = "+display_order;
	}
}
