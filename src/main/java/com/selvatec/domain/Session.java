package com.selvatec.domain;

/**
 * 登录用户的资料: each profile value (sex, user_name, nick_name, rank_name, pay_points, user_id, discount, email,
 * rank_points, user_money, birthday) goes into the setter of its own name.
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
	private String sex;
	private String rankName;
	private String payPoints;
	private String userId;
	private String userMoney;

	public String getPoints() {
		return points;
	}

	public void setPoints(String points) {
		this.points = points;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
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

	public void setRankName(String rankName) {
		this.rankName = rankName;
	}

	public String getEmail() {
		return email;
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

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public void setPayPoints(String payPoints) {
		this.payPoints = payPoints;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public void setUserMoney(String userMoney) {
		this.userMoney = userMoney;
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
