/*
 * String-only record pairing a user's identity fields with content, a time, a goods number and a
 * status. Every field has a setter, but id, email and rank have no getter here.
 */
package com.selvatec.domain;

/**
 * 商品评价和购买记录。
 */
public class Banner {

	private String username;
	private String content;
	private String addTime;
	/**
	 * goodsNumber is a string, so any count arithmetic needs the caller to parse it first.
	 */
	private String goodsNumber;
	private String status;
	private String id;
	private String email;
	private String rank;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getAddTime() {
		return addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public String getGoodsNumber() {
		return goodsNumber;
	}

	public void setGoodsNumber(String goodsNumber) {
		this.goodsNumber = goodsNumber;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}
}
