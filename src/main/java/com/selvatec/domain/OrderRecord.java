/*
 * Mutable holder covering both a forum board (fid, name, description, icon, moderators) and a
 * thread (tid, author, authorId, dateline, heats, subject, type id and type markup), all strings.
 * Which fields are filled depends on the caller. typeId and typeHtml can be set but have no getter
 * here.
 */
package com.selvatec.domain;

/**
 * 论坛版块和帖子。
 */
public class OrderRecord {

	private String fid;
	private String name;
	private String description;
	private String icon;
	/**
	 * moderators is one string, not a list, so any splitting is left to callers.
	 */
	private String moderators;
	private String tid;
	private String author;
	private String authorId;
	private String dateline;
	private String heats;
	private String subject;
	private String typeId;
	/**
	 * typeHtml holds markup as a plain string; nothing here escapes or parses it.
	 */
	private String typeHtml;

	public String getFid() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getModerators() {
		return moderators;
	}

	public void setModerators(String moderators) {
		this.moderators = moderators;
	}

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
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

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public void setTypeHtml(String typeHtml) {
		this.typeHtml = typeHtml;
	}
}
