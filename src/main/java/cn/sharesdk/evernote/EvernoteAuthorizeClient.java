/*
 * Watches the web authorization page for the OAuth callback and pulls the verifier from it. It
 * exchanges the verifier for an access token on a background thread through the shared EvernoteApi
 * instance, then hands the token, user id, note store URL, shard and expiry to the listener as a
 * Bundle.
 */
package cn.sharesdk.evernote;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.authorize.AuthorizeWebviewClient;
import cn.sharesdk.framework.authorize.WebAuthorizeActivity;

import com.mob.tools.utils.ResHelper;

import java.util.HashMap;

/** 印象笔记授权 */
public class EvernoteAuthorizeClient extends AuthorizeWebviewClient {
	private Platform platform;

	public EvernoteAuthorizeClient(WebAuthorizeActivity activity) {
		super(activity);
		platform = activity.getHelper().getPlatform();
	}

	public boolean shouldOverrideUrlLoading(WebView webView, String url) {
		// Any URL starting with the redirect URI ends the flow: loading stops and the activity
		// closes before the result is processed.
		if (url.startsWith(redirectUri)) {
			webView.stopLoading();
			activity.finish();
			onComplete(url);
			return true;
		}
		return super.shouldOverrideUrlLoading(webView, url);
	}

	protected void onComplete(String url) {
		Bundle urlBundle = ResHelper.urlToBundle(url);
		final String verifier = urlBundle.getString("oauth_verifier");
		if (!TextUtils.isEmpty(verifier)) {
			// The token exchange makes a network call, so it runs on a new thread.
			new Thread() {
				public void run() {
					try {
						EvernoteApi api = EvernoteApi.getInstance(platform);
						// If the exchange returns null, the get calls below throw and the outer
						// catch reports it through onError.
						HashMap<String, String> result = api.requestAccessToken(verifier);
						if (listener != null) {
							Bundle data = new Bundle();
							data.putString("token", result.get("oauth_token"));
							data.putString("secret", result.get("oauth_token_secret"));
							// userId and expires stay -1 when the value is missing or cannot be
							// parsed.
							int userId = -1;
							try {
								userId = ResHelper.parseInt(result.get("edam_userId"));
							} catch (Throwable t) {}
							data.putInt("userId", userId);
							data.putString("noteStoreUrl", result.get("edam_noteStoreUrl"));
							data.putString("webApiUrlPrefix", result.get("edam_webApiUrlPrefix"));
							data.putString("shard", result.get("edam_shard"));
							long expires = -1;
							try {
								expires = ResHelper.parseLong(result.get("edam_expires"));
							} catch (Throwable t) {}
							data.putLong("expires", expires);
							listener.onComplete(data);
						}
					} catch(Throwable t) {
						if (listener != null) {
							listener.onError(t);
						}
					}
				}
			}.start();
		} else {
			// A callback with no verifier is reported as a cancel.
			if (listener != null) {
				listener.onCancel();
			}
		}
	}

}
