package replacement;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * Replacement backend: the core area's calls (see Backend): the shop login and profile, the forum
 * login, the adverts (an ad service, answered from data.json "adverts") and the images.
 */
class CoreRoutes {

	private static final String[] PROFILE = { "sex", "user_name", "nick_name", "rank_name", "pay_points", "user_id",
			"discount", "email", "rank_points", "user_money", "birthday" };

	private static final Map<String, byte[]> images = new HashMap<String, byte[]>();

	static void register(Backend backend) {
		backend.on("/mobile/user.php?act=act_login", call -> {
			JSONObject user = user(call.backend, call.param("username"));
			if (user == null || !user.optString("password").equals(call.param("password"))) {
				return new JSONObject().put("error", "用户名或密码错误");
			}
			call.visitor.user = user.getString("user_name");
			return new JSONObject().put("success", "登录成功");
		});
		backend.on("/mobile/user.php?act=profile", call -> {
			JSONObject user = call.visitor.user == null ? null : user(call.backend, call.visitor.user);
			if (user == null) {
				return new JSONObject().put("error", "请先登录");
			}
			JSONObject profile = new JSONObject();
			for (String key : PROFILE) {
				profile.put(key, user.optString(key));
			}
			return new JSONObject().put("profile", profile);
		});
		backend.on("/bbs/myapi/member.php?loginsubmit=yes", call -> {
			JSONObject user = user(call.backend, call.param("username"));
			if (call.visitor.formhash == null || !call.visitor.formhash.equals(call.param("formhash")) || user == null
					|| !user.optString("password").equals(call.param("password"))) {
				return "登录失败";
			}
			call.visitor.forumUser = user.getString("user_name");
			return "欢迎您回来，" + call.visitor.forumUser;
		});
		backend.on("/bbs/myapi/member.php?action=login", call -> {
			if (call.visitor.formhash == null) {
				call.visitor.formhash = UUID.randomUUID().toString().substring(0, 8);
			}
			return new JSONObject().put("formhash", call.visitor.formhash);
		});
		backend.on("/mobile/advert.php", call -> call.backend.data.getJSONObject("adverts"));
		backend.on("/bbs/uc_server/avatar.php", call -> image("avatar", "jpg"));
		backend.on("*", call -> {
			String path = call.path.toLowerCase();
			for (String ext : new String[] { "png", "jpg", "jpeg", "gif" }) {
				if (path.endsWith("." + ext)) {
					return image(call.path, ext);
				}
			}
			return null;
		});
	}

	/** The registered user of this name, or null. */
	static JSONObject user(Backend backend, String name) throws Exception {
		JSONArray users = backend.data.getJSONArray("users");
		for (int i = 0; i < users.length(); i++) {
			if (users.getJSONObject(i).getString("user_name").equals(name)) {
				return users.getJSONObject(i);
			}
		}
		return null;
	}

	/** A plain picture for any image path: a colour taken from the path, PNG or JPEG. */
	static synchronized byte[] image(String path, String ext) throws Exception {
		byte[] bytes = images.get(path);
		if (bytes == null) {
			System.setProperty("java.awt.headless", "true");
			BufferedImage img = new BufferedImage(120, 90, BufferedImage.TYPE_INT_RGB);
			Graphics2D g = img.createGraphics();
			g.setColor(new Color(0x808080 | (path.hashCode() & 0x7F7F7F)));
			g.fillRect(0, 0, 120, 90);
			g.setColor(Color.WHITE);
			g.fillOval(35, 20, 50, 50);
			g.dispose();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(img, "png".equals(ext) ? "png" : "jpg", out);
			bytes = out.toByteArray();
			images.put(path, bytes);
		}
		return bytes;
	}
}
