/*
 * Stand-in for the shop's backend server (not the real one): a small HTTP server for local runs and
 * tests, built on the JDK's com.sun.net.httpserver and Gson. It listens on 127.0.0.1 at the port the
 * system property backend.port gives (default 18089, the same setting EduUrls reads), holds all its
 * data in memory, seeded from stubs/backend-data.json (system property backend.data), and serves
 * "/api/<name>" for each EduUrls constant (its name lowercased, without a trailing "_url"), the web
 * pages under /pages/, files under /files/ and share pages under /share/.
 * Replies are {"result", "message", "data"}: 99 success, 10 platform account not bound, 61 unpaid
 * order exists, 62 unreturned order exists, 1 any other failure. The user rides in the headers
 * edu_user_code and edu_login_token. There is no SMS: each code issued is written to this server's
 * log (standard output) and can be read with lastCode(mobile).
 * Start: java -cp <classes>:<gson.jar> -Dbackend.port=18089 backend.BackendServer
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer {

	static final int OK = 99, FAIL = 1, NOT_BOUND = 10, HAS_UNPAID = 61, HAS_UNRETURNED = 62;

	interface Handler {
		Reply handle(Req r) throws Exception;
	}

	static class Reply {
		final int result;
		final String message;
		final Object data;
		/** Fields sent beside result, message and data, for callers that read them at the top level. */
		final Map<String, Object> top = new LinkedHashMap<String, Object>();

		Reply(int result, String message, Object data) {
			this.result = result;
			this.message = message;
			this.data = data;
		}
	}

	/** Thrown by a handler to answer with result 1 and this message. */
	static class Fail extends RuntimeException {
		Fail(String message) {
			super(message);
		}
	}

	/** One request: its parameters (query and urlencoded body), headers and the signed-in user. */
	static class Req {
		final Map<String, String> p;
		final HttpExchange ex;
		Accounts.User user;

		Req(Map<String, String> p, HttpExchange ex) {
			this.p = p;
			this.ex = ex;
		}

		String str(String key) {
			String v = p.get(key);
			return v == null ? "" : v.trim();
		}

		String need(String key) {
			String v = str(key);
			if (v.isEmpty()) throw new Fail("缺少参数" + key);
			return v;
		}

		int num(String key, int def) {
			try {
				return Integer.parseInt(str(key));
			} catch (NumberFormatException e) {
				return def;
			}
		}

		double dbl(String key) {
			try {
				return Double.parseDouble(str(key));
			} catch (NumberFormatException e) {
				throw new Fail("参数" + key + "不是数字");
			}
		}

		String header(String name) {
			String v = ex.getRequestHeaders().getFirst(name);
			return v == null ? "" : v.trim();
		}

		/** The signed-in user's code, "" for nobody. */
		String userCode() {
			return user == null ? "" : user.code;
		}
	}

	final Gson gson = new Gson();
	final JsonObject data;
	final File baseDir;
	final Accounts accounts;
	final Catalogue catalogue;
	final Orders orders;
	final Swap swap;
	private final Map<String, Handler> routes = new HashMap<String, Handler>();
	private final Set<String> userRoutes = new HashSet<String>();
	private final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
	private HttpServer server;
	private ExecutorService executor;
	private int seq = 1000;

	BackendServer(File dataFile) throws IOException {
		Reader in = Files.newBufferedReader(dataFile.toPath(), StandardCharsets.UTF_8);
		try {
			data = JsonParser.parseReader(in).getAsJsonObject();
		} finally {
			in.close();
		}
		baseDir = new File(dataFile.getAbsoluteFile().getParentFile(), "backend");
		accounts = new Accounts(this);
		catalogue = new Catalogue(this);
		orders = new Orders(this);
		swap = new Swap(this);
		on("upload_image", false, r -> ok(upload(r.need("name"), r.need("file"))));
	}

	/** Starts a server on 127.0.0.1 at this port (0 = any free port), seeded from backend.data. */
	public static BackendServer start(int port) throws IOException {
		BackendServer s = new BackendServer(new File(System.getProperty("backend.data", "stubs/backend-data.json")));
		s.listen(port);
		return s;
	}

	public static void main(String[] args) throws IOException {
		BackendServer s = start(Integer.parseInt(System.getProperty("backend.port", "18089")));
		log("listening on " + s.base());
	}

	private void listen(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		executor = Executors.newFixedThreadPool(4, r -> {
			Thread t = new Thread(r, "backend-stand-in");
			t.setDaemon(true);
			return t;
		});
		server.setExecutor(executor);
		server.createContext("/", this::serve);
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	/** The last verification code issued for this phone, or null. */
	public synchronized String lastCode(String mobile) {
		return accounts.lastCodes.get(mobile);
	}

	static void log(String line) {
		System.out.println("[backend] " + line);
	}

	String base() {
		return "http://127.0.0.1:" + port();
	}

	/** A path of this server ("/pages/x.html") as a full URL; other text is returned as it is. */
	String url(String path) {
		return path != null && path.startsWith("/") ? base() + path : path;
	}

	synchronized String nextId(String prefix) {
		return prefix + (++seq);
	}

	void on(String name, boolean needUser, Handler h) {
		routes.put(name, h);
		if (needUser) userRoutes.add(name);
	}

	static Reply ok(Object data) {
		return new Reply(OK, "成功", data);
	}

	static Reply reply(int result, String message, Object data) {
		return new Reply(result, message, data);
	}

	/** A map of key, value pairs in order, for replies. */
	static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	/** A page of a list: {current_page, has_more, total, list}. */
	static Map<String, Object> page(List<?> all, int page, int size) {
		if (page < 1) page = 1;
		int from = Math.min((page - 1) * size, all.size());
		int to = Math.min(from + size, all.size());
		return map("current_page", page, "has_more", to < all.size() ? 1 : 0, "total", all.size(), "list", all.subList(from, to));
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** A "yyyy-MM-dd" day in milliseconds, orElse when it is not one. */
	static long parseDay(String s, long orElse) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd").parse(s).getTime();
		} catch (ParseException e) {
			return orElse;
		}
	}

	/** What the pay SDKs are handed to pay total for the order (or recharge) code. */
	static Map<String, Object> payOrderInfo(String code, String subject, String body, double total) {
		return map("app_key", "", "wx_app_order", map("prepay_id", code, "nonce_str", code, "appid", "", "mch_id", "",
				"trade_type", "APP", "sign", ""), "alipay_app_order", map("out_trade_no", code, "subject", subject, "body", body,
				"total_fee", total, "notify_url", "", "it_b_pay", "30m", "payment_type", 1));
	}

	static String money(double v) {
		return String.format("%.2f", v);
	}

	static double round2(double v) {
		return Math.round(v * 100) / 100.0;
	}

	/** Stores an uploaded image (Base64 bytes) and returns the URL it is served at. */
	String upload(String name, String base64) {
		byte[] bytes;
		try {
			bytes = Base64.getMimeDecoder().decode(base64);
		} catch (IllegalArgumentException e) {
			throw new Fail("文件内容不是Base64");
		}
		String stored = nextId("u") + "_" + name.replaceAll("[^A-Za-z0-9._-]", "_");
		uploads.put(stored, bytes);
		return base() + "/files/" + stored;
	}

	private void serve(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			if (path.startsWith("/api/")) {
				String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
				Map<String, String> p = new HashMap<String, String>();
				parseForm(ex.getRequestURI().getRawQuery(), p);
				String type = ex.getRequestHeaders().getFirst("Content-Type");
				if (type == null || type.startsWith("application/x-www-form-urlencoded")) parseForm(body, p);
				Reply r = call(path.substring(5), new Req(p, ex));
				Map<String, Object> json = map("result", r.result, "message", r.message, "data", r.data);
				json.putAll(r.top);
				send(ex, 200, "application/json; charset=utf-8", gson.toJson(json).getBytes(StandardCharsets.UTF_8));
			} else if (path.startsWith("/pages/") || path.startsWith("/files/")) {
				String name = path.substring(7);
				byte[] bytes;
				synchronized (this) {
					bytes = uploads.get(name);
				}
				File f = new File(new File(baseDir, path.substring(1, 6)), name);
				if (bytes == null && !name.contains("/") && !name.startsWith(".") && f.isFile()) bytes = Files.readAllBytes(f.toPath());
				if (bytes == null) notFound(ex);
				else send(ex, 200, contentType(name), bytes);
			} else if (path.startsWith("/share/")) {
				String html;
				synchronized (this) {
					html = catalogue.sharePage(path.substring(7));
				}
				if (html == null) notFound(ex);
				else send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
			} else {
				notFound(ex);
			}
		} catch (RuntimeException e) {
			log("error: " + e);
			send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	private synchronized Reply call(String name, Req r) {
		Handler h = routes.get(name);
		if (h == null) return reply(FAIL, "没有这个接口: " + name, null);
		r.user = accounts.signedIn(r.header("edu_user_code"), r.header("edu_login_token"));
		if (userRoutes.contains(name) && r.user == null) return reply(FAIL, "请先登录", null);
		try {
			return h.handle(r);
		} catch (Fail e) {
			return reply(FAIL, e.getMessage(), null);
		} catch (Exception e) {
			log("error in " + name + ": " + e);
			return reply(FAIL, "服务器错误", null);
		}
	}

	private static void parseForm(String text, Map<String, String> into) {
		if (text == null || text.isEmpty()) return;
		for (String pair : text.split("&")) {
			if (pair.isEmpty()) continue;
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			try {
				into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
			} catch (IOException | IllegalArgumentException e) {
				into.put(k, v);
			}
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
		return out.toByteArray();
	}

	private static String contentType(String name) {
		if (name.endsWith(".html")) return "text/html; charset=utf-8";
		if (name.endsWith(".png")) return "image/png";
		if (name.endsWith(".jpg") || name.endsWith(".jpeg")) return "image/jpeg";
		return "application/octet-stream";
	}

	private static void notFound(HttpExchange ex) throws IOException {
		send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}
}
