/*
 * Mutable holder for a forum post or reply, with thread and forum ids, author fields, text fields,
 * a dateline, a heat value and a url. Every value is a string moved through plain accessors, with
 * no parsing or checks.
 */
package com.selvatec.domain;

/**
 * 论坛的帖子和回复。
 */
public class Article {

	/**
	 * tid and fid are kept as strings, so comparing or sorting them here is textual, not numeric.
	 */
	private String tid;
	private String fid;
	private String author;
	private String authorId;
	private String subject;
	private String dateline;
	/**
	 * heats holds whatever text is set; nothing in this class reads it as a number.
	 */
	private String heats;
	private String forum;
	private String message;
	private String title;
	private String url;

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getFid() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getAuthorId() {
		return authorId;
	}

	public void setAuthorId(String authorId) {
		this.authorId = authorId;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getDateline() {
		return dateline;
	}

	public void setDateline(String dateline) {
		this.dateline = dateline;
	}

	public String getHeats() {
		return heats;
	}

	public void setHeats(String heats) {
		this.heats = heats;
	}

	public String getForum() {
		return forum;
	}

	public void setForum(String forum) {
		this.forum = forum;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
