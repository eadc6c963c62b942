/*
 * Each handler takes a Backend.Call, reads its parameters and the visitor's session, and changes
 * the shared JSON data in place. It answers with a JSONObject, a JSONArray or a plain string.
 * Signed-in state is only a user name in Visitor.user, looked up through CoreRoutes.user on every
 * call. Most handlers that need it answer {"error":"请先登录"}; collection_list, comment_list and
 * bonus_list answer an empty array instead. Rows are tied to their owner by name, and new ids are
 * one more than the largest one present.
 */
package replacement;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Replacement backend: the account area's calls (see Backend). Works on the shared "users" (the
 * signed-in one is Visitor.user), on data "account" (provinces with their cities, addresses with
 * the default flagged, bonus types, QQ / Weibo platform accounts), on the orders and collections that
 * the purchase area keeps in "purchase" and on the comments, favourites and replies kept by the
 * purchase, news and forum areas. Missing arrays read as empty.
 */
class AccountRoutes {

	static final String USER = "/mobile/user.php";
	/**
	 * The rows per page that page() hands out.
	 */
	static final int PAGE_SIZE = 10;

	/**
	 * Binds each path, together with the act, op, do or order query that picks the action, to its
	 * handler.
	 */
	static void register(Backend backend) {
		backend.on(USER + "?act=is_registered", AccountRoutes::isRegistered);
		backend.on(USER + "?act=check_email", AccountRoutes::checkEmail);
		backend.on(USER + "?act=act_register", AccountRoutes::register);
		backend.on(USER + "?act=find_password", AccountRoutes::findPassword);
		backend.on(USER + "?act=edit_password", AccountRoutes::editPassword);
		backend.on(USER + "?act=edit_profile", AccountRoutes::editProfile);
		backend.on(USER + "?act=get_province", c -> new JSONObject().put("province", list(account(c), "provinces")));
		backend.on(USER + "?act=address_list", AccountRoutes::addressList);
		backend.on(USER + "?act=act_edit_address", AccountRoutes::addAddress);
		backend.on(USER + "?act=act_set_address", AccountRoutes::setDefaultAddress);
		backend.on(USER + "?act=drop_consignee", AccountRoutes::dropAddress);
		backend.on(USER + "?act=order_list", AccountRoutes::orderList);
		backend.on(USER + "?act=order_detail", AccountRoutes::orderDetail);
		backend.on(USER + "?act=collection_list", AccountRoutes::collectionList);
		backend.on(USER + "?act=delete_collection", AccountRoutes::deleteCollection);
		backend.on(USER + "?act=comment_list", AccountRoutes::goodsComments);
		backend.on(USER + "?act=bonus_list", AccountRoutes::bonusList);
		// Both logins share platformLogin. The platform name stored with the account link (QZone
		// or SinaWeibo) keeps an openid of one platform apart from the same openid on the other.
		backend.on("/mobile/qq/qq_login2.php", c -> platformLogin(c, "QZone"));
		backend.on("/mobile/weibo_callback.php", c -> platformLogin(c, "SinaWeibo"));
		backend.on("/mobile/comment.php?order=userid", AccountRoutes::newsComments);
		backend.on("/bbs/connect.php?op=checklogin", AccountRoutes::connectCheck);
		backend.on("/bbs/myapi/home.php?do=favorite", AccountRoutes::forumFavorites);
		backend.on("/bbs/myapi/home.php?do=thread", AccountRoutes::forumReplies);
	}

	// ---- data helpers ----

	static JSONObject block(Backend.Call c, String name) throws Exception {
		// A missing block is created empty and stored in data right away, so a handler's later
		// writes to it persist between calls.
		JSONObject b = c.backend.data.optJSONObject(name);
		if (b == null) {
			b = new JSONObject();
			c.backend.data.put(name, b);
		}
		return b;
	}

	static JSONObject account(Backend.Call c) throws Exception {
		return block(c, "account");
	}

	/** The array under key, made (empty) when missing. */
	static JSONArray list(JSONObject o, String key) throws Exception {
		// Reading a missing array also adds it, so even read-only calls leave empty arrays behind
		// in the data.
		JSONArray a = o.optJSONArray(key);
		if (a == null) {
			a = new JSONArray();
			o.put(key, a);
		}
		return a;
	}

	/**
	 * getJSONObject throws on an element that is not an object; the handlers do not catch it.
	 */
	static List<JSONObject> rows(JSONArray a) throws Exception {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (int i = 0; i < a.length(); i++) {
			out.add(a.getJSONObject(i));
		}
		return out;
	}

	/**
	 * Compares with optString, so a stored number 6 matches "6". A null value never matches, and
	 * the first match wins.
	 */
	static JSONObject find(JSONArray a, String key, String value) throws Exception {
		for (JSONObject o : rows(a)) {
			if (value != null && value.equals(o.optString(key))) {
				return o;
			}
		}
		return null;
	}

	/** The shop user this visitor signed in as, or null. */
	static JSONObject me(Backend.Call c) throws Exception {
		// The user row is looked up anew on each call. It is null when no one is signed in, or
		// when the name is no longer among the users.
		return c.visitor.user == null ? null : CoreRoutes.user(c.backend, c.visitor.user);
	}

	/** The owner name of a row: user_name, or username as some areas write it. */
	static String owner(JSONObject o) throws Exception {
		// has() tests only that the key is present: a row with user_name "" is owned by "" even if
		// username is set.
		return o.has("user_name") ? o.optString("user_name") : o.optString("username");
	}

	static JSONObject answer(String key, String text) throws Exception {
		return new JSONObject().put(key, text);
	}

	static JSONObject notSignedIn() throws Exception {
		return answer("error", "请先登录");
	}

	/**
	 * One more than the largest id: ids 3 and 7 give 8, and an empty array gives 1. A row without
	 * the key counts as 0, and an id that is not an integer throws.
	 */
	static int nextId(JSONArray a, String key) throws Exception {
		int max = 0;
		for (JSONObject o : rows(a)) {
			max = Math.max(max, Integer.parseInt(o.optString(key, "0")));
		}
		return max + 1;
	}

	static boolean validEmail(String email) throws Exception {
		return email != null && email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
	}

	static double number(Object v) throws Exception {
		try {
			// Strips everything but digits, dots and minus signs: "￥12.50元" gives 12.5. A null
			// value becomes "null" and then "", and that parse fails, as "1.2.3" does, so both
			// give 0.
			return Double.parseDouble(String.valueOf(v).replaceAll("[^0-9.\\-]", ""));
		} catch (Exception e) {
			return 0;
		}
	}

	static String money(double v) throws Exception {
		// Two decimals inside the currency sign and unit: 12.5 gives "￥12.50元".
		return String.format("￥%.2f元", v);
	}

	static JSONObject goods(Backend.Call c, String id) throws Exception {
		return find(list(c.backend.data, "goods"), "goods_id", id);
	}

	/** A page (1-based) of the rows. */
	static <T> List<T> page(List<T> rows, int n) throws Exception {
		// Page 1 is rows 0 to 9 and page 2 rows 10 to 19. A page of 0 or less also starts at row
		// 0, and a page past the end is empty. The list returned is a view of rows.
		int from = Math.max(0, (n - 1) * PAGE_SIZE);
		return from >= rows.size() ? new ArrayList<T>() : rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE));
	}

	// ---- register, password, profile ----

	/** is_registered: {"error":"false"} when the name is taken. */
	static Object isRegistered(Backend.Call c) throws Exception {
		return CoreRoutes.user(c.backend, c.param("username")) != null ? answer("error", "false") : answer("success", "true");
	}

	/** check_email: {"error":"false"} when the address is invalid or taken. */
	static Object checkEmail(Backend.Call c) throws Exception {
		// The email must be well formed and not already held by any user row.
		String email = c.param("email");
		boolean taken = find(list(c.backend.data, "users"), "email", email) != null;
		return !validEmail(email) || taken ? answer("error", "false") : answer("success", "true");
	}

	static Object register(Backend.Call c) throws Exception {
		// Name and email are trimmed, the password is not. The checks run in this order, so an
		// empty name reports the empty-field error even when the email is bad too.
		String name = c.param("username", "").trim();
		String password = c.param("password", "");
		String email = c.param("email", "").trim();
		JSONArray users = list(c.backend.data, "users");
		if (name.length() == 0 || password.length() == 0) {
			return answer("error", "用户名和密码不能为空");
		} else if (password.length() < 6) {
			return answer("error", "密码不能少于6个字符");
		} else if (CoreRoutes.user(c.backend, name) != null) {
			return answer("error", "用户名已被使用");
		} else if (!validEmail(email) || find(users, "email", email) != null) {
			return answer("error", "邮箱不正确或已被注册");
		}
		// Every field is stored as a string, the id included, as the other areas read them.
		users.put(new JSONObject().put("user_id", String.valueOf(nextId(users, "user_id"))).put("user_name", name)
				.put("password", password).put("email", email).put("nick_name", name).put("sex", "0")
				.put("birthday", "0000-00-00").put("rank_name", "注册用户").put("pay_points", "0")
				.put("rank_points", "0").put("user_money", "0.00").put("discount", "1"));
		return answer("success", "注册成功");
	}

	static Object findPassword(Backend.Call c) throws Exception {
		JSONObject u = CoreRoutes.user(c.backend, c.param("username"));
		// The user must exist and the email must match, ignoring case. Nothing is sent; the answer
		// only names the address.
		if (u == null || !u.optString("email").equalsIgnoreCase(c.param("email", ""))) {
			return answer("error", "用户名与邮箱不匹配");
		}
		return answer("success", "重置密码的邮件已发送到 " + u.getString("email"));
	}

	/** edit_password: the old password must match; the session ends, so the user signs in again. */
	static Object editPassword(Backend.Call c) throws Exception {
		// The sign-in check comes first, then the old password, then the new one's length. A wrong
		// old password is reported even when the new one is too short.
		JSONObject u = me(c);
		String next = c.param("new_password", "");
		if (u == null) {
			return notSignedIn();
		} else if (!u.optString("password").equals(c.param("old_password"))) {
			return answer("error", "原密码错误");
		} else if (next.length() < 6) {
			return answer("error", "密码不能少于6个字符");
		}
		u.put("password", next);
		// Ending the session here makes every later signed-in call answer 请先登录 until the user
		// signs in again.
		c.visitor.user = null;
		return answer("success", "密码修改成功，请重新登录");
	}

	static Object editProfile(Backend.Call c) throws Exception {
		JSONObject u = me(c);
		if (u == null) {
			return notSignedIn();
		}
		// A missing email keeps the current one. It is refused when badly formed, or when the
		// first row holding it is a different object from u.
		String email = c.param("email", u.optString("email"));
		JSONObject other = find(list(c.backend.data, "users"), "email", email);
		if (!validEmail(email) || (other != null && other != u)) {
			return answer("error", "邮箱不正确或已被注册");
		}
		String sex = c.param("sex", u.optString("sex"));
		u.put("birthday", c.param("birthday", u.optString("birthday")));
		// A sex outside 0, 1 and 2 is stored as "0". The birthday is stored as given.
		u.put("sex", sex.matches("[012]") ? sex : "0");
		u.put("email", email);
		return answer("success", "个人信息修改成功");
	}

	// ---- QQ / Weibo ----

	/** The platform account of openid signs its user in; a new openid gets a new user. */
	static Object platformLogin(Backend.Call c, String platform) throws Exception {
		String openid = c.param("openid", "");
		if (openid.length() == 0) {
			return answer("error", "授权信息无效");
		}
		JSONArray accounts = list(account(c), "platform_accounts");
		JSONObject link = null;
		// Every link is checked and the last match is kept, so a link added later wins over an
		// older one for the same openid.
		for (JSONObject a : rows(accounts)) {
			if (platform.equals(a.optString("platform")) && openid.equals(a.optString("openid"))) {
				link = a;
			}
		}
		// A link whose user no longer exists is treated like a new openid: a fresh user and a
		// second link are added, and the next login picks that later link.
		JSONObject u = link == null ? null : CoreRoutes.user(c.backend, link.optString("user_name"));
		if (u == null) {
			JSONArray users = list(c.backend.data, "users");
			String nick = c.param("nickname", "");
			String id = String.valueOf(nextId(users, "user_id"));
			// The name is the platform prefix and the new id: next id 5 on QZone gives qq_5. The
			// nickname is used only as nick_name, falling back to that name.
			String name = (platform.equals("QZone") ? "qq_" : "weibo_") + id;
			u = new JSONObject().put("user_id", id).put("user_name", name).put("password", "").put("email", "")
					.put("nick_name", nick.length() > 0 ? nick : name).put("sex", "0").put("birthday", "0000-00-00")
					.put("rank_name", "注册用户").put("pay_points", "0").put("rank_points", "0")
					.put("user_money", "0.00").put("discount", "1");
			users.put(u);
			accounts.put(new JSONObject().put("platform", platform).put("openid", openid).put("user_name", name));
		}
		c.visitor.user = u.getString("user_name");
		// The platform value is what connectCheck looks for before it signs the visitor in to the
		// forum.
		c.visitor.values.put("platform", platform);
		return answer("success", "登录成功");
	}

	/** connect.php checklogin: a visitor signed in through QQ / Weibo is signed in to the forum too. */
	static Object connectCheck(Backend.Call c) throws Exception {
		// Answers plain text. A visitor signed in with a password has no platform value, so gets
		// "not connected".
		if (c.visitor.user != null && c.visitor.values.containsKey("platform")) {
			c.visitor.forumUser = c.visitor.user;
			return "ok";
		}
		return "not connected";
	}

	// ---- addresses ----

	static JSONArray addresses(Backend.Call c) throws Exception {
		return list(account(c), "addresses");
	}

	/** The user's default address id ("is_default" "1" on the row, as the purchase area reads it), or "0". */
	static String defaultAddress(Backend.Call c) throws Exception {
		// The first of the user's rows flagged "1" is the default; "0" means the user has none.
		for (JSONObject a : rows(addresses(c))) {
			if (owner(a).equals(c.visitor.user) && a.optString("is_default").equals("1")) {
				return a.getString("address_id");
			}
		}
		return "0";
	}

	/**
	 * Sets the flag on every row of the user, "1" only on id, so at most one of them stays
	 * flagged.
	 */
	static void makeDefault(Backend.Call c, String id) throws Exception {
		for (JSONObject a : rows(addresses(c))) {
			if (owner(a).equals(c.visitor.user)) {
				a.put("is_default", a.getString("address_id").equals(id) ? "1" : "0");
			}
		}
	}

	static JSONObject myAddress(Backend.Call c, String id) throws Exception {
		JSONObject a = find(addresses(c), "address_id", id);
		// Another user's address id reads as missing, so it cannot be made default or dropped.
		return a != null && owner(a).equals(c.visitor.user) ? a : null;
	}

	static Object addressList(Backend.Call c) throws Exception {
		if (me(c) == null) {
			return notSignedIn();
		}
		JSONArray out = new JSONArray();
		// Each field is copied as a string; a missing one gives "".
		String[] keys = { "address_id", "consignee", "province", "city", "address", "tel", "mobile" };
		for (JSONObject a : rows(addresses(c))) {
			if (owner(a).equals(c.visitor.user)) {
				JSONObject row = new JSONObject();
				for (String k : keys) {
					row.put(k, a.optString(k));
				}
				out.put(row);
			}
		}
		return new JSONObject().put("address", defaultAddress(c)).put("consignee_list", out);
	}

	/** act_edit_address: province and city are region ids of get_province (city "" for one without cities). */
	static Object addAddress(Backend.Call c) throws Exception {
		if (me(c) == null) {
			return notSignedIn();
		}
		String consignee = c.param("consignee", "").trim();
		String address = c.param("address", "").trim();
		// The province must be one of the region ids that get_province lists.
		JSONObject province = find(list(account(c), "provinces"), "region_id", c.param("province"));
		if (consignee.length() == 0 || address.length() == 0 || province == null) {
			return answer("error", "收货地址不完整");
		}
		JSONArray cities = province.optJSONArray("city");
		String city = c.param("city", "");
		// A city is required only when the province has cities: with cities and city "", the
		// answer is 请选择城市. Without cities, the city is stored as given.
		if (cities != null && cities.length() > 0 && find(cities, "region_id", city) == null) {
			return answer("error", "请选择城市");
		}
		// The id is counted over every user's addresses, so ids stay unique across users.
		String id = String.valueOf(nextId(addresses(c), "address_id"));
		addresses(c).put(new JSONObject().put("address_id", id).put("user_name", c.visitor.user)
				.put("consignee", consignee).put("country", c.param("country", "1"))
				.put("province", province.getString("region_id")).put("city", city).put("address", address)
				.put("tel", c.param("tel", "")).put("mobile", c.param("mobile", "")).put("is_default", "0"));
		// A user's first address becomes the default.
		if (defaultAddress(c).equals("0")) {
			makeDefault(c, id);
		}
		return answer("success", "收货地址已添加");
	}

	static Object setDefaultAddress(Backend.Call c) throws Exception {
		if (me(c) == null) {
			return notSignedIn();
		}
		JSONObject a = myAddress(c, c.param("aid"));
		if (a == null) {
			return answer("error", "收货地址不存在");
		}
		makeDefault(c, a.getString("address_id"));
		return answer("success", "已设为默认地址");
	}

	static Object dropAddress(Backend.Call c) throws Exception {
		if (me(c) == null) {
			return notSignedIn();
		}
		JSONObject a = myAddress(c, c.param("id"));
		if (a == null) {
			return answer("error", "收货地址不存在");
		}
		JSONArray all = addresses(c);
		// Removes the row by identity. Dropping the default leaves none flagged, so defaultAddress
		// answers "0" until one is set, or the next address added becomes the default.
		for (int i = 0; i < all.length(); i++) {
			if (all.getJSONObject(i) == a) {
				all.remove(i);
				break;
			}
		}
		return answer("success", "收货地址已删除");
	}

	// ---- orders (kept by the purchase area in "purchase" -> "orders") ----

	static final String[] ORDER_STATUS = { "未确认", "已确认", "已取消", "无效", "退货", "已分单", "部分分单" };
	/**
	 * In each status table, the index is the stored code.
	 */
	static final String[] PAY_STATUS = { "未付款", "付款中", "已付款" };
	static final String[] SHIPPING_STATUS = { "未发货", "已发货", "已收货", "备货中", "已发货(部分商品)", "发货中" };

	/** A status code as its text; a status already in words is kept. */
	static String status(Object v, String[] names) throws Exception {
		String s = String.valueOf(v);
		// A code within range becomes its text ("2" gives 已取消). A code out of range, such as "9",
		// and a status already in words are returned unchanged.
		if (s.matches("\\d+") && Integer.parseInt(s) < names.length) {
			return names[Integer.parseInt(s)];
		}
		return s;
	}

	static List<JSONObject> myOrders(Backend.Call c) throws Exception {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject o : rows(list(block(c, "purchase"), "orders"))) {
			if (owner(o).equals(c.visitor.user)) {
				// Inserting at the front reverses the stored order, so the order added last comes
				// first.
				out.add(0, o);
			}
		}
		return out;
	}

	/** What is still to pay: nothing on a cancelled order. */
	static double orderAmount(JSONObject o) throws Exception {
		// e.g. order_amount "120.00" gives 120, shown as "￥120.00元", while a cancelled order shows
		// "￥0.00元".
		return status(o.opt("order_status"), ORDER_STATUS).equals("已取消") ? 0 : number(o.opt("order_amount"));
	}

	static Object orderList(Backend.Call c) throws Exception {
		if (me(c) == null) {
			return notSignedIn();
		}
		JSONArray out = new JSONArray();
		for (JSONObject o : myOrders(c)) {
			out.put(new JSONObject().put("order_id", o.optString("order_id")).put("order_sn", o.optString("order_sn"))
					.put("order_time", o.optString("add_time")).put("order_status", status(o.opt("order_status"), ORDER_STATUS))
					.put("total_fee", money(orderAmount(o))).put("handler", ""));
		}
		// The list is not paged; count is the number of all the user's orders.
		return new JSONObject().put("count", String.valueOf(out.length())).put("list", out);
	}

	static Object orderDetail(Backend.Call c) throws Exception {
		if (me(c) == null) {
			return notSignedIn();
		}
		JSONObject o = null;
		// The user's own orders are the only ones searched, so another user's order_id reads as
		// 订单不存在.
		for (JSONObject x : myOrders(c)) {
			if (x.optString("order_id").equals(c.param("order_id"))) {
				o = x;
			}
		}
		if (o == null) {
			return answer("error", "订单不存在");
		}
		JSONObject order = new JSONObject();
		for (String k : new String[] { "order_sn", "consignee", "email", "address", "mobile", "tel", "sign_building",
				"best_time", "pay_name", "shipping_name" }) {
			order.put(k, o.optString(k));
		}
		order.put("order_status", status(o.opt("order_status"), ORDER_STATUS));
		order.put("pay_status", status(o.opt("pay_status"), PAY_STATUS));
		order.put("shipping_status", status(o.opt("shipping_status"), SHIPPING_STATUS));
		order.put("goods_amount", money(number(o.opt("goods_amount"))));
		order.put("shipping_fee", money(number(o.opt("shipping_fee"))));
		order.put("bonus", money(number(o.opt("bonus"))));
		order.put("order_amount", money(orderAmount(o)));
		// oos_name falls back to the wait-for-all text when the order has none.
		order.put("oos_name", o.optString("oos_name", "等待所有商品备齐后再发"));
		JSONArray goodsList = new JSONArray();
		// Each goods line keeps its own goods_sn and thumbnail, taking them from the catalogue
		// goods only when the line lacks them.
		for (JSONObject g : rows(o.optJSONArray("goods") == null ? new JSONArray() : o.getJSONArray("goods"))) {
			JSONObject known = goods(c, g.optString("goods_id"));
			goodsList.put(new JSONObject().put("goods_name", g.optString("goods_name"))
					.put("goods_sn", g.optString("goods_sn", known == null ? "" : known.optString("goods_sn")))
					.put("goods_attr", g.optString("goods_attr"))
					.put("goods_price", money(number(g.opt("goods_price"))))
					.put("goods_number", g.optString("goods_number"))
					.put("goods_thumb", g.optString("goods_thumb", known == null ? "" : known.optString("goods_thumb"))));
		}
		return new JSONObject().put("order", order).put("goods_list", goodsList);
	}

	// ---- collection (kept by the purchase area in "purchase" -> "collections") ----

	/** A collection row's id: its rec_id, or its goods id (one row per user and goods). */
	static String recId(JSONObject row) throws Exception {
		// An optString default is used only when the key is missing, so a row with rec_id "" has
		// id "".
		return row.optString("rec_id", row.optString("goods_id"));
	}

	static Object collectionList(Backend.Call c) throws Exception {
		if (me(c) == null) {
			// A visitor who is not signed in gets an empty list, not an error.
			return new JSONArray();
		}
		List<JSONObject> mine = new ArrayList<JSONObject>();
		for (JSONObject row : rows(list(block(c, "purchase"), "collections"))) {
			if (owner(row).equals(c.visitor.user)) {
				// Newest first, then cut into pages. A collected goods that is no longer in the
				// catalogue still lists, with empty name and price.
				mine.add(0, row);
			}
		}
		JSONArray out = new JSONArray();
		for (JSONObject row : page(mine, c.intParam("page", 1))) {
			JSONObject g = goods(c, row.optString("goods_id"));
			out.put(new JSONObject().put("rec_id", recId(row)).put("goods_id", row.optString("goods_id"))
					.put("goods_name", g == null ? "" : g.optString("goods_name"))
					.put("shop_price", g == null ? "" : money(number(g.opt("shop_price"))))
					.put("url", "goods.php?id=" + row.optString("goods_id")));
		}
		return out;
	}

	static Object deleteCollection(Backend.Call c) throws Exception {
		if (me(c) == null) {
			return notSignedIn();
		}
		JSONArray all = list(block(c, "purchase"), "collections");
		for (int i = 0; i < all.length(); i++) {
			JSONObject row = all.getJSONObject(i);
			// Only the first of the user's rows with that id is removed; the collection_id given
			// is compared with recId.
			if (owner(row).equals(c.visitor.user) && recId(row).equals(c.param("collection_id"))) {
				all.remove(i);
				return answer("success", "已取消关注");
			}
		}
		return answer("error", "关注的商品不存在");
	}

	// ---- comments ----

	/** comment_list: the user's goods comments ("purchase" -> "comments", type 0), the goods name as cmt_name. */
	static Object goodsComments(Backend.Call c) throws Exception {
		if (me(c) == null) {
			return new JSONArray();
		}
		List<JSONObject> mine = new ArrayList<JSONObject>();
		for (JSONObject row : rows(list(block(c, "purchase"), "comments"))) {
			// A comment with no comment_type counts as a goods comment (type 0).
			if (owner(row).equals(c.visitor.user) && row.optString("comment_type", "0").equals("0")) {
				mine.add(0, row);
			}
		}
		JSONArray out = new JSONArray();
		for (JSONObject row : page(mine, c.intParam("page", 1))) {
			JSONObject g = goods(c, row.optString("id_value"));
			out.put(new JSONObject().put("cmt_name", g == null ? "" : g.optString("goods_name"))
					.put("content", row.optString("content")));
		}
		return out;
	}

	/** comment.php?act=get_comment&order=userid: the user's comments on news articles. */
	static Object newsComments(Backend.Call c) throws Exception {
		JSONArray out = new JSONArray();
		// A visitor who is not signed in gets an empty content array, not an error.
		if (c.visitor.user != null) {
			for (JSONObject a : rows(list(block(c, "news"), "articles"))) {
				for (JSONObject cmt : rows(list(a, "comments"))) {
					if (c.visitor.user.equals(cmt.optString("username"))) {
						out.put(new JSONObject().put("id", a.optString("id")).put("email", cmt.optString("email"))
								.put("username", cmt.optString("username")).put("content", cmt.optString("content"))
								.put("rank", cmt.optString("rank")).put("add_time", cmt.optString("add_time")));
					}
				}
			}
		}
		return new JSONObject().put("content", out);
	}

	// ---- forum (the forum area's data "forum"; the forum user is Visitor.forumUser) ----

	static Object forumFavorites(Backend.Call c) throws Exception {
		// The forum user is apart from the shop user and is set by connectCheck; this user must
		// also exist among the shop users.
		JSONObject u = c.visitor.forumUser == null ? null : CoreRoutes.user(c.backend, c.visitor.forumUser);
		if (u == null) {
			return notSignedIn();
		}
		JSONObject out = new JSONObject();
		for (JSONObject f : rows(list(block(c, "forum"), "favorites"))) {
			// The favourites are keyed by favid, so a later row with the same favid replaces an
			// earlier one.
			if (f.optString("uid").equals(u.optString("user_id"))) {
				out.put(f.optString("favid"), new JSONObject().put("id", f.optString("id")).put("title", f.optString("title"))
						.put("url", f.optString("url")));
			}
		}
		return new JSONObject().put("list", out);
	}

	/** The forum user's replies: their posts that are not the opening post of a thread. */
	static Object forumReplies(Backend.Call c) throws Exception {
		if (c.visitor.forumUser == null) {
			return notSignedIn();
		}
		JSONObject forum = block(c, "forum");
		List<String> opened = new ArrayList<String>();
		JSONArray out = new JSONArray();
		// The first post seen for a thread counts as its opening post, so posts are assumed stored
		// in order. With posts by A then B in thread 4, only B's is a reply.
		for (JSONObject p : rows(list(forum, "posts"))) {
			String tid = p.optString("tid");
			if (opened.contains(tid) && c.visitor.forumUser.equals(p.optString("author"))) {
				JSONObject t = find(list(forum, "threads"), "tid", tid);
				out.put(new JSONObject().put("message", p.optString("message"))
						.put("subject", t == null ? "" : t.optString("subject")).put("dateline", p.optString("dateline")));
			}
			if (!opened.contains(tid)) {
				opened.add(tid);
			}
		}
		return new JSONObject().put("list", out);
	}

	// ---- bonuses ----

	/** The user's bonuses ("purchase" -> "bonuses", which checkout marks used) with their type's terms ("bonus_types"). */
	static Object bonusList(Backend.Call c) throws Exception {
		if (me(c) == null) {
			return new JSONArray();
		}
		// Dates as yyyy-MM-dd sort as strings, so an end date before today means expired, while an
		// end date of today still counts as unused.
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		JSONArray out = new JSONArray();
		for (JSONObject b : rows(list(block(c, "purchase"), "bonuses"))) {
			if (owner(b).equals(c.visitor.user)) {
				JSONObject type = find(list(account(c), "bonus_types"), "type_id", b.optString("type_id"));
				if (type == null) {
					type = new JSONObject();
				}
				String end = type.optString("use_enddate");
				// Used comes before expired: a used bonus past its end date is still 已使用.
				String status = b.optString("used").equals("1") ? "已使用"
						: end.length() > 0 && end.compareTo(today) < 0 ? "已过期" : "未使用";
				// A name or amount stored on the bonus row itself wins over its type's.
				out.put(new JSONObject().put("type_name", b.optString("type_name", type.optString("type_name")))
						.put("type_money", b.optString("type_money", type.optString("type_money")))
						.put("min_goods_amount", type.optString("min_goods_amount", "0.00")).put("status", status)
						.put("use_startdate", type.optString("use_startdate")).put("use_enddate", end));
			}
		}
		return out;
	}
}
