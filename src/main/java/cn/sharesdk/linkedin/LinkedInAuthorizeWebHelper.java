/*
 * Finishes a LinkedIn OAuth authorization inside a WebView by catching the navigation to
 * redirectUri, closing the hosting screen and reading the redirect's query parameters on a
 * background thread. It rejects the result if it carries an error, or if its state is missing or
 * differs from the state held by the platform's OAuthRequest. Otherwise it exchanges the code for
 * a token and passes access_token and expires_in to the listener in a Bundle. Both WebView
 * callbacks can see the same redirect, so completeStarted lets only the first one start this work.
 */
package cn.sharesdk.linkedin;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;

import cn.sharesdk.framework.authorize.b;
import cn.sharesdk.framework.authorize.e;
import cn.sharesdk.framework.utils.d;

import com.mob.tools.utils.Hashon;
import com.mob.tools.utils.ResHelper;

import java.util.HashMap;

/**LinkedIn授权验证辅助器*/
public class LinkedInAuthorizeWebHelper extends b {
	/**
	 * Set by the first onComplete call and never reset, so one helper handles a single
	 * authorization result.
	 */
	private boolean completeStarted;

	public LinkedInAuthorizeWebHelper(e activity) {
		super(activity);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Any URL that begins with redirectUri counts as the result, e.g. redirectUri followed by
		// "?code=...&state=...". Loading stops so the redirect page itself is never shown.
		if (url.startsWith(redirectUri)) {
			view.stopLoading();
			activity.finish();
			onComplete(url);
			return true;
		} else {
			return super.shouldOverrideUrlLoading(view, url);
		}
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// This catches redirects that reach page start without first passing through
		// shouldOverrideUrlLoading.
		if (url.startsWith(redirectUri)) {
			view.stopLoading();
			activity.finish();
			onComplete(url);
		} else {
			super.onPageStarted(view, url, favicon);
		}
	}

	@Override
	protected void onComplete(final String url) {
		if (!completeStarted) {
			completeStarted = true;
			// Parsing and the token exchange run on this thread so the WebView callback returns at
			// once.
			new Thread() {
				@Override
				public void run() {
					try {

						Bundle params = ResHelper.urlToBundle(url);

						if (params == null) {
							if (listener != null) {
								listener.onError(new Throwable());
							}

						} else if (params.containsKey("error")) {
							if (listener != null) {
								String error = params.getString("error");
								// The message joins both values, e.g. "access_denied: " followed
								// by the description.
								error += ": "
										+ params.getString("error_description");
								listener.onError(new Throwable(error));
							}

						} else if (!params.containsKey("state")) {
							if (listener != null) {
								listener.onError(new Throwable("The state does not match, the request may be a result of CSRF and has be rejected"));
							}
						} else {

							OAuthRequest req = OAuthRequest.getInstance(activity.a().getPlatform());
							// The returned state must equal the one held by the OAuthRequest for
							// this platform, or a forged redirect could be accepted.
							if (!req.getState().equals(params.getString("state"))) {
								if (listener != null) {
									listener.onError(new Throwable(
											"The state does not match, the request may be a result of CSRF and has be rejected"));
								}
							} else {

								if (params.containsKey("code")) {
									String code = params.getString("code");
									requestAccessToken(code, req);
								} else {
									if (listener != null) {
										listener.onError(new Throwable());
									}
								}
							}
						}

					} catch (Throwable t) {
						// Failures here are only logged, and the listener gets no callback.
						d.b().d(t);
					}
				}
			}.start();
		}
	}

	/**
	 * An empty response, a body that does not parse to a map, and one without access_token all end
	 * in an error with no message.
	 */
	private void requestAccessToken(String code, OAuthRequest req) {
		try {
			String response = req.getAccessToken(code);
			if (response == null || response.length() <= 0) {
				if (listener != null) {
					listener.onError(new Throwable());
				}
				return;
			}

			HashMap<String, Object> data = new Hashon().fromJson(response);
			if (data == null) {
				if (listener != null) {
					listener.onError(new Throwable());
				}
			} else if (!data.containsKey("access_token")) {
				if (listener != null) {
					listener.onError(new Throwable());
				}
			} else {
				Bundle bundle = new Bundle();
				bundle.putString("access_token", String.valueOf(data.get("access_token")));
				// If expires_in is absent, String.valueOf turns the null into the text "null".
				bundle.putString("expires_in", String.valueOf(data.get("expires_in")));
				if (listener != null) {
					listener.onComplete(bundle);
				}
			}
		} catch (Throwable t) {
			// Unlike onComplete's catch, this one forwards the failure to the listener.
			if (listener != null) {
				listener.onError(t);
			}
		}
	}

}
