/*
 * Part of the backend stand-in (see BackendServer): each user's cart (the "book list") and the rental
 * orders made from it, with their amounts, deductions from the user's credit, points and balance,
 * and their states from payment to return.
 */
package backend;

import static backend.BackendServer.map;
import static backend.BackendServer.money;
import static backend.BackendServer.ok;
import static backend.BackendServer.round2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

class Orders {

	static final int WAIT_PAY = 10, WAIT_RECEIVE = 20, WAIT_RETURN = 30, FINISHED = 40, CANCELLED = -10;

	static class Item {
		String volumeId;
		int checked = 1;
	}

	static class Order {
		String code, time, type = "1", startRent = "", returnDate = "", shipped = "";
		int state, rentDays, delayDays;
		List<String> volumeIds = new ArrayList<String>();
		Accounts.Address address;
		double rent, pledge, fee, points, balance, credit, need, delayCost, backCredit, backBalance;
	}

	final BackendServer srv;

	Orders(BackendServer s) {
		srv = s;
		s.on("book_cart_add_book", true, r -> {
			int added = 0;
			for (String id : Accounts.split(r.need("volume_id"))) {
				List<Catalogue.Volume> vols = srv.catalogue.volumes.containsKey(id) ? Collections.singletonList(srv.catalogue.volumes.get(id))
						: srv.catalogue.book(id).volumes;
				for (Catalogue.Volume v : vols) {
					if (item(r.user, v.id) == null) {
						Item it = new Item();
						it.volumeId = v.id;
						r.user.cart.add(it);
						added++;
					}
				}
			}
			if (added == 0) throw new BackendServer.Fail("已经在书单中了");
			return ok(null);
		});
		s.on("booklist_shopping_cart_list", true, r -> ok(map("order", cart(r.user), "balance", Accounts.balance(r.user))));
		s.on("booklist_shopping_item_checked_change", true, r -> {
			List<String> ids = Accounts.split(r.str("volume_ids_str"));
			for (Item it : r.user.cart) it.checked = ids.contains(it.volumeId) ? 1 : 0;
			return ok(null);
		});
		s.on("book_cart_del_volumes", true, r -> {
			List<String> ids = Accounts.split(r.need("volume_ids"));
			r.user.cart.removeIf(it -> ids.contains(it.volumeId));
			return ok(null);
		});
		s.on("booklist_modify_rent_day", true, r -> {
			int days = r.num("rent_days", 0);
			if (days != 7 && days != 14 && days != 21 && days != 30) throw new BackendServer.Fail("租期只能是7、14、21或30天");
			r.user.rentDays = days;
			return ok(null);
		});
		s.on("booklist_save_order", true, r -> {
			checkedIds(r.user);
			if (find(r.user, WAIT_PAY) != null) return BackendServer.reply(BackendServer.HAS_UNPAID, "您有未支付的书单，可以合并到该书单", null);
			Order old = find(r.user, WAIT_RETURN);
			if (old != null) return BackendServer.reply(BackendServer.HAS_UNRETURNED, "您有未归还的书单，可以以书换书", map("order_code", old.code));
			return ok(map("order_code", create(r.user, "1").code));
		});
		s.on("booklist_combine_order", true, r -> {
			Order o = find(r.user, WAIT_PAY);
			if (o == null) throw new BackendServer.Fail("没有未支付的书单");
			List<String> ids = Accounts.split(r.need("volume_id"));
			for (String id : ids) srv.catalogue.volume(id);
			refund(r.user, o);
			for (String id : ids) if (!o.volumeIds.contains(id)) o.volumeIds.add(id);
			r.user.cart.removeIf(it -> ids.contains(it.volumeId));
			price(r.user, o);
			return ok(map("ordercode", o.code));
		});
		s.on("booklist_swap_order", true, r -> {
			Order old = order(r.user, r.need("order_code"));
			if (old.state != WAIT_RETURN) throw new BackendServer.Fail("该书单不能换书");
			Order o = create(r.user, "2");
			finish(r.user, old);
			return ok(map("new_ordercode", o.code));
		});
		s.on("user_book_order_list", true, r -> {
			int type = r.num("type", 1);
			int[] states = {0, 0, WAIT_PAY, WAIT_RECEIVE, WAIT_RETURN, FINISHED, CANCELLED};
			List<Object> list = new ArrayList<Object>();
			for (int i = r.user.orders.size() - 1; i >= 0; i--) {
				Order o = r.user.orders.get(i);
				if (type < 2 || type > 6 || o.state == states[type]) list.add(json(r.user, o));
			}
			return ok(BackendServer.page(list, r.num("page_no", 1), r.num("page_size", 20)));
		});
		s.on("me_booklist_get_order_detail", true, r -> ok(map("order", json(r.user, order(r.user, r.need("order_code"))))));
		s.on("me_booklist_get_pay_info", true, r -> ok(json(r.user, unpaid(r.user, r.need("order_code")))));
		s.on("me_booklist_pay_again", true, r -> {
			Order o = unpaid(r.user, r.need("order_code"));
			apply(r.user, o, plan(r.user, o.need, o.pledge - o.credit));
			if (o.need <= 0) paid(o);
			return ok(json(r.user, o));
		});
		s.on("booklist_cancel_pay", true, r -> {
			Order o = unpaid(r.user, r.need("order_code"));
			refund(r.user, o);
			o.state = CANCELLED;
			return ok(null);
		});
		s.on("me_booklist_confirm_receive", true, r -> {
			Order o = order(r.user, r.need("order_code"));
			if (o.state != WAIT_RECEIVE) throw new BackendServer.Fail("该书单不是待收书");
			Calendar c = Calendar.getInstance();
			o.startRent = day(c.getTime());
			c.add(Calendar.DAY_OF_MONTH, o.rentDays);
			o.returnDate = day(c.getTime());
			o.state = WAIT_RETURN;
			return ok(null);
		});
		s.on("booklist_get_back_book", true, r -> {
			Order o = unreturned(r.user, r.need("order_code"));
			settle(o);
			return ok(map("order", json(r.user, o)));
		});
		s.on("booklist_back_book", true, r -> {
			finish(r.user, unreturned(r.user, r.need("order_code")));
			return ok(null);
		});
	}

	/** Whether this volume is in the user's cart or in one of the user's open orders. */
	boolean hasRented(Accounts.User u, String volumeId) {
		if (item(u, volumeId) != null) return true;
		for (Order o : u.orders) {
			if (o.state != CANCELLED && o.state != FINISHED && o.volumeIds.contains(volumeId)) return true;
		}
		return false;
	}

	private static Item item(Accounts.User u, String volumeId) {
		for (Item it : u.cart) if (it.volumeId.equals(volumeId)) return it;
		return null;
	}

	private static Order find(Accounts.User u, int state) {
		for (Order o : u.orders) if (o.state == state) return o;
		return null;
	}

	private static Order order(Accounts.User u, String code) {
		for (Order o : u.orders) if (o.code.equals(code)) return o;
		throw new BackendServer.Fail("书单不存在");
	}

	private static Order unpaid(Accounts.User u, String code) {
		Order o = order(u, code);
		if (o.state != WAIT_PAY) throw new BackendServer.Fail("该书单不是待支付");
		return o;
	}

	private static Order unreturned(Accounts.User u, String code) {
		Order o = order(u, code);
		if (o.state != WAIT_RETURN) throw new BackendServer.Fail("该书单不是待归还");
		return o;
	}

	private static List<String> checkedIds(Accounts.User u) {
		List<String> ids = new ArrayList<String>();
		for (Item it : u.cart) if (it.checked == 1) ids.add(it.volumeId);
		if (ids.isEmpty()) throw new BackendServer.Fail("请先选择要借的书");
		return ids;
	}

	/** The address chosen for the cart (none until the app sets one). */
	private static Accounts.Address selected(Accounts.User u) {
		for (Accounts.Address a : u.addrs) if (a.addr_id.equals(u.selAddr)) return a;
		return null;
	}

	private static Accounts.Address shipTo(Accounts.User u) {
		if (selected(u) != null) return selected(u);
		for (Accounts.Address a : u.addrs) if (a.is_default == 1) return a;
		return null;
	}

	/** Makes an order from the ticked cart items, takes them out of the cart and pays what the balances cover. */
	private Order create(Accounts.User u, String type) {
		List<String> ids = checkedIds(u);
		Accounts.Address a = shipTo(u);
		if (a == null) throw new BackendServer.Fail("请先选择收货地址");
		Order o = new Order();
		o.code = srv.nextId("B");
		o.time = BackendServer.now();
		o.type = type;
		o.rentDays = u.rentDays;
		o.volumeIds.addAll(ids);
		o.address = srv.gson.fromJson(srv.gson.toJson(a), Accounts.Address.class);
		u.cart.removeIf(it -> ids.contains(it.volumeId));
		u.orders.add(o);
		price(u, o);
		return o;
	}

	/** Sets the order's totals from its volumes and takes the deductions the cart showed. */
	private void price(Accounts.User u, Order o) {
		o.rent = 0;
		o.pledge = 0;
		for (String id : o.volumeIds) {
			Catalogue.Volume v = srv.catalogue.volume(id);
			o.rent += rent(v, o.rentDays);
			o.pledge += pledge(v);
		}
		o.fee = srv.data.get("express_fee").getAsDouble();
		o.need = o.rent + o.pledge + o.fee;
		apply(u, o, plan(u, o.need, o.pledge));
		o.state = WAIT_PAY;
		if (o.need <= 0) paid(o);
	}

	/** A paid order is sent out at once (there is no warehouse here), so it waits for the user to confirm receipt. */
	private static void paid(Order o) {
		o.state = WAIT_RECEIVE;
		o.shipped = BackendServer.now();
	}

	/** Rent of a volume for a rental period: its weekly rent pro rata, rounded up to whole yuan. */
	private static int rent(Catalogue.Volume v, int days) {
		return (int) Math.ceil(Double.parseDouble(v.rent) * days / 7.0);
	}

	/** Pledge of a volume, rounded to whole yuan. */
	private static long pledge(Catalogue.Volume v) {
		return Math.round(Double.parseDouble(v.pledge));
	}

	/** What the user's credit (pledge only), points (0.1 yuan each) and balance cover of an amount: {credit, points, balance, left}. */
	private static double[] plan(Accounts.User u, double need, double pledgeLeft) {
		double credit = round2(Math.max(0, Math.min(u.credit - u.frozen, Math.min(pledgeLeft, need))));
		need = round2(need - credit);
		double points = Math.floor(Math.min(u.points, need * 10));
		need = round2(need - points / 10);
		double balance = round2(Math.min(u.money, need));
		return new double[] {credit, points, balance, round2(need - balance)};
	}

	private static void apply(Accounts.User u, Order o, double[] p) {
		o.credit += p[0];
		u.frozen = round2(u.frozen + p[0]);
		o.points += p[1];
		u.points -= p[1];
		o.balance += p[2];
		u.money = round2(u.money - p[2]);
		o.need = p[3];
	}

	private static void refund(Accounts.User u, Order o) {
		u.frozen = round2(u.frozen - o.credit);
		u.points += o.points;
		u.money = round2(u.money + o.balance);
		o.credit = o.points = o.balance = 0;
	}

	/** The return's sums: late days cost the rent pro rata, taken from the pledge paid in money. */
	private void settle(Order o) {
		o.delayDays = 0;
		if (!o.returnDate.isEmpty()) {
			long now = System.currentTimeMillis();
			long late = (now - BackendServer.parseDay(o.returnDate, now)) / 86400000L;
			o.delayDays = (int) Math.max(0, late);
		}
		double weekly = 0;
		for (String id : o.volumeIds) weekly += Double.parseDouble(srv.catalogue.volume(id).rent);
		o.delayCost = Math.ceil(weekly * o.delayDays / 7.0);
		o.backCredit = o.credit;
		o.backBalance = Math.max(0, round2(o.pledge - o.credit - o.delayCost));
	}

	/** The books are back: the frozen credit is released and the pledge paid in money goes to the balance. */
	private void finish(Accounts.User u, Order o) {
		settle(o);
		u.frozen = round2(u.frozen - o.backCredit);
		u.money = round2(u.money + o.backBalance);
		o.state = FINISHED;
	}

	/** The cart as the app's ShoppingOrder. */
	private Map<String, Object> cart(Accounts.User u) {
		List<Object> items = new ArrayList<Object>();
		int num = 0, rent = 0, pledge = 0;
		for (Item it : u.cart) {
			Catalogue.Volume v = srv.catalogue.volume(it.volumeId);
			items.add(item(v, it.checked, u.rentDays));
			if (it.checked == 1) {
				num++;
				rent += rent(v, u.rentDays);
				pledge += pledge(v);
			}
		}
		double fee = num > 0 ? srv.data.get("express_fee").getAsDouble() : 0;
		double[] p = plan(u, rent + pledge + fee, pledge);
		return map("address", selected(u), "book_num", num, "express_fee", fee, "items", items, "rent_days", u.rentDays,
				"total_pledge", pledge, "total_rent", rent, "cash_pledge_credit_freezed", p[0], "used_point_paid", p[1],
				"rent_balance_paid", p[2], "need_pay_money", p[3]);
	}

	private Map<String, Object> item(Catalogue.Volume v, int checked, int days) {
		return map("volume_id", v.id, "book_id", v.book.id, "volume_name", v.name, "cover_pic_url", srv.catalogue.cover(v),
				"price", v.price, "rent", String.valueOf(rent(v, days)), "pledge", v.pledge, "is_checked", checked, "rentType", "1");
	}

	/** An order as the app's UserBookCartList. */
	private Map<String, Object> json(Accounts.User u, Order o) {
		String[] names = {"待支付", "待收书", "待归还", "已完成", "已取消"};
		int[] states = {WAIT_PAY, WAIT_RECEIVE, WAIT_RETURN, FINISHED, CANCELLED};
		String name = "";
		for (int i = 0; i < states.length; i++) if (states[i] == o.state) name = names[i];
		List<Object> items = new ArrayList<Object>();
		for (String id : o.volumeIds) items.add(item(srv.catalogue.volume(id), 1, o.rentDays));
		Map<String, Object> m = map("order_code", o.code, "user_id", String.valueOf(u.id), "order_type", o.type,
				"order_status", String.valueOf(o.state), "order_status_name", name, "order_time", o.time,
				"is_invalid", o.state == CANCELLED ? 1 : 0, "can_pay", o.state == WAIT_PAY ? 1 : 0,
				"can_cancel", o.state == WAIT_PAY ? 1 : 0,
				"can_receive", o.state == WAIT_RECEIVE ? 1 : 0, "can_return", o.state == WAIT_RETURN ? 1 : 0,
				"rent_days", String.valueOf(o.rentDays), "start_rent_date", o.startRent, "user_edit_return_date", o.returnDate,
				"delay_days", String.valueOf(o.delayDays), "delay_cost", money(o.delayCost), "book_num", String.valueOf(o.volumeIds.size()));
		m.put("total_rent", money(o.rent));
		m.put("total_pledge", money(o.pledge));
		m.put("total_value", money(o.rent + o.pledge + o.fee));
		m.put("express_fee", o.fee);
		m.put("express_fee_pay_method", "1");
		m.put("need_pay_money", money(o.need));
		m.put("paid_money_total", money(o.credit + o.points / 10 + o.balance));
		m.put("used_point_paid", money(o.points / 10));
		m.put("rent_balance_paid", money(o.balance));
		m.put("cash_pledge_credit_freezed", money(o.credit));
		m.put("rent_paid_pledge", money(o.pledge - o.credit));
		m.put("back_to_cash_pledge_credit", money(o.backCredit));
		m.put("back_to_rent_balance", money(o.backBalance));
		m.put("lossed_damage_cash_pledge", "0.00");
		m.put("express_company_id", "");
		m.put("express_order_code", "");
		m.put("express_time", o.shipped);
		m.put("stock_oper_time", "");
		m.put("remark", "");
		m.put("address", o.address);
		m.put("items", items);
		if (o.state == WAIT_PAY) {
			double[] p = plan(u, o.need, o.pledge - o.credit);
			m.put("money", map("credit", round2(u.credit - u.frozen), "credit_will_pay", p[0], "points", u.points,
					"points_will_pay", p[1], "money", u.money, "money_will_pay", p[2]));
			// What the pay SDKs are handed for the amount still due (as for a recharge).
			m.put("pay_order_info", BackendServer.payOrderInfo(o.code, "书单支付", "书单" + o.code, o.need));
		}
		return m;
	}

	private static String day(Date d) {
		return new SimpleDateFormat("yyyy-MM-dd").format(d);
	}
}
