/*
 * Builds the OAuth request for Renren and calls its REST endpoints through one instance shared by
 * the whole process. The keys, scopes and access token are set through setters and read by every
 * later call. setKeys must come before authorization, since authorizeInternal rejects null keys.
 * setAccessToken must come before the API calls, or their Bearer header and access_token parameter
 * carry the text "null". Each API method sends its parameters and headers through the shared HTTP
 * helper, parses a non-empty JSON reply into a HashMap and returns null for an empty reply.
 */
package cn.sharesdk.renren;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.authorize.AuthorizeListener;
import cn.sharesdk.framework.authorize.SSOListener;
import cn.sharesdk.framework.authorize.d;
import cn.sharesdk.framework.authorize.e;
import cn.sharesdk.framework.b_2;

import com.mob.MobSDK;
import com.mob.tools.network.KVPair;
import com.mob.tools.utils.DeviceHelper;
import com.mob.tools.utils.Hashon;
import com.mob.tools.utils.ResHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** 人人网平台的授权与接口请求 */
public class RenrenPlatform extends b_2 {
	
	/**
	 * Used whenever setScopes was never called or was given null; getAuthorizeUrl joins these with
	 * commas and getSSOProcessor joins them with spaces.
	 */
	private static final String[] defaultScopes = new String[]{
		"read_user_blog", "read_user_photo", "read_user_status", "read_user_album",
		"read_user_comment", "read_user_share", "read_user_feed",
		"publish_blog", "publish_share", "send_notification", "photo_upload",
		"status_update", "create_album", "publish_comment", "publish_feed"
	};
	
	/**
	 * Created lazily on the first getInstance call; the Platform passed then is kept, and
	 * arguments to later calls are ignored.
	 */
	private static RenrenPlatform instance;
	
	public static RenrenPlatform getInstance(Platform p) {
		if (instance == null) {
			instance = new RenrenPlatform(p);
		}
		return instance;
	}
	
	private String apiKey; //Application Key
	private String secretKey;
	private String accessToken;
	private cn.sharesdk.framework.a.a httpHelper;
	private String[] scopes;
	
	private RenrenPlatform(Platform p) {
		super(p);
		httpHelper = cn.sharesdk.framework.a.a.a();
	}
	
	public void setKeys(String apiKey, String secretKey) {
		this.apiKey = apiKey;
		this.secretKey = secretKey;
	}
	
	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}
	
	/**
	 * Called by authorizeInternal before any network work; only null is rejected, so an empty key
	 * passes.
	 */
	public void verifyKeys() throws Throwable {
		if (apiKey == null) {
			throw new NullPointerException("apiKey is null");
		}
		if (secretKey == null) {
			throw new NullPointerException("secretKey is null");
		}
	}
	
	public void setScopes(String[] scopes) {
		this.scopes = scopes;
	}
	
	@Override
	public String getAuthorizeUrl() {
		// Values are appended as they are, without encoding. With no scopes set the URL ends in
		// "&scope=read_user_blog,read_user_photo,...,publish_feed", and an empty scopes array
		// leaves "scope=" with no value.
		StringBuilder b = new StringBuilder();
		b.append("/oauth/v2/wap/authorize").append('?');
		b.append("client_id=").append(apiKey).append('&');
		b.append("redirect_uri=").append(getRedirectUri()).append('&');
		b.append("response_type=").append("token").append('&');
		b.append("display=").append("touch").append('&');
		b.append("scope=");
		String[] ss = this.scopes;
		if (ss == null) {
			ss = defaultScopes;
		}
		for (int i = 0; i < ss.length; i++) {
			if (i > 0) {
				b.append(',');
			}
			b.append(ss[i]);
		}
		// The API event is logged each time a URL is built, not when it is opened.
		ShareSDK.logApiEvent("/oauth/v2/wap/authorize", c());
		return "https://graph.renren.com" + b.toString();
	}
	
	@Override
	public String getRedirectUri() {
		// The same value is written into the authorize URL by getAuthorizeUrl.
		return "http://graph.renren.com/oauth/login_success.html";
	}
	
	@Override
	public cn.sharesdk.framework.authorize.b getAuthorizeWebviewClient(final e webAct) {
		return new RenrenAuthorizeWebviewClient(webAct);
	}

	@Override
	public d getSSOProcessor(cn.sharesdk.framework.authorize.c_2 webAct) {
		// Scopes are separated by spaces here, unlike the comma list in getAuthorizeUrl; {"a","b"}
		// becomes "a b". count always equals i, so the first scope gets no leading space.
		RenrenSsoAuthorizer processor = new RenrenSsoAuthorizer(webAct);
		processor.setClientId(apiKey);
		String[] ss = scopes;
		if (ss == null) {
			ss = defaultScopes;
		}
		StringBuilder b = new StringBuilder();
		for (int i = 0, count = 0, len = ss.length; i < len; i++) {
			String ext = ss[i];
			if (count > 0) {
				b.append(' ');
			}
			b.append(ext);
			count++;
		}
		processor.setScope(b.toString());
		return processor;
	}
	
	/**
	 * With silent true the SSO attempt is skipped and the web flow starts directly.
	 */
	public void authorize(final AuthorizeListener listener, boolean silent) {
		if (silent) {
			authorizeInternal(listener);
		} else {
			// 先尝试SSO授权，失败后再走网页授权
			a(new SSOListener() {
				@Override
				public void onFailed(Throwable t) {
					// The SSO error is only logged; the listener never sees it and gets the
					// outcome of the web flow instead.
					cn.sharesdk.framework.utils.d.b().d(t);
					authorizeInternal(listener);
				}
				
				@Override
				public void onCancel() {
					listener.onCancel();
				}
				
				@Override
				public void onComplete(Bundle values) {
					listener.onComplete(values);
				}
			});
		}
	}
	
	/**
	 * Checks the keys, then the INTERNET permission, and only then passes the listener on; any
	 * failure goes to listener.onError, and with a null listener it is dropped.
	 */
	private void authorizeInternal(AuthorizeListener listener) {
		try {
			verifyKeys();
		} catch (Throwable t) {
			if (listener != null) {
				listener.onError(t);
			}
			return;
		}

		boolean permission = false;
		try {
			Context ctx = MobSDK.getContext();
			DeviceHelper dh = DeviceHelper.getInstance(ctx);
			// An exception while checking leaves permission false, which is reported as a missing
			// internet permission.
			permission = dh.checkPermission("android.permission.INTERNET");
		} catch (Throwable t) {
		}
		if (!permission) {
			if (listener != null) {
				listener.onError(new Throwable("application does not have the permission to connect the internet"));
			}
		} else {
			b(listener);
		}
	}
	
	/**
	 * The token goes both in the Bearer header and in the access_token parameter; errors from the
	 * HTTP helper propagate to the caller.
	 */
	public HashMap<String, Object> getUserInfo(String uid) throws Throwable {
		ArrayList<KVPair<String>> headers = new ArrayList<KVPair<String>>();
		headers.add(new KVPair<String>("Authorization", "Bearer " + accessToken));
		
		ArrayList<KVPair<String>> params = new ArrayList<KVPair<String>>();
		params.add(new KVPair<String>("access_token", accessToken));
		params.add(new KVPair<String>("userId", uid));
		
		String url = "https://api.renren.com" + "/v2/user/get";
		// Here and in getFriendList the headers go in the third argument, while the posting
		// methods put null there and the headers in the fourth, and uploadPhoto puts its file in
		// the third, so these slots are not interchangeable.
		String json = httpHelper.a(url, params, headers, null, "/v2/user/get", c());
		if (json != null && json.length() > 0) {
			Hashon h = new Hashon();
			return h.fromJson(json);
		}
		return null;
	}
	
	public HashMap<String, Object> getFriendList(int pageSize, int pageNumber, String userId) throws Throwable {
		// userId must parse as a long; "12345" goes ahead, while "abc" returns null without any
		// request.
		boolean isNumeric = true;
		try {
			ResHelper.parseLong(userId);
		} catch (Throwable t) {
			isNumeric = false;
		}
		if (!isNumeric) {
			return null;
		}
		
		ArrayList<KVPair<String>> headers = new ArrayList<KVPair<String>>();
		headers.add(new KVPair<String>("Authorization", "Bearer " + accessToken));
		
		ArrayList<KVPair<String>> params = new ArrayList<KVPair<String>>();
		params.add(new KVPair<String>("access_token", accessToken));
		params.add(new KVPair<String>("userId", userId));
		params.add(new KVPair<String>("pageSize", String.valueOf(pageSize)));
		params.add(new KVPair<String>("pageNumber", String.valueOf(pageNumber)));
		
		String url = "https://api.renren.com" + "/v2/user/friend/list";
		String json = httpHelper.a(url, params, headers, null, "/v2/user/friend/list", c());
		if (json != null && json.length() > 0) {
			Hashon h = new Hashon();
			return h.fromJson(json);
		}
		return null;
	}
	
	public HashMap<String, Object> publishFeed(String message, String name, String image, String caption, String url) throws Throwable {
		ArrayList<KVPair<String>> headers = new ArrayList<KVPair<String>>();
		headers.add(new KVPair<String>("Authorization", "Bearer " + accessToken));
		
		ArrayList<KVPair<String>> params = new ArrayList<KVPair<String>>();
		params.add(new KVPair<String>("message", message));
		params.add(new KVPair<String>("title", name));
		params.add(new KVPair<String>("description", caption));
		params.add(new KVPair<String>("targetUrl", url));
		// imageUrl is sent only when it is non-empty; the other fields are added even when they
		// are null.
		if(!TextUtils.isEmpty(image)){
			params.add(new KVPair<String>("imageUrl", image));
		}
		
		String httpUrl = "https://api.renren.com" + "/v2/feed/put";
		String json = httpHelper.a(httpUrl, params, null, headers, "/v2/feed/put", c());
		if (json != null && json.length() > 0) {
			Hashon h = new Hashon();
			return h.fromJson(json);
		}
		return null;
	}
	
	public HashMap<String, Object> publishStatus(String status) throws Throwable {
		ArrayList<KVPair<String>> headers = new ArrayList<KVPair<String>>();
		headers.add(new KVPair<String>("Authorization", "Bearer " + accessToken));
		
		ArrayList<KVPair<String>> params = new ArrayList<KVPair<String>>();
		params.add(new KVPair<String>("content", status));
		
		String url = "https://api.renren.com" + "/v2/status/put";
		String json = httpHelper.a(url, params, null, headers, "/v2/status/put", c());
		if (json != null && json.length() > 0) {
			Hashon h = new Hashon();
			return h.fromJson(json);
		}
		return null;
	}
	
	public HashMap<String, Object> uploadPhoto(String caption, String filePath) throws Throwable {
		ArrayList<KVPair<String>> headers = new ArrayList<KVPair<String>>();
		headers.add(new KVPair<String>("Authorization", "Bearer " + accessToken));
		
		ArrayList<KVPair<String>> params = new ArrayList<KVPair<String>>();
		// description is left out when caption is null or empty.
		if (!TextUtils.isEmpty(caption)) {
			params.add(new KVPair<String>("description", caption));
		}
		
		// The file path travels as its own KVPair in the third argument rather than among params.
		KVPair<String> file = new KVPair<String>("file", filePath);
		
		String url = "https://api.renren.com" + "/v2/photo/upload";
		String json = httpHelper.a(url, params, file, headers, "/v2/photo/upload", c());
		if (json != null && json.length() > 0) {
			Hashon h = new Hashon();
			return h.fromJson(json);
		}
		return null;
	}
	
	public HashMap<String, Object> shareLink(String message, String url) throws Throwable {
		ArrayList<KVPair<String>> headers = new ArrayList<KVPair<String>>();
		headers.add(new KVPair<String>("Authorization", "Bearer " + accessToken));
		
		ArrayList<KVPair<String>> params = new ArrayList<KVPair<String>>();
		// url is always sent, and comment only when message is non-empty.
		params.add(new KVPair<String>("url", url));
		if (!TextUtils.isEmpty(message)) {
			params.add(new KVPair<String>("comment", message));
		}
		
		String httpUrl = "https://api.renren.com" + "/v2/share/url/put";
		String json = httpHelper.a(httpUrl, params, null, headers, "/v2/share/url/put", c());
		if (json != null && json.length() > 0) {
			Hashon h = new Hashon();
			return h.fromJson(json);
		}
		return null;
	}
	
	/** 
	 * 使用oauth token向人人server发起请求/renren_api/session_key，
	 * 返回获取到的json，请求失败则返回"{}"
	 */  
	public String getSessionKey(String oauthToken) {
		ArrayList<KVPair<String>> params = new ArrayList<KVPair<String>>();
		params.add(new KVPair<String>("oauth_token", oauthToken));
		
		String json = null;
		try {
			// No Authorization header is sent; the token travels only as the oauth_token
			// parameter.
			json = httpHelper.b("https://graph.renren.com/renren_api/session_key", params, "/renren_api/session_key", c());
		} catch (Throwable t) {
			cn.sharesdk.framework.utils.d.b().d(t);
		}
		if (json == null || json.length() <= 0) {
			json = "{}";
		}
		return json;
	}
	
	/**
	 * 直接发起人人平台请求
	 * 
	 * @param httpUrl 接口地址
	 * @param method 请求方式
	 * @param params 请求参数
	 * @param postParams post方法传递的参数
	 * @return 接口返回结果解析得到的HashMap，请求接口失败则返回null
	 */
	public HashMap<String, Object> request(String httpUrl, String method, HashMap<String, Object> params,
			HashMap<String, String> postParams) {
		// A null method returns null without a request, and so does any method other than GET or
		// POST, in any letter case.
		if (method != null) {
			ArrayList<KVPair<String>> headers = new ArrayList<KVPair<String>>();
			headers.add(new KVPair<String>("Authorization", "Bearer " + accessToken));
			
			ArrayList<KVPair<String>> kvps = new ArrayList<KVPair<String>>();
			if (params != null && params.size() > 0) {
				for (Map.Entry<String, Object> ent : params.entrySet()) {
					// Every value is turned into text with String.valueOf, so a null value becomes
					// "null".
					kvps.add(new KVPair<String>(ent.getKey(), String.valueOf(ent.getValue())));
				}
			}
			KVPair<String> p = null;
			if (postParams != null && postParams.size() > 0) {
				for (Map.Entry<String, String> ent : postParams.entrySet()) {
					p = new KVPair<String>(ent.getKey(), ent.getValue());
				}
			}
			String json = null;
			try {
				if ("GET".equals(method.toUpperCase())) {
					json = httpHelper.httpGet(httpUrl, kvps, headers, null);
				} else if ("POST".equals(method.toUpperCase())) {
					json = httpHelper.httpPost(httpUrl, kvps, p, headers, null);
				}
			} catch (Throwable t) {
				// Network errors are logged and end in a null return instead of propagating,
				// unlike the API methods above, which throw.
				cn.sharesdk.framework.utils.d.b().d(t); 
			}
			if (json != null && json.length() > 0) {
				Hashon h = new Hashon();
				return h.fromJson(json);
			}
		}
		return null;
	}
	
	/**
	 * 检查人人网客户端是否已安装，同时检查了对客户端的版本要求
	 * 
	 * @return true表示已经安装、false表示未安装
	 */
	public boolean isClientInstalled() {
		// Applies the same version rules as RenrenSsoAuthorizer.getAccountType: the phone app
		// needs a versionCode above 5090200 and a major version of at least 5, and the pad app
		// needs a versionCode of at least 3000000.
		boolean downWH = false;
		boolean downPad = false;
		try {
			Context ctx = MobSDK.getContext();
			PackageManager pm = ctx.getPackageManager();
			PackageInfo pi = pm.getPackageInfo("com.renren.mobile.android", 0);
			downWH = pi.versionCode > 5090200;
			// The major version is the text before the first dot with any 'v' removed: "v6.2.1"
			// gives 6 and passes, "4.9" gives 4 and fails. A missing package throws
			// NameNotFoundException and counts as not installed.
			String[] verName = pi.versionName.split("[.]");
			if (ResHelper.parseInt(verName[0].replace("v", "")) < 5) {
				downWH = false;
			}
		} catch (Throwable t) {
			cn.sharesdk.framework.utils.d.b().d(t);
			downWH = false;
		}

		try {
			Context ctx = MobSDK.getContext();
			PackageManager pm = ctx.getPackageManager();
			PackageInfo pi = pm.getPackageInfo("com.renren.mobile.apad", 0);
			downPad = pi.versionCode >= 3000000;
		} catch (Throwable t) {
			cn.sharesdk.framework.utils.d.b().d(t);
			downPad = false;
		}

		return downWH || downPad;
	}
	
}
