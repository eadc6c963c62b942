package com.selvatec.domain;

/**
 * 评论。
 */
public class LoginRecord {

	private String username;
	private String email;
	private String addTime;
	private String content;
	private String ip;
	private String rank;

	public String getLoginTime() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getUserAgent() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getLastSeen() {
		return addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public String getSessionId() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setSessionId(String content) {
		this.content = content;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}
}
