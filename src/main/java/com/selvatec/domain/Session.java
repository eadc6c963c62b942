/*
 * Holds the logged-in user's profile as strings, one field per value, filled through the setters;
 * only email, birthday and sex have getters, so the other values can be set but not read through
 * this class.
 */
package com.selvatec.domain;

/**
 * 登录用户的资料: each profile value (sex, user_name, nick_name, rank_name, pay_points, user_id, discount, email,
 * rank_points, user_money, birthday) goes into the setter of its own name.
 */
public class Session {

	private String email;
	private String nickname;
	private String username;
	private String birthday;
	/**
	 * Discount, points and money are kept as the strings received; no number is parsed or
	 * validated here.
	 */
	private String discount;
	private String rankPoints;
	private String sex;
	private String rankName;
	private String payPoints;
	/**
	 * The user id is a string too, so comparing ids means comparing text.
	 */
	private String userId;
	private String userMoney;

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public void setRankPoints(String rankPoints) {
		this.rankPoints = rankPoints;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setRankName(String rankName) {
		this.rankName = rankName;
	}

	public void setPayPoints(String payPoints) {
		this.payPoints = payPoints;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserMoney(String userMoney) {
		this.userMoney = userMoney;
	}
}
