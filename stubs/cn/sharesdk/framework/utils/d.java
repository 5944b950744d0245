/* Stand-in for the sharing framework's log. */
package cn.sharesdk.framework.utils;

import com.mob.tools.MobLog;

public class d extends MobLog {
	private static final d instance = new d();

	public static d b() {
		return instance;
	}
}
