/* Stand-in for the sharing framework's web authorize screen: a WebView on the sign-in page. */
package cn.sharesdk.framework.authorize;

import android.webkit.WebView;

import cn.sharesdk.framework.b_2;

import com.mob.tools.FakeActivity;

public class e extends FakeActivity {
	private final b_2 helper;
	final AuthorizeListener listener;

	public e(b_2 helper, AuthorizeListener listener) {
		this.helper = helper;
		this.listener = listener;
	}

	public b_2 a() {
		return helper;
	}

	public void onCreate() {
		WebView webView = new WebView(activity);
		webView.setWebViewClient(helper.getAuthorizeWebviewClient(this));
		activity.setContentView(webView);
		webView.loadUrl(helper.getAuthorizeUrl());
	}
}
