/*
 * Runs FinalHttp against a local HttpServer that echoes "METHOD:body", records the edu_user_code
 * request header and answers 500 for /fail and 200 for any other path. Each test passes a Recorder
 * callback and waits for it by idling the main looper. The tests then check the delivered text,
 * that success arrives on the main thread, that the uid from the BaseReqeustHeader reaches the
 * server as that header, and that a server error reaches onFailure with its status.
 */
package com.rentalor.appformwork.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.rentalor.appformwork.base.BaseApplication;
import com.rentalor.appformwork.http.AjaxCallBack;
import com.rentalor.appformwork.http.AjaxParams;
import com.rentalor.appformwork.http.BaseReqeustHeader;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = FinalHttpTest.TestApp.class)
public class FinalHttpTest {

	public static class TestApp extends BaseApplication {
		@Override
		@SuppressWarnings("unchecked")
		public <T extends AppSettings> T getSettings() {
			return (T) new AppSettings(this);
		}

		@Override
		public Class<?> getClassByKey(String key) {
			return null;
		}
	}

	private HttpServer server;
	private String base;
	private final AtomicReference<String> userCodeHeader = new AtomicReference<String>();
	private FinalHttp http;

	@Before
	public void setUp() throws IOException {
		// Port 0 lets the system choose a free port; the chosen port is read back into base once
		// the server starts.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				// Kept across threads so a test can check afterwards which uid the request
				// carried.
				userCodeHeader.set(ex.getRequestHeaders().getFirst("edu_user_code"));
				InputStream in = ex.getRequestBody();
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				byte[] buf = new byte[1024];
				// Drains the whole body so the reply can echo it. A GET sends none, which is why
				// the expected text is "GET:" with nothing after the colon.
				for (int n; (n = in.read(buf)) != -1;) {
					body.write(buf, 0, n);
				}
				byte[] reply = (ex.getRequestMethod() + ":" + body.toString("UTF-8")).getBytes("UTF-8");
				// The length must equal the reply's byte count, because that many bytes are
				// written before the exchange closes.
				ex.sendResponseHeaders(ex.getRequestURI().getPath().equals("/fail") ? 500 : 200, reply.length);
				ex.getResponseBody().write(reply);
				ex.close();
			}
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		http = new FinalHttp();
		// Fixes the uid at "u1", which the GET test expects to find in the edu_user_code header.
		http.setReqeustHeader(new BaseReqeustHeader(BaseApplication.getInstance()) {
			@Override
			public String getUid() {
				return "u1";
			}
		});
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	/** Records what reached the callback and whether it ran on the main thread. */
	private static class Recorder extends AjaxCallBack<String> {
		/**
		 * Stays null until either callback runs; await polls it for that.
		 */
		final AtomicReference<String> result = new AtomicReference<String>();
		int errorNo;
		boolean onMainThread;

		@Override
		public void onSuccess(String t) {
			// Only set on success, so it shows whether FinalHttp handed the result back on the
			// main looper.
			onMainThread = Looper.myLooper() == Looper.getMainLooper();
			result.set("ok:" + t);
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			this.errorNo = errorNo;
			result.set("fail:" + strMsg);
		}

		/**
		 * Polls for up to 10 seconds. Each pass idles the main looper so callbacks posted there
		 * can run, then sleeps 10 ms. Gives null if no callback arrived in time.
		 */
		String await() throws InterruptedException {
			long end = System.currentTimeMillis() + 10000;
			while (result.get() == null && System.currentTimeMillis() < end) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(10);
			}
			return result.get();
		}
	}

	@Test
	public void getDeliversBodyOnMainThreadWithHeaders() throws Exception {
		Recorder cb = new Recorder();
		http.get(base + "/get", cb);
		assertEquals("ok:GET:", cb.await());
		assertTrue(cb.onMainThread);
		assertEquals("u1", userCodeHeader.get());
	}

	@Test
	public void postSendsFormBody() throws Exception {
		AjaxParams params = new AjaxParams();
		params.put("name", "小明 & co");
		params.put("age", "5");
		Recorder cb = new Recorder();
		http.post(base + "/post", params, cb);
		// The form body is UTF-8 percent-encoded: a space becomes "+", "&" becomes %26, and the
		// fields keep the order they were put in.
		assertEquals("ok:POST:name=%E5%B0%8F%E6%98%8E+%26+co&age=5", cb.await());
	}

	@Test
	public void serverErrorReachesOnFailure() throws Exception {
		Recorder cb = new Recorder();
		http.get(base + "/fail", cb);
		String result = cb.await();
		assertTrue(result.startsWith("fail:"));
		// The message after the "fail:" prefix must not be empty, and errorNo must carry the HTTP
		// status 500.
		assertFalse(result.substring(5).isEmpty());
		assertEquals(500, cb.errorNo);
	}
}
