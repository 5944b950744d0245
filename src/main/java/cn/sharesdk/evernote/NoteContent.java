/*
 * Wraps one note content value, such as text or a file, and supplies the MD5 and media-tag helpers
 * that EvernoteApi uses to reference attached files.
 */
package cn.sharesdk.evernote;

import java.io.InputStream;
import java.security.MessageDigest;

/** 笔记内容 */
public class NoteContent<T> {
	public T value;

	/**
	 * Reads the stream to its end in 1 KB chunks; closing it is left to the caller.
	 */
	public static byte[] computeMd5(InputStream is) throws Throwable {
		MessageDigest digester = MessageDigest.getInstance("MD5");
		byte[] buff = new byte[1024];
		int len = is.read(buff);
		while (len != -1) {
			digester.update(buff, 0, len);
			len = is.read(buff);
		}
		return digester.digest();
	}

	public static String buildMediaTag(byte[] hash, String mime) {
		return "<en-media hash=\"" + toHexString(hash) + "\" type=\"" + mime + "\"/>";
	}

	private static String toHexString(byte[] data) {
		StringBuilder hash = new StringBuilder();
		for (int i = 0; i < data.length; i++) {
			// Masks each byte to 0–255 and pads it to two digits, so 0x0A gives 0a and -1 gives
			// ff.
			int v = data[i] & 0xFF;
			if (v < 0x10) {
				hash.append('0');
			}
			hash.append(Integer.toHexString(v));
		}
		return hash.toString();
	}
}
