/*
 * Stand-in for the sharing framework's platform base class. The host side: it reads the dev info
 * the caller set, runs each public action on a worker thread behind checkAuthorize, keeps the
 * action deferred by innerAuthorize until afterRegister, and forwards every callback to the
 * caller's listener (logging a share record after a share completes).
 */
package cn.sharesdk.framework;

import android.app.Activity;
import android.graphics.Bitmap;

import cn.sharesdk.framework.b.b.f;
import cn.sharesdk.framework.utils.ShareSDKLog;

import java.util.HashMap;

public abstract class Platform {
	public static final int SHARE_TEXT = 1;
	public static final int SHARE_IMAGE = 2;
	public static final int SHARE_WEBPAGE = 4;
	public static final int SHARE_VIDEO = 6;
	public static final int ACTION_GETTING_FRIEND_LIST = 2;
	public static final int ACTION_FOLLOWING_USER = 6;
	public static final int ACTION_TIMELINE = 7;
	public static final int ACTION_USER_INFOR = 8;
	public static final int ACTION_SHARE = 9;
	protected final PlatformActionListener listener;
	protected final PlatformDb db;
	private PlatformActionListener callerListener;
	private Runnable current;
	private Runnable deferred;

	public Platform() {
		db = new PlatformDb(getName(), getVersion());
		listener = new PlatformActionListener() {
			public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
				if (action == 9 && res != null) {
					f.a record = filterShareContent((ShareParams) res.get("ShareParams"), res);
					ShareSDKLog.getInstance().d("share record: " + (record == null ? null : record.b));
				}
				if (callerListener != null) {
					callerListener.onComplete(platform, action, res);
				}
			}

			public void onError(Platform platform, int action, Throwable t) {
				if (callerListener != null) {
					callerListener.onError(platform, action, t);
				}
			}

			public void onCancel(Platform platform, int action) {
				if (callerListener != null) {
					callerListener.onCancel(platform, action);
				}
			}
		};
		initDevInfo(getName());
		setNetworkDevinfo();
	}

	public void setPlatformActionListener(PlatformActionListener l) {
		callerListener = l;
	}

	public PlatformDb getDb() {
		return db;
	}

	public String getDevinfo(String key) {
		return getDevinfo(getName(), key);
	}

	public String getDevinfo(String name, String key) {
		Object value = ShareSDK.getDevinfo(name).get(key);
		return value == null ? null : String.valueOf(value);
	}

	protected void copyDevinfo(String fromName, String toName) {
		ShareSDK.setPlatformDevInfo(toName, ShareSDK.getDevinfo(fromName));
	}

	/** No dev-info server here: the network value falls back to the local one. */
	protected String getNetworkDevinfo(String key, String localKey) {
		return getDevinfo(localKey);
	}

	/** No dev-info server here: the network value falls back to the local one. */
	protected String getNetworkDevinfo(int platformId, String key, String localKey) {
		return getDevinfo(localKey);
	}

	/** No dev-info server here, so there is no network dev info to copy. */
	protected void copyNetworkDevinfo(int fromPlatformId, int toPlatformId) {
	}

	public boolean isAuthValid() {
		return db.isValid();
	}

	/** The host has no setting that turns single sign-on off. */
	public boolean isSSODisable() {
		return false;
	}

	public void removeAccount(boolean removeCookie) {
		db.removeAccount();
	}

	/** No link-shortening server here: the text is returned unchanged. */
	public String getShortLintk(String text, boolean shortLink) {
		return text;
	}

	/** Whether the platform's own app is there; the host knows none. */
	public boolean isClientValid() {
		return false;
	}

	public boolean hasShareCallback() {
		return false;
	}

	public void authorize() {
		new Thread(() -> innerAuthorize(1, null)).start();
	}

	public void share(final ShareParams params) {
		run(9, params, () -> doShare(params));
	}

	public void showUser(final String account) {
		run(8, account, () -> userInfor(account));
	}

	public void listFriend(final int count, final int page, final String account) {
		run(2, account, () -> getFriendList(count, page, account));
	}

	public void followFriend(final String account) {
		run(6, account, () -> follow(account));
	}

	public void timeline(final String account, final int count, final int page) {
		run(7, account, () -> timeline(count, page, account));
	}

	public void customerProtocol(final String url, final String method, final int action,
			final HashMap<String, Object> values, final HashMap<String, String> files) {
		run(action, url, () -> doCustomerProtocol(url, method, action, values, files));
	}

	/** Friendship list of a user: action 2 followings, 11 followers, 10 bilaterals. */
	public void listFriendships(final int action, final int count, final int page, final String cursor) {
		run(action, cursor, () -> {
			HashMap<String, Object> res = action == 2 ? getFollowings(count, page, cursor)
					: action == 11 ? getFollowers(count, page, cursor) : getBilaterals(count, page, cursor);
			if (res == null) {
				listener.onError(Platform.this, action, new Throwable("no friendship list"));
			} else {
				listener.onComplete(Platform.this, action, res);
			}
		});
	}

	private void run(final int action, final Object extra, final Runnable job) {
		new Thread(() -> {
			current = job;
			if (checkAuthorize(action, extra)) {
				job.run();
			}
		}).start();
	}

	protected void innerAuthorize(int action, Object extra) {
		deferred = action == 1 ? null : current;
		doAuthorize(null);
	}

	protected void afterRegister(int action, Object extra) {
		Runnable job = deferred;
		deferred = null;
		if (job != null) {
			new Thread(job).start();
		} else {
			listener.onComplete(this, 1, null);
		}
	}

	protected abstract void initDevInfo(String name);

	protected abstract void setNetworkDevinfo();

	protected abstract int getPlatformId();

	public abstract String getName();

	public abstract int getVersion();

	protected abstract boolean checkAuthorize(int action, Object extra);

	protected abstract void doAuthorize(String[] permissions);

	protected abstract void doShare(ShareParams params);

	protected abstract void follow(String account);

	protected abstract void timeline(int count, int page, String account);

	protected abstract void userInfor(String account);

	protected abstract void getFriendList(int count, int page, String account);

	protected abstract void doCustomerProtocol(String url, String method, int action,
			HashMap<String, Object> values, HashMap<String, String> files);

	protected abstract f.a filterShareContent(ShareParams params, HashMap<String, Object> res);

	protected abstract HashMap<String, Object> getFollowings(int count, int page, String cursor);

	protected abstract HashMap<String, Object> getFollowers(int count, int page, String cursor);

	protected abstract HashMap<String, Object> getBilaterals(int count, int page, String cursor);

	protected abstract HashMap<String, Object> filterFriendshipInfo(int action, HashMap<String, Object> res);

	/** What to share, as key/value pairs. */
	public static class ShareParams {
		private final HashMap<String, Object> params = new HashMap<String, Object>();

		public void set(String key, Object value) {
			params.put(key, value);
		}

		public int getScence() {
			Object scene = params.get("scene");
			return scene == null ? 0 : (Integer) scene;
		}

		public Bitmap getImageData() {
			return (Bitmap) params.get("imageData");
		}

		public void setImageData(Bitmap imageData) {
			params.put("imageData", imageData);
		}

		public String getMusicUrl() {
			return (String) params.get("musicUrl");
		}

		public void setMusicUrl(String musicUrl) {
			params.put("musicUrl", musicUrl);
		}

		public String getUrl() {
			return (String) params.get("url");
		}

		public void setUrl(String url) {
			params.put("url", url);
		}

		public String getText() {
			return (String) params.get("text");
		}

		public void setText(String text) {
			params.put("text", text);
		}

		public String getImagePath() {
			return (String) params.get("imagePath");
		}

		public void setImagePath(String imagePath) {
			params.put("imagePath", imagePath);
		}

		public String getTitle() {
			return (String) params.get("title");
		}

		public void setTitle(String title) {
			params.put("title", title);
		}

		public String[] getTags() {
			return (String[]) params.get("tags");
		}

		public void setTags(String[] tags) {
			params.put("tags", tags);
		}

		public Activity getActivity() {
			return (Activity) params.get("activity");
		}

		public void setActivity(Activity activity) {
			params.put("activity", activity);
		}

		public String[] getImageArray() {
			return (String[]) params.get("imageArray");
		}

		public void setImageArray(String[] imageArray) {
			params.put("imageArray", imageArray);
		}

		public String[] getVideoPathArray() {
			return (String[]) params.get("videoPathArray");
		}

		public void setVideoPathArray(String[] videoPathArray) {
			params.put("videoPathArray", videoPathArray);
		}

		public String getFilePath() {
			return (String) params.get("filePath");
		}

		public void setFilePath(String filePath) {
			params.put("filePath", filePath);
		}

		public int getShareType() {
			Object type = params.get("shareType");
			return type == null ? 0 : (Integer) type;
		}

		public void setShareType(int shareType) {
			params.put("shareType", shareType);
		}

		public String getImageUrl() {
			return (String) params.get("imageUrl");
		}

		public void setImageUrl(String imageUrl) {
			params.put("imageUrl", imageUrl);
		}
	}
}
