/* Stand-in for the sharing framework's share record. */
package cn.sharesdk.framework.b.b;

import java.util.ArrayList;
import java.util.HashMap;

public class f {
	/** What a platform reports of a share: text, comment, image paths and the raw reply. */
	public static class a {
		public String text;
		public String comment;
		public ArrayList<String> imgpath = new ArrayList<String>();
		public HashMap<String, Object> rawData;
	}
}
