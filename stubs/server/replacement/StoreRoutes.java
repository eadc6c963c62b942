package replacement;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Replacement backend: the store area's calls (see Backend). Goods lists come from the shared
 * "goods", "categories" and "brands" arrays (read only); the "store" block holds the page size.
 * A list call filters (category with its children, intro flag, keywords, brand, price range,
 * size), sorts by "sort" in "order" (the last "order" of the query wins) and answers one page
 * with the page count in "pages". Sort keys: goods_id, shop_price, last_update (add_time),
 * work_rectime (the 热销 tab: sales) and sale_num (the 人气 tab: click_count).
 */
class StoreRoutes {

	static void register(Backend backend) {
		backend.on("/mobile/product.php", StoreRoutes::goodsList);
		backend.on("/mobile/search.php", StoreRoutes::goodsList);
		backend.on("/mobile/category.php", StoreRoutes::category);
		backend.on("/mobile/brand.php", StoreRoutes::brands);
	}

	/** product.php / search.php: one page of the matching goods. */
	static Object goodsList(Backend.Call call) throws Exception {
		return page(call, select(call));
	}

	/**
	 * category.php?id=N[&price_min&price_max&filter_attr]: one page of the category's goods, the
	 * whole category tree and the sizes found in the category.
	 */
	static Object category(Backend.Call call) throws Exception {
		List<JSONObject> found = select(call);
		JSONObject answer = page(call, found);
		JSONArray tree = new JSONArray();
		JSONArray cats = call.backend.data.getJSONArray("categories");
		for (int i = 0; i < cats.length(); i++) {
			JSONObject top = cats.getJSONObject(i);
			if (!"0".equals(top.getString("parent_id"))) {
				continue;
			}
			JSONArray children = new JSONArray();
			for (int j = 0; j < cats.length(); j++) {
				JSONObject c = cats.getJSONObject(j);
				if (top.getString("cat_id").equals(c.getString("parent_id"))) {
					children.put(new JSONObject().put("name", c.getString("cat_name")).put("id", c.getString("cat_id"))
							.put("url", "category.php?id=" + c.getString("cat_id")));
				}
			}
			tree.put(new JSONObject().put("name", top.getString("cat_name")).put("id", top.getString("cat_id"))
					.put("cat_id", children));
		}
		answer.put("categories", tree);
		// The sizes of the category's goods, one entry per size; its attr_id is the first goods' size id.
		List<String> labels = new ArrayList<String>();
		List<String> ids = new ArrayList<String>();
		for (JSONObject g : inCategory(call, goods(call), call.param("id", ""))) {
			JSONArray sizes = g.getJSONArray("sizes");
			for (int i = 0; i < sizes.length(); i++) {
				String label = sizes.getJSONObject(i).getString("label");
				if (!labels.contains(label)) {
					labels.add(label);
					ids.add(sizes.getJSONObject(i).getString("id"));
				}
			}
		}
		JSONArray attrs = new JSONArray();
		for (int i = 0; i < labels.size(); i++) {
			attrs.put(new JSONObject().put("attr_value", labels.get(i)).put("attr_id", ids.get(i)));
		}
		answer.put("filter_attr_list", new JSONArray().put(new JSONObject().put("attr_list", attrs)));
		return answer;
	}

	/** brand.php: every brand with its goods count and the list url of its goods. */
	static Object brands(Backend.Call call) throws Exception {
		JSONArray list = new JSONArray();
		JSONArray brands = call.backend.data.getJSONArray("brands");
		for (int i = 0; i < brands.length(); i++) {
			JSONObject b = brands.getJSONObject(i);
			int count = 0;
			for (JSONObject g : goods(call)) {
				if (b.getString("brand_id").equals(g.getString("brand_id"))) {
					count++;
				}
			}
			list.put(new JSONObject().put("brand_id", b.getString("brand_id")).put("brand_name", b.getString("brand_name"))
					.put("brand_logo", b.getString("brand_logo")).put("tag", "").put("goods_num", String.valueOf(count))
					.put("url", "search.php?brand=" + b.getString("brand_id")));
		}
		return new JSONObject().put("brand_list", list);
	}

	private static List<JSONObject> goods(Backend.Call call) throws Exception {
		List<JSONObject> all = new ArrayList<JSONObject>();
		JSONArray goods = call.backend.data.getJSONArray("goods");
		for (int i = 0; i < goods.length(); i++) {
			all.add(goods.getJSONObject(i));
		}
		return all;
	}

	/** The goods the query's filters let through, in the query's order. */
	private static List<JSONObject> select(Backend.Call call) throws Exception {
		List<JSONObject> found = goods(call);
		if ("/mobile/category.php".equals(call.path)) {
			found = inCategory(call, found, call.param("id", ""));
		} else if (call.param("category") != null) {
			found = inCategory(call, found, call.param("category"));
		}
		String intro = call.param("intro", "");
		String keywords = call.param("keywords", call.param("encode", "")).trim();
		String brand = call.param("brand", "");
		String min = call.param("price_min", "");
		String max = call.param("price_max", "");
		String size = sizeLabel(found, call.param("filter_attr", ""));
		List<JSONObject> kept = new ArrayList<JSONObject>();
		for (JSONObject g : found) {
			double price = Double.parseDouble(g.getString("shop_price"));
			if (("new".equals(intro) && !"1".equals(g.getString("is_new")))
					|| ("best".equals(intro) && !"1".equals(g.getString("is_best")))
					|| ("promotion".equals(intro) && !"1".equals(g.getString("is_promote")))
					|| (keywords.length() > 0 && !g.getString("goods_name").contains(keywords))
					|| (brand.length() > 0 && !brand.equals(g.getString("brand_id")))
					|| (min.length() > 0 && price < Double.parseDouble(min))
					|| (max.length() > 0 && price > Double.parseDouble(max))
					|| (size != null && !hasSize(g, size))) {
				continue;
			}
			kept.add(g);
		}
		final String sort = call.param("sort", "goods_id");
		final int sign = "asc".equals(call.param("order", "desc").toLowerCase(Locale.ROOT)) ? 1 : -1;
		Collections.sort(kept, new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				int c = Double.compare(sortKey(a, sort), sortKey(b, sort));
				return sign * (c != 0 ? c : Integer.compare(a.optInt("goods_id"), b.optInt("goods_id")));
			}
		});
		return kept;
	}

	private static double sortKey(JSONObject g, String sort) {
		String field = "last_update".equals(sort) ? "add_time" : "shop_price".equals(sort) ? "shop_price"
				: "work_rectime".equals(sort) ? "sales" : "sale_num".equals(sort) ? "click_count" : "goods_id";
		return Double.parseDouble(g.optString(field).replace("-", ""));
	}

	/** The goods of category id and of all its descendants. */
	private static List<JSONObject> inCategory(Backend.Call call, List<JSONObject> goods, String id) throws Exception {
		List<String> ids = new ArrayList<String>();
		ids.add(id);
		JSONArray cats = call.backend.data.getJSONArray("categories");
		for (int round = 0; round < cats.length(); round++) {
			for (int i = 0; i < cats.length(); i++) {
				JSONObject c = cats.getJSONObject(i);
				if (ids.contains(c.getString("parent_id")) && !ids.contains(c.getString("cat_id"))) {
					ids.add(c.getString("cat_id"));
				}
			}
		}
		List<JSONObject> kept = new ArrayList<JSONObject>();
		for (JSONObject g : goods) {
			if (ids.contains(g.getString("cat_id"))) {
				kept.add(g);
			}
		}
		return kept;
	}

	/** The size label of a size id (filter_attr); null for none ("", "0", "null" or unknown). */
	private static String sizeLabel(List<JSONObject> goods, String attrId) throws Exception {
		for (JSONObject g : goods) {
			JSONArray sizes = g.getJSONArray("sizes");
			for (int i = 0; i < sizes.length(); i++) {
				if (sizes.getJSONObject(i).getString("id").equals(attrId)) {
					return sizes.getJSONObject(i).getString("label");
				}
			}
		}
		return null;
	}

	private static boolean hasSize(JSONObject g, String label) throws Exception {
		JSONArray sizes = g.getJSONArray("sizes");
		for (int i = 0; i < sizes.length(); i++) {
			if (label.equals(sizes.getJSONObject(i).getString("label"))) {
				return true;
			}
		}
		return false;
	}

	/** {"goods_list": the page's goods, "pages": the page count}. */
	private static JSONObject page(Backend.Call call, List<JSONObject> found) throws Exception {
		int size = call.backend.data.getJSONObject("store").getInt("page_size");
		int page = Math.max(1, call.intParam("page", 1));
		JSONArray list = new JSONArray();
		for (int i = (page - 1) * size; i < found.size() && i < page * size; i++) {
			JSONObject g = found.get(i);
			list.put(new JSONObject().put("goods_id", g.getString("goods_id")).put("goods_name", g.getString("goods_name"))
					.put("shop_price", g.getString("shop_price")).put("promote_price", g.optString("promote_price"))
					.put("goods_thumb", g.getString("goods_thumb")).put("goods_img", g.getString("goods_img"))
					.put("url", "goods.php?id=" + g.getString("goods_id")));
		}
		return new JSONObject().put("goods_list", list).put("pages", (found.size() + size - 1) / size);
	}
}
