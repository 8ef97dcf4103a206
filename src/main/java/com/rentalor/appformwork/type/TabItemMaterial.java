package com.rentalor.appformwork.type;

/**
 * One tab of a tab bar: its text, size, target uri, type and per-state looks.
 */
public class TabItemMaterial implements BaseType {

	private int index;
	private String text;
	private int size;
	private String uri;
	private int type;
	private Group<StateMaterial> status;

	public void setIndex(int index) {
		this.index = index;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setStatus(Group<StateMaterial> status) {
		this.status = status;
	}
}
