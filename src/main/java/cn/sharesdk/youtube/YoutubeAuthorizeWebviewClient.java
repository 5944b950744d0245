/*
 * Watches the authorization web view for the redirect URI, closes the page shortly afterwards, and
 * turns the redirect query into a result for the inherited listener. access_denied becomes a
 * cancel, and any other error becomes an error. A code is traded for tokens on a background thread
 * through the shared YoutubeApi, and the token fields are passed on as a Bundle.
 */
package cn.sharesdk.youtube;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.authorize.e;
import cn.sharesdk.framework.utils.d;

import com.mob.tools.utils.Hashon;
import com.mob.tools.utils.ResHelper;

import java.util.HashMap;

public class YoutubeAuthorizeWebviewClient extends cn.sharesdk.framework.authorize.b{

	/**
	 * Lets onComplete act once per client, even if the redirect URL is seen again.
	 */
	private boolean finished;
	
	public YoutubeAuthorizeWebviewClient(e auth) {
		super(auth);
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
		// A URL that starts with the redirect URI ends the flow: loading stops, the activity
		// closes after 500 ms, and the URL is parsed at once.
		if (url.startsWith(redirectUri)) {
			view.stopLoading();
			view.postDelayed(new Runnable() {
				public void run() {
					activity.finish();

				}
			}, 500);
			onComplete(url);
			return true;
		}
		
		return super.shouldOverrideUrlLoading(view, url);
	}
	
	protected void onComplete(String url) {
		if (!finished) {
			finished = true;
		}else{
			return;
		}
		// The redirect's parameters decide the outcome; for example, "...?error=access_denied"
		// gives a cancel and "...?code=X" starts the exchange.
		final Bundle values = ResHelper.urlToBundle(url);

		String error = values.getString("error");
		String error_code = values.getString("error_code");
		
		if (listener == null) {
			return;
		}
		
		if (error == null && error_code == null) {
            // Google authorize的时候分为两次返回，第一次会获取到一个Authorization Code
            // 需要用这个Authorization Code重新向服务器请求Acess Token。
            // 这个请求需要在子线程里进行。所以需要再次使用这个listener进行监听。
            final String authCode = values.getString("code");
            if(TextUtils.isEmpty(authCode)){
                listener.onError(new Throwable("Authorize code is empty"));
                return;
            }
            // Any platform works here, since getInstance returns the existing singleton that
            // already holds the client settings.
            Platform plat = activity.a().getPlatform();
            requestAuthToken(plat, authCode);
            return;
		}

		if ("access_denied".equals(error)) {
			// 用户或授权服务器拒绝授予数据访问权限
			listener.onCancel();
		} else {
			// If error_code is missing or not a number, errorCode stays 0, giving a message such as
			// "access_error (0)".
			int errorCode = 0;
			try {
				errorCode = ResHelper.parseInt(error_code);
			} catch (Throwable t) {
				d.b().d(t);
			}

			listener.onError(new Throwable(error + " (" + errorCode + ")"));
		}
	}

	/**
	 * Every listener call in this method, success or failure, happens on the new thread. A field
	 * absent from the JSON is put in the Bundle as the text "null" by String.valueOf.
	 */
	private void requestAuthToken(final Platform plat, final String authCode){
        new Thread(){
            public void run() {
                try {
                    YoutubeApi api = YoutubeApi.getInstance(plat);
                    String response = null;
                    try{
                        response = api.requestAccessToken(authCode);
                    }catch (Throwable t){
                        listener.onError(t);
                        return;
                    }
                    if(response == null){
                        listener.onError(new Throwable("Authorize_token is empty"));
                    }else{
                        HashMap<String, Object> authMap = new Hashon().fromJson(response);
                        // An answer without a token is the token endpoint's error.
                        if (authMap == null || authMap.get("access_token") == null) {
                            listener.onError(new Throwable(response));
                            return;
                        }
                        Bundle values = new Bundle();
                        values.putString("access_token", String.valueOf(authMap.get("access_token")) );
                        values.putString("token_type", String.valueOf(authMap.get("token_type")));
                        values.putString("expires_in", String.valueOf(authMap.get("expires_in")));
                        values.putString("refresh_token", String.valueOf(authMap.get("refresh_token")));
                        values.putString("id_token", String.valueOf(authMap.get("id_token")));

                        listener.onComplete(values);
                    }
                } catch (Throwable t) {
                    d.b().d(t);
                }

            }
        }.start();
	}

}
