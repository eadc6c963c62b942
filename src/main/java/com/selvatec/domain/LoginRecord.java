/*
 * Mutable holder for a user's comment, with name, email, rank, content, add time and comment name,
 * all strings. Every field except rank has a getter.
 */
package com.selvatec.domain;

/**
 * 评论。
 */
public class LoginRecord {

	private String username;
	private String email;
	private String addTime;
	private String content;
	private String cmtName;
	private String rank;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getAddTime() {
		return addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCmtName() {
		return cmtName;
	}

	public void setCmtName(String cmtName) {
		this.cmtName = cmtName;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}
}
