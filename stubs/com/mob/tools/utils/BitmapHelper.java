/* Stand-in for the framework's image helper: downloads an image into the cache, decodes one. */
package com.mob.tools.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;

public class BitmapHelper {
	/** Decodes the image file, sampled down by the given factor. */
	public static Bitmap getBitmap(String path, int inSampleSize) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = inSampleSize;
		return BitmapFactory.decodeFile(path, options);
	}

	/** Downloads the URL's bytes into the cache folder and returns the file's path; a failed download writes nothing. */
	public static String downloadBitmap(Context context, String url) throws Throwable {
		HttpURLConnection conn = cn.sharesdk.framework.a.a.open(url);
		File dir = new File(context.getCacheDir(), "images");
		dir.mkdirs();
		String name = url.substring(url.lastIndexOf('/') + 1).replaceAll("[^A-Za-z0-9._-]", "_");
		File file = new File(dir, Integer.toHexString(url.hashCode()) + "_" + name);
		if (conn.getResponseCode() == 200) {
			cn.sharesdk.framework.a.a.copy(conn.getInputStream(), new FileOutputStream(file));
		}
		return file.getAbsolutePath();
	}
}
