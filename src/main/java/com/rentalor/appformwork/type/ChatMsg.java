/*
 * Holds one page of a room's chat messages: first and last markers, the room id and a Group of
 * ChatMsgEntity items, filled in through setters.
 */
package com.rentalor.appformwork.type;

/**
 * One page of chat messages of a room.
 */
public class ChatMsg implements BaseType {

	private String first;
	private String last;
	private String roomId;
	private Group<ChatMsgEntity> data;

	public void setFirst(String first) {
		this.first = first;
	}

	public void setLast(String last) {
		this.last = last;
	}

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

	public void setData(Group<ChatMsgEntity> data) {
		this.data = data;
	}
}
