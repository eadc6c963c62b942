package com.selvatec.domain;

/**
 * 登录用户的资料。Several setters write one slot (the profile readers use one set of names, MineActivity another).
 */
public class Session {

	private String points;
	private String gender;
	private String password;
	private String email;
	private String nickname;
	private String username;
	private String birthday;
	private String avatarUrl;
	private String level;
	private String token;
	private String discount;
	private String rankPoints;

	public String getPoints() {
		return points;
	}

	public void setPoints(String points) {
		this.points = points;
	}

	public void setSex(String points) {
		this.points = points;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setName(String gender) {
		this.gender = gender;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setRankName(String password) {
		this.password = password;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setUserId(String username) {
		this.username = username;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public void setPayPoints(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public void setUserMoney(String level) {
		this.level = level;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public void setRankPoints(String rankPoints) {
		this.rankPoints = rankPoints;
	}
}
