package cn.sharesdk.meipai;

import java.security.MessageDigest;

/**
 * Digest of a signature as text: the lower-case hex of its MD5, 32 characters.
 */
public class SignatureDigest {
	public static String hexDigest(byte[] bytes) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			return null;
		}
	}
}
