// Stands in for the app's backend server: the data and the rules behind each api.php action,
// held in memory and seeded from backend-seed.json. Callers hold the store's lock.
package com.lantezo.backend;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class BackendStore {

	/** A refused call; the server answers {"result":"fail","code":code}. */
	static final class Fail extends RuntimeException {
		final String code;

		Fail(String code) {
			super("fail " + code);
			this.code = code;
		}
	}

	private static final int PAGE_SIZE = 10;
	private static final long CODE_MILLIS = 10 * 60 * 1000L;
	private static final String[] SHOP_KEYS = { "id", "name", "user_id", "logo", "big_pic", "city_id", "phone",
			"description", "detail_p", "detail_bus", "store_type_id", "consumption", "address", "lng", "lat", "score",
			"postcode", "keywords", "status", "create_time", "update_time", "storestype", "is_p", "is_1", "is_a" };
	private static final String[] PROJECT_KEYS = { "id", "name", "is_firsttry", "new_price", "old_price", "logo", "pic",
			"store_id", "buy_num", "only_num", "txt_details", "describe", "details", "buy_instructions",
			"project_type_id", "status", "create_time", "update_time" };
	private static final String[] SLOT_KEYS = { "id", "store_id", "start_time", "end_time", "max_num",
			"effective_date", "expiry_date", "create_time" };
	private static final String[] TAG_KEYS = { "id", "name", "type", "store_or_technician", "score", "status",
			"admin_id", "create_time" };
	private static final String[] ORDER_KEYS = { "id", "order_no", "user_id", "store_id", "project_detail_id",
			"user_status", "store_status", "money", "is_pay", "lng", "lat", "create_time", "project_name" };
	private static final String[] ACTIVITY_KEYS = { "id", "name", "description", "type", "activity_type_id", "url",
			"pic", "city", "start_time", "end_time", "create_time" };
	private static final String[] VERSION_KEYS = { "id", "name", "app_type", "app_id", "version_code",
			"version_name", "type", "file_url", "create_msg", "create_time" };

	private final String imgBase;
	private final List<JSONObject> users, services, shops, projects, slots, technicians, tags, comments, activities;
	private final JSONArray slide;
	private final String agreement;
	private JSONObject version;
	private final List<JSONObject> orders = new ArrayList<JSONObject>();
	private final List<JSONObject> appointments = new ArrayList<JSONObject>();
	private final List<JSONObject> favorites = new ArrayList<JSONObject>();
	final List<JSONObject> feedback = new ArrayList<JSONObject>();
	/** Files served under /sample/ besides the seed pictures: uploaded photos, update packages. */
	final Map<String, byte[]> files = new HashMap<String, byte[]>();
	/** phone → {code, millis when made} */
	final Map<String, String[]> smsCodes = new HashMap<String, String[]>();
	/** phone → "register" or "reset", once a code was verified for that purpose */
	private final Map<String, String> verified = new HashMap<String, String>();
	/** user id → the consumption confirmation the merchant side left for the user */
	private final Map<String, JSONObject> pending = new HashMap<String, JSONObject>();
	private final SecureRandom random = new SecureRandom();
	private int lastId = 1000;

	BackendStore(JSONObject seed, String imgBase) throws JSONException {
		this.imgBase = imgBase;
		users = list(seed, "users");
		services = list(seed, "services");
		shops = list(seed, "shops");
		projects = list(seed, "projects");
		slots = list(seed, "slots");
		technicians = list(seed, "technicians");
		tags = list(seed, "tags");
		comments = list(seed, "comments");
		activities = list(seed, "activities");
		slide = seed.getJSONArray("slide");
		agreement = seed.getString("agreement");
		publish(seed.getJSONObject("version"));
	}

	Object call(String action, Map<String, String> p) throws JSONException {
		switch (action) {
		case "Register": return register(p);
		case "FindPassWord": return findPassWord(p);
		case "Login": return login(p);
		case "ChangePass": return changePass(p);
		case "EditUserInfo": return editUserInfo(p);
		case "GetXieYi": return new JSONObject().put("content", html(agreement));
		case "CustomerIndex": return customerIndex(p);
		case "AYuanOfExperience": return aYuanOfExperience(p);
		case "FindShop": return shopList(p, onlineShops(), location(p));
		case "FindProject": return projectList(p, onlineProjects(), location(p));
		case "SearchFindStore": return shopList(p, search(onlineShops(), need(p, "searchinfo")), location(p));
		case "SearchFindProject": return projectList(p, search(onlineProjects(), need(p, "searchinfo")), location(p));
		case "GetRecommend": return getRecommend(p);
		case "GetShopInfo": return getShopInfo(p);
		case "GetPeoPle": return getPeople(p);
		case "GetServicePersonnel": return getServicePersonnel(p);
		case "GetCommentTag": return getCommentTag(p);
		case "GetProjectInfo": return getProjectInfo(p);
		case "IsFavorite": return isFavorite(p);
		case "ClickFavorite": return clickFavorite(p);
		case "GetMyCollection": return myCollection(p, user(p, true), null);
		case "SearchIFavorite": return myCollection(p, user(p, true), need(p, "searchinfo"));
		case "AddOrder": return addOrder(p);
		case "OKOrder": return okOrder(p);
		case "GetAppointmentTime": return getAppointmentTime(p);
		case "Appointment_s": return book(p, false);
		case "Appointment_o": return book(p, true);
		case "EditAppointment": return editAppointment(p);
		case "RemoveAppointment": return removeAppointment(p);
		case "GetMyAppointment": return myAppointments(p);
		case "GetMyOrder": return myOrders(p);
		case "QR": return qr(p);
		case "QROK": return qrOk(p);
		case "SubmitComment": return submitComment(p);
		case "Feedback": return feedback(p);
		case "GetVersion": return getVersion(p);
		default: throw new Fail("99");
		}
	}

	// ---- account ----

	private Object register(Map<String, String> p) throws JSONException {
		String phone = need(p, "userphone");
		String type = need(p, "type");
		JSONObject user = find(users, "phone", phone);
		if (type.equals("1")) {
			if (user != null) {
				throw new Fail("1");
			}
		} else if (type.equals("2")) {
			sendCode(phone);
		} else if (type.equals("3")) {
			checkCode(phone, need(p, "code"));
			verified.put(phone, "register");
		} else if (type.equals("4")) {
			String password = need(p, "password");
			if (user != null) {
				throw new Fail("1");
			}
			if (!"register".equals(verified.remove(phone))) {
				throw new Fail("6");
			}
			String id = newId();
			users.add(new JSONObject().put("id", id).put("phone", phone).put("password", password)
					.put("name", "用户" + phone.substring(Math.max(0, phone.length() - 4))).put("sex", "2")
					.put("birthday", "").put("score", "0").put("rqcode", "U" + id + "-" + hex(4))
					.put("is_push", "1").put("login_token", "").put("photo", "Uploads/avatar.png").put("lng", "")
					.put("lat", "").put("status", "1"));
		} else {
			throw new Fail("99");
		}
		return null;
	}

	/** No step name is sent: a code means verify, a password means reset, the phone alone means send. */
	private Object findPassWord(Map<String, String> p) throws JSONException {
		String phone = need(p, "phone");
		JSONObject user = find(users, "phone", phone);
		if (user == null || !user.getString("status").equals("1")) {
			throw new Fail("8");
		}
		if (p.containsKey("code")) {
			checkCode(phone, p.get("code"));
			verified.put(phone, "reset");
		} else if (p.containsKey("password")) {
			if (!"reset".equals(verified.get(phone))) {
				throw new Fail("99");
			}
			// The app reads 4 on this step as "the new password is the old one".
			if (p.get("password").equalsIgnoreCase(user.getString("password"))) {
				throw new Fail("4");
			}
			verified.remove(phone);
			user.put("password", p.get("password")).put("login_token", "");
		} else {
			sendCode(phone);
		}
		return null;
	}

	private void sendCode(String phone) {
		String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
		smsCodes.put(phone, new String[] { code, String.valueOf(System.currentTimeMillis()) });
		// The code is only printed to this process's standard output here, and no text message
		// reaches the phone, unlike the server this imitates, which delivers it by SMS. A tester
		// reads it from the console to finish Register type 3 or the code step of FindPassWord.
		System.out.println("[backend] SMS to " + phone + ": verification code " + code);
	}

	private void checkCode(String phone, String code) {
		String[] made = smsCodes.get(phone);
		if (made == null || !made[0].equals(code.replace(" ", ""))
				|| System.currentTimeMillis() - Long.parseLong(made[1]) > CODE_MILLIS) {
			throw new Fail("4");
		}
	}

	private Object login(Map<String, String> p) throws JSONException {
		String phone = need(p, "userphone");
		String password = need(p, "password");
		if (!"1".equals(p.get("usertype"))) {
			throw new Fail("10");
		}
		JSONObject user = find(users, "phone", phone);
		if (user == null || !user.getString("status").equals("1")) {
			throw new Fail("8");
		}
		if (!password.equalsIgnoreCase(user.getString("password"))) {
			throw new Fail("2");
		}
		user.put("login_token", hex(16));
		if (location(p) != null) {
			user.put("lng", p.get("lng")).put("lat", p.get("lat"));
		}
		String birthday = user.getString("birthday");
		String age = "0";
		try {
			age = String.valueOf(Period.between(LocalDate.parse(birthday), LocalDate.now()).getYears());
		} catch (DateTimeException e) {
			// no birthday yet
		}
		return new JSONObject(user, new String[] { "id", "name", "phone", "sex", "birthday", "score", "rqcode",
				"is_push", "login_token", "photo" }).put("age", age);
	}

	private Object changePass(Map<String, String> p) throws JSONException {
		JSONObject user = user(p, true);
		String oldPwd = need(p, "oldPwd");
		String newPwd = need(p, "newPwd");
		if (!oldPwd.equalsIgnoreCase(user.getString("password"))) {
			throw new Fail("2");
		}
		if (newPwd.equalsIgnoreCase(oldPwd)) {
			throw new Fail("25");
		}
		user.put("password", newPwd);
		return null;
	}

	/** One field per call; every reply carries the current photo path. */
	private Object editUserInfo(Map<String, String> p) throws JSONException {
		JSONObject user = user(p, true);
		if (p.containsKey("photo")) {
			byte[] png;
			try {
				png = Base64.getMimeDecoder().decode(p.get("photo"));
			} catch (IllegalArgumentException e) {
				throw new Fail("7");
			}
			if (png.length == 0) {
				throw new Fail("7");
			}
			String path = "Uploads/user/" + user.getString("id") + "_" + newId() + ".png";
			files.put(path, png);
			user.put("photo", path);
		} else if (p.containsKey("name")) {
			user.put("name", p.get("name"));
		} else if (p.containsKey("sex")) {
			if (!p.get("sex").equals("1") && !p.get("sex").equals("2")) {
				throw new Fail("7");
			}
			user.put("sex", p.get("sex"));
		} else if (p.containsKey("birthday")) {
			try {
				if (LocalDate.parse(p.get("birthday")).isAfter(LocalDate.now())) {
					throw new Fail("7");
				}
			} catch (DateTimeException e) {
				throw new Fail("7");
			}
			user.put("birthday", p.get("birthday"));
		} else {
			throw new Fail("5");
		}
		return new JSONObject().put("photo_s", user.getString("photo"));
	}

	// ---- home, shops, projects ----

	private Object customerIndex(Map<String, String> p) throws JSONException {
		JSONObject user = user(p, false);
		double[] at = location(p);
		List<JSONObject> deals = near(onlineProjects(), at);
		List<JSONObject> nearShops = near(onlineShops(), at);
		if (slide.length() == 0 || deals.isEmpty() || nearShops.isEmpty()) {
			throw new Fail("15");
		}
		JSONObject featured = deals.get(0);
		for (JSONObject deal : deals) {
			if (deal.getString("is_firsttry").equals("1")) {
				featured = deal;
				break;
			}
		}
		JSONObject shop = shopOut(nearShops.get(0), at);
		if (user != null) {
			JSONArray mine = bookableOrders(user, shop.getString("id"));
			if (mine.length() > 0) {
				shop.put("oredrinfo", mine);
			}
		}
		return new JSONArray().put(new JSONObject().put("slide", slide))
				.put(new JSONObject().put("indexStore", projectOut(featured, at)))
				.put(new JSONObject().put("appointment", shop));
	}

	private Object aYuanOfExperience(Map<String, String> p) throws JSONException {
		JSONObject activity = find(activities, "id", need(p, "activity_id"));
		if (activity == null) {
			throw new Fail("15");
		}
		double[] at = location(p);
		JSONArray list = new JSONArray();
		JSONArray ids = activity.getJSONArray("projects");
		for (int i = 0; i < ids.length(); i++) {
			JSONObject project = find(projects, "id", ids.getString(i));
			if (project != null && onlineProjects().contains(project)) {
				list.put(projectOut(project, at));
			}
		}
		return new JSONObject(activity, ACTIVITY_KEYS).put("listinfo", list);
	}

	private Object getRecommend(Map<String, String> p) throws JSONException {
		String type = need(p, "type");
		double[] at = location(p);
		List<JSONObject> rows;
		JSONObject user = null;
		if (type.equals("3")) {
			rows = near(onlineShops(), at);
			Collections.sort(rows, (a, b) -> Float.compare(Float.parseFloat(b.optString("score")),
					Float.parseFloat(a.optString("score"))));
		} else if (type.equals("2") || type.equals("1")) {
			user = user(p, true);
			rows = new ArrayList<JSONObject>();
			for (JSONObject shop : onlineShops()) {
				if (type.equals("2") ? favorite(user, "shop", shop.getString("id")) != null
						: bookableOrders(user, shop.getString("id")).length() > 0) {
					rows.add(shop);
				}
			}
			rows = near(rows, at);
		} else {
			throw new Fail("5");
		}
		JSONArray out = new JSONArray();
		for (JSONObject shop : page(rows, p.get("p"), PAGE_SIZE)) {
			JSONObject row = shopOut(shop, at);
			if (type.equals("1")) {
				row.put("oredrinfo", bookableOrders(user, shop.getString("id")));
			}
			out.put(row);
		}
		return out;
	}

	private Object getShopInfo(Map<String, String> p) throws JSONException {
		JSONObject shop = find(shops, "id", need(p, "store_id"));
		if (shop == null) {
			throw new Fail("15");
		}
		if (!shop.getString("status").equals("1")) {
			throw new Fail("17");
		}
		JSONArray service = new JSONArray();
		String offered = shop.getJSONArray("services").toString();
		for (JSONObject s : services) {
			service.put(new JSONObject(s, new String[] { "id", "name" }).put("is_service",
					offered.contains("\"" + s.getString("id") + "\"") ? "1" : "0"));
		}
		JSONArray allproject = new JSONArray();
		for (JSONObject project : onlineProjects()) {
			if (project.getString("store_id").equals(shop.getString("id"))) {
				allproject.put(new JSONObject(project, new String[] { "id", "name", "is_firsttry", "new_price",
						"old_price", "logo", "buy_num", "status" }));
			}
		}
		return new JSONObject(shop, SHOP_KEYS).put("store_type", shop.getString("storestype"))
				.put("service", service).put("allproject", allproject);
	}

	private Object getProjectInfo(Map<String, String> p) throws JSONException {
		JSONObject project = find(projects, "id", need(p, "project_id"));
		if (project == null) {
			throw new Fail("15");
		}
		if (!project.getString("status").equals("1")) {
			throw new Fail("16");
		}
		JSONObject shop = shopOf(project);
		return projectOut(project, null).put("store_name", shop.getString("name")).put("store_address",
				shop.getString("address"));
	}

	private Object getPeople(Map<String, String> p) throws JSONException {
		user(p, false);
		String storeId = need(p, "store_id");
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject technician : technicians) {
			if (technician.getString("store_id").equals(storeId)) {
				rows.add(technician);
			}
		}
		JSONArray out = new JSONArray();
		for (JSONObject technician : page(rows, p.get("p"), PAGE_SIZE)) {
			JSONArray said = new JSONArray();
			for (JSONObject c : newestFirst(comments)) {
				if (technician.getString("id").equals(c.optString("employee_id"))) {
					JSONObject author = find(users, "id", c.getString("user_id"));
					said.put(new JSONObject(c, new String[] { "id", "tag_ids", "content", "employee_score" })
							.put("create_time", day(c.getLong("create_time")))
							.put("name", author == null ? "" : author.getString("name"))
							.put("photo_s", author == null ? "" : author.getString("photo")));
				}
			}
			out.put(new JSONObject(technician, new String[] { "id", "photo_s", "name", "total_score", "Servicecount" })
					.put("Comment", said));
		}
		return out;
	}

	// ---- comments and tags ----

	/** All of a shop's comments with the tag summary; the list may be empty. */
	private Object getServicePersonnel(Map<String, String> p) throws JSONException {
		user(p, false);
		String storeId = need(p, "store_id");
		if (find(shops, "id", storeId) == null) {
			throw new Fail("15");
		}
		List<JSONObject> said = shopComments(storeId, null);
		int size = number(p.get("pageCount"), PAGE_SIZE);
		int from = Math.min(said.size(), (Math.max(1, number(p.get("page"), 1)) - 1) * size);
		JSONArray commentList = new JSONArray();
		for (JSONObject c : said.subList(from, Math.min(said.size(), from + size))) {
			commentList.put(commentOut(c));
		}
		JSONArray tagList = new JSONArray();
		for (JSONObject tag : tags) {
			tagList.put(new JSONObject(tag, new String[] { "id", "name", "type", "store_or_technician", "score" })
					.put("count", shopComments(storeId, tag.getString("id")).size()));
		}
		return new JSONObject().put("commentList", commentList).put("tagList", tagList);
	}

	/** With a shop or tag: that shop's comments carrying the tag; without: the tag catalogue. */
	private Object getCommentTag(Map<String, String> p) throws JSONException {
		JSONArray out = new JSONArray();
		if (p.containsKey("store_id") || p.containsKey("tag_id")) {
			user(p, false);
			List<JSONObject> said = shopComments(need(p, "store_id"), need(p, "tag_id"));
			for (JSONObject c : page(said, p.get("page"), number(p.get("pageCount"), PAGE_SIZE))) {
				out.put(commentOut(c));
			}
		} else {
			for (JSONObject tag : page(tags, "1", tags.size())) {
				out.put(new JSONObject(tag, TAG_KEYS));
			}
		}
		return out;
	}

	private Object submitComment(Map<String, String> p) throws JSONException {
		JSONObject user = user(p, true);
		String tagIds = need(p, "tag_id");
		String content = need(p, "comment_content");
		if (!p.containsKey("appointment_id") && !p.containsKey("order_id")) {
			throw new Fail("5");
		}
		// The record the app names decides; the one linked to it follows.
		JSONObject appointment = null;
		JSONObject order = null;
		JSONObject named;
		String statusKey;
		if (p.containsKey("appointment_id")) {
			named = appointment = find(appointments, "id", p.get("appointment_id"));
			statusKey = "status";
		} else {
			named = order = order(p.get("order_id"));
			statusKey = "user_status";
		}
		if (named == null || !named.getString("user_id").equals(user.getString("id"))) {
			throw new Fail("99");
		}
		if (named.getString(statusKey).equals("4")) {
			throw new Fail("21");
		}
		if (!named.getString(statusKey).equals("2")) {
			throw new Fail("99");
		}
		named.put(statusKey, "4");
		if (appointment != null && appointment.getString("order_id").length() > 0) {
			order = find(orders, "id", appointment.getString("order_id"));
			if (order.getString("user_status").equals("2")) {
				order.put("user_status", "4");
			}
		} else if (order != null) {
			for (JSONObject a : appointments) {
				if (a.getString("order_id").equals(order.getString("id")) && a.getString("status").equals("2")) {
					appointment = a;
					a.put("status", "4");
				}
			}
		}
		double level = 5;
		for (String id : tagIds.split(",")) {
			JSONObject tag = find(tags, "id", id.trim());
			if (tag != null && !tag.getString("type").equals("1")) {
				level -= Double.parseDouble(tag.getString("score"));
			}
		}
		String storeId = named.getString("store_id");
		comments.add(new JSONObject().put("id", newId()).put("user_id", user.getString("id")).put("store_id", storeId)
				.put("appointment_id", appointment == null ? "0" : appointment.getString("id"))
				.put("order_id", order == null ? "0" : order.getString("id")).put("type", "1").put("tag_ids", tagIds)
				.put("content", content).put("create_time", String.valueOf(now()))
				.put("level", String.valueOf(Math.max(1, level))));
		double sum = 0;
		List<JSONObject> said = shopComments(storeId, null);
		for (JSONObject c : said) {
			sum += c.getDouble("level");
		}
		find(shops, "id", storeId).put("score", String.format(Locale.US, "%.1f", sum / said.size()));
		return null;
	}

	// ---- favourites ----

	/** Shop or project is told by the id key sent; the app's type values disagree between actions. */
	private String[] target(Map<String, String> p) {
		if (p.containsKey("store_id")) {
			return new String[] { "shop", p.get("store_id") };
		}
		return new String[] { "project", need(p, "project_detail_id") };
	}

	/** is_Favorite "1" shows as not saved in the app, anything else as saved. */
	private Object isFavorite(Map<String, String> p) throws JSONException {
		JSONObject user = user(p, true);
		String[] target = target(p);
		return new JSONObject().put("is_Favorite", favorite(user, target[0], target[1]) == null ? "1" : "2");
	}

	private Object clickFavorite(Map<String, String> p) throws JSONException {
		JSONObject user = user(p, true);
		String[] target = target(p);
		String command = need(p, "command");
		JSONObject saved = favorite(user, target[0], target[1]);
		if (command.equals("1")) {
			if (find(target[0].equals("shop") ? shops : projects, "id", target[1]) == null) {
				throw new Fail("15");
			}
			if (saved == null) {
				favorites.add(new JSONObject().put("id", newId()).put("user_id", user.getString("id"))
						.put("kind", target[0]).put("target_id", target[1]));
			}
		} else if (command.equals("2")) {
			favorites.remove(saved);
		} else {
			throw new Fail("5");
		}
		return null;
	}

	/** type 1 shops, type 2 projects; without a location sent, the one from the user's last login. */
	private Object myCollection(Map<String, String> p, JSONObject user, String keyword) throws JSONException {
		String type = need(p, "type");
		if (!type.equals("1") && !type.equals("2")) {
			throw new Fail("5");
		}
		double[] at = location(p);
		if (at == null) {
			at = location(user);
		}
		String kind = type.equals("1") ? "shop" : "project";
		List<JSONObject> saved = new ArrayList<JSONObject>();
		for (JSONObject f : newestFirst(favorites)) {
			if (f.getString("user_id").equals(user.getString("id")) && f.getString("kind").equals(kind)
					&& (keyword == null || !search(Arrays.asList(favored(f)), keyword).isEmpty())) {
				saved.add(f);
			}
		}
		JSONArray out = new JSONArray();
		for (JSONObject f : page(saved, p.get("p"), PAGE_SIZE)) {
			out.put((kind.equals("shop") ? shopOut(favored(f), at) : projectOut(favored(f), at)).put("favorite_id",
					f.getString("id")));
		}
		return out;
	}

	private JSONObject favored(JSONObject favorite) throws JSONException {
		return find(favorite.getString("kind").equals("shop") ? shops : projects, "id", favorite.getString("target_id"));
	}

	// ---- orders ----

	private Object addOrder(Map<String, String> p) throws JSONException {
		JSONObject user = user(p, true);
		JSONObject project = find(projects, "id", need(p, "project_id"));
		if (project == null) {
			throw new Fail("19");
		}
		if (!project.getString("status").equals("1")) {
			throw new Fail("16");
		}
		if (!shopOf(project).getString("status").equals("1")) {
			throw new Fail("17");
		}
		int bought = project.getInt("buy_num");
		if (bought >= project.getInt("only_num")) {
			throw new Fail("18");
		}
		if (project.getString("is_firsttry").equals("1")) {
			for (JSONObject o : orders) {
				if (o.getString("user_id").equals(user.getString("id"))
						&& o.getString("project_detail_id").equals(project.getString("id"))
						&& !o.getString("user_status").equals("3")) {
					throw new Fail("20");
				}
			}
		}
		String id = newId();
		String orderNo = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()) + id;
		JSONObject order = new JSONObject().put("id", id).put("order_no", orderNo).put("user_id", user.getString("id"))
				.put("store_id", project.getString("store_id")).put("project_detail_id", project.getString("id"))
				.put("user_status", "1").put("store_status", "1").put("money", project.getString("new_price"))
				.put("is_pay", "0").put("lng", text(p.get("lng"))).put("lat", text(p.get("lat")))
				.put("create_time", String.valueOf(now())).put("project_name", project.getString("name"));
		orders.add(order);
		project.put("buy_num", String.valueOf(bought + 1));
		return new JSONObject(order, ORDER_KEYS);
	}

	private Object okOrder(Map<String, String> p) throws JSONException {
		JSONObject order = order(need(p, "order_id"));
		if (order == null) {
			throw new Fail("99");
		}
		order.put("is_pay", "1");
		return null;
	}

	/** type 1 all, 2 unused, 3 to evaluate, 4 canceled; newest first. */
	private Object myOrders(Map<String, String> p) throws JSONException {
		JSONObject user = user(p, true);
		String status = tab(need(p, "type"), null, "1", "2", "3");
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject o : newestFirst(orders)) {
			if (o.getString("user_id").equals(user.getString("id"))
					&& (status == null || o.getString("user_status").equals(status))) {
				rows.add(o);
			}
		}
		JSONArray out = new JSONArray();
		for (JSONObject o : page(rows, p.get("p"), PAGE_SIZE)) {
			JSONObject project = find(projects, "id", o.getString("project_detail_id"));
			out.put(new JSONObject().put("order_id", o.getString("order_no"))
					.put("storeName", shopOf(o).getString("name")).put("projectName", project.getString("name"))
					.put("projectPic", project.getString("pic")).put("user_status", o.getString("user_status"))
					.put("money", o.getString("money")).put("old_price", project.getString("old_price"))
					.put("project_id", project.getString("id")).put("store_id", o.getString("store_id")));
		}
		return out;
	}

	/** The pending confirmation of a consumption the merchant side scanned, until it is answered. */
	private Object qr(Map<String, String> p) throws JSONException {
		JSONObject user = user(p, true);
		JSONObject confirmation = pending.get(user.getString("id"));
		if (confirmation == null) {
			throw new Fail("15");
		}
		return new JSONObject(confirmation, new String[] { "order_id", "project_name", "project_time", "store_name" });
	}

	/** type 1 confirms: the order is consumed (to evaluate) with its booked appointment; type 2 rejects. */
	private Object qrOk(Map<String, String> p) throws JSONException {
		JSONObject user = user(p, true);
		JSONObject order = order(need(p, "order_id"));
		String type = need(p, "type");
		JSONObject confirmation = pending.get(user.getString("id"));
		if (confirmation == null || order == null
				|| !confirmation.getString("order_id").equals(order.getString("order_no"))) {
			throw new Fail("99");
		}
		if (type.equals("1")) {
			if (!order.getString("user_status").equals("1")) {
				throw new Fail("99");
			}
			order.put("user_status", "2");
			JSONObject appointment = activeAppointment(order);
			if (appointment != null) {
				appointment.put("status", "2");
			}
		} else if (!type.equals("2")) {
			throw new Fail("5");
		}
		pending.remove(user.getString("id"));
		return null;
	}

	boolean scanQr(String rqcode, String orderNo) throws JSONException {
		JSONObject user = find(users, "rqcode", rqcode);
		JSONObject order = order(orderNo);
		if (user == null || order == null || !order.getString("user_id").equals(user.getString("id"))
				|| !order.getString("user_status").equals("1")) {
			return false;
		}
		pending.put(user.getString("id"), new JSONObject().put("order_id", order.getString("order_no"))
				.put("project_name", order.getString("project_name"))
				.put("project_time", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date()))
				.put("store_name", shopOf(order).getString("name")));
		return true;
	}

	// ---- appointments ----

	/** Three days of the shop's slots from now_date (today when absent), date in Unix seconds. */
	private Object getAppointmentTime(Map<String, String> p) throws JSONException {
		user(p, false);
		JSONObject shop = find(shops, "id", need(p, "store_id"));
		if (shop == null) {
			throw new Fail("15");
		}
		if (!shop.getString("status").equals("1")) {
			throw new Fail("17");
		}
		LocalDate first = p.containsKey("now_date") ? parseDay(p.get("now_date")) : LocalDate.now();
		JSONObject info = new JSONObject();
		String[] names = { "now", "next", "last" };
		for (int i = 0; i < names.length; i++) {
			LocalDate day = first.plusDays(i);
			JSONArray schedule = new JSONArray();
			for (JSONObject slot : slots) {
				if (slot.getString("store_id").equals(shop.getString("id"))) {
					schedule.put(new JSONObject(slot, SLOT_KEYS).put("count", String.valueOf(free(slot, day))));
				}
			}
			info.put(names[i], new JSONObject().put("date", day.atStartOfDay(ZoneId.systemDefault()).toEpochSecond())
					.put("schedule", schedule));
		}
		return info;
	}

	/** appointment_id is the slot; with an order (Appointment_o) the order must be the user's, unused and unbooked. */
	private Object book(Map<String, String> p, boolean withOrder) throws JSONException {
		JSONObject user = user(p, true);
		String date = need(p, "appointment_date");
		String slotId = need(p, "appointment_id");
		String storeId = need(p, "store_id");
		JSONObject shop = find(shops, "id", storeId);
		JSONObject slot = find(slots, "id", slotId);
		if (shop == null || slot == null || !slot.getString("store_id").equals(storeId)) {
			throw new Fail("13");
		}
		if (!shop.getString("status").equals("1")) {
			throw new Fail("17");
		}
		LocalDate day = parseDay(date);
		JSONObject order = null;
		if (withOrder) {
			order = order(need(p, "order_id"));
			if (order == null || !order.getString("user_id").equals(user.getString("id"))
					|| !order.getString("user_status").equals("1") || !order.getString("store_id").equals(storeId)
					|| activeAppointment(order) != null) {
				throw new Fail("13");
			}
		}
		for (JSONObject a : appointments) {
			if (a.getString("user_id").equals(user.getString("id")) && a.getString("slot_id").equals(slotId)
					&& a.getString("date").equals(day.toString()) && a.getString("status").equals("1")) {
				throw new Fail("12");
			}
		}
		if (free(slot, day) <= 0) {
			throw new Fail("11");
		}
		appointments.add(new JSONObject().put("id", newId()).put("user_id", user.getString("id"))
				.put("store_id", storeId).put("slot_id", slotId).put("date", day.toString())
				.put("time", day + " " + slot.getString("start_time")).put("note", text(p.get("note"), ""))
				.put("status", "1").put("order_id", order == null ? "" : order.getString("id")));
		return null;
	}

	/** appointment_no is the appointment, appointment_id the new slot (same shop). */
	private Object editAppointment(Map<String, String> p) throws JSONException {
		JSONObject user = user(p, true);
		JSONObject appointment = find(appointments, "id", need(p, "appointment_no"));
		String date = need(p, "appointment_date");
		JSONObject slot = find(slots, "id", need(p, "appointment_id"));
		if (appointment == null || !appointment.getString("user_id").equals(user.getString("id"))
				|| !appointment.getString("status").equals("1") || slot == null
				|| !slot.getString("store_id").equals(appointment.getString("store_id"))) {
			throw new Fail("7");
		}
		LocalDate day = parseDay(date);
		if (slot.getString("id").equals(appointment.getString("slot_id"))
				&& day.toString().equals(appointment.getString("date"))) {
			throw new Fail("7");
		}
		if (free(slot, day) <= 0) {
			throw new Fail("11");
		}
		appointment.put("slot_id", slot.getString("id")).put("date", day.toString()).put("time",
				day + " " + slot.getString("start_time"));
		return null;
	}

	/** Cancels (status 3), which frees the slot. */
	private Object removeAppointment(Map<String, String> p) throws JSONException {
		JSONObject user = user(p, true);
		JSONObject appointment = find(appointments, "id", need(p, "appointment_id"));
		if (appointment == null || !appointment.getString("user_id").equals(user.getString("id"))
				|| !appointment.getString("status").equals("1")) {
			throw new Fail("99");
		}
		appointment.put("status", "3");
		return null;
	}

	/** type 1 upcoming, 2 visited (to evaluate), 3 canceled, 4 all; newest first. */
	private Object myAppointments(Map<String, String> p) throws JSONException {
		JSONObject user = user(p, true);
		String status = tab(need(p, "type"), "1", "2", "3", null);
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject a : newestFirst(appointments)) {
			if (a.getString("user_id").equals(user.getString("id"))
					&& (status == null || a.getString("status").equals(status))) {
				rows.add(a);
			}
		}
		JSONArray out = new JSONArray();
		for (JSONObject a : page(rows, p.get("p"), PAGE_SIZE)) {
			JSONObject shop = shopOf(a);
			JSONObject row = new JSONObject().put("store_photo", shop.getString("logo"))
					.put("AppointmentId", a.getString("id")).put("storeName", shop.getString("name"))
					.put("AppointmentTime", a.getString("time")).put("note", a.getString("note"))
					.put("store_id", a.getString("store_id")).put("status", a.getString("status"));
			if (a.getString("order_id").length() > 0) {
				row.put("orderInfo", new JSONObject()
						.put("order_id", find(orders, "id", a.getString("order_id")).getString("order_no"))
						.put("stor_name", shop.getString("name")));
			}
			out.put(row);
		}
		return out;
	}

	// ---- feedback, update ----

	private Object feedback(Map<String, String> p) throws JSONException {
		JSONObject user = user(p, true);
		feedback.add(new JSONObject().put("id", newId()).put("user_id", user.getString("id"))
				.put("content", need(p, "content")).put("tag", text(p.get("tag"), "")).put("type", text(p.get("type"), ""))
				.put("create_time", String.valueOf(now())));
		return null;
	}

	/** 24 when the app's version_code is the latest; else the latest, its file_url absolute. */
	private Object getVersion(Map<String, String> p) throws JSONException {
		if (number(need(p, "version_code"), -1) >= version.getInt("version_code")) {
			throw new Fail("24");
		}
		return new JSONObject(version, VERSION_KEYS).put("file_url", imgBase + version.getString("file_url"));
	}

	void setLatestVersion(int versionCode, String versionName) throws JSONException {
		publish(new JSONObject(version, VERSION_KEYS).put("id", String.valueOf(version.getInt("id") + 1))
				.put("version_code", String.valueOf(versionCode)).put("version_name", versionName)
				.put("file_url", "Uploads/app/client_" + versionName + ".apk").put("create_msg", "新版本 " + versionName)
				.put("create_time", String.valueOf(now())));
	}

	/** Makes the version current and serves its update package. */
	private void publish(JSONObject latest) throws JSONException {
		version = latest;
		// The bytes served at file_url are one line of UTF-8 text naming the version, not an
		// installable APK as the imitated server serves under that .apk path. A package downloaded
		// through the app's update flow therefore cannot be installed.
		files.put(latest.getString("file_url"), ("update package " + latest.getString("version_name") + " ("
				+ latest.getString("version_code") + ")\n").getBytes(StandardCharsets.UTF_8));
	}

	// ---- shapes ----

	private JSONObject shopOut(JSONObject shop, double[] at) throws JSONException {
		return new JSONObject(shop, SHOP_KEYS).put("distance", distance(at, shop));
	}

	/** A deal with its shop's score, name and type; is_p carries the shop's address (the app shows it there). */
	private JSONObject projectOut(JSONObject project, double[] at) throws JSONException {
		JSONObject shop = shopOf(project);
		return new JSONObject(project, PROJECT_KEYS).put("details", html(project.getString("details")))
				.put("buy_instructions", html(project.getString("buy_instructions")))
				.put("storesscore", shop.getString("score")).put("storesname", shop.getString("name"))
				.put("storestype", shop.getString("storestype")).put("is_p", shop.getString("address"))
				.put("distance", distance(at, shop));
	}

	private JSONObject commentOut(JSONObject c) throws JSONException {
		JSONObject author = find(users, "id", c.getString("user_id"));
		JSONObject userInfo = new JSONObject().put("id", c.getInt("user_id"));
		if (author != null) {
			userInfo.put("name", author.getString("name")).put("photo_s", author.getString("photo")).put("photo",
					author.getString("photo"));
		}
		return new JSONObject().put("id", c.getInt("id")).put("user_id", c.getInt("user_id"))
				.put("store_id", c.getInt("store_id")).put("appointment_id", c.getInt("appointment_id"))
				.put("order_id", c.getInt("order_id")).put("type", c.getInt("type"))
				.put("tag_ids", c.getString("tag_ids")).put("content", c.getString("content"))
				.put("create_time", c.getLong("create_time")).put("level", c.getDouble("level"))
				.put("user_info", userInfo);
	}

	private JSONArray shopList(Map<String, String> p, List<JSONObject> rows, double[] at) throws JSONException {
		JSONArray out = new JSONArray();
		for (JSONObject shop : page(near(rows, at), p.get("p"), PAGE_SIZE)) {
			out.put(shopOut(shop, at));
		}
		return out;
	}

	private JSONArray projectList(Map<String, String> p, List<JSONObject> rows, double[] at) throws JSONException {
		JSONArray out = new JSONArray();
		for (JSONObject project : page(near(rows, at), p.get("p"), PAGE_SIZE)) {
			out.put(projectOut(project, at));
		}
		return out;
	}

	// ---- queries ----

	private List<JSONObject> onlineShops() throws JSONException {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject shop : shops) {
			if (shop.getString("status").equals("1")) {
				rows.add(shop);
			}
		}
		return rows;
	}

	private List<JSONObject> onlineProjects() throws JSONException {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject project : projects) {
			if (project.getString("status").equals("1") && shopOf(project).getString("status").equals("1")) {
				rows.add(project);
			}
		}
		return rows;
	}

	/** Shops by name, keywords or address; deals by name, summary or shop name. */
	private List<JSONObject> search(List<JSONObject> rows, String keyword) throws JSONException {
		List<JSONObject> hits = new ArrayList<JSONObject>();
		String k = keyword.trim().toLowerCase(Locale.ROOT);
		for (JSONObject row : rows) {
			String text = row.has("store_id")
					? row.getString("name") + " " + row.getString("txt_details") + " " + shopOf(row).getString("name")
					: row.getString("name") + " " + row.getString("keywords") + " " + row.getString("address");
			if (text.toLowerCase(Locale.ROOT).contains(k)) {
				hits.add(row);
			}
		}
		return hits;
	}

	private List<JSONObject> shopComments(String storeId, String tagId) throws JSONException {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject c : newestFirst(comments)) {
			if (c.getString("store_id").equals(storeId) && !c.has("employee_id")
					&& (tagId == null || Arrays.asList(c.getString("tag_ids").split(",")).contains(tagId))) {
				rows.add(c);
			}
		}
		return rows;
	}

	/** The user's unused orders at the shop that no upcoming appointment holds yet. */
	private JSONArray bookableOrders(JSONObject user, String storeId) throws JSONException {
		JSONArray out = new JSONArray();
		for (JSONObject o : orders) {
			if (o.getString("user_id").equals(user.getString("id")) && o.getString("store_id").equals(storeId)
					&& o.getString("user_status").equals("1") && activeAppointment(o) == null) {
				out.put(new JSONObject().put("order_id", o.getString("order_no")).put("project_name",
						o.getString("project_name")));
			}
		}
		return out;
	}

	private JSONObject activeAppointment(JSONObject order) throws JSONException {
		for (JSONObject a : appointments) {
			if (a.getString("order_id").equals(order.getString("id")) && a.getString("status").equals("1")) {
				return a;
			}
		}
		return null;
	}

	private JSONObject favorite(JSONObject user, String kind, String targetId) throws JSONException {
		for (JSONObject f : favorites) {
			if (f.getString("user_id").equals(user.getString("id")) && f.getString("kind").equals(kind)
					&& f.getString("target_id").equals(targetId)) {
				return f;
			}
		}
		return null;
	}

	/** Places left in the slot that day: max_num less the appointments not canceled. */
	private int free(JSONObject slot, LocalDate day) throws JSONException {
		int left = slot.getInt("max_num");
		for (JSONObject a : appointments) {
			if (a.getString("slot_id").equals(slot.getString("id")) && a.getString("date").equals(day.toString())
					&& !a.getString("status").equals("3")) {
				left--;
			}
		}
		return left;
	}

	/** An order by its number (what the app shows and sends back) or its id. */
	private JSONObject order(String idOrNo) throws JSONException {
		JSONObject order = find(orders, "order_no", idOrNo);
		return order != null ? order : find(orders, "id", idOrNo);
	}

	private JSONObject shopOf(JSONObject row) throws JSONException {
		return find(shops, "id", row.getString("store_id"));
	}

	// ---- helpers ----

	/** The user the call names when its login_token is the user's current one; else 14. */
	private JSONObject user(Map<String, String> p, boolean required) throws JSONException {
		String token = p.get("login_token");
		if (token == null) {
			if (required) {
				throw new Fail("14");
			}
			return null;
		}
		JSONObject user = find(users, "id", text(p.get("user_id")));
		if (user == null || !token.equals(user.getString("login_token"))) {
			throw new Fail("14");
		}
		return user;
	}

	/** One page (1-based p) of the rows; an empty page is 15. */
	private static List<JSONObject> page(List<JSONObject> rows, String p, int size) {
		int from = (Math.max(1, number(p, 1)) - 1) * size;
		if (from >= rows.size()) {
			throw new Fail("15");
		}
		return rows.subList(from, Math.min(rows.size(), from + size));
	}

	/** Nearest first, by the shop's place (a deal's shop); keeps the order without a location. */
	private List<JSONObject> near(List<JSONObject> rows, final double[] at) {
		List<JSONObject> sorted = new ArrayList<JSONObject>(rows);
		Collections.sort(sorted, (a, b) -> Double.compare(km(at, a), km(at, b)));
		return sorted;
	}

	private double km(double[] at, JSONObject row) {
		try {
			JSONObject shop = row.has("store_id") ? shopOf(row) : row;
			double[] to = location(shop);
			if (at == null || to == null) {
				return 0;
			}
			double dLat = Math.toRadians(to[1] - at[1]);
			double dLng = Math.toRadians(to[0] - at[0]);
			double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(at[1]))
					* Math.cos(Math.toRadians(to[1])) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
			return 6371 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	private String distance(double[] at, JSONObject shop) {
		return String.format(Locale.US, "%.1f", km(at, shop));
	}

	/** {lng, lat} from the record's or the call's lng/lat; null when absent, invalid or 0,0. */
	private static double[] location(Map<String, String> p) {
		return location(p.get("lng"), p.get("lat"));
	}

	private static double[] location(JSONObject row) {
		return location(row.optString("lng"), row.optString("lat"));
	}

	private static double[] location(String lng, String lat) {
		try {
			double x = Double.parseDouble(lng);
			double y = Double.parseDouble(lat);
			if (Math.abs(x) > 180 || Math.abs(y) > 90 || (x == 0 && y == 0)) {
				return null;
			}
			return new double[] { x, y };
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** A list tab's status filter: the type 1 to 4 picks one of the four values (null = all). */
	private static String tab(String type, String one, String two, String three, String four) {
		switch (type) {
		case "1": return one;
		case "2": return two;
		case "3": return three;
		case "4": return four;
		default: throw new Fail("5");
		}
	}

	/** yyyy-MM-dd, as the app writes its dates. */
	private static LocalDate parseDay(String text) {
		try {
			return LocalDate.parse(text.trim());
		} catch (RuntimeException e) {
			throw new Fail("5");
		}
	}

	private static String need(Map<String, String> p, String key) {
		String value = p.get(key);
		if (value == null) {
			throw new Fail("5");
		}
		return value;
	}

	private static int number(String text, int otherwise) {
		try {
			return Integer.parseInt(text.trim());
		} catch (RuntimeException e) {
			return otherwise;
		}
	}

	private static String text(String value) {
		return text(value, "0");
	}

	private static String text(String value, String otherwise) {
		return value == null ? otherwise : value;
	}

	private String html(String text) {
		return text.replace("{IMG}", imgBase);
	}

	private static String day(long seconds) {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(seconds * 1000));
	}

	private static List<JSONObject> newestFirst(List<JSONObject> rows) {
		List<JSONObject> copy = new ArrayList<JSONObject>(rows);
		Collections.reverse(copy);
		return copy;
	}

	private static JSONObject find(List<JSONObject> rows, String key, String value) {
		for (JSONObject row : rows) {
			if (row.optString(key).equals(value)) {
				return row;
			}
		}
		return null;
	}

	private static List<JSONObject> list(JSONObject seed, String key) throws JSONException {
		JSONArray array = seed.getJSONArray(key);
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (int i = 0; i < array.length(); i++) {
			rows.add(array.getJSONObject(i));
		}
		return rows;
	}

	private String newId() {
		return String.valueOf(++lastId);
	}

	private String hex(int bytes) {
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < bytes; i++) {
			out.append(String.format("%02x", random.nextInt(256)));
		}
		return out.toString();
	}

	private static long now() {
		return System.currentTimeMillis() / 1000;
	}
}
