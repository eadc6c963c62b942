package replacement;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Replacement backend: the purchase area's calls (see Backend). Goods come from the shared "goods"
 * array; the "purchase" block holds the ranks, payments, shippings, favourables and bonuses, the
 * carts (per user name), the orders, the collections and the goods comments. Addresses are the
 * account area's ("account" -> "addresses").
 */
class PurchaseRoutes {

	static void register(Backend backend) {
		backend.on("/mobile/goods.php", PurchaseRoutes::goods);
		backend.on("/mobile/goods2.php", PurchaseRoutes::goodsPage);
		backend.on("/mobile/flow.php?step=add_to_cart", PurchaseRoutes::addToCart);
		backend.on("/mobile/flow.php?step=change_num", PurchaseRoutes::changeNum);
		backend.on("/mobile/flow.php?step=drop_goods", PurchaseRoutes::dropGoods);
		backend.on("/mobile/flow.php?step=checkout", PurchaseRoutes::checkout);
		backend.on("/mobile/flow.php?step=done", PurchaseRoutes::done);
		backend.on("/mobile/flow.php", PurchaseRoutes::cart);
		backend.on("/mobile/comment.php?act=get_comment", PurchaseRoutes::comments);
		backend.on("/mobile/bought.php", PurchaseRoutes::bought);
		backend.on("/mobile/user.php?act=collect", PurchaseRoutes::collect);
	}

	static JSONObject purchase(Backend.Call call) throws Exception {
		return call.backend.data.getJSONObject("purchase");
	}

	static JSONObject findGoods(Backend.Call call, String id) throws Exception {
		JSONArray all = call.backend.data.getJSONArray("goods");
		for (int i = 0; i < all.length(); i++) {
			if (all.getJSONObject(i).getString("goods_id").equals(id)) {
				return all.getJSONObject(i);
			}
		}
		return null;
	}

	static double num(String s) {
		return s == null || s.trim().length() == 0 ? 0 : Double.parseDouble(s.trim());
	}

	static String plain(double v) {
		return String.format(Locale.ROOT, "%.2f", v);
	}

	static String money(double v) {
		return "￥" + plain(v) + "元";
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static JSONObject needLogin() throws Exception {
		return new JSONObject().put("error", "请先登录").put("message", "请先登录");
	}

	/** The price a unit sells at: the promotion price when there is one, else the shop price. */
	static double basePrice(JSONObject g) throws Exception {
		double promote = num(g.optString("promote_price"));
		return promote > 0 ? promote : num(g.getString("shop_price"));
	}

	/** goods.php?id=N -> the goods, its rank prices, pictures and sizes. */
	static Object goods(Backend.Call call) throws Exception {
		JSONObject g = findGoods(call, call.param("id", ""));
		if (g == null) {
			return new JSONObject().put("error", "商品不存在");
		}
		double shop = num(g.getString("shop_price"));
		double promote = num(g.optString("promote_price"));
		JSONObject goods = new JSONObject().put("goods_id", g.getString("goods_id"))
				.put("goods_name", g.getString("goods_name")).put("goods_sn", g.getString("goods_sn"))
				.put("shop_price", plain(shop)).put("shop_price_formated", money(shop))
				.put("market_price", g.optString("market_price"))
				.put("promote_price", promote > 0 ? money(promote) : "");
		JSONArray ranks = purchase(call).getJSONArray("ranks");
		JSONArray rankPrices = new JSONArray();
		for (int i = 0; i < ranks.length(); i++) {
			JSONObject r = ranks.getJSONObject(i);
			rankPrices.put(new JSONObject().put("rank_name", r.getString("rank_name"))
					.put("price", money(shop * num(r.getString("discount")) / 100)));
		}
		JSONArray spec = new JSONArray();
		JSONArray sizes = g.getJSONArray("sizes");
		if (sizes.length() > 0) {
			spec.put(new JSONObject().put("name", "尺码").put("values", sizes));
		}
		return new JSONObject().put("goods", goods).put("rank_prices", rankPrices)
				.put("pictures", g.getJSONArray("pictures")).put("specification", spec);
	}

	/** goods2.php?id=N -> the goods' description page. */
	static Object goodsPage(Backend.Call call) throws Exception {
		JSONObject g = findGoods(call, call.param("id", ""));
		if (g == null) {
			return null;
		}
		return "<html><head><meta charset=\"utf-8\"></head><body><h3>" + g.getString("goods_name") + "</h3><p>货号："
				+ g.getString("goods_sn") + "</p><p>市场价：" + money(num(g.optString("market_price")))
				+ "</p><img src=\"/" + g.getString("goods_img") + "\" width=\"100%\"/></body></html>";
	}

	/** The signed-in user's cart lines. */
	static JSONArray cartOf(Backend.Call call) throws Exception {
		JSONObject carts = purchase(call).getJSONObject("carts");
		if (!carts.has(call.visitor.user)) {
			carts.put(call.visitor.user, new JSONArray());
		}
		return carts.getJSONArray(call.visitor.user);
	}

	static JSONObject line(JSONArray cart, String recId) throws Exception {
		for (int i = 0; i < cart.length(); i++) {
			if (cart.getJSONObject(i).getString("rec_id").equals(recId)) {
				return cart.getJSONObject(i);
			}
		}
		return null;
	}

	static double goodsAmount(JSONArray cart) throws Exception {
		double sum = 0;
		for (int i = 0; i < cart.length(); i++) {
			JSONObject l = cart.getJSONObject(i);
			sum += num(l.getString("price")) * l.getInt("goods_number");
		}
		return sum;
	}

	static JSONArray goodsList(JSONArray cart) throws Exception {
		JSONArray list = new JSONArray();
		for (int i = 0; i < cart.length(); i++) {
			JSONObject l = cart.getJSONObject(i);
			double price = num(l.getString("price"));
			list.put(new JSONObject().put("rec_id", l.getString("rec_id")).put("goods_id", l.getString("goods_id"))
					.put("goods_sn", l.getString("goods_sn")).put("goods_name", l.getString("goods_name"))
					.put("goods_price", money(price)).put("goods_number", String.valueOf(l.getInt("goods_number")))
					.put("goods_attr", l.getString("goods_attr")).put("goods_jifen", "0")
					.put("subtotal", money(price * l.getInt("goods_number"))).put("goods_thumb", l.getString("goods_thumb")));
		}
		return list;
	}

	static int count(JSONArray cart) throws Exception {
		int n = 0;
		for (int i = 0; i < cart.length(); i++) {
			n += cart.getJSONObject(i).getInt("goods_number");
		}
		return n;
	}

	/** flow.php -> the cart. */
	static Object cart(Backend.Call call) throws Exception {
		if (call.visitor.user == null) {
			return needLogin();
		}
		JSONArray cart = cartOf(call);
		return new JSONObject().put("goods_list", goodsList(cart)).put("total", new JSONObject()
				.put("goods_price", money(goodsAmount(cart))).put("real_goods_count", String.valueOf(count(cart))));
	}

	/** flow.php step=add_to_cart goods={"goods-id","number","spec":[attr id]} -> adds or raises a line. */
	static Object addToCart(Backend.Call call) throws Exception {
		if (call.visitor.user == null) {
			return needLogin();
		}
		JSONObject p = new JSONObject(call.param("goods", "{}"));
		JSONObject g = findGoods(call, p.optString("goods-id"));
		int number;
		try {
			number = Integer.parseInt(p.optString("number").trim());
		} catch (NumberFormatException e) {
			number = 0;
		}
		if (g == null || number < 1) {
			return new JSONObject().put("error", "1").put("message", "商品或数量有误");
		}
		JSONArray spec = p.optJSONArray("spec");
		JSONArray sizes = g.getJSONArray("sizes");
		JSONObject size = null;
		for (int i = 0; spec != null && spec.length() > 0 && i < sizes.length(); i++) {
			if (sizes.getJSONObject(i).getString("id").equals(spec.getString(0))) {
				size = sizes.getJSONObject(i);
			}
		}
		if (sizes.length() > 0 && size == null) {
			return new JSONObject().put("error", "1").put("message", "请选择尺码");
		}
		String attrId = size == null ? "" : size.getString("id");
		JSONArray cart = cartOf(call);
		for (int i = 0; i < cart.length(); i++) {
			JSONObject l = cart.getJSONObject(i);
			if (l.getString("goods_id").equals(g.getString("goods_id")) && l.getString("goods_attr_id").equals(attrId)) {
				l.put("goods_number", l.getInt("goods_number") + number);
				return new JSONObject().put("error", "0").put("message", "已加入购物车");
			}
		}
		JSONObject data = purchase(call);
		int recId = data.getInt("next_rec_id");
		data.put("next_rec_id", recId + 1);
		cart.put(new JSONObject().put("rec_id", String.valueOf(recId)).put("goods_id", g.getString("goods_id"))
				.put("goods_sn", g.getString("goods_sn")).put("goods_name", g.getString("goods_name"))
				.put("goods_attr_id", attrId).put("goods_attr", size == null ? "" : "尺码:" + size.getString("label"))
				.put("price", plain(basePrice(g) + (size == null ? 0 : num(size.getString("price")))))
				.put("goods_number", number).put("goods_thumb", g.getString("goods_thumb")));
		return new JSONObject().put("error", "0").put("message", "已加入购物车");
	}

	/** flow.php?step=change_num&id=REC&num=N -> sets the line's quantity. */
	static Object changeNum(Backend.Call call) throws Exception {
		if (call.visitor.user == null) {
			return needLogin();
		}
		JSONObject l = line(cartOf(call), call.param("id", ""));
		int n = call.intParam("num", 0);
		if (l == null || n < 1) {
			return new JSONObject().put("error", "1").put("message", "数量有误");
		}
		l.put("goods_number", n);
		return new JSONObject().put("error", "0");
	}

	/** flow.php?step=drop_goods&id=REC -> removes the line. */
	static Object dropGoods(Backend.Call call) throws Exception {
		if (call.visitor.user == null) {
			return needLogin();
		}
		JSONArray cart = cartOf(call);
		for (int i = 0; i < cart.length(); i++) {
			if (cart.getJSONObject(i).getString("rec_id").equals(call.param("id", ""))) {
				cart.remove(i);
				return new JSONObject().put("error", "0");
			}
		}
		return new JSONObject().put("error", "1").put("message", "商品不在购物车中");
	}

	/** The user's addresses from the account area's data. */
	static List<JSONObject> addresses(Backend.Call call) throws Exception {
		List<JSONObject> list = new ArrayList<JSONObject>();
		JSONArray all = call.backend.data.getJSONObject("account").optJSONArray("addresses");
		for (int i = 0; all != null && i < all.length(); i++) {
			if (call.visitor.user.equals(all.getJSONObject(i).optString("user_name"))) {
				list.add(all.getJSONObject(i));
			}
		}
		return list;
	}

	static boolean isDefault(JSONObject address) {
		return "1".equals(address.optString("is_default"));
	}

	/** The user's bonuses not yet used. */
	static List<JSONObject> bonuses(Backend.Call call) throws Exception {
		List<JSONObject> list = new ArrayList<JSONObject>();
		JSONArray all = purchase(call).getJSONArray("bonuses");
		for (int i = 0; i < all.length(); i++) {
			JSONObject b = all.getJSONObject(i);
			if (call.visitor.user.equals(b.getString("user_name")) && !"1".equals(b.optString("used"))) {
				list.add(b);
			}
		}
		return list;
	}

	/** The first favourable applies when the goods amount is over its minimum. */
	static double favourable(Backend.Call call, double amount) throws Exception {
		JSONArray fav = purchase(call).getJSONArray("favourables");
		if (fav.length() > 0 && amount > num(fav.getJSONObject(0).getString("min_amount"))) {
			return num(fav.getJSONObject(0).getString("act_type_ext"));
		}
		return 0;
	}

	/** flow.php?step=checkout -> payments, shippings (none without a default address), goods, favourables, bonuses, total. */
	static Object checkout(Backend.Call call) throws Exception {
		if (call.visitor.user == null) {
			return needLogin();
		}
		JSONObject data = purchase(call);
		boolean hasDefault = false;
		for (JSONObject a : addresses(call)) {
			hasDefault |= isDefault(a);
		}
		JSONArray bonusList = new JSONArray();
		for (JSONObject b : bonuses(call)) {
			bonusList.put(new JSONObject().put("type_id", b.getString("type_id")).put("type_name", b.getString("type_name"))
					.put("type_money", b.getString("type_money")).put("bonus_id", b.getString("bonus_id"))
					.put("bonus_money_formated", money(num(b.getString("type_money")))));
		}
		JSONArray fav = new JSONArray();
		for (int i = 0; i < data.getJSONArray("favourables").length(); i++) {
			JSONObject f = data.getJSONArray("favourables").getJSONObject(i);
			fav.put(new JSONObject().put("act_name", f.getString("act_name")).put("act_type_ext", f.getString("act_type_ext")));
		}
		JSONArray cart = cartOf(call);
		double amount = goodsAmount(cart);
		return new JSONObject().put("payment_list", data.getJSONArray("payments"))
				.put("shipping_list", hasDefault ? data.getJSONArray("shippings") : new JSONArray())
				.put("goods_list", goodsList(cart)).put("favourable_list", fav).put("bonus_list", bonusList)
				.put("total", new JSONObject().put("goods_price", plain(amount)).put("goods_price_formated", money(amount))
						.put("real_goods_count", String.valueOf(count(cart))));
	}

	static JSONObject byId(JSONArray list, String key, String id) throws Exception {
		for (int i = 0; i < list.length(); i++) {
			if (list.getJSONObject(i).getString(key).equals(id)) {
				return list.getJSONObject(i);
			}
		}
		return null;
	}

	/** flow.php step=done shipping payment bonus address_id -> an unpaid order from the cart; the cart empties. */
	static Object done(Backend.Call call) throws Exception {
		if (call.visitor.user == null) {
			return needLogin();
		}
		JSONObject data = purchase(call);
		JSONArray cart = cartOf(call);
		JSONObject shipping = byId(data.getJSONArray("shippings"), "shipping_id", call.param("shipping", ""));
		JSONObject payment = byId(data.getJSONArray("payments"), "pay_id", call.param("payment", ""));
		JSONObject address = null;
		for (JSONObject a : addresses(call)) {
			if (a.optString("address_id").equals(call.param("address_id", ""))) {
				address = a;
			}
		}
		if (cart.length() == 0 || shipping == null || payment == null || address == null) {
			return new JSONObject().put("error", "1").put("message", "订单信息不完整");
		}
		JSONObject bonus = null;
		for (JSONObject b : bonuses(call)) {
			if (b.getString("bonus_id").equals(call.param("bonus", ""))) {
				bonus = b;
			}
		}
		double amount = goodsAmount(cart);
		double fee = num(shipping.getString("shipping_fee"));
		double bonusMoney = bonus == null ? 0 : num(bonus.getString("type_money"));
		if (bonus != null) {
			bonus.put("used", "1");
		}
		JSONArray orders = data.getJSONArray("orders");
		int orderId = 1;
		for (int i = 0; i < orders.length(); i++) {
			orderId = Math.max(orderId, Integer.parseInt(orders.getJSONObject(i).getString("order_id")) + 1);
		}
		String orderSn = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + orderId;
		JSONArray goods = new JSONArray();
		for (int i = 0; i < cart.length(); i++) {
			JSONObject l = cart.getJSONObject(i);
			goods.put(new JSONObject().put("goods_id", l.getString("goods_id")).put("goods_name", l.getString("goods_name"))
					.put("goods_sn", l.getString("goods_sn")).put("goods_number", String.valueOf(l.getInt("goods_number")))
					.put("goods_price", l.getString("price")).put("goods_attr", l.getString("goods_attr"))
					.put("goods_thumb", l.getString("goods_thumb")));
		}
		orders.put(new JSONObject().put("order_id", String.valueOf(orderId)).put("order_sn", orderSn)
				.put("user_name", call.visitor.user).put("add_time", now()).put("order_status", "0")
				.put("pay_status", "0").put("shipping_status", "0").put("consignee", address.optString("consignee"))
				.put("address", address.optString("address")).put("tel", address.optString("tel"))
				.put("mobile", address.optString("mobile")).put("pay_name", payment.getString("pay_name"))
				.put("shipping_name", shipping.getString("shipping_name")).put("shipping_fee", plain(fee))
				.put("bonus", plain(bonusMoney)).put("goods_amount", plain(amount))
				.put("order_amount", plain(amount - favourable(call, amount) + fee - bonusMoney)).put("goods", goods));
		data.getJSONObject("carts").put(call.visitor.user, new JSONArray());
		return new JSONObject().put("order_id", String.valueOf(orderId)).put("order_sn", orderSn);
	}

	/** Page n (1-based) of the rows, page_size rows a page. */
	static List<JSONObject> page(Backend.Call call, List<JSONObject> rows) throws Exception {
		int size = purchase(call).getInt("page_size");
		int from = Math.max(0, (call.intParam("page", 1) - 1) * size);
		return from >= rows.size() ? new ArrayList<JSONObject>() : rows.subList(from, Math.min(rows.size(), from + size));
	}

	/** comment.php?act=get_comment&type=0&id=N&page=P -> the goods' comments, newest first. */
	static Object comments(Backend.Call call) throws Exception {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		JSONArray all = purchase(call).getJSONArray("comments");
		for (int i = all.length() - 1; i >= 0; i--) {
			JSONObject c = all.getJSONObject(i);
			if (c.getString("comment_type").equals(call.param("type", "0")) && c.getString("id_value").equals(call.param("id", ""))) {
				rows.add(c);
			}
		}
		JSONArray content = new JSONArray();
		for (JSONObject c : page(call, rows)) {
			content.put(new JSONObject().put("id", c.getString("comment_id")).put("email", c.getString("email"))
					.put("username", c.getString("user_name")).put("content", c.getString("content"))
					.put("rank", c.getString("comment_rank")).put("add_time", c.getString("add_time")));
		}
		return new JSONObject().put("content", content);
	}

	/** bought.php?id=N&page=P -> who bought the goods, from the orders, newest first. */
	static Object bought(Backend.Call call) throws Exception {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		JSONArray orders = purchase(call).getJSONArray("orders");
		for (int i = orders.length() - 1; i >= 0; i--) {
			JSONObject o = orders.getJSONObject(i);
			JSONArray goods = o.getJSONArray("goods");
			for (int j = 0; j < goods.length(); j++) {
				if (goods.getJSONObject(j).getString("goods_id").equals(call.param("id", ""))) {
					rows.add(new JSONObject().put("user_name", o.getString("user_name"))
							.put("goods_number", goods.getJSONObject(j).getString("goods_number"))
							.put("add_time", o.getString("add_time")).put("order_status", o.getString("order_status")));
				}
			}
		}
		return new JSONObject().put("datalist", new JSONArray(page(call, rows)));
	}

	/** user.php?act=collect&id=N -> adds the goods to the user's collection. */
	static Object collect(Backend.Call call) throws Exception {
		if (call.visitor.user == null) {
			return needLogin();
		}
		String id = call.param("id", "");
		if (findGoods(call, id) == null) {
			return new JSONObject().put("error", "1").put("message", "商品不存在");
		}
		JSONArray all = purchase(call).getJSONArray("collections");
		for (int i = 0; i < all.length(); i++) {
			JSONObject c = all.getJSONObject(i);
			if (c.getString("user_name").equals(call.visitor.user) && c.getString("goods_id").equals(id)) {
				return new JSONObject().put("error", "1").put("message", "该商品已经存在于您的收藏夹中。");
			}
		}
		all.put(new JSONObject().put("user_name", call.visitor.user).put("goods_id", id).put("add_time", now()));
		return new JSONObject().put("error", "0").put("message", "该商品已经成功地加入了您的收藏夹。");
	}
}
