/*
 * Connects the Dropbox platform to the shared DropboxApi singleton. App key, secret and redirect
 * URI come from local settings or from the server, and are pushed into the API before each
 * authorization. A successful authorization stores the token, token type and uid, and gives the
 * token to the API. checkAuthorize must succeed before sharing or user-info calls run, because it
 * is what loads the stored token into the API. Actions the platform does not support report a
 * cancel to the listener, or return null.
 */
package cn.sharesdk.dropbox;

import android.os.Bundle;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.authorize.AuthorizeListener;
import cn.sharesdk.framework.b.b.f;
import cn.sharesdk.framework.utils.d;

import com.mob.MobSDK;
import com.mob.tools.utils.BitmapHelper;

import java.io.File;
import java.util.HashMap;

/**
 * Dropbox 平台：授权、上传文件分享和获取用户信息
 */
public class Dropbox extends Platform {
	/**
	 * Always the simple class name, "Dropbox", and returned by getName.
	 */
	public static final String NAME = Dropbox.class.getSimpleName();

	private String appKey;
	private String appSecret;
	private String redirectUri;

	@Override
	protected void initDevInfo(String name) {
		// These values can later be overwritten by setNetworkDevinfo; whichever ran last is what
		// doAuthorize and checkAuthorize pass to the API.
		appKey = getDevinfo("AppKey");
		appSecret = getDevinfo("AppSecret");
		redirectUri = getDevinfo("RedirectUri");
	}

	@Override
	public String getName() {
		return NAME;
	}

	@Override
	public int getVersion() {
		return 1;
	}

	@Override
	public boolean hasShareCallback() {
		return true;
	}

	@Override
	protected int getPlatformId() {
		return 35;
	}

	/** 设置服务器上获取的应用信息 */
	@Override
	protected void setNetworkDevinfo() {
		// The server-side keys are spelled differently from the local ones, e.g. "redirectUrl"
		// versus "RedirectUri", but each pair fills the same field.
		appKey = getNetworkDevinfo("app_key", "AppKey");
		appSecret = getNetworkDevinfo("app_secret", "AppSecret");
		redirectUri = getNetworkDevinfo("redirectUrl", "RedirectUri");
	}

	@Override
	protected void doAuthorize(String[] permissions) {
		final DropboxApi api = DropboxApi.getInstance(this);
		// The client id, redirect URI and secret must be set before authorize, because
		// getAuthorizeUrl and fetchAccessToken read those fields from the singleton.
		api.setAppInfo(appKey, appSecret, redirectUri);
		api.setClientId(appKey);
		api.setRedirectUri(redirectUri);
		api.setClientSecret(appSecret);
		api.authorize(new AuthorizeListener() {

			@Override
			public void onError(Throwable e) {
				if (listener != null) {
					// Action code 1 is used for authorization here, matching the afterRegister(1,
					// null) call on success.
					listener.onError(Dropbox.this, 1,
							e);
				}
			}

			@Override
			public void onComplete(Bundle values) {
				String token = values.getString("access_token");
				String tokenType = values.getString("token_type");
				String uid = values.getString("uid");

				d.b().i("doAuthorize success");

				// The token type is stored in the token-secret slot. checkAuthorize later requires
				// both values to be non-null, so a response without token_type forces a new
				// authorization.
				db.putToken(token);
				db.putTokenSecret(tokenType);
				db.putUserId(uid);
				// Without this, later requests would send "Bearer null", because every request
				// reads the token from the singleton.
				api.setAccessToken(token);
				afterRegister(1, null);
			}

			@Override
			public void onCancel() {
				if (listener != null) {
					listener.onCancel(Dropbox.this, 1);
				}
			}
		}, true);
	}

	/** 检测授权是否有效 */
	@Override
	protected boolean checkAuthorize(int action, Object extra) {
		// Returns true only when auth is valid and both the token and the token secret are stored;
		// every other path starts innerAuthorize and returns false, so the caller does not
		// continue.
		boolean authValid = isAuthValid();
		if (authValid) {
			DropboxApi api = DropboxApi.getInstance(this);
			api.setAppInfo(appKey, appSecret, redirectUri);
			String token = db.getToken();
			String tokenSecret = db.getTokenSecret();
			if (token == null || tokenSecret == null) {
				innerAuthorize(action, extra);
				return false;
			} else {
				api.setAccessToken(token);
			}
		} else {
			innerAuthorize(action, extra);
			return false;
		}

		return true;
	}

	@Override
	protected void doShare(ShareParams paramsToShare) {
		try {
			DropboxApi api = DropboxApi.getInstance(this);
			
			String filePath = paramsToShare.getFilePath();
			String imagePath = paramsToShare.getImagePath();
			String url = paramsToShare.getImageUrl();
			// An image URL is used only when no local image path is given; if the downloaded file
			// does not exist, imagePath stays empty.
			if(TextUtils.isEmpty(imagePath)&&!TextUtils.isEmpty(url)){//有url没有image要下载
				String downloadPath = BitmapHelper.downloadBitmap(MobSDK.getContext(), url);
				File file = new File(downloadPath);
				if (file.exists()) {
					imagePath = file.getAbsolutePath();
				}
			}
			
			HashMap<String, Object> result;
			// A non-empty filePath passes "" as the image, so upload falls through to the file;
			// otherwise the empty filePath goes with imagePath, and the image is uploaded.
			if (!TextUtils.isEmpty(filePath)) {
				result = api.upload(filePath,"");
			} else {
				result = api.upload(filePath,imagePath);
			}

			// A null or empty result counts as failure; on success the original ShareParams are
			// added to the map handed to onComplete.
			if (result != null && result.size() > 0) {
				result.put("ShareParams", paramsToShare);
				if (listener != null) {
					listener.onComplete(this, ACTION_SHARE, result);
				}
			} else {
				if (listener != null) {
					listener.onError(this, ACTION_SHARE,
							new Throwable("response is empty"));
				}
			}
		} catch (Throwable t) {
			// 分享失败
			if (listener != null) {
				// Any Throwable from the download or the upload ends up here as a share error.
				listener.onError(this, ACTION_SHARE, t);
			}
		}
	}

	@Override
	protected void follow(String account) {
		// 此平台不需要
		if (listener != null) {
			// An unsupported action is reported as a cancel, not as an error.
			listener.onCancel(this, ACTION_FOLLOWING_USER);
		}
	}

	@Override
	protected void timeline(int count, int page, String account) {
		// 此平台不需要
		if (listener != null) {
			listener.onCancel(this, ACTION_TIMELINE);
		}
	}

	@Override
	protected void userInfor(String account) {

		DropboxApi api = DropboxApi.getInstance(this);
		try {
			// The account argument is ignored; the call always returns the account of the current
			// token holder. A missing display_name is stored as the string "null" by
			// String.valueOf.
			HashMap<String, Object> user = api.getUserInfo();
			if (user != null && user.size() > 0) {
				db.put("nickname", String.valueOf(user.get("display_name")));
				if (listener != null) {
					listener.onComplete(this, ACTION_USER_INFOR,
							user);
				}
			} else {
				if (listener != null) {
					listener.onError(this, ACTION_USER_INFOR,
							new Throwable("response is empty"));
				}
			}
		} catch (Throwable t) {
			// 获取用户信息失败
			if (listener != null) {
				listener.onError(this, ACTION_USER_INFOR, t);
			}
		}
	}

	@Override
	protected void getFriendList(int count, int page, String account) {
		// 此平台不需要
		if (listener != null) {
			listener.onCancel(this, ACTION_GETTING_FRIEND_LIST);
		}
	}

	@Override
	protected void doCustomerProtocol(String url, String method, int action,
			HashMap<String, Object> params, HashMap<String, String> filePathes) {
		// 此平台不需要
		if (listener != null) {
			// The cancel is reported under the caller's own action code.
			listener.onCancel(this, action);
		}
	}

	@Override
	protected HashMap<String, Object> getFollowings(int count, int page,
			String account) {
		// Friendship queries are not supported and return null.
		return null;
	}

	@Override
	protected HashMap<String, Object> getFollowers(int count, int page,
			String account) {
		return null;
	}

	@Override
	protected HashMap<String, Object> getBilaterals(int count, int page,
			String account) {
		return null;
	}

	@Override
	protected f.a filterShareContent(ShareParams paramsToShare,
			HashMap<String, Object> response) {
		// 过滤参数
		f.a content = new f.a();
		// Copies the image path, the response's "rev" value as a string ("null" when absent) and
		// the whole response into the returned object.
		String imagePath = paramsToShare.getImagePath();
		if (imagePath != null) {
			content.e.add(imagePath);
		}
		if(response!=null){
			content.a=String.valueOf(response.get("rev"));
		}
		content.g=response;
		return content;
	}

	@Override
	protected HashMap<String, Object> filterFriendshipInfo(int action,
			HashMap<String, Object> friendships) {
		// 此平台不需要
		return null;
	}

}
