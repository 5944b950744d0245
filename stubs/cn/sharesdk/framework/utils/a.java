/*
 * Stand-in for the sharing framework's request signer: OAuth 1.0 parameters for an app key and
 * secret, signed by PLAINTEXT, and the Authorization header made of them.
 */
package cn.sharesdk.framework.utils;

import com.mob.tools.network.KVPair;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.UUID;

public class a {
	private final Consumer consumer = new Consumer();

	/** The signature methods. */
	public enum a_2 {
		PLAINTEXT
	}

	/** The app's key (a), secret (b) and redirect URI (c). */
	public static class Consumer {
		public String a;
		public String b;
		public String c;
	}

	public void a(String consumerKey, String consumerSecret, String redirectUri) {
		consumer.a = consumerKey;
		consumer.b = consumerSecret;
		consumer.c = redirectUri;
	}

	public Consumer a() {
		return consumer;
	}

	/** The signed OAuth parameters of a request. */
	public ArrayList<KVPair<String>> c(String url, ArrayList<KVPair<String>> params, a_2 method) throws Throwable {
		ArrayList<KVPair<String>> oauth = new ArrayList<KVPair<String>>();
		oauth.add(new KVPair<String>("oauth_consumer_key", consumer.a));
		oauth.add(new KVPair<String>("oauth_signature_method", method.name()));
		oauth.add(new KVPair<String>("oauth_timestamp", String.valueOf(System.currentTimeMillis() / 1000)));
		oauth.add(new KVPair<String>("oauth_nonce", UUID.randomUUID().toString().replace("-", "")));
		oauth.add(new KVPair<String>("oauth_version", "1.0"));
		oauth.add(new KVPair<String>("oauth_signature", encode(consumer.b) + "&"));
		return oauth;
	}

	/** The Authorization header carrying the OAuth parameters. */
	public ArrayList<KVPair<String>> a(ArrayList<KVPair<String>> oauth) throws Throwable {
		StringBuilder sb = new StringBuilder("OAuth ");
		for (KVPair<String> pair : oauth) {
			if (sb.length() > 6) {
				sb.append(", ");
			}
			sb.append(pair.name).append("=\"").append(encode(pair.value)).append('"');
		}
		ArrayList<KVPair<String>> headers = new ArrayList<KVPair<String>>();
		headers.add(new KVPair<String>("Authorization", sb.toString()));
		return headers;
	}

	private static String encode(String value) throws Throwable {
		return value == null ? "" : URLEncoder.encode(value, "utf-8");
	}
}
