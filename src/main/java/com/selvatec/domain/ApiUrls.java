package com.selvatec.domain;

/**
 * 服务器地址。All hosts are built from one setting, the server's base URL, which points at this
 * machine; setServer points the app at a server on another port.
 */
public class ApiUrls {

	/** The one setting: the base URL of the backend (system property selvatec.server). */
	public static String serverBase = System.getProperty("selvatec.server", "http://127.0.0.1:8080");

	public static String siteHost;
	public static String phoneHost;
	public static String phoneApiBase;
	public static String shopBaseUrl;
	public static String userEndpoint;
	public static String forumHost;
	public static String bbsBaseUrl;
	public static String forumApiBase;
	public static String forumEndpoint;

	static {
		// Derives every URL at class load, so none is null before setServer is called.
		setServer(serverBase);
	}

	public static void setServer(String base) {
		serverBase = base;
		siteHost = base;
		phoneHost = base + "/mobile";
		phoneApiBase = phoneHost + "/";
		shopBaseUrl = phoneApiBase;
		userEndpoint = phoneApiBase + "user.php";
		forumHost = base + "/bbs";
		bbsBaseUrl = forumHost;
		forumApiBase = forumHost + "/myapi/";
		forumEndpoint = forumApiBase + "forum.php";
	}
}
