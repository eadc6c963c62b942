/*
 * Holds one article or comment as strings: an id, titles, author and time, links and three file
 * URLs, keywords, a hit count, a flag, and the poster's email, name, content and rank. Each value
 * is stored and returned unchanged, and some have only a setter.
 */
package com.selvatec.domain;

/**
 * 资讯文章和评论。
 */
public class Shipment {

	private String id;
	private String title;
	private String shortTitle;
	private String author;
	private String addTime;
	private String url;
	private String fileUrl;
	/**
	 * Only fileUrl has a getter; fileUrl1 and fileUrl2 are kept but cannot be read through this
	 * class.
	 */
	private String fileUrl1;
	private String fileUrl2;
	private String keywords;
	/**
	 * The hit count is a string, so it is never incremented or compared as a number here.
	 */
	private String hits;
	/**
	 * This class does not interpret the flag's values.
	 */
	private String isGood;
	private String email;
	private String username;
	private String content;
	private String rank;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setShortTitle(String shortTitle) {
		this.shortTitle = shortTitle;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getAddTime() {
		return addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getFileUrl() {
		return fileUrl;
	}

	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}

	public void setFileUrl1(String fileUrl1) {
		this.fileUrl1 = fileUrl1;
	}

	public void setFileUrl2(String fileUrl2) {
		this.fileUrl2 = fileUrl2;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public String getHits() {
		return hits;
	}

	public void setHits(String hits) {
		this.hits = hits;
	}

	public void setIsGood(String isGood) {
		this.isGood = isGood;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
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

	public void setRank(String rank) {
		this.rank = rank;
	}
}
