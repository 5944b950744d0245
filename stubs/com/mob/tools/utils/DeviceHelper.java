/* Stand-in for the framework's device helper: facts about this app. */
package com.mob.tools.utils;

import android.content.Context;

public class DeviceHelper {
	private final Context context;

	private DeviceHelper(Context context) {
		this.context = context.getApplicationContext();
	}

	public static DeviceHelper getInstance(Context context) {
		return new DeviceHelper(context);
	}

	public String getAppName() {
		return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
	}

	public String getPackageName() {
		return context.getPackageName();
	}
}
