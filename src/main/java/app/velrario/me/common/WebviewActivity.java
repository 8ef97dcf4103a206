/*
 * Sets up a WebView with JavaScript on and a client that fills in the title when a page finishes,
 * but only if the intent gave no title. Back first walks the WebView's own history and leaves the
 * screen only when there is nothing left to go back to.
 */
package app.velrario.me.common;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.velrario.me.R;

import com.rentalor.appformwork.base.BaseTitleActvity;

/**
 * Shows the web page at the extra "url"; the title is the extra "key_title", else the page's own.
 */
public class WebviewActivity extends BaseTitleActvity {

	private WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_webview_layout);
		setupNavigationBar(R.id.navigation_bar);
		addBackBtn(null);
		final String title = getIntent().getStringExtra("key_title");
		setTitle(TextUtils.isEmpty(title) ? "" : title);
		mWebView = (WebView) findViewById(R.id.common_webview);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				// Checked on every finished page, so without a given title the bar follows each
				// page the user opens.
				if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(view.getTitle())) {
					setTitle(view.getTitle());
				}
			}
		});
		String url = getIntent().getStringExtra("url");
		// Without a url the view stays blank.
		if (!TextUtils.isEmpty(url)) {
			mWebView.loadUrl(url);
		}
	}

	@Override
	public void onBackPressed() {
		if (mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			super.onBackPressed();
		}
	}
}
