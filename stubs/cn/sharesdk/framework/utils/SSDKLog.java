/* Stand-in for the sharing framework's log, under the name some plug-ins use. */
package cn.sharesdk.framework.utils;

public class SSDKLog extends d {
	private static final SSDKLog instance = new SSDKLog();

	public static SSDKLog b() {
		return instance;
	}
}
