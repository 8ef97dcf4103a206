/*
 * Part of the backend stand-in (see BackendServer): book swap ("share") - the swap home, ISBN
 * lookup, valuing a book in points, swap lists sent in by users, their records and cancelling.
 */
package backend;

import static backend.BackendServer.map;
import static backend.BackendServer.ok;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class Swap {

	/** Field names are the JSON names of the app's ShareRecordItem / ShareRecordDetailData. */
	static class Record {
		String exchange_id, status, status_name, create_time, update_time, receive_time = "", receiver_id = "", books_name,
				books_count, point_amount, price_amount, contacts, telphone, country_id, country, province_id, province, city_id,
				city, area_id, area, address_detail, post_code, express_company_id = "", express_order_number = "",
				warehouse_id = "", remark = "", user_id;
		List<String> pic_list = new ArrayList<String>();
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
	}

	final BackendServer srv;

	Swap(BackendServer s) {
		srv = s;
		s.on("share_home_page", false, r -> {
			int books = 0, points = 0, total = 0;
			Set<Accounts.User> people = new HashSet<Accounts.User>();
			for (Accounts.User u : srv.accounts.byCode.values()) {
				for (Record rec : u.swaps) {
					if ("-10".equals(rec.status)) continue;
					total += Integer.parseInt(rec.books_count);
					people.add(u);
					if (u == r.user) {
						books += Integer.parseInt(rec.books_count);
						points += Integer.parseInt(rec.point_amount);
					}
				}
			}
			return ok(map("ad_banner", srv.catalogue.banner("swap"), "current_user", map("books_count", books, "point_amount", points),
					"exchange_order_telphone", srv.data.get("swap_telphone").getAsString(),
					"exchange_total", map("number_of_books", total, "number_of_people", people.size())));
		});
		s.on("swap_isbn", false, r -> {
			Catalogue.Volume v = srv.catalogue.byIsbn(r.need("isbn"));
			if (v == null) throw new BackendServer.Fail("没有找到这本书");
			return ok(srv.catalogue.isbnData(v));
		});
		s.on("add_swap_book_assess", false, r -> ok(assess(r.str("level"), r.str("price"), r.str("publish_date"))));
		s.on("add_swap_booklist", true, r -> {
			Record rec = new Record();
			rec.exchange_id = srv.nextId("E");
			rec.create_time = BackendServer.now();
			rec.user_id = String.valueOf(r.user.id);
			int points = 0;
			double price = 0;
			List<String> names = new ArrayList<String>();
			for (int i = 0; r.p.containsKey("items[" + i + "][name]"); i++) {
				String k = "items[" + i + "][";
				int point = assess(r.str(k + "level]"), r.str(k + "price]"), r.str(k + "publish_date]"));
				Map<String, String> it = new LinkedHashMap<String, String>();
				it.put("id", rec.exchange_id + "-" + (i + 1));
				it.put("exchange_id", rec.exchange_id);
				it.put("volume_id", "");
				it.put("books_id", "");
				it.put("books_name", r.need(k + "name]"));
				it.put("cover", r.str(k + "pic_url]"));
				it.put("publish_date", r.str(k + "publish_date]"));
				it.put("publish_isbn", r.str(k + "isbn]"));
				it.put("book_barcode", "");
				it.put("point", String.valueOf(point));
				it.put("price", r.str(k + "price]"));
				it.put("user_depreciation_condition", r.str(k + "level]"));
				for (String f : new String[] {"return_reason", "qc_result", "qc_operator_id", "qc_depreciation_condition", "qc_describe", "qc_time", "operator_id", "remark"}) it.put(f, "");
				it.put("is_return", "0");
				it.put("create_time", rec.create_time);
				it.put("update_time", rec.create_time);
				rec.list.add(it);
				if (!it.get("cover").isEmpty()) rec.pic_list.add(it.get("cover"));
				names.add(it.get("books_name"));
				points += point;
				price += Double.parseDouble(it.get("price"));
			}
			if (rec.list.isEmpty()) throw new BackendServer.Fail("请添加要换的书");
			rec.books_name = String.join("、", names);
			rec.books_count = String.valueOf(rec.list.size());
			rec.point_amount = String.valueOf(points);
			rec.price_amount = BackendServer.money(price);
			rec.contacts = r.need("contacts");
			rec.telphone = r.need("mobile");
			rec.address_detail = r.need("detail_address");
			rec.post_code = r.str("postcode");
			rec.country_id = r.str("country_id");
			rec.province_id = r.str("province_id");
			rec.city_id = r.str("city_id");
			rec.area_id = r.str("area_id");
			rec.country = srv.accounts.region(rec.country_id);
			rec.province = srv.accounts.region(rec.province_id);
			rec.city = srv.accounts.region(rec.city_id);
			rec.area = srv.accounts.region(rec.area_id);
			status(rec, "0");
			r.user.swaps.add(rec);
			return ok(map("exchange_id", rec.exchange_id));
		});
		s.on("share_record_list", true, r -> {
			String progress = r.str("progress");
			List<Record> list = new ArrayList<Record>();
			for (int i = r.user.swaps.size() - 1; i >= 0; i--) {
				Record rec = r.user.swaps.get(i);
				if (progress.isEmpty() || "-1".equals(progress) || progress.equals(rec.status)) list.add(rec);
			}
			return ok(BackendServer.page(list, r.num("page", 1), 10));
		});
		s.on("share_record_detail_list", true, r -> ok(record(r.user, r.need("exchange_id"))));
		s.on("swap_cancel_order", true, r -> {
			Record rec = record(r.user, r.need("exchange_id"));
			if (!"0".equals(rec.status)) throw new BackendServer.Fail("该记录不能取消");
			status(rec, "-10");
			return ok(null);
		});
	}

	/** Points for a book: its price by condition (level of 10) and age, at swap_rate, 10 points a yuan. */
	int assess(String level, String price, String publishDate) {
		int lv;
		double p;
		try {
			lv = Integer.parseInt(level);
			p = Double.parseDouble(price);
		} catch (NumberFormatException e) {
			throw new BackendServer.Fail("请填写成色和价格");
		}
		if (lv < 1 || lv > 10 || p <= 0) throw new BackendServer.Fail("请填写成色和价格");
		int years = 0;
		if (publishDate.matches("\\d{4}.*")) years = Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(publishDate.substring(0, 4));
		double ageFactor = Math.max(0.3, 1 - 0.1 * Math.max(0, years));
		return (int) Math.round(p * lv / 10.0 * ageFactor * srv.data.get("swap_rate").getAsDouble() * 10);
	}

	private static void status(Record rec, String status) {
		String[][] names = {{"0", "待收书"}, {"10", "待确认"}, {"99", "已完成"}, {"-10", "已取消"}};
		for (String[] n : names) if (n[0].equals(status)) rec.status_name = n[1];
		rec.status = status;
		rec.update_time = BackendServer.now();
	}

	private static Record record(Accounts.User u, String id) {
		for (Record rec : u.swaps) if (rec.exchange_id.equals(id)) return rec;
		throw new BackendServer.Fail("记录不存在");
	}
}
