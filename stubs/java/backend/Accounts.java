/*
 * Part of the backend stand-in (see BackendServer): users and sign-in, verification codes,
 * passwords, the "me" home and settings, recharge, addresses, children and the first-run guide.
 */
package backend;

import static backend.BackendServer.map;
import static backend.BackendServer.ok;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class Accounts {

	static class User {
		int id;
		String code, mobile = "", pwd = "", payPwd = "", nick = "", avatar = "", passport = "";
		int sex, enablePush = 1;
		double credit, frozen, money, points;
		String selAddr = "";
		final List<Address> addrs = new ArrayList<Address>();
		final List<Child> children = new ArrayList<Child>();
		final List<Orders.Item> cart = new ArrayList<Orders.Item>();
		int rentDays = 14;
		final List<Orders.Order> orders = new ArrayList<Orders.Order>();
		final List<Swap.Record> swaps = new ArrayList<Swap.Record>();
		final List<Map<String, Object>> recharges = new ArrayList<Map<String, Object>>();
	}

	/** Field names are the JSON names of the app's ShoppingOrderAddress. */
	static class Address {
		String addr_id, addr_receiver, addr_mobile, addr_postcode, country_id, province_id, city_id, area_id,
				street_id, village_id, detail_input, detail_select, full_addr_info;
		int is_default;
	}

	/** Field names are the JSON names of the app's ChildDetail; the guide's choices are kept aside. */
	static class Child {
		String child_code, nick_name, avatar_pic_url, child_age, create_user_relation = "";
		int child_sex, birth_year, birth_month, birth_day, read_count;
		List<Map<String, Object>> capability_ids = new ArrayList<Map<String, Object>>();
		transient String grade = "";
		transient List<String> categories = new ArrayList<String>();
		transient List<Map<String, Object>> books = new ArrayList<Map<String, Object>>();
	}

	final BackendServer srv;
	final Map<String, User> byCode = new HashMap<String, User>();
	final Map<String, User> byMobile = new HashMap<String, User>();
	final Map<String, User> byPassport = new HashMap<String, User>();
	final Map<String, User> tokens = new HashMap<String, User>();
	final Map<String, String> codes = new HashMap<String, String>();
	final Map<String, String> lastCodes = new HashMap<String, String>();
	final List<Map<String, Object>> feedback = new ArrayList<Map<String, Object>>();
	final Map<String, Child> guideChildren = new HashMap<String, Child>();
	private final SecureRandom random = new SecureRandom();
	private int userCount;

	Accounts(BackendServer s) {
		srv = s;
		s.on("login", false, r -> {
			User u = byMobile.get(r.need("mobile"));
			if (u == null || !u.pwd.equalsIgnoreCase(r.need("login_password"))) throw new BackendServer.Fail("手机号或密码错误");
			return signIn(u);
		});
		s.on("register_get_code", false, r -> {
			if (byMobile.containsKey(mobile(r, "mobile"))) throw new BackendServer.Fail("该手机号已注册");
			return issue("register", r.str("mobile"));
		});
		s.on("check_code", false, r -> checked("register", r.need("mobile"), r.need("code")));
		s.on("regist_set_psw", false, r -> {
			String mobile = r.need("mobile");
			use("register", mobile, r.need("check_code"));
			if (byMobile.containsKey(mobile)) throw new BackendServer.Fail("该手机号已注册");
			User u = newUser();
			bindMobile(u, mobile, r.need("login_password"));
			return signIn(u);
		});
		s.on("login_platform", false, r -> {
			String key = r.need("passport_method") + ":" + r.need("passport_token");
			User u = byPassport.get(key);
			if (u != null && !u.mobile.isEmpty()) return signIn(u);
			if (u == null) {
				u = newUser();
				u.passport = key;
				byPassport.put(key, u);
			}
			u.nick = r.str("nick_name");
			u.avatar = r.str("avatar_url");
			u.sex = r.num("user_sex", 0);
			return BackendServer.reply(BackendServer.NOT_BOUND, "请先绑定手机号", map("user_code", u.code));
		});
		s.on("quick_login_get_code", false, r -> issue("bind", mobile(r, "mobile")));
		s.on("quick_login_check_code", false, r -> {
			String mobile = r.need("mobile");
			checked("bind", mobile, r.need("code"));
			User pending = pendingPlatformUser(r.need("user_code"));
			User u = byMobile.get(mobile);
			if (u == null) return ok(map());
			use("bind", mobile, r.str("code"));
			byCode.remove(pending.code);
			u.passport = pending.passport;
			byPassport.put(u.passport, u);
			return signIn(u);
		});
		s.on("bind_phone_platform", false, r -> {
			String mobile = r.need("login_mobile");
			User u = pendingPlatformUser(r.need("user_code"));
			use("bind", mobile, r.need("code"));
			if (byMobile.containsKey(mobile)) throw new BackendServer.Fail("该手机号已注册");
			bindMobile(u, mobile, r.need("login_password"));
			return signIn(u);
		});
		s.on("me_send_reset_login_psw_code", false, r -> {
			if (!byMobile.containsKey(mobile(r, "mobile"))) throw new BackendServer.Fail("该手机号未注册");
			return issue("reset", r.str("mobile"));
		});
		s.on("me_check_reset_login_psw_code", false, r -> checked("reset", r.need("mobile"), r.need("verify_code")));
		s.on("me_reset_login_psw", false, r -> {
			User u = byMobile.get(r.need("mobile"));
			if (u == null) throw new BackendServer.Fail("该手机号未注册");
			use("reset", u.mobile, r.need("verify_code"));
			u.pwd = r.need("password").toLowerCase();
			tokens.values().removeIf(t -> t == u);
			return ok(null);
		});
		s.on("me_modify_login_psw", true, r -> {
			if (!r.user.pwd.equalsIgnoreCase(r.need("old_password"))) throw new BackendServer.Fail("原密码错误");
			r.user.pwd = r.need("new_password").toLowerCase();
			tokens.values().removeIf(t -> t == r.user);
			return ok(null);
		});
		s.on("me_send_pay_psw_code", true, r -> issue("pay", ownMobile(r)));
		s.on("me_checkk_pay_psw_code", true, r -> checked("pay", ownMobile(r), r.need("verify_code")));
		s.on("me_set_pay_psw", true, r -> {
			use("pay", ownMobile(r), r.need("verify_code"));
			r.user.payPwd = r.need("password").toLowerCase();
			return ok(null);
		});
		s.on("me_home_index", true, r -> ok(home(r.user)));
		s.on("account_info_get", true, r -> ok(accountInfo(r.user)));
		s.on("me_user_set_notitfy", true, r -> {
			r.user.enablePush = "1".equals(r.need("enable")) ? 1 : 0;
			return ok(null);
		});
		s.on("me_update_version", false, r -> {
			JsonObject v = srv.data.getAsJsonObject("latest_version");
			if (compareVersions(v.get("version").getAsString(), r.header("edu-appver")) <= 0)
				return BackendServer.reply(BackendServer.FAIL, "已经是最新版本", null);
			return ok(map("version", v.get("version").getAsString(), "introduction", v.get("introduction").getAsString(),
					"download_url", srv.url(v.get("download_url").getAsString())));
		});
		s.on("me_suggestion", false, r -> store(r, "kind", "suggestion", "content", r.need("content")));
		s.on("me_recoomend_book", false, r -> store(r, "kind", "recommend", "name", r.need("name"), "reason", r.str("reason")));
		s.on("me_give_points_rate", false, r -> ok(srv.data.get("points_rate").getAsDouble()));
		s.on("me_recharge_order", true, r -> {
			double money = r.dbl("money");
			if (money <= 0) throw new BackendServer.Fail("请输入充值金额");
			String code = srv.nextId("R");
			Map<String, Object> rec = map("recharge_code", code, "money", BackendServer.money(money),
					"points_give", (int) Math.round(money * srv.data.get("points_rate").getAsDouble()), "pay_platform", r.str("pay_platform"),
					"pay_account", "", "status", 0, "status_name", "待支付", "invalid", 0, "create_time", BackendServer.now(),
					"pay_time", "", "update_time", BackendServer.now(), "remark", "", "pay_other_info", "", "user_id", r.user.id,
					"pay_order_info", BackendServer.payOrderInfo(code, "账户充值", "充值" + BackendServer.money(money), money));
			r.user.recharges.add(rec);
			return ok(rec);
		});

		// Addresses
		s.on("me_user_addr_list", true, r -> ok(map("list", r.user.addrs)));
		s.on("me_user_addr_save", true, r -> ok(map("address_id", saveAddress(r).addr_id)));
		s.on("book_cart_set_addr", true, r -> {
			Address a = saveAddress(r);
			r.user.selAddr = a.addr_id;
			return ok(map("address_id", a.addr_id));
		});
		s.on("me_user_addr_set_default", true, r -> {
			Address a = address(r.user, r.need("addr_id"));
			for (Address o : r.user.addrs) o.is_default = o == a ? 1 : 0;
			return ok(null);
		});
		s.on("me_user_addr_del", true, r -> {
			Address a = address(r.user, r.need("addr_id"));
			r.user.addrs.remove(a);
			if (a.is_default == 1 && !r.user.addrs.isEmpty()) r.user.addrs.get(0).is_default = 1;
			if (a.addr_id.equals(r.user.selAddr)) r.user.selAddr = "";
			return ok(null);
		});
		s.on("cart_get_default_addr", true, r -> {
			for (Address a : r.user.addrs) if (a.is_default == 1) return ok(a);
			throw new BackendServer.Fail("没有默认地址");
		});
		s.on("cart_set_sel_addr", true, r -> {
			r.user.selAddr = address(r.user, r.need("address_id")).addr_id;
			return ok(null);
		});

		// Children and the first-run guide
		s.on("child_list_get", true, r -> {
			for (Child c : r.user.children) c.child_age = String.valueOf(age(c));
			return ok(map("has_more", 0, "list", r.user.children));
		});
		s.on("child_detail_info_get", true, r -> {
			Child c = child(r.user, r.need("child_code"));
			c.child_age = String.valueOf(age(c));
			return ok(map("child", c));
		});
		s.on("save_child_data", true, r -> {
			Child c = r.str("child_code").isEmpty() ? newChild(r.user) : child(r.user, r.str("child_code"));
			fillChild(r, c);
			c.create_user_relation = r.str("user_relation");
			c.capability_ids.clear();
			for (String id : split(r.str("capability_ids"))) c.capability_ids.add(capability(id));
			return ok(map("child_code", c.child_code));
		});
		s.on("common_ability_categary", false, r -> ok("1".equals(r.str("type")) ? srv.catalogue.categoryOptions() : abilities()));
		s.on("guide_first", false, r -> ok(map("ability_list", abilities(), "content_category", srv.catalogue.categoryOptions(),
				"grade_list", srv.data.get("grades"))));
		// The guide runs on the first start, before any sign-in, and names no user: without one its
		// child is kept by child code alone.
		s.on("guide_save_first", false, r -> {
			Child c = new Child();
			fillChild(r, c);
			c.grade = r.str("grade");
			c.child_code = srv.nextId("C");
			if (r.user != null) r.user.children.add(c);
			else guideChildren.put(c.child_code, c);
			return ok(c.child_code);
		});
		s.on("guide_save_second", false, r -> {
			Child c = guideChild(r);
			c.categories = split(r.str("category"));
			c.capability_ids.clear();
			for (String id : split(r.str("capability"))) c.capability_ids.add(capability(id));
			return ok(srv.catalogue.suggest(c.categories, split(r.str("capability")), c.grade));
		});
		s.on("guide_save_third", false, r -> {
			Child c = guideChild(r);
			c.books.clear();
			for (int i = 0; r.p.containsKey("books[" + i + "][books_id]"); i++) {
				c.books.add(map("books_id", r.str("books[" + i + "][books_id]"), "category", r.str("books[" + i + "][category]")));
			}
			return ok(null);
		});
	}

	/** The user these headers name, if the token is one this server issued to that user. */
	User signedIn(String code, String token) {
		User u = tokens.get(token);
		return u != null && u.code.equals(code) ? u : null;
	}

	private User newUser() {
		User u = new User();
		u.id = ++userCount;
		u.code = srv.nextId("U");
		JsonObject gift = srv.data.getAsJsonObject("new_user");
		u.credit = gift.get("credit").getAsDouble();
		u.money = gift.get("money").getAsDouble();
		u.points = gift.get("points").getAsDouble();
		byCode.put(u.code, u);
		return u;
	}

	private void bindMobile(User u, String mobile, String plainPassword) {
		u.mobile = mobile;
		u.pwd = md5(plainPassword);
		if (u.nick.isEmpty()) u.nick = "用户" + mobile.substring(Math.max(0, mobile.length() - 4));
		byMobile.put(mobile, u);
	}

	private BackendServer.Reply signIn(User u) {
		String token = new BigInteger(128, random).toString(16);
		tokens.put(token, u);
		return ok(map("user_code", u.code, "login_token", token));
	}

	private User pendingPlatformUser(String code) {
		User u = byCode.get(code);
		if (u == null || u.passport.isEmpty() || !u.mobile.isEmpty()) throw new BackendServer.Fail("账号不存在");
		return u;
	}

	private static String mobile(BackendServer.Req r, String key) {
		String m = r.need(key);
		if (!m.matches("\\d{11}")) throw new BackendServer.Fail("请输入正确的手机号");
		return m;
	}

	private static String ownMobile(BackendServer.Req r) {
		if (!r.user.mobile.equals(r.need("mobile"))) throw new BackendServer.Fail("不是绑定的手机号");
		return r.user.mobile;
	}

	private BackendServer.Reply issue(String purpose, String mobile) {
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(purpose + ":" + mobile, code);
		lastCodes.put(mobile, code);
		BackendServer.log("verification code for " + mobile + " (" + purpose + "): " + code);
		return ok(null);
	}

	private BackendServer.Reply checked(String purpose, String mobile, String code) {
		if (!code.equals(codes.get(purpose + ":" + mobile))) throw new BackendServer.Fail("验证码错误");
		return ok(null);
	}

	private void use(String purpose, String mobile, String code) {
		checked(purpose, mobile, code);
		codes.remove(purpose + ":" + mobile);
	}

	static String md5(String text) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, d));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static int compareVersions(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int p = i < x.length ? toInt(x[i]) : 0, q = i < y.length ? toInt(y[i]) : 0;
			if (p != q) return p < q ? -1 : 1;
		}
		return 0;
	}

	private static int toInt(String s) {
		String digits = s.replaceAll("\\D.*", "");
		return digits.isEmpty() ? 0 : Integer.parseInt(digits);
	}

	private BackendServer.Reply store(BackendServer.Req r, Object... kv) {
		Map<String, Object> m = map(kv);
		m.put("user_code", r.userCode());
		m.put("time", BackendServer.now());
		feedback.add(m);
		return ok(null);
	}

	/** The user's balances as the app's UserBalance. */
	static Map<String, Object> balance(User u) {
		return map("cash_pledge_credit", u.credit, "cash_pledge_freezed", u.frozen, "rent_money_balance", u.money,
				"user_point", u.points, "credit", BackendServer.round2(u.credit - u.frozen), "money_val", u.money, "user_point_val", u.points);
	}

	/** The user's account as the app's account info (the home's user_info adds to it). */
	private Map<String, Object> accountInfo(User u) {
		return map("avatar_pic_url", srv.url(u.avatar), "bind_mobile", u.mobile, "bind_qq", u.passport.startsWith("2:") ? "1" : "0",
				"user_sex", u.sex, "login_password", u.pwd.isEmpty() ? 0 : 1, "pay_password", u.payPwd.isEmpty() ? 0 : 1);
	}

	private Map<String, Object> home(User u) {
		int[] n = new int[4];
		for (Orders.Order o : u.orders) {
			if (o.state == Orders.WAIT_PAY) n[0]++;
			else if (o.state == Orders.WAIT_RECEIVE) n[1]++;
			else if (o.state == Orders.WAIT_RETURN) n[2]++;
			else if (o.state == Orders.FINISHED) n[3]++;
		}
		Map<String, Object> first = null;
		if (!u.children.isEmpty()) {
			Child c = u.children.get(0);
			first = map("child_code", c.child_code, "childId", c.child_code, "parentCode", u.code, "nick_name", c.nick_name,
					"avatar_pic_url", c.avatar_pic_url, "child_sex", c.child_sex, "child_age", age(c), "birth_year", c.birth_year,
					"birth_month", c.birth_month, "birth_day", c.birth_day, "create_user_relation", c.create_user_relation,
					"read_count", c.read_count, "capability_ids", c.capability_ids);
		}
		JsonObject share = srv.data.getAsJsonObject("share_friends");
		Map<String, Object> info = accountInfo(u);
		info.put("level", "1");
		info.put("level_name", "普通会员");
		info.put("nick", u.nick);
		info.put("title", "");
		return map("first_child", first,
				"order_statis", map("wait_pay_orders_num", n[0], "wait_receive_orders_num", n[1], "wait_return_orders_num", n[2], "finish_orders_num", n[3]),
				"share_friends", map("title", share.get("title").getAsString(), "content", share.get("content").getAsString(),
						"url", srv.url(share.get("url").getAsString())),
				"user_balance", balance(u),
				"user_info", info,
				"push_info", map("enable_push", u.enablePush));
	}

	private Address saveAddress(BackendServer.Req r) {
		User u = r.user;
		Address a;
		String id = r.str("addr_id");
		if (id.isEmpty() || "0".equals(id)) {
			a = new Address();
			a.addr_id = srv.nextId("A");
			a.is_default = u.addrs.isEmpty() ? 1 : 0;
			u.addrs.add(a);
		} else {
			a = address(u, id);
		}
		a.addr_receiver = r.need("addr_receiver");
		a.addr_mobile = r.need("addr_mobile");
		a.addr_postcode = r.str("addr_postcode");
		a.country_id = r.str("country_id");
		a.province_id = r.str("province_id");
		a.city_id = r.str("city_id");
		a.area_id = r.str("area_id");
		a.street_id = r.str("street_id");
		a.village_id = r.str("village_id");
		a.detail_input = r.need("detail_input");
		a.detail_select = region(a.province_id) + region(a.city_id) + region(a.area_id);
		// An edit sends back the full text the form showed, regions included.
		a.full_addr_info = a.detail_input.startsWith(a.detail_select) ? a.detail_input : a.detail_select + a.detail_input;
		if ("1".equals(r.str("is_default"))) for (Address o : u.addrs) o.is_default = o == a ? 1 : 0;
		return a;
	}

	String region(String id) {
		JsonElement e = srv.data.getAsJsonObject("regions").get(id);
		return e == null ? "" : e.getAsString();
	}

	static Address address(User u, String id) {
		for (Address a : u.addrs) if (a.addr_id.equals(id)) return a;
		throw new BackendServer.Fail("地址不存在");
	}

	private Child newChild(User u) {
		Child c = new Child();
		c.child_code = srv.nextId("C");
		u.children.add(c);
		return c;
	}

	/** The guide's child: the signed-in user's, else one the guide saved with no user. */
	private Child guideChild(BackendServer.Req r) {
		String code = r.need("child_code");
		if (r.user != null) return child(r.user, code);
		Child c = guideChildren.get(code);
		if (c == null) throw new BackendServer.Fail("孩子不存在");
		return c;
	}

	private static Child child(User u, String code) {
		for (Child c : u.children) if (c.child_code.equals(code)) return c;
		throw new BackendServer.Fail("孩子不存在");
	}

	private void fillChild(BackendServer.Req r, Child c) {
		c.nick_name = r.need("nick_name");
		c.avatar_pic_url = r.str("avatar_pic_url");
		c.child_sex = r.num("child_sex", 1);
		c.birth_year = r.num("birth_year", 0);
		c.birth_month = r.num("birth_month", 0);
		c.birth_day = r.num("birth_day", 0);
		c.child_age = String.valueOf(age(c));
	}

	/** Whole years since the birthday. */
	static int age(Child c) {
		if (c.birth_year <= 0) return 0;
		Calendar now = Calendar.getInstance();
		int years = now.get(Calendar.YEAR) - c.birth_year;
		int md = (now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DAY_OF_MONTH);
		if (md < c.birth_month * 100 + c.birth_day) years--;
		return Math.max(years, 0);
	}

	private static Map<String, Object> capability(String id) {
		return map("capability_code", id, "read_count", "0");
	}

	private List<Map<String, Object>> abilities() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (JsonElement e : srv.data.getAsJsonArray("abilities")) {
			JsonObject a = e.getAsJsonObject();
			list.add(map("id", a.get("id").getAsString(), "label", a.get("label").getAsString()));
		}
		return list;
	}

	static List<String> split(String csv) {
		List<String> list = new ArrayList<String>();
		for (String s : csv.split(",")) if (!s.trim().isEmpty()) list.add(s.trim());
		return list;
	}
}
