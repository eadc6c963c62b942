package com.selvatec.domain;

/**
 * 品牌。
 */
public class ForumPost {

	private String threadId;
	private String userId;
	private String body;
	private String postTime;
	private String author;
	private String lastReply;

	public void setThreadId(String threadId) {
		this.threadId = threadId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public void setPostTime(String postTime) {
		this.postTime = postTime;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getLastReply() {
		return lastReply;
	}

	public void setLastReply(String lastReply) {
		this.lastReply = lastReply;
	}
}
