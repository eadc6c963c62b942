package replacement;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * Replacement backend: the forum area's calls (see Backend). Its data is the "forum" block of
 * data.json: forums, threads {tid, fid, subject, views}, posts {pid, tid, author, authorid,
 * dateline, message} (the first post of a thread is its opening post; the rest are replies) and
 * favorites {favid, uid, id (tid), title, url, dateline}. Uploaded images are kept in "uploads".
 * Replies, new threads and favourites need the forum user that member.php signed in (Visitor.forumUser)
 * and the session's formhash.
 */
class ForumRoutes {

	static final int THREADS_PER_PAGE = 10;
	static final int POSTS_PER_PAGE = 6;
	static final int RANK_SIZE = 20;
	static void register(Backend backend) {
		backend.on("/bbs/myapi/forum.php", ForumRoutes::forumList);
		backend.on("/bbs/myapi/forum.php?mod=forumdisplay", ForumRoutes::threadPage);
		backend.on("/bbs/myapi/forum.php?mod=viewthread", ForumRoutes::pageCount);
		backend.on("/bbs/myapi/forum.php?mod=getformhash", c -> new JSONObject().put("formhash", formhash(c)));
		backend.on("/bbs/myapi/forum.php?mod=post", ForumRoutes::post);
		backend.on("/bbs/myapi/misc.php?mod=ranklist", ForumRoutes::rankList);
		backend.on("/bbs/myapi/home.php?mod=spacecp", ForumRoutes::favorite);
		backend.on("/bbs/myapi/image.php", ForumRoutes::image);
		backend.on("/bbs/forum.php?mod=view2thread", ForumRoutes::threadHtml);
	}

	static JSONObject forum(Backend b) throws Exception {
		return b.data.getJSONObject("forum");
	}

	static String formhash(Backend.Call c) throws Exception {
		if (c.visitor.formhash == null) {
			c.visitor.formhash = UUID.randomUUID().toString().substring(0, 8);
		}
		return c.visitor.formhash;
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** "2014-05-03 10:20:00" as the forum shows it: "2014-5-3 10:20". */
	static String shown(String stored) throws Exception {
		return new SimpleDateFormat("yyyy-M-d HH:mm").format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(stored));
	}

	static List<JSONObject> list(JSONArray array) throws Exception {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (int i = 0; i < array.length(); i++) {
			out.add(array.getJSONObject(i));
		}
		return out;
	}

	static JSONObject find(Backend b, String block, String key, String value) throws Exception {
		for (JSONObject o : list(forum(b).getJSONArray(block))) {
			if (o.getString(key).equals(value)) {
				return o;
			}
		}
		return null;
	}

	static List<JSONObject> posts(Backend b, String tid) throws Exception {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject p : list(forum(b).getJSONArray("posts"))) {
			if (p.getString("tid").equals(tid)) {
				out.add(p);
			}
		}
		return out;
	}

	/** A thread row: its opening post's author and time, views + replies as heats, last activity. */
	static JSONObject row(Backend b, JSONObject t) throws Exception {
		List<JSONObject> posts = posts(b, t.getString("tid"));
		JSONObject first = posts.get(0);
		int replies = posts.size() - 1;
		return new JSONObject().put("tid", t.getString("tid")).put("fid", t.getString("fid"))
				.put("subject", t.getString("subject")).put("author", first.getString("author"))
				.put("authorid", first.getString("authorid")).put("dateline", shown(first.getString("dateline")))
				.put("created", first.getString("dateline")).put("lastpost", posts.get(replies).getString("dateline"))
				.put("replies", String.valueOf(replies)).put("heats", String.valueOf(t.getInt("views") + replies));
	}

	static Object forumList(Backend.Call c) throws Exception {
		JSONObject out = new JSONObject();
		for (JSONObject f : list(forum(c.backend).getJSONArray("forums"))) {
			out.put(f.getString("fid"), new JSONObject(f.toString())
					.put("icon", c.backend.baseUrl() + "/bbs/static/image/common/forum.png"));
		}
		return new JSONObject().put("forumlist", out);
	}

	/** One page of a forum's threads, the latest activity first. */
	static Object threadPage(Backend.Call c) throws Exception {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject t : list(forum(c.backend).getJSONArray("threads"))) {
			if (t.getString("fid").equals(c.param("fid"))) {
				rows.add(row(c.backend, t));
			}
		}
		rows.sort((x, y) -> y.optString("lastpost").compareTo(x.optString("lastpost")));
		JSONArray page = new JSONArray();
		int from = (Math.max(c.intParam("page", 1), 1) - 1) * THREADS_PER_PAGE;
		for (int i = from; i < rows.size() && i < from + THREADS_PER_PAGE; i++) {
			JSONObject r = rows.get(i);
			page.put(new JSONObject().put("tid", r.get("tid")).put("fid", r.get("fid")).put("typeid", "0")
					.put("author", r.get("author")).put("authorid", r.get("authorid")).put("heats", r.get("heats"))
					.put("dateline", r.get("dateline")).put("typehtml", "").put("subject2", r.get("subject")));
		}
		return new JSONObject().put("forum_threadlist", page);
	}

	static Object pageCount(Backend.Call c) throws Exception {
		int posts = posts(c.backend, c.param("tid", "")).size();
		return new JSONObject().put("multipage", String.valueOf(Math.max(1, (posts + POSTS_PER_PAGE - 1) / POSTS_PER_PAGE)));
	}

	/** Today's threads by heats; all threads when none was started today. */
	static Object rankList(Backend.Call c) throws Exception {
		String today = now().substring(0, 10);
		List<JSONObject> all = new ArrayList<JSONObject>();
		List<JSONObject> todays = new ArrayList<JSONObject>();
		for (JSONObject t : list(forum(c.backend).getJSONArray("threads"))) {
			JSONObject r = row(c.backend, t).put("forum", find(c.backend, "forums", "fid", t.getString("fid")).getString("name"));
			all.add(r);
			if (r.getString("created").startsWith(today)) {
				todays.add(r);
			}
		}
		List<JSONObject> rows = todays.isEmpty() ? all : todays;
		rows.sort((x, y) -> y.optInt("heats") - x.optInt("heats"));
		JSONArray out = new JSONArray();
		for (int i = 0; i < rows.size() && i < RANK_SIZE; i++) {
			out.put(rows.get(i));
		}
		return new JSONObject().put("threadlist", out);
	}

	/** The forum user's id from the shared users, or null when nobody is signed in to the forum. */
	static String uid(Backend.Call c) throws Exception {
		if (c.visitor.forumUser != null) {
			for (JSONObject u : list(c.backend.data.getJSONArray("users"))) {
				if (u.getString("user_name").equals(c.visitor.forumUser)) {
					return u.getString("user_id");
				}
			}
		}
		return null;
	}

	/** Why a write is refused (not signed in, wrong formhash), or null. */
	static JSONObject refused(Backend.Call c, String uid) throws Exception {
		if (uid == null) {
			return new JSONObject().put("error", "请先登录后再操作");
		}
		if (!formhash(c).equals(c.param("formhash"))) {
			return new JSONObject().put("error", "表单验证失败，请刷新后重试");
		}
		return null;
	}

	static void addPost(Backend.Call c, String tid, String uid, String message) throws Exception {
		JSONArray posts = forum(c.backend).getJSONArray("posts");
		posts.put(new JSONObject().put("pid", String.valueOf(posts.length() + 1)).put("tid", tid)
				.put("author", c.visitor.forumUser).put("authorid", uid).put("dateline", now()).put("message", message));
	}

	/** mod=post: the formhash for the form, or with replysubmit / topicsubmit a reply / new thread. */
	static Object post(Backend.Call c) throws Exception {
		boolean reply = "yes".equals(c.param("replysubmit"));
		if (!reply && !"yes".equals(c.param("topicsubmit"))) {
			return new JSONObject().put("formhash", formhash(c));
		}
		String uid = uid(c);
		JSONObject refused = refused(c, uid);
		if (refused != null) {
			return refused;
		}
		String message = c.param("message", "").trim();
		if (reply) {
			if (find(c.backend, "threads", "tid", c.param("tid", "")) == null) {
				return new JSONObject().put("error", "帖子不存在");
			}
			if (message.isEmpty()) {
				return new JSONObject().put("error", "回复内容不能为空");
			}
			addPost(c, c.param("tid"), uid, message);
			return new JSONObject().put("success", "回复发布成功");
		}
		String subject = c.param("subject", "").trim();
		if (find(c.backend, "forums", "fid", c.param("fid", "")) == null) {
			return new JSONObject().put("error", "版块不存在");
		}
		if (subject.isEmpty() || message.isEmpty()) {
			return new JSONObject().put("error", "标题和内容不能为空");
		}
		JSONArray threads = forum(c.backend).getJSONArray("threads");
		String tid = String.valueOf(threads.length() + 1);
		threads.put(new JSONObject().put("tid", tid).put("fid", c.param("fid")).put("subject", subject).put("views", 0));
		addPost(c, tid, uid, message);
		return new JSONObject().put("success", "主题发布成功");
	}

	/** spacecp favorite: the thread goes into the forum user's favourites, once. */
	static Object favorite(Backend.Call c) throws Exception {
		String uid = uid(c);
		JSONObject refused = refused(c, uid);
		if (refused != null) {
			return refused;
		}
		JSONObject thread = find(c.backend, "threads", "tid", c.param("id", ""));
		if (thread == null) {
			return new JSONObject().put("error", "帖子不存在");
		}
		JSONArray favorites = forum(c.backend).getJSONArray("favorites");
		for (JSONObject f : list(favorites)) {
			if (f.getString("uid").equals(uid) && f.getString("id").equals(thread.getString("tid"))) {
				return new JSONObject().put("error", "抱歉，您已收藏，请勿重复收藏");
			}
		}
		favorites.put(new JSONObject().put("favid", String.valueOf(favorites.length() + 1)).put("uid", uid)
				.put("id", thread.getString("tid")).put("title", thread.getString("subject"))
				.put("url", "forum.php?mod=viewthread&tid=" + thread.getString("tid")).put("dateline", now()));
		return new JSONObject().put("success", "信息收藏成功");
	}

	/**
	 * POST base64image (JPEGs in base64 joined by "|"): stores each, answers their addresses;
	 * GET ?aid=N: the stored image.
	 */
	static Object image(Backend.Call c) throws Exception {
		JSONArray uploads = forum(c.backend).optJSONArray("uploads");
		if (uploads == null) {
			uploads = new JSONArray();
			forum(c.backend).put("uploads", uploads);
		}
		if (c.param("aid") != null) {
			int aid = c.intParam("aid", 0);
			return aid >= 1 && aid <= uploads.length() ? Base64.getDecoder().decode(uploads.getString(aid - 1)) : null;
		}
		JSONArray paths = new JSONArray();
		for (String part : c.param("base64image", "").split("\\|")) {
			String data = part.replaceAll("\\s", "");
			if (data.length() > 0) {
				Base64.getDecoder().decode(data);
				uploads.put(data);
				paths.put(c.backend.baseUrl() + "/bbs/myapi/image.php?aid=" + uploads.length());
			}
		}
		return new JSONObject().put("pathlist", paths).toString();
	}

	/** The thread page the app shows in its web view; each fetch counts as a view. */
	static Object threadHtml(Backend.Call c) throws Exception {
		JSONObject thread = find(c.backend, "threads", "tid", c.param("tid", ""));
		if (thread == null) {
			return "<html><body><p>帖子不存在</p></body></html>";
		}
		thread.put("views", thread.getInt("views") + 1);
		List<JSONObject> posts = posts(c.backend, thread.getString("tid"));
		StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"/></head><body><h3>")
				.append(escape(thread.getString("subject"))).append("</h3>");
		int from = (Math.max(c.intParam("page", 1), 1) - 1) * POSTS_PER_PAGE;
		for (int i = from; i < posts.size() && i < from + POSTS_PER_PAGE; i++) {
			JSONObject p = posts.get(i);
			html.append("<div><p><b>").append(escape(p.getString("author"))).append("</b> ")
					.append(p.getString("dateline")).append("</p><p>")
					.append(escape(p.getString("message")).replaceAll("\\[img\\](.*?)\\[/img\\]", "<img src=\"$1\"/>")
							.replace("\n", "<br/>"))
					.append("</p></div>");
		}
		return html.append("</body></html>").toString();
	}

	static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
