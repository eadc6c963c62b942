package com.selvatec.domain;

/**
 * 购物车里的商品。
 */
public class ChatMessage {

	private String id;
	private String fromUser;
	private String toUser;
	private String text;
	private String createdAt;
	private String status;
	private String avatar;
	private String language;
	private String unread;
	private String image;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setRecId(String id) {
		this.id = id;
	}

	public void setFromUser(String fromUser) {
		this.fromUser = fromUser;
	}

	public void setGoodsId(String fromUser) {
		this.fromUser = fromUser;
	}

	public String getToUser() {
		return toUser;
	}

	public String getGoodsSn() {
		return toUser;
	}

	public void setToUser(String toUser) {
		this.toUser = toUser;
	}

	public void setGoodsSn(String toUser) {
		this.toUser = toUser;
	}

	public String getText() {
		return text;
	}

	public String getGoodsName() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setGoodsName(String text) {
		this.text = text;
	}

	public String getCreatedAt() {
		return createdAt;
	}

	public String getGoodsPrice() {
		return createdAt;
	}

	public void setCreatedAt(String createdAt) {
		this.createdAt = createdAt;
	}

	public void setGoodsPrice(String createdAt) {
		this.createdAt = createdAt;
	}

	public String getStatus() {
		return status;
	}

	public String getGoodsNumber() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setGoodsNumber(String status) {
		this.status = status;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getGoodsAttr() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setGoodsAttr(String avatar) {
		this.avatar = avatar;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public void setGoodsJifen(String language) {
		this.language = language;
	}

	public void setUnread(String unread) {
		this.unread = unread;
	}

	public void setSubtotal(String unread) {
		this.unread = unread;
	}

	public String getImage() {
		return image;
	}

	public String getGoodsImg() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setGoodsThumb(String image) {
		this.image = image;
	}
}
