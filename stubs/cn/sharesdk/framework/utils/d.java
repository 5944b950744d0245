/* Stand-in for the sharing framework's log. */
package cn.sharesdk.framework.utils;

import android.util.Log;

public class d {
	private static final d instance = new d();

	public static d b() {
		return instance;
	}

	public void d(Object message) {
		if (message instanceof Throwable) {
			Log.d("ShareSDK", "", (Throwable) message);
		} else {
			Log.d("ShareSDK", String.valueOf(message));
		}
	}

	public void e(String message) {
		Log.e("ShareSDK", message);
	}

	public void i(String message) {
		Log.i("ShareSDK", message);
	}
}
