/* Stand-in for the sharing framework's per-platform store: values kept in SharedPreferences. */
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.mob.MobSDK;

public class PlatformDb {
	private final SharedPreferences prefs;

	public PlatformDb(String platformName, int version) {
		prefs = MobSDK.getContext().getSharedPreferences("cn_sharesdk_weibodb_" + platformName + "_" + version,
				Context.MODE_PRIVATE);
	}

	public void put(String key, String value) {
		prefs.edit().putString(key, value).commit();
	}

	public String get(String key) {
		return prefs.getString(key, null);
	}

	public void putToken(String token) {
		put("token", token);
	}

	public String getToken() {
		return get("token");
	}

	public void putTokenSecret(String secret) {
		put("secret", secret);
	}

	public String getTokenSecret() {
		return get("secret");
	}

	public void putUserId(String userId) {
		put("userID", userId);
	}

	public String getUserId() {
		return get("userID");
	}

	/** Keeps the lifetime in seconds and the moment it runs out; 0 means no expiry. */
	public void putExpiresIn(long expiresIn) {
		prefs.edit().putLong("expiresIn", expiresIn)
				.putLong("expireTime", System.currentTimeMillis() + expiresIn * 1000).commit();
	}

	public void removeAccount() {
		prefs.edit().clear().commit();
	}

	public boolean isValid() {
		if (TextUtils.isEmpty(getToken())) {
			return false;
		}
		return prefs.getLong("expiresIn", 0) == 0 || prefs.getLong("expireTime", 0) > System.currentTimeMillis();
	}
}
