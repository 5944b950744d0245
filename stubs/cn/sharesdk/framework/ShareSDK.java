/* Stand-in for the sharing framework's entry point: dev info per platform and the API event log. */
package cn.sharesdk.framework;

import cn.sharesdk.framework.utils.ShareSDKLog;

import java.util.HashMap;

public class ShareSDK {
	private static final HashMap<String, HashMap<String, Object>> devInfos = new HashMap<String, HashMap<String, Object>>();

	public static synchronized void setPlatformDevInfo(String platformName, HashMap<String, Object> info) {
		devInfos.put(platformName, new HashMap<String, Object>(info));
	}

	static synchronized HashMap<String, Object> getDevinfo(String platformName) {
		HashMap<String, Object> info = devInfos.get(platformName);
		return info == null ? new HashMap<String, Object>() : info;
	}

	/** The statistics server is not rebuilt: the event is logged. */
	public static void logApiEvent(String api, int platformId) {
		ShareSDKLog.getInstance().d("api event " + platformId + " " + api);
	}
}
