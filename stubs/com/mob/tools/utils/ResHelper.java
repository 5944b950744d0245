/* Stand-in for the framework's resource and parsing helpers. */
package com.mob.tools.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.mob.tools.network.KVPair;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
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

	/** The pairs as URL-encoded query text. */
	public static String encodeUrl(ArrayList<KVPair<String>> values) {
		StringBuilder sb = new StringBuilder();
		for (KVPair<String> value : values) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(Uri.encode(value.name)).append('=').append(Uri.encode(value.value == null ? "" : value.value));
		}
		return sb.toString();
	}

	/** The media store's content URI of the video file, or the file's own URI when the store has none. */
	public static Uri videoPathToContentUri(Context context, String path) {
		Uri store = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(store, new String[] {MediaStore.Video.Media._ID},
					MediaStore.Video.Media.DATA + "=?", new String[] {path}, null);
			if (cursor != null && cursor.moveToFirst()) {
				return ContentUris.withAppendedId(store, cursor.getLong(0));
			}
		} catch (Throwable t) {
			// no media store here
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return Uri.fromFile(new java.io.File(path));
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
