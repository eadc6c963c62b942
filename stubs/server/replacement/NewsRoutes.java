package replacement;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Replacement backend: the news area's calls (see Backend). Articles live in data "news"
 * ("articles", each with its body "pages" and its "comments"); lists and searches are pages of
 * "page_size" rows, newest first.
 */
class NewsRoutes {

	static void register(Backend backend) {
		backend.on("/mobile/infor_list.php", NewsRoutes::list);
		backend.on("/mobile/info_article.php", NewsRoutes::info);
		backend.on("/mobile/info_article2.php", NewsRoutes::body);
		backend.on("/mobile/article_search.php", NewsRoutes::search);
		backend.on("/mobile/comment.php?act=good", NewsRoutes::like);
		backend.on("/mobile/comment.php", NewsRoutes::comment);
	}

	static JSONObject news(Backend.Call call) throws Exception {
		return call.backend.data.getJSONObject("news");
	}

	/** The articles, newest (highest id) first. */
	static List<JSONObject> articles(Backend.Call call) throws Exception {
		JSONArray all = news(call).getJSONArray("articles");
		TreeMap<Integer, JSONObject> byId = new TreeMap<Integer, JSONObject>(Collections.reverseOrder());
		for (int i = 0; i < all.length(); i++) {
			byId.put(Integer.parseInt(all.getJSONObject(i).getString("id")), all.getJSONObject(i));
		}
		return new ArrayList<JSONObject>(byId.values());
	}

	static JSONObject article(Backend.Call call, String id) throws Exception {
		for (JSONObject a : articles(call)) {
			if (a.getString("id").equals(id)) {
				return a;
			}
		}
		return null;
	}

	/** Page n (1-based) of the rows; past the end an empty list. */
	static <T> List<T> page(Backend.Call call, List<T> rows, int n) throws Exception {
		int size = news(call).getInt("page_size");
		int from = Math.max(0, (n - 1) * size);
		return from >= rows.size() ? new ArrayList<T>() : rows.subList(from, Math.min(rows.size(), from + size));
	}

	/** infor_list.php?PB_page=N&order=id (all) or &id=CAT -> {"artciles_list":[...]} */
	static Object list(Backend.Call call) throws Exception {
		String cat = call.param("id");
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject a : articles(call)) {
			if (cat == null || cat.equals(a.getString("cat_id"))) {
				rows.add(a);
			}
		}
		JSONArray out = new JSONArray();
		String[] keys = { "id", "title", "short_title", "author", "add_time", "url", "file_url", "file_url1",
				"file_url2", "keywords", "hits", "is_good" };
		for (JSONObject a : page(call, rows, call.intParam("PB_page", 1))) {
			JSONObject row = new JSONObject();
			for (String k : keys) {
				row.put(k, a.get(k));
			}
			out.put(row);
		}
		return new JSONObject().put("artciles_list", out);
	}

	/** info_article.php?id=ID -> page count and comments; a read counts as a hit. */
	static Object info(Backend.Call call) throws Exception {
		JSONObject a = article(call, call.param("id", ""));
		if (a == null) {
			return new JSONObject().put("error", "文章不存在");
		}
		a.put("hits", String.valueOf(Integer.parseInt(a.getString("hits")) + 1));
		JSONObject head = new JSONObject().put("pagetotal", a.getJSONArray("pages").length())
				.put("title", a.getString("title")).put("likes", a.getInt("likes"));
		return new JSONObject().put("get_aticle", head).put("comments_list", a.getJSONArray("comments"));
	}

	/** info_article2.php?id=ID&PB_page=n -> page n of the body as HTML. */
	static Object body(Backend.Call call) throws Exception {
		JSONObject a = article(call, call.param("id", ""));
		if (a == null) {
			return null;
		}
		JSONArray pages = a.getJSONArray("pages");
		int n = Math.min(Math.max(call.intParam("PB_page", 1), 1), pages.length());
		return "<html><head><meta charset=\"utf-8\"></head><body><h3>" + a.getString("title") + "</h3>"
				+ pages.getString(n - 1) + "<p>" + n + "/" + pages.length() + "</p></body></html>";
	}

	/** article_search.php?select=1&keywords=K&page=N -> articles whose title or keywords hold K. */
	static Object search(Backend.Call call) throws Exception {
		String k = call.param("keywords", "").trim().toLowerCase();
		List<JSONObject> rows = new ArrayList<JSONObject>();
		if (k.length() > 0) {
			for (JSONObject a : articles(call)) {
				if (a.getString("title").toLowerCase().contains(k) || a.getString("keywords").toLowerCase().contains(k)) {
					rows.add(a);
				}
			}
		}
		JSONArray out = new JSONArray();
		for (JSONObject a : page(call, rows, call.intParam("page", 1))) {
			out.put(new JSONObject().put("article_id", a.getString("id")).put("title", a.getString("title"))
					.put("add_time", a.getString("add_time")).put("url", a.getString("url"))
					.put("file_url", call.backend.baseUrl() + "/" + a.getString("file_url")));
		}
		return new JSONObject().put("artciles_list", out);
	}

	/** comment.php act=good, id="...id=ID" (or plain ID): one like per visitor and article. */
	@SuppressWarnings("unchecked")
	static Object like(Backend.Call call) throws Exception {
		String id = call.param("id", "");
		int at = id.lastIndexOf("id=");
		if (at >= 0) {
			id = id.substring(at + 3);
		}
		JSONObject a = article(call, id.trim());
		if (a == null) {
			return new JSONObject().put("error", "文章不存在");
		}
		Set<String> liked = (Set<String>) call.visitor.values.computeIfAbsent("news.liked", x -> new TreeSet<String>());
		if (!liked.add(a.getString("id"))) {
			return new JSONObject().put("error", "您已经赞过了");
		}
		a.put("likes", a.getInt("likes") + 1);
		return new JSONObject().put("success", "点赞成功，共有" + a.getInt("likes") + "人点赞");
	}

	/** comment.php cmt={"id","content","email",...}: the comment joins the article's list. */
	static Object comment(Backend.Call call) throws Exception {
		String cmt = call.param("cmt");
		if (cmt == null) {
			return new JSONObject().put("error", "1").put("message", "参数错误");
		}
		JSONObject c = new JSONObject(cmt);
		JSONObject a = article(call, c.optString("id"));
		if (a == null) {
			return new JSONObject().put("error", "1").put("message", "评论的文章不存在");
		}
		if (c.optString("content").trim().length() == 0) {
			return new JSONObject().put("error", "1").put("message", "评论内容不能为空");
		}
		String user = call.visitor.user == null ? "" : call.visitor.user;
		a.getJSONArray("comments").put(new JSONObject().put("email", c.optString("email")).put("username", user)
				.put("content", c.getString("content")).put("rank", c.optString("rank", "5"))
				.put("add_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())));
		return new JSONObject().put("success", "评论发表成功");
	}
}
