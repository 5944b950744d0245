/*
 * Douban platform adapter that loads app keys, runs OAuth2 authorization through the shared
 * DoubanApi instance, and turns Douban JSON replies into listener callbacks. Every operation calls
 * DoubanApi.getInstance and reuses that one object, so checkAuthorize or doAuthorize must set the
 * keys and access token on it before share, profile, custom or friendship requests run. Results go
 * back only through the platform listener, each tagged with an action code. A null parse, or a
 * reply containing a "code" key, is reported as an error. Follow, timeline and friend-list
 * requests are answered with onCancel.
 */
package cn.sharesdk.douban;

import android.os.Bundle;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.authorize.AuthorizeListener;
import cn.sharesdk.framework.b.b.f;
import cn.sharesdk.framework.utils.ShareSDKLog;

import com.mob.MobSDK;
import com.mob.tools.utils.BitmapHelper;
import com.mob.tools.utils.Hashon;
import com.mob.tools.utils.ResHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 豆瓣平台接口
 */
public class Douban extends Platform {
	public static final String NAME = Douban.class.getSimpleName();
	
	/**
	 * Filled from local dev info in initDevInfo or from network dev info in setNetworkDevinfo.
	 * Pushed into DoubanApi before each authorization.
	 */
	private String apiKey;
	private String secret;
	private String redirectUri;
	
	public static class ShareParams extends Platform.ShareParams {}

	protected void initDevInfo(String platformName) {
		apiKey = getDevinfo("ApiKey");
		secret = getDevinfo("Secret");
		redirectUri = getDevinfo("RedirectUri");
	}

	public int getPlatformId() {
		return 5;
	}

	public String getName() {
		return NAME;
	}

	public int getVersion() {
		return 1;
	}

	protected void setNetworkDevinfo() {
		apiKey = getNetworkDevinfo("api_key", "ApiKey");
		secret = getNetworkDevinfo("secret", "Secret");
		redirectUri = getNetworkDevinfo("redirect_uri", "RedirectUri");
	}
	
	/**
	 * Configures the shared DoubanApi with keys, redirect URI and the requested scopes, then
	 * starts web authorization. A null permissions array makes the API use its default scope list.
	 */
	protected void doAuthorize(String[] permissions) {
		DoubanApi api = DoubanApi.getInstance(this);
		api.setClientKeys(apiKey, secret);
		api.setRedirectUri(redirectUri);
		api.setScopes(permissions);
		api.authorize(new AuthorizeListener() {
			public void onError(Throwable e) {
				if (listener != null) {
					listener.onError(Douban.this, 1, e);
				}
			}
			
			public void onComplete(Bundle values) {
				// Expiry stays 0 when expires_in is missing or not a number; the parse failure is
				// only logged.
				int expires = 0;
				String accessToken = values.getString("access_token");
				try {
					expires = ResHelper.parseInt(values.getString("expires_in"));
				} catch(Throwable t) {
					ShareSDKLog.getInstance().d(t);
				}
				String refreshToken = values.getString("refresh_token");
				String userId = values.getString("douban_user_id");
				
				// Saves the token set in db and gives the token to the API before afterRegister is
				// called.
				db.putToken(accessToken);
				db.putExpiresIn(expires);
				db.putUserId(userId);
				db.put("refresh_token", refreshToken);
				api.setAccessToken(accessToken);
				afterRegister(1, null);
			}
			
			public void onCancel() {
				if (listener != null) {
					listener.onCancel(Douban.this, 1);
				}
			}
		});
	}

	/**
	 * When the stored token is valid, the shared API is reloaded with the keys and that token, and
	 * true is returned. Otherwise authorization starts with the original reason and data, and
	 * false tells the caller not to go ahead now.
	 */
	protected boolean checkAuthorize(int reason, Object data) {
		if(isAuthValid()) {
			DoubanApi api = DoubanApi.getInstance(this);
			api.setClientKeys(apiKey, secret);
			api.setRedirectUri(redirectUri);
			api.setAccessToken(db.getToken());
			return true;
		} else {
			innerAuthorize(reason, data);
			return false;
		}
		
	}
	
	protected void doShare(Platform.ShareParams params) {
		DoubanApi api = DoubanApi.getInstance(this);
		try {
			// The share text goes through link shortening and is written back into params, so the
			// ShareParams the listener receives hold the shortened text.
			String text = params.getText();
			text = getShortLintk(text, false);
			params.setText(text);
			String imagePath = params.getImagePath();
			String imageUrl = params.getImageUrl();
			// A remote image is used only when no local path is given. It is downloaded first, and
			// its local path is taken if the file exists; otherwise the status is posted without
			// an image.
			if(TextUtils.isEmpty(imagePath) &&
					!TextUtils.isEmpty(imageUrl)) {
				String downPath = BitmapHelper.downloadBitmap(MobSDK.getContext(), imageUrl);
				File file = new File(downPath);
				if(file.exists())
					imagePath = file.getAbsolutePath();
			}

			String ret = api.publishStatus(text, imagePath);
			HashMap<String, Object> result = new Hashon().fromJson(ret);
			if (result == null) {
				if(this.listener != null) {
					this.listener.onError(this, ACTION_SHARE, new Throwable(" response is null"));
				}
			} else if (result.containsKey("code")) {
				if(this.listener != null) {
					this.listener.onError(this, ACTION_SHARE, new Throwable(ret));
				}
			} else {
				// Attaching the params lets the listener see what was shared alongside the reply.
				result.put("ShareParams", params);
				if(this.listener != null) {
					this.listener.onComplete(this, ACTION_SHARE, result);
				}
			}
		} catch (Throwable e) {
			if (this.listener != null) {
				this.listener.onError(this, ACTION_SHARE, e);
			}
		}
	}

	protected void follow(String account) {
		if(this.listener != null) {
			this.listener.onCancel(this, ACTION_FOLLOWING_USER);
		}
	}

	protected void timeline(int count, int page, String account) {
		if(this.listener != null) {
			this.listener.onCancel(this, ACTION_TIMELINE);
		}
	}

	/**
	 * A null account fetches the authorized user's own profile and also caches name, profile URL,
	 * avatar, description and registration date in db. Any other account only returns the parsed
	 * reply.
	 */
	protected void userInfor(String account) {
		try {
			DoubanApi api = DoubanApi.getInstance(this);
			String ret = api.getUserInfo(account);
			HashMap<String, Object> result = new Hashon().fromJson(ret);
			if (result == null) {
				if(this.listener != null) {
					this.listener.onError(this, ACTION_USER_INFOR, new Throwable(" response is null"));
				}
			} else if (result.containsKey("code")) {
				if(this.listener != null) {
					this.listener.onError(this, ACTION_USER_INFOR, new Throwable(ret));
				}
			} else {
				if (account == null) {
					db.put("nickname", String.valueOf(result.get("name")));
					db.put("snsUserUrl", String.valueOf(result.get("alt")));
					// The avatar falls back from large_avatar to avatar to small_avatar; icon is
					// stored only if one of them is non-empty.
					String icon = (String) result.get("large_avatar");
					if(TextUtils.isEmpty(icon)) {
						icon = (String) result.get("avatar");
						if(TextUtils.isEmpty(icon)) {
							icon = (String) result.get("small_avatar");
						}
					}
					if(!TextUtils.isEmpty(icon))
						db.put("icon", icon);
					db.put("resume", (String) result.get("desc"));
					String date = String.valueOf(ResHelper.strToDate(String.valueOf(result.get("created"))));
					db.put("snsregat", date);
				}
				if (this.listener != null) {
					this.listener.onComplete(this, ACTION_USER_INFOR, result);
				}
			}
		} catch(Throwable e) {
			if (this.listener != null) {
				this.listener.onError(this, ACTION_USER_INFOR, e);
			}
		}
	}

	protected void doCustomerProtocol(String url, String method, int actionType, HashMap<String, Object> params, HashMap<String, String> files) {
		try {
			DoubanApi api = DoubanApi.getInstance(this);
			String ret = api.request(url, method, params, files);
			HashMap<String, Object> result = new Hashon().fromJson(ret);
			// Unlike the other calls, an empty map is also treated as no response.
			if (result != null && result.size() > 0) {
				if (result.containsKey("code")) {
					if(this.listener != null) {
						this.listener.onError(this, actionType, new Throwable(ret));
					}
				} else {
					if (this.listener != null) {
						this.listener.onComplete(this, actionType, result);
					}
				}
			} else {
				if(this.listener != null) {
					this.listener.onError(this, actionType, new Throwable(" response is null"));
				}
			}
		} catch(Throwable e) {
			if (this.listener != null) {
				this.listener.onError(this, actionType, e);
			}
		}
	}

	/**
	 * Builds share record data from the sent text. When a reply exists, it also adds the status id
	 * as comment and the src of the first media item of the first attachment.
	 */
	protected f.a filterShareContent(Platform.ShareParams sp,
			HashMap<String, Object> response) {
		f.a content = new f.a();
		content.b = sp.getText();
		if (response != null) {
			content.a = String.valueOf(response.get("id"));
			ArrayList<HashMap<String, Object>> arlist = (ArrayList<HashMap<String, Object>>) response.get("attachments");
			if (arlist != null && arlist.size() > 0) {
				HashMap<String, Object> attachment = arlist.get(0);
				if (attachment != null) {
					arlist = (ArrayList<HashMap<String, Object>>) attachment.get("media");
					if (arlist != null && arlist.size() > 0) {
						HashMap<String, Object> media = arlist.get(0);
						if (media != null) {
							content.d.add(String.valueOf(media.get("src")));
						}
					}
				}
			}
			content.g = response;
		}
		return content;
	}

	protected void getFriendList(int count, int page, String cursor) {
		if(listener != null) {
			listener.onCancel(this, ACTION_GETTING_FRIEND_LIST);
		}
	}

	@Override
	public boolean hasShareCallback() {
		return true;
	}

	@Override
	protected HashMap<String, Object> getFollowings(int count, int page, String cursor) {
		return fetchFriendships(cursor, 2);
	}

	@Override
	protected HashMap<String, Object> getFollowers(int count, int page, String cursor) {
		return fetchFriendships(cursor, 11);
	}

	@Override
	protected HashMap<String, Object> getBilaterals(int count, int page, String cursor) {
		return fetchFriendships(cursor, 10);
	}

	/**
	 * Takes the user id from the cursor, falling back to the authorized user's stored id. With
	 * neither, or on any request failure (which is only logged), null is returned. Action 2 asks
	 * for followings, 11 for followers and any other value for bilaterals.
	 */
	private HashMap<String, Object> fetchFriendships(String cursor, int action) {
		HashMap<String, Object> list = null;
		String userId = cursor;
		if (TextUtils.isEmpty(userId)) {
			userId = db.getUserId();
		}
		if (!TextUtils.isEmpty(userId)) {
			DoubanApi api = DoubanApi.getInstance(this);
			try {
				HashMap<String, Object> friends;
				if (2 == action) {
					friends = api.getFollowings(userId);
				} else if (11 == action) {
					friends = api.getFollowers(userId);
				} else {
					friends = api.getBilaterals(userId);
				}
				if (friends != null) {
					list = filterFriendshipInfo(action, friends);
				}
			} catch (Throwable t) {
				ShareSDKLog.getInstance().d(t);
			}
		}
		return list;
	}

	@Override
	protected HashMap<String, Object> filterFriendshipInfo(int action, HashMap<String, Object> res) {
		HashMap<String, Object> result = new HashMap<String, Object>();
		boolean success = true;
		switch (action) {
			case 2: {
				result.put("type", "FOLLOWING");
			} break;
			case 11: {
				result.put("type", "FOLLOWERS");
			} break;
			case 10: {
				result.put("type", "FRIENDS");
			} break;
			default: {
				success = false;
			} break;
		}

		HashMap<String, Object> user;
		ArrayList<HashMap<String, Object>> userlist;

		if (success) {
			result.put("snsplat", this.getPlatformId());
			result.put("snsuid", db.getUserId());
			userlist = (ArrayList<HashMap<String, Object>>) res.get("fakelist");
			if (userlist == null) {
				success = false;
			} else {
				ArrayList<HashMap<String, Object>> users = new ArrayList<HashMap<String, Object>>();
				if (userlist.size() > 0) {
					for (HashMap<String, Object> friend : userlist) {
						if (friend != null) {
							user = new HashMap<String, Object>();
							user.put("snsuid", String.valueOf(friend.get("id")));
							user.put("nickname", String.valueOf(friend.get("screen_name")));
							user.put("snsUserUrl", String.valueOf(friend.get("url")));
							// Same fallback as for the profile avatar, except the middle key here
							// is icon_avatar.
							String icon = (String) friend.get("large_avatar");
							if(TextUtils.isEmpty(icon)) {
								icon = (String) friend.get("icon_avatar");
								if(TextUtils.isEmpty(icon)) {
									icon = (String) friend.get("small_avatar");
								}
							}
							if(!TextUtils.isEmpty(icon))
								user.put("icon", icon);
							user.put("resume", String.valueOf(friend.get("description")));
							String snsregat = String.valueOf(ResHelper.strToDate(String.valueOf(friend.get("created_at"))));
							user.put("snsregat", snsregat);
							users.add(user);
						}
					}
					if (users != null && users.size() > 0) {
						// Every successful result gets the same nextCursor "0_true", whatever
						// count or page was requested.
						result.put("nextCursor", "0_true");
						result.put("list", users);
					} else {
						success = false;
					}
				} else {
					success = false;
				}
			}
		}
		
		if(!success) {
			result = null;
		}
		return result;
	}
}
