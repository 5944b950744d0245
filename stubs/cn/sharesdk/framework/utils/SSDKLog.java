/* Stand-in for the sharing framework's log, under the name some plug-ins use. */
package cn.sharesdk.framework.utils;

import android.util.Log;

public class SSDKLog extends d {
	private static final SSDKLog instance = new SSDKLog();

	public static SSDKLog b() {
		return instance;
	}

	public void d(String tag, String message) {
		Log.d(tag, message);
	}

	public void d(Throwable t, String format, Object... args) {
		Log.d("ShareSDK", String.format(format, args), t);
	}

	public void w(String message) {
		Log.w("ShareSDK", message);
	}
}
