/* Stand-in for the sharing framework's log, under the name some plug-ins use. */
package cn.sharesdk.framework.utils;

public class ShareSDKLog extends d {
	private static final ShareSDKLog instance = new ShareSDKLog();

	public static ShareSDKLog getInstance() {
		return instance;
	}
}
