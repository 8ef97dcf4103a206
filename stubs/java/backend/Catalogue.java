/*
 * Part of the backend stand-in (see BackendServer): the book catalogue seeded from the data file,
 * the Find home, search and suggestions, categories, ranking, new arrivals, sets and volumes,
 * comments and likes, book requests, share links (of a volume and of the app) and recommendations.
 */
package backend;

import static backend.BackendServer.map;
import static backend.BackendServer.ok;
import static backend.BackendServer.page;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Catalogue {

	/** A book (a set of one or more volumes); field names are the data file's keys. */
	static class Book {
		String id, name, author, publisher, date, edition, pack, paper, size, pages, grade, score, added, cover;
		String introduction, author_introduction, description;
		List<Integer> category = new ArrayList<Integer>();
		List<String> abilities = new ArrayList<String>();
		Map<String, String> age;
		List<Map<String, String>> labels = new ArrayList<Map<String, String>>(), recommend_key;
		int read, recommend, limit_free;
		List<Volume> volumes;
	}

	static class Volume {
		String id, name, isbn, price, rent, pledge, cover;
		List<String> images;
		transient Book book;
		transient int index;
	}

	/** Field names are the JSON names of the app's CommentIem, plus the book it belongs to. */
	static class Comment {
		int id, user_id, topmost_id, reply_id, like_count;
		String books_id, user_nickname, user_avatar = "", content, publish_time;
		float score;
	}

	private static final int PAGE_SIZE = 4;
	final BackendServer srv;
	final List<Book> books;
	final Map<String, Volume> volumes = new LinkedHashMap<String, Volume>();
	final List<Comment> comments;
	final List<Map<String, Object>> requests = new ArrayList<Map<String, Object>>();
	final Map<String, Map<String, Object>> shares = new LinkedHashMap<String, Map<String, Object>>();
	final List<Map<String, Object>> shareRecords = new ArrayList<Map<String, Object>>();
	final Map<String, Integer> recommendFrom = new HashMap<String, Integer>();

	Catalogue(BackendServer s) {
		srv = s;
		books = s.gson.fromJson(s.data.get("books"), new TypeToken<List<Book>>() {}.getType());
		for (Book b : books) {
			for (int i = 0; i < b.volumes.size(); i++) {
				Volume v = b.volumes.get(i);
				v.book = b;
				v.index = i + 1;
				volumes.put(v.id, v);
			}
		}
		comments = s.gson.fromJson(s.data.get("comments"), new TypeToken<List<Comment>>() {}.getType());
		for (int i = 0; i < comments.size(); i++) comments.get(i).id = i + 1;

		s.on("find_book_home", false, r -> {
			long since = parseLong(r.str("timestamp"));
			List<Map<String, Object>> cats = categoryOptions();
			for (Map<String, Object> cat : cats) {
				int fresh = 0;
				for (Book b : books) if (b.category.contains(cat.get("id")) && seconds(b.added) > since) fresh++;
				cat.put("new_arrival", fresh);
			}
			List<Object> recommended = new ArrayList<Object>();
			for (Book b : books) if (b.recommend == 1) recommended.add(listItem(b, true));
			Map<String, Object> pages = new LinkedHashMap<String, Object>();
			for (Map.Entry<String, JsonElement> e : srv.data.getAsJsonObject("pages_url").entrySet()) pages.put(e.getKey(), srv.url(e.getValue().getAsString()));
			long stamp = 0;
			for (Book b : books) stamp = Math.max(stamp, seconds(b.added));
			return ok(map("timestamp", stamp, "ad_banner", banner("find"), "new_arrival", page(items(newest()), 1, 6),
					"recommend_book", recommended, "category", cats, "pages_url", pages, "search_options", srv.data.get("search_options")));
		});
		s.on("book_classify_list", false, r -> {
			int category = r.num("category", -1);
			List<Book> found = new ArrayList<Book>();
			for (Book b : books) if (b.category.contains(category)) found.add(b);
			return ok(page(items(found), r.num("page", 1), PAGE_SIZE));
		});
		s.on("book_search", false, r -> {
			String key = r.need("key").toLowerCase();
			List<Book> found = new ArrayList<Book>();
			for (Book b : books) if (matches(b, key)) found.add(b);
			if (found.isEmpty()) throw new BackendServer.Fail("没有找到相关图书");
			return ok(page(items(found), r.num("page", 1), PAGE_SIZE));
		});
		s.on("book_search_think", false, r -> {
			String key = r.str("key").toLowerCase();
			List<Map<String, Object>> keys = new ArrayList<Map<String, Object>>();
			for (Book b : books) {
				if (!key.isEmpty() && keys.size() < 10 && matches(b, key)) keys.add(map("key", b.name));
			}
			return ok(keys);
		});
		s.on("book_apply_for_sale", false, r -> {
			requests.add(map("name", r.need("name"), "user_code", r.userCode(), "time", BackendServer.now()));
			return ok(null);
		});
		s.on("book_read_ranking_list", false, r -> {
			List<Object> list = new ArrayList<Object>();
			for (Book b : mostRead()) list.add(listItem(b, true));
			return ok(page(list, r.num("page", 1), PAGE_SIZE));
		});
		s.on("book_new_arrival_list", false, r -> ok(page(items(newest()), r.num("page", 1), PAGE_SIZE)));
		s.on("book_volume_list", false, r -> {
			List<Object> list = new ArrayList<Object>();
			for (Volume v : book(r.need("books_id")).volumes) list.add(detail(v));
			return ok(list);
		});
		s.on("book_get_volume_detail", false, r -> ok(detail(volume(r.need("volume_id")))));
		s.on("book_details_comment", false, r -> {
			String id = r.need("books_id");
			Book b = volumes.containsKey(id) ? volumes.get(id).book : book(id);
			List<Comment> list = new ArrayList<Comment>();
			for (Comment c : comments) if (c.books_id.equals(b.id)) list.add(c);
			list.sort(Comparator.comparing((Comment c) -> c.publish_time).reversed());
			return ok(map("newest", page(list, r.num("page", 1), PAGE_SIZE)));
		});
		s.on("book_like_comment", false, r -> {
			int id = r.num("comment_id", -1);
			for (Comment c : comments) if (c.id == id) return ok(++c.like_count);
			throw new BackendServer.Fail("评论不存在");
		});
		s.on("find_save_and_get_share", false, r -> {
			Volume v = volume(r.need("volume_id"));
			String id = srv.nextId("S");
			shares.put(id, map("method", r.str("method"), "volume_id", v.id, "words", r.str("words"),
					"user_code", r.userCode(), "time", BackendServer.now()));
			return ok(map("share_url", srv.base() + "/share/" + id));
		});
		s.on("app_share", false, r -> {
			String url = srv.url(srv.data.getAsJsonObject("share_friends").get("url").getAsString());
			BackendServer.Reply reply = ok(map("share_url", url));
			reply.top.put("shareUrl", url);
			return reply;
		});
		s.on("upload_share_record", false, r -> {
			shareRecords.add(map("shareId", r.str("shareId"), "topicId", r.str("topicId"), "topicType", r.need("topicType"),
					"sharePlatformId", r.need("sharePlatformId"), "time", BackendServer.now()));
			return ok(null);
		});
		s.on("booklist_auto_recommend", false, r -> {
			List<Volume> all = new ArrayList<Volume>();
			for (Book b : mostRead()) all.addAll(b.volumes);
			// Each answer goes on, round the catalogue, from where the user's previous one ended.
			int from = recommendFrom.getOrDefault(r.userCode(), 0), next = from;
			List<Object> list = new ArrayList<Object>();
			for (int i = 0; i < all.size() && list.size() < r.num("count", 6); i++) {
				Volume v = all.get((from + i) % all.size());
				if (r.user == null || !srv.orders.hasRented(r.user, v.id)) {
					list.add(detail(v));
					next = from + i + 1;
				}
			}
			recommendFrom.put(r.userCode(), next % all.size());
			return ok(list);
		});
	}

	Volume volume(String id) {
		Volume v = volumes.get(id);
		if (v == null) throw new BackendServer.Fail("没有这本书");
		return v;
	}

	Book book(String id) {
		for (Book b : books) if (b.id.equals(id)) return b;
		throw new BackendServer.Fail("没有这本书");
	}

	Volume byIsbn(String isbn) {
		for (Volume v : volumes.values()) if (v.isbn.equals(isbn)) return v;
		return null;
	}

	String cover(Volume v) {
		return srv.url(v.cover != null ? v.cover : v.book.cover != null ? v.book.cover : "/files/cover.png");
	}

	/** The volume's pictures, or its cover where it names none. */
	List<String> images(Volume v) {
		if (v.images == null) return listOf(cover(v));
		List<String> list = new ArrayList<String>();
		for (String image : v.images) list.add(srv.url(image));
		return list;
	}

	/** A volume as the app's DetailData. */
	Map<String, Object> detail(Volume v) {
		Book b = v.book;
		Map<String, Object> m = map("id", v.id, "book_id", b.id, "name", v.name, "cover", cover(v), "read", String.valueOf(b.read),
				"score", b.score, "price", v.price, "rent", v.rent, "pledge", v.pledge, "publication", publication(b, v),
				"labels", b.labels, "recommendKey", b.recommend_key, "age", b.age, "develop", develop(b),
				"introduction", b.introduction, "author_introduction", b.author_introduction, "index", String.valueOf(v.index));
		m.put("images", images(v));
		m.put("is_recommend", String.valueOf(b.recommend));
		m.put("is_receive", "0");
		m.put("is_limit_free", String.valueOf(b.limit_free));
		m.put("description", b.description);
		m.put("is_lease", "1");
		m.put("volumes_id_list", listOf(v.id));
		return m;
	}

	/**
	 * A list row: a one-volume book is its volume, a set has an empty book_id and its volume ids. In the
	 * book lists (picks, ranking) every book is such a set row, and a one-volume set opens that volume.
	 */
	Map<String, Object> listItem(Book b, boolean asSet) {
		Map<String, Object> m = detail(b.volumes.get(0));
		if (b.volumes.size() == 1 && !asSet) return m;
		double price = 0, rent = 0, pledge = 0;
		List<String> ids = new ArrayList<String>();
		for (Volume v : b.volumes) {
			price += Double.parseDouble(v.price);
			rent += Double.parseDouble(v.rent);
			pledge += Double.parseDouble(v.pledge);
			ids.add(v.id);
		}
		m.put("id", b.id);
		m.put("book_id", "");
		m.put("name", b.name);
		m.put("price", num(price));
		m.put("rent", num(rent));
		m.put("pledge", num(pledge));
		m.put("index", "");
		m.put("volumes_id_list", ids);
		return m;
	}

	/** A volume as the app's ISBNData. */
	Map<String, Object> isbnData(Volume v) {
		Book b = v.book;
		return map("id", v.id, "name", v.name, "cover", cover(v), "price", v.price, "score", b.score, "read", String.valueOf(b.read),
				"introduction", b.introduction, "author_introduction", b.author_introduction, "description", b.description,
				"labels", b.labels, "recommend_key", b.recommend_key, "age", b.age, "develop", develop(b),
				"publication", publication(b, v), "images", images(v), "is_receive", "0", "is_recommend", String.valueOf(b.recommend));
	}

	List<Map<String, Object>> categoryOptions() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (JsonElement e : srv.data.getAsJsonArray("categories")) {
			list.add(map("id", e.getAsJsonObject().get("id").getAsInt(), "label", e.getAsJsonObject().get("label").getAsString()));
		}
		return list;
	}

	/** Guide suggestions: books in the chosen categories or training the chosen abilities, nearest grade first. */
	List<Map<String, Object>> suggest(List<String> categories, List<String> abilities, String grade) {
		List<Book> found = new ArrayList<Book>();
		for (Book b : books) {
			boolean hit = false;
			for (Integer c : b.category) hit |= categories.contains(String.valueOf(c));
			for (String a : b.abilities) hit |= abilities.contains(a);
			if (hit) found.add(b);
		}
		int g = parseInt(grade);
		found.sort(Comparator.comparingInt((Book b) -> Math.abs(parseInt(b.grade) - g)));
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Book b : found.subList(0, Math.min(9, found.size()))) {
			int category = b.category.get(0);
			for (Integer c : b.category) if (categories.contains(String.valueOf(c))) category = c;
			list.add(map("id", b.id, "name", b.name, "cover", cover(b.volumes.get(0)), "category", category,
					"level", b.grade, "level_name", gradeName(b.grade)));
		}
		return list;
	}

	/** The page a share link opens, or null. */
	String sharePage(String id) {
		Map<String, Object> share = shares.get(id);
		if (share == null) return null;
		Volume v = volumes.get((String) share.get("volume_id"));
		return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + esc(v.name) + "</title></head>\n<body><h1>" + esc(v.name)
				+ "</h1>\n<p>" + esc((String) share.get("words")) + "</p>\n<p><img src=\"" + esc(cover(v)) + "\"></p>\n<p>" + esc(v.book.introduction)
				+ "</p>\n</body></html>\n";
	}

	Object banner(String place) {
		for (JsonElement e : srv.data.getAsJsonArray("banners")) {
			JsonObject b = e.getAsJsonObject();
			if (place.equals(b.get("place").getAsString())) {
				return map("ad_id", b.get("ad_id").getAsInt(), "pic_url", srv.url(b.get("pic_url").getAsString()),
						"link_url", srv.url(b.get("link_url").getAsString()), "clicked_hide", b.get("clicked_hide").getAsInt());
			}
		}
		return null;
	}

	private List<Book> newest() {
		List<Book> sorted = new ArrayList<Book>(books);
		sorted.sort(Comparator.comparing((Book b) -> b.added).reversed());
		return sorted;
	}

	private List<Book> mostRead() {
		List<Book> sorted = new ArrayList<Book>(books);
		sorted.sort(Comparator.comparingInt((Book b) -> b.read).reversed());
		return sorted;
	}

	private List<Object> items(List<Book> list) {
		List<Object> out = new ArrayList<Object>();
		for (Book b : list) out.add(listItem(b, false));
		return out;
	}

	private static boolean matches(Book b, String key) {
		if (b.name.toLowerCase().contains(key) || b.author.toLowerCase().contains(key) || b.publisher.contains(key)) return true;
		for (Volume v : b.volumes) if (v.name.toLowerCase().contains(key) || v.isbn.equals(key)) return true;
		for (Map<String, String> l : b.labels) if (l.get("text").contains(key)) return true;
		return false;
	}

	private Map<String, Object> publication(Book b, Volume v) {
		return map("name", v.name, "author", b.author, "date", b.date, "edition", b.edition, "pack", b.pack, "paper", b.paper,
				"size", b.size, "isbn", v.isbn, "publisher", b.publisher, "pages", b.pages);
	}

	private List<Map<String, Object>> develop(Book b) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (JsonElement e : srv.data.getAsJsonArray("abilities")) {
			JsonObject a = e.getAsJsonObject();
			if (b.abilities.contains(a.get("id").getAsString())) list.add(map("color", a.get("color").getAsString(), "text", a.get("label").getAsString()));
		}
		return list;
	}

	String gradeName(String value) {
		for (JsonElement e : srv.data.getAsJsonArray("grades")) {
			if (e.getAsJsonObject().get("value").getAsString().equals(value)) return e.getAsJsonObject().get("name").getAsString();
		}
		return "";
	}

	private static List<String> listOf(String s) {
		List<String> list = new ArrayList<String>();
		list.add(s);
		return list;
	}

	static String num(double v) {
		return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(BackendServer.round2(v));
	}

	private static long seconds(String date) {
		return BackendServer.parseDay(date, 0) / 1000;
	}

	private static long parseLong(String s) {
		try {
			return Long.parseLong(s);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static int parseInt(String s) {
		try {
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static String esc(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
