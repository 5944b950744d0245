/* Stand-in for the sharing framework's log. */
package cn.sharesdk.framework.utils;

import android.util.Log;

public class ShareSDKLog {
	private static final ShareSDKLog instance = new ShareSDKLog();

	public static ShareSDKLog getInstance() {
		return instance;
	}

	public void d(Object message) {
		if (message instanceof Throwable) {
			Log.d("ShareSDK", "", (Throwable) message);
		} else {
			Log.d("ShareSDK", String.valueOf(message));
		}
	}
}
