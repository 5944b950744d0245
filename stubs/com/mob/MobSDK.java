/* Stand-in for the framework's base SDK: holds the application context. */
package com.mob;

import android.content.Context;

public class MobSDK {
	private static Context context;

	public static void init(Context context) {
		MobSDK.context = context.getApplicationContext();
	}

	public static Context getContext() {
		return context;
	}
}
