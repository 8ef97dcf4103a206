/*
 * Holds one chat message as filled in through setters: the chat id, the sender's code, name and
 * avatar, the text content, image and audio references each kept as a single string, and the
 * creation time as a long.
 */
package com.rentalor.appformwork.type;

/**
 * One chat message.
 */
public class ChatMsgEntity implements BaseType {

	private String chatId;
	private String userCode;
	private String userName;
	private String avatar;
	private String content;
	private String images;
	private String audios;
	private long createTime;

	public void setChatId(String chatId) {
		this.chatId = chatId;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setImages(String images) {
		this.images = images;
	}

	public void setAudios(String audios) {
		this.audios = audios;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
}
