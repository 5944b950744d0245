/* Stand-in for the framework's log; the framework's other log names build on it. */
package com.mob.tools;

import android.util.Log;

public class MobLog {
	private static final MobLog instance = new MobLog();

	public static MobLog getInstance() {
		return instance;
	}

	public void d(Object message) {
		if (message instanceof Throwable) {
			Log.d("ShareSDK", "", (Throwable) message);
		} else {
			Log.d("ShareSDK", String.valueOf(message));
		}
	}

	public void d(String tag, String message) {
		Log.d(tag, message);
	}

	public void d(Throwable t, String format, Object... args) {
		Log.d("ShareSDK", String.format(format, args), t);
	}

	public void e(String message) {
		Log.e("ShareSDK", message);
	}

	public void i(String message) {
		Log.i("ShareSDK", message);
	}

	public void w(String message) {
		Log.w("ShareSDK", message);
	}
}
