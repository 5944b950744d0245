/* Stand-in for the sharing framework's share record. */
package cn.sharesdk.framework.b.b;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.HashMap;

public class f {
	/** What a platform reports of a share. */
	public static class a {
		/** The id the platform gave the shared item. */
		public String a;
		/** The text. */
		public String b;
		/** Link or file URLs. */
		public ArrayList<String> c = new ArrayList<String>();
		/** Image URLs. */
		public ArrayList<String> d = new ArrayList<String>();
		/** Image paths. */
		public ArrayList<String> e = new ArrayList<String>();
		/** Images as bitmaps. */
		public ArrayList<Bitmap> f = new ArrayList<Bitmap>();
		/** The platform's raw reply. */
		public HashMap<String, Object> g;
	}
}
