/*
 * WebView client for Douban's authorization page that catches the redirect back to the app and
 * reads the result from the redirect URL. On success it exchanges the code for a token on a
 * background thread before reporting to the authorize listener.
 */
package cn.sharesdk.douban;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.authorize.e;

import com.mob.tools.utils.Hashon;
import com.mob.tools.utils.ResHelper;

import java.util.HashMap;
import java.util.Map;

public class DoubanWebClient extends cn.sharesdk.framework.authorize.b {
	private boolean finished;
	private Platform platform;

	public DoubanWebClient(e activityAct) {
		super(activityAct);
		this.platform = activityAct.a().getPlatform();
	}

	public void onPageStarted(WebView view, final String url, Bitmap favicon) {
		// Any page whose URL starts with the configured redirect URI ends the web flow: loading
		// stops, the activity closes and the URL is parsed.
		if (url.startsWith(redirectUri)) {
			view.stopLoading();
			activity.finish();
			onComplete(url);
		} else {
			super.onPageStarted(view, url, favicon);
		}
	}


	protected void onComplete(final String url) {
		// finished ensures the redirect is handled at most once, even if the WebView reports it
		// again.
		if (!finished) {
			finished = true;
			Bundle values = ResHelper.urlToBundle(url);
			if (values.containsKey("error")) {
				String error = values.getString("error");
				// access_denied means the user declined, so it maps to onCancel; any other error
				// string becomes onError.
				if ("access_denied".equals(error)) {
					if (listener != null) {
						listener.onCancel();
					}
				} else {
					if (listener != null) {
						listener.onError(new Throwable(error));
					}
				}
			} else if (values.containsKey("code")) {
				final String code = values.getString("code");
				// The token request is network I/O, so it runs off the UI thread where WebView
				// callbacks arrive. The listener is then called from that thread.
				new Thread() {
					public void run() {
						DoubanApi api = DoubanApi.getInstance(platform);
						try {
							String response = api.requestAccessToken(code);
							handleTokenResponse(response);
						} catch (Throwable t) {
							if (listener != null) {
								listener.onError(t);
							}
						}
					}
				}.start();
			} else {
				if (listener != null) {
					listener.onError(new Throwable());
				}
			}
		}
	}

	@SuppressWarnings("unchecked")
	private void handleTokenResponse(String response) {
		HashMap<String, Object> resp = new Hashon().fromJson(response);
		if (resp.containsKey("code")) {
			String textMsg = (String) resp.get("msg");
			String code = String.valueOf(resp.get("code"));
			String request = (String) resp.get("request");
			if (listener != null) {
				String err = textMsg + " (" + code + "): " + request;
				listener.onError(new Throwable(err));
			}
		} else if (resp.containsKey("access_token")) {
			Bundle values = new Bundle();
			// Every value is stored as a string, which is why Douban reads expires_in with
			// getString and parses it.
			for (Map.Entry<String, Object> en : resp.entrySet()) {
				values.putString(en.getKey(), String.valueOf(en.getValue()));
			}
			if (listener != null) {
				listener.onComplete(values);
			}
		} else {
			if (listener != null) {
				listener.onError(new Throwable());
			}
		}
	}
}
