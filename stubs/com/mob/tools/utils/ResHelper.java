/* Stand-in for the framework's resource and parsing helpers. */
package com.mob.tools.utils;

import android.os.Bundle;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class ResHelper {
	public static int parseInt(String value) {
		return Integer.parseInt(value);
	}

	public static long parseLong(String value) {
		return Long.parseLong(value);
	}

	public static long getFileSize(String path) {
		return new java.io.File(path).length();
	}

	/** "yyyy-MM-dd HH:mm:ss" as milliseconds; 0 when the text is no such date. */
	public static long strToDate(String date) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(date).getTime();
		} catch (Throwable t) {
			return 0;
		}
	}

	/** The query and fragment parameters of a URL. */
	public static Bundle urlToBundle(String url) {
		Bundle bundle = new Bundle();
		int start = url.indexOf('?');
		if (start < 0) {
			start = url.indexOf('#');
		}
		if (start >= 0) {
			for (String pair : url.substring(start + 1).split("[&#]")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					try {
						bundle.putString(URLDecoder.decode(pair.substring(0, eq), "utf-8"),
								URLDecoder.decode(pair.substring(eq + 1), "utf-8"));
					} catch (Throwable t) {
						// an undecodable pair is left out
					}
				}
			}
		}
		return bundle;
	}
}
