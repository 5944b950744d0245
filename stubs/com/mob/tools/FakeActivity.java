/*
 * Stand-in for the framework's light screen: a plain object that a host shell Activity
 * (FakeActivityHost, declared in the manifest) runs as its own.
 */
package com.mob.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.UUID;

public class FakeActivity {
	private static final HashMap<String, FakeActivity> shown = new HashMap<String, FakeActivity>();
	protected Activity activity;

	public void onCreate() {
	}

	public void show(Context context, Intent intent) {
		Intent host = intent == null ? new Intent() : new Intent(intent);
		String id = UUID.randomUUID().toString();
		synchronized (shown) {
			shown.put(id, this);
		}
		host.setClass(context, FakeActivityHost.class);
		host.putExtra(FakeActivityHost.EXTRA_ID, id);
		if (!(context instanceof Activity)) {
			host.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(host);
	}

	public void startActivityForResult(Intent intent, int requestCode) {
		activity.startActivityForResult(intent, requestCode);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void finish() {
		if (activity != null) {
			activity.finish();
		}
	}

	static FakeActivity take(String id) {
		synchronized (shown) {
			return shown.remove(id);
		}
	}
}
