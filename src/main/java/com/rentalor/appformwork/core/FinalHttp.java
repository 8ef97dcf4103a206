package com.rentalor.appformwork.core;

import android.os.Handler;
import android.os.Looper;

import com.rentalor.appformwork.http.AjaxCallBack;
import com.rentalor.appformwork.http.AjaxParams;
import com.rentalor.appformwork.http.BaseReqeustHeader;
import com.rentalor.appformwork.http.CheckResponseInterface;
import com.rentalor.appformwork.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * HTTP client of the app: requests run on background threads, results reach the AjaxCallBack on
 * the main thread. The installed request header goes on every request. A reply with a 2xx status
 * is a success and its body is handed over as a String; any other status, or no reply at all, is
 * a failure.
 */
public class FinalHttp {

	private static final int CONNECT_TIMEOUT = 15000;
	private static final int READ_TIMEOUT = 30000;

	private static final Executor EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r, "FinalHttp");
			thread.setDaemon(true);
			return thread;
		}
	});

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private BaseReqeustHeader mRequestHeader;
	/**
	 * Kept for the owner; replies are judged here by their status.
	 */
	private CheckResponseInterface mCheckResponse;

	public void setReqeustHeader(BaseReqeustHeader header) {
		mRequestHeader = header;
	}

	public void setCheckResponseInterface(CheckResponseInterface checkResponse) {
		mCheckResponse = checkResponse;
	}

	public <T> void get(String url, AjaxCallBack<T> callBack) {
		request(url, null, callBack);
	}

	/**
	 * Posts an empty form.
	 */
	public <T> void post(String url, AjaxCallBack<T> callBack) {
		post(url, new AjaxParams(), callBack);
	}

	/**
	 * Posts params as an application/x-www-form-urlencoded UTF-8 body.
	 */
	public <T> void post(String url, AjaxParams params, AjaxCallBack<T> callBack) {
		request(url, encodeForm(params == null ? new AjaxParams() : params), callBack);
	}

	/**
	 * Blocking GET for worker threads: the reply body, or null when the request fails.
	 */
	public String getSync(String url) {
		try {
			return execute(url, null);
		} catch (Exception e) {
			return null;
		}
	}

	private <T> void request(final String url, final String form, final AjaxCallBack<T> callBack) {
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				try {
					deliverSuccess(callBack, execute(url, form));
				} catch (HttpStatusException e) {
					deliverFailure(callBack, e, e.status, "服务器繁忙，请稍后再试(" + e.status + ")");
				} catch (Exception e) {
					deliverFailure(callBack, e, 0, "网络连接失败，请检查网络设置");
				}
			}
		});
	}

	private <T> void deliverSuccess(final AjaxCallBack<T> callBack, final String body) {
		mHandler.post(new Runnable() {
			@SuppressWarnings("unchecked")
			@Override
			public void run() {
				if (callBack != null && !callBack.isCancelled()) {
					callBack.onSuccess((T) body);
				}
			}
		});
	}

	private void deliverFailure(final AjaxCallBack<?> callBack, final Throwable t, final int errorNo,
			final String msg) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (callBack != null && !callBack.isCancelled()) {
					callBack.onFailure(t, errorNo, msg);
				}
			}
		});
	}

	/**
	 * Runs one request on the calling thread: a GET when form is null, else a POST of form.
	 */
	private String execute(String url, String form) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			if (mRequestHeader != null) {
				Map<String, String> headers = BaseReqeustHeader.getHttpHeadersMaps(null, mRequestHeader);
				for (Map.Entry<String, String> header : headers.entrySet()) {
					conn.setRequestProperty(header.getKey(), header.getValue());
				}
			}
			if (form != null) {
				byte[] body = form.getBytes("UTF-8");
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				conn.setFixedLengthStreamingMode(body.length);
				OutputStream out = conn.getOutputStream();
				out.write(body);
				out.close();
			}
			int status = conn.getResponseCode();
			if (status < 200 || status >= 300) {
				throw new HttpStatusException(status);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			Utils.copy(in, bytes);
			in.close();
			return bytes.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}

	private static String encodeForm(AjaxParams params) {
		StringBuilder sb = new StringBuilder();
		try {
			for (Map.Entry<String, String> param : params.getUrlParams().entrySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(param.getValue(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new AssertionError(e);
		}
		return sb.toString();
	}

	private static class HttpStatusException extends IOException {
		private static final long serialVersionUID = 1L;
		final int status;

		HttpStatusException(int status) {
			super("HTTP status " + status);
			this.status = status;
		}
	}
}
