/*
 * OAuth2 and REST client for Douban, held as a process-wide singleton. The Douban platform sets
 * client keys, redirect URI, scopes and access token on it. getAuthorizeUrl builds the login page
 * URL, requestAccessToken swaps the returned code for a token, and the other calls send the token
 * as a Bearer header to api.douban.com. Every call returns raw response text or a parsed map, and
 * leaves error detection to the caller.
 */
package cn.sharesdk.douban;

import android.text.TextUtils;

import cn.sharesdk.framework.b_2;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.authorize.e;
import cn.sharesdk.framework.authorize.AuthorizeListener;

import com.mob.tools.network.KVPair;
import com.mob.tools.utils.Hashon;
import com.mob.tools.utils.ResHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** 豆瓣OAuth2接口 */
public class DoubanApi extends b_2 {
	/**
	 * Used when setScopes was never called or was given null.
	 */
	private static final String[] defaultScopes = {
		"shuo_basic_r", "shuo_basic_w",
		"community_advanced_doumail_r", "community_advanced_doumail_w",
		"douban_basic_common", "community_basic_note", "community_basic_photo",
		"book_basic_r", "movie_basic_r",
		"music_basic_r", "event_basic_r", "event_basic_w"
	};
	private static DoubanApi instance;
	private String clientId;
	private String clientSecret;
	private String redirectUri;
	private String[] scopes;
	/**
	 * Sent as a Bearer header by every API call; until setAccessToken runs, the header reads
	 * "Bearer null".
	 */
	private String accessToken;
	private cn.sharesdk.framework.a.a http;

	/** 获取DoubanApi实例 */
	public static DoubanApi getInstance(Platform platform) {
		// Only the first platform passed in is kept; later calls return the same object whatever
		// platform they pass.
		if (instance == null) {
			instance = new DoubanApi(platform);
		}
		return instance;
	}

	private DoubanApi(Platform platform) {
		super(platform);
		// The shared HttpHelper is fetched once, at construction.
		http = cn.sharesdk.framework.a.a.a();
	}

	/** 设置客户端ID、密钥 */
	public void setClientKeys(String clientId, String clientSecret) {
		this.clientId = clientId;
		this.clientSecret = clientSecret;
	}

	/** 设置应用的重定向URL */
	public void setRedirectUri(String redirectUri) {
		this.redirectUri = redirectUri;
	}

	public String getRedirectUri() {
		return redirectUri;
	}

	/** 设置权限范围，未设置时使用默认的权限范围 */
	public void setScopes(String[] scopes) {
		this.scopes = scopes;
	}

	/** 获取OAuthGetAuthorizationCode页面的URL */
	public String getAuthorizeUrl() {
		StringBuilder sb = new StringBuilder();
		sb.append("/service/auth2/auth").append('?');
		sb.append("client_id=").append(clientId).append('&');
		sb.append("redirect_uri=").append(redirectUri).append('&');
		sb.append("scope=");
		// A non-null but empty scopes array gives an empty scope value.
		String[] scopes = this.scopes == null? defaultScopes: this.scopes;
		for (int i = 0; i < scopes.length; i++) {
			if (i > 0) {
				sb.append(',');
			}
			sb.append(scopes[i]);
		}
		sb.append('&');
		sb.append("response_type=").append("code");
		// Logs the auth endpoint as an API event each time the URL is built.
		ShareSDK.logApiEvent("/service/auth2/auth", c());
		return "https://www.douban.com" + sb.toString();
	}

	public cn.sharesdk.framework.authorize.b getAuthorizeWebviewClient(e activityAct) {
		return new DoubanWebClient(activityAct);
	}

	public void authorize(AuthorizeListener l) {
		b(l);
	}

	/**
	 * Posts the authorization code as a form with the authorization_code grant. A null or empty
	 * reply is turned into "{}", so the caller always gets parseable JSON.
	 */
	public String requestAccessToken(String code) throws Throwable {
		ArrayList<KVPair<String>> rawParams = new ArrayList<KVPair<String>>();
		rawParams.add(new KVPair<String>("client_id", clientId));
		rawParams.add(new KVPair<String>("client_secret", clientSecret));
		rawParams.add(new KVPair<String>("redirect_uri", redirectUri));
		rawParams.add(new KVPair<String>("grant_type", "authorization_code"));
		rawParams.add(new KVPair<String>("code", code));
		String url = "https://www.douban.com/service/auth2/token";
		String path = "/service/auth2/token";
		String s = http.b(url, rawParams, path, c());
		if (s == null || s.length() <= 0) {
			s = "{}";
		}
		return s;
	}

	/** 设置AccessToken */
	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getUserInfo(String id) throws Throwable {
		ArrayList<KVPair<String>> headers = new ArrayList<KVPair<String>>();
		headers.add(new KVPair<String>("Authorization", "Bearer " + accessToken));
		// A null id is replaced by ~me, which asks for the token owner's profile.
		String api = "/v2/user/" + (id == null? "~me": id);
		String url = "https://api.douban.com" + api;
		return http.apiGet(url, null, headers, null, api, c());
	}

	public String publishStatus(String status, String imagePath) throws Throwable {
		ArrayList<KVPair<String>> params = new ArrayList<KVPair<String>>();
		params.add(new KVPair<String>("source", clientId));
		params.add(new KVPair<String>("text", status));

		KVPair<String> imagePair = null;
		// The image pair is passed only when a path is present; otherwise a text-only status is
		// posted.
		if (!TextUtils.isEmpty(imagePath)) {
			imagePair = new KVPair<String>("image", imagePath);
		}

		ArrayList<KVPair<String>> headers = new ArrayList<KVPair<String>>();
		headers.add(new KVPair<String>("Authorization", "Bearer " + accessToken));
		String postUrl = "https://api.douban.com/shuo/v2/statuses/";
		String api = "/shuo/v2/statuses/";
		return http.a(postUrl, params, imagePair, headers, null, api, c());
	}

	/**
	 * Sends a custom request with the Bearer token. Parameter values are converted with
	 * String.valueOf, and the method name is matched case-insensitively. A null method, or any
	 * method other than GET or POST, returns null without sending a request.
	 */
	public String request(String url, String method, HashMap<String, Object> rawParams, HashMap<String, String> fileParams) throws Throwable {
		String resp = null;
		if (method != null) {
			ArrayList<KVPair<String>> finalParams = null;
			if (rawParams != null && rawParams.size() > 0) {
				finalParams = new ArrayList<KVPair<String>>();
				for (Map.Entry<String, Object> parm : rawParams.entrySet()) {
					finalParams.add(new KVPair<String>(parm.getKey(), String.valueOf(parm.getValue())));
				}
			}

			KVPair<String> fileparam = null;
			if (fileParams != null && fileParams.size() > 0) {
				for (Map.Entry<String, String> parm : fileParams.entrySet()) {
					fileparam = new KVPair<String>(parm.getKey(), parm.getValue());
				}
			}

			ArrayList<KVPair<String>> headers = new ArrayList<KVPair<String>>();
			headers.add(new KVPair<String>("Authorization", "Bearer " + accessToken));

			ArrayList<KVPair<String>> httpParams = new ArrayList<KVPair<String>>();
			httpParams.add(new KVPair<String>("http.useragent", System.getProperty("http.agent")));
			httpParams.add(new KVPair<String>("http.protocol.content-charset", "utf-8"));
			httpParams.add(new KVPair<String>("http.protocol.element-charset", "US-ASCII"));
			if ("GET".equals(method.toUpperCase())) {
				resp = http.httpGet(url, finalParams, headers, null);
			} else if ("POST".equals(method.toUpperCase())) {
				resp = http.httpPost(url, finalParams, fileparam, headers, null);
			}
		}
		return resp;
	}

	/**
	 * userId must parse as a long; otherwise null is returned and nothing is sent. For id 123 the
	 * path is /shuo/v2/users/123/following, sent through getApi. An empty reply also gives null.
	 */
	public HashMap<String, Object> getFollowings(String userId) throws Throwable {
		HashMap<String, Object> list = null;
		boolean userIdIsInvalid = true;
		try {
			ResHelper.parseLong(userId);
			userIdIsInvalid = false;
		} catch (Throwable t) {}
		if (!userIdIsInvalid) {
			String api = "/shuo/v2/users/" + userId + "/following";
			String s = getApi(api);
			if (!TextUtils.isEmpty(s)) {
				list = new Hashon().fromJson(s);
			}
		}
		return list;
	}

	/**
	 * Same id check as getFollowings, using the follow_in_common path.
	 */
	public HashMap<String, Object> getBilaterals(String userId) throws Throwable {
		HashMap<String, Object> list = null;
		boolean userIdIsInvalid = true;
		try {
			ResHelper.parseLong(userId);
			userIdIsInvalid = false;
		} catch (Throwable t) {}
		if (!userIdIsInvalid) {
			String api = "/shuo/v2/users/" + userId + "/follow_in_common";
			String s = getApi(api);
			if (!TextUtils.isEmpty(s)) {
				list = new Hashon().fromJson(s);
			}
		}
		return list;
	}

	/**
	 * Same id check, using the followers path.
	 */
	public HashMap<String, Object> getFollowers(String userId) throws Throwable {
		HashMap<String, Object> list = null;
		boolean userIdIsInvalid = true;
		try {
			ResHelper.parseLong(userId);
			userIdIsInvalid = false;
		} catch (Throwable t) {}
		if (!userIdIsInvalid) {
			String api = "/shuo/v2/users/" + userId + "/followers";
			String s = getApi(api);
			if (!TextUtils.isEmpty(s)) {
				list = new Hashon().fromJson(s);
			}
		}
		return list;
	}

	/**
	 * Prefixes the path with the api.douban.com host and passes the bare path to the helper as
	 * well.
	 */
	public String getApi(String api) throws Throwable {
		ArrayList<KVPair<String>> headers = new ArrayList<KVPair<String>>();
		headers.add(new KVPair<String>("Authorization", "Bearer " + accessToken));
		String url = "https://api.douban.com" + api;
		return http.apiGet(url, null, headers, null, api, c());
	}
}
