/*
 * Stand-in for the ad library's broadcast manager: one BroadcastReceiver per listener name, for
 * the actions (and scheme) given; each broadcast received becomes a BROADCAST event naming the
 * listener, the action, its data and its extras.
 */
package mobi.oneway.sdk.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import mobi.oneway.sdk.c.ApiModule;
import mobi.oneway.sdk.f.EventDispatcher;

import org.json.JSONObject;

import java.util.HashMap;

public class BroadcastManager {
	/** The type of a broadcast event. */
	public enum BroadcastEvent {
		ACTION
	}

	private static Context context;
	private static final HashMap<String, BroadcastReceiver> receivers = new HashMap<String, BroadcastReceiver>();

	/** The application context receivers are registered on; the ad library's host sets it. */
	public static void init(Context appContext) {
		context = appContext.getApplicationContext();
	}

	public static synchronized void addBroadcastListener(final String name, String scheme, String[] actions) {
		removeBroadcastListener(name);
		IntentFilter filter = new IntentFilter();
		for (String action : actions) {
			filter.addAction(action);
		}
		if (scheme != null) {
			filter.addDataScheme(scheme);
		}
		BroadcastReceiver receiver = new BroadcastReceiver() {
			public void onReceive(Context context, Intent intent) {
				JSONObject extras = new JSONObject();
				Bundle bundle = intent.getExtras();
				if (bundle != null) {
					for (String key : bundle.keySet()) {
						try {
							extras.put(key, JSONObject.wrap(bundle.get(key)));
						} catch (Exception e) {
							// a value JSON can't hold is left out
						}
					}
				}
				EventDispatcher.getInstance().sendEvent(ApiModule.BROADCAST, BroadcastEvent.ACTION, name,
						intent.getAction(), intent.getDataString(), extras);
			}
		};
		if (Build.VERSION.SDK_INT >= 33) {
			context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
		} else {
			context.registerReceiver(receiver, filter);
		}
		receivers.put(name, receiver);
	}

	public static synchronized void removeBroadcastListener(String name) {
		BroadcastReceiver receiver = receivers.remove(name);
		if (receiver != null) {
			context.unregisterReceiver(receiver);
		}
	}

	public static synchronized void removeAllBroadcastListeners() {
		for (BroadcastReceiver receiver : receivers.values()) {
			context.unregisterReceiver(receiver);
		}
		receivers.clear();
	}
}
