/* Stand-in for the ad library's log. */
package mobi.oneway.sdk.d;

import android.util.Log;

public class SdkLogger {
	public static void error(String message, Throwable t) {
		Log.e("OnewaySdk", message, t);
	}

	public static void debug(String message) {
		Log.d("OnewaySdk", message);
	}
}
