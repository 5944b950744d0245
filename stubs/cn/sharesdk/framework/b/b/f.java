/* Stand-in for the sharing framework's share record. */
package cn.sharesdk.framework.b.b;

import java.util.ArrayList;
import java.util.HashMap;

public class f {
	/** What a platform reports of a share. */
	public static class a {
		/** The id the platform gave the shared item. */
		public String a;
		/** The text. */
		public String b;
		/** Image URLs. */
		public ArrayList<String> d = new ArrayList<String>();
		/** Image paths. */
		public ArrayList<String> e = new ArrayList<String>();
		/** The platform's raw reply. */
		public HashMap<String, Object> g;
	}
}
