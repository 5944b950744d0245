/*
 * Handles the Dropbox authorize page in a WebView. When a page load or navigation starts with the
 * redirect URI, it stops loading, closes the activity and parses the query. An "error" parameter
 * becomes a cancel or an error; a "code" is exchanged for a token on a new thread. The JSON token
 * reply is turned into a Bundle of strings for the listener.
 */
package cn.sharesdk.dropbox;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.authorize.e;
import cn.sharesdk.framework.utils.d;

import com.mob.tools.utils.Hashon;
import com.mob.tools.utils.ResHelper;

import java.util.HashMap;
import java.util.Map;

public class DropboxWebClient extends cn.sharesdk.framework.authorize.b {
	private Platform platform;
	
	public DropboxWebClient(e authorizeActivity) {
		super(authorizeActivity);
		// Kept so that the background thread can fetch the same DropboxApi singleton.
		platform=authorizeActivity.a().getPlatform();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// shouldOverrideUrlLoading and onPageStarted can both see the redirect; the completed flag
		// makes sure only the first call is handled.
		if (url.startsWith(redirectUri)) {
			view.stopLoading();
			activity.finish();
			onComplete(url);
			return true;
		}

		return super.shouldOverrideUrlLoading(view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		if (url.startsWith(redirectUri)) {
			view.stopLoading();
			activity.finish();
			onComplete(url);
		} else {
			super.onPageStarted(view, url, favicon);
		}
	}

	/**
	 * Set on the first call and never reset, so each instance handles at most one redirect.
	 */
	private boolean completed;
	@Override
	protected void onComplete(String url) {
		if (completed) {
			return;
		}
		completed = true;
		
		final String code;
		url = url.replace(redirectUri, "http://");
		Bundle values = ResHelper.urlToBundle(url);
		if (values != null && values.size() > 0) {
			if (values.containsKey("error")) {
				String error=values.getString("error");
				// "access_denied" is reported as a cancel; any other error value becomes an error
				// carrying that text.
				if("access_denied".equals(error)){
					if (listener != null) {
						listener.onCancel();
					}
				}else{
					if (listener != null) {
						listener.onError(new Throwable(error));
					}
				}
			} else if (!values.containsKey("code")) {
				if (listener != null) {
					listener.onError(new Throwable());
				}
			} else {
				code = values.getString("code");
				d.b().i("code received");
				// The token exchange is a blocking HTTP call, so it runs here off the WebView
				// thread; the listener callbacks then come from this thread.
				new Thread(){
					@Override
					public void run() {
						DropboxApi dropboxApi = DropboxApi.getInstance(platform);
						try{
							String response = dropboxApi.fetchAccessToken(code);
							handleTokenResponse(response);
						} catch (Throwable e) {
							if (listener != null) {
								listener.onError(e);
							}
						}
					};
				}.start();
			}
		} else {
			if (listener != null) {
				listener.onError(new Throwable("response is empty"));
			}
		}
		
	}
	
	private void handleTokenResponse(String response) {
		HashMap<String, Object> hashMap = new Hashon().fromJson(response);
		// A "code" key marks a failure, reported as "msg (code): request". Otherwise access_token
		// leads to a Bundle holding every value as a string, from which Dropbox reads
		// access_token, token_type and uid.
		if (hashMap.containsKey("code")) {
			String msg = (String) hashMap.get("msg");
			String code = String.valueOf(hashMap.get("code"));
			String request = (String) hashMap.get("request");
			if (listener != null) {
				listener.onError(new Throwable(msg + " (" + code + "): "
						+ request));
			}
		} else if (hashMap.containsKey("access_token")) {
			Bundle accessToken = new Bundle();
			for (Map.Entry<String, Object> entry : hashMap.entrySet()) {
				accessToken.putString(entry.getKey(), String.valueOf(entry.getValue()));
			}
			if (listener != null) {
				listener.onComplete(accessToken);
			}
		} else {
			if (listener != null) {
				listener.onError(new Throwable());
			}
		}
	}

}
