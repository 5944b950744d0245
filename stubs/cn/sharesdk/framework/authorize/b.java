/* Stand-in for the sharing framework's web client of the authorize screen. */
package cn.sharesdk.framework.authorize;

import android.webkit.WebViewClient;

public abstract class b extends WebViewClient {
	protected final e activity;
	protected final String redirectUri;
	protected final AuthorizeListener listener;

	public b(e activity) {
		this.activity = activity;
		this.redirectUri = activity.a().getRedirectUri();
		this.listener = activity.listener;
	}

	/** Called with the redirect URL that ends the sign-in. */
	protected abstract void onComplete(String url);
}
