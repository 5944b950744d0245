/*
 * Stand-in for the sharing framework's HTTP helper: real requests with HttpURLConnection. With the
 * system property "sharesdk.stub.server" set (to the stand-in server's base URL), every request
 * for a remote host goes there instead, as <server>/<host><path>?<query>.
 */
package cn.sharesdk.framework.a;

import cn.sharesdk.framework.ShareSDK;

import com.mob.tools.network.HttpConnection;
import com.mob.tools.network.HttpResponseCallback;
import com.mob.tools.network.KVPair;
import com.mob.tools.network.OnReadListener;
import com.mob.tools.utils.ResHelper;

import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class a {
	private static final a instance = new a();

	public static a a() {
		return instance;
	}

	/** Opens a connection to the URL, or to the stand-in server when the setting names one. */
	public static HttpURLConnection open(String url) throws Throwable {
		String server = System.getProperty("sharesdk.stub.server");
		URL target = new URL(url);
		String host = target.getHost();
		if (server != null && !host.equals("127.0.0.1") && !host.equals("localhost")) {
			target = new URL(server + "/" + host + target.getFile());
		}
		HttpURLConnection conn = (HttpURLConnection) target.openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(30000);
		conn.setInstanceFollowRedirects(false);
		return conn;
	}

	/** Form post, logged as an API event. */
	public String b(String url, ArrayList<KVPair<String>> values, String api, int platformId) throws Throwable {
		ShareSDK.logApiEvent(api, platformId);
		return httpPost(url, values, null, null, null);
	}

	/** Post with an optional file (multipart), logged as an API event. */
	public String a(String url, ArrayList<KVPair<String>> values, KVPair<?> file,
			ArrayList<KVPair<String>> headers, ArrayList<KVPair<String>> httpParams, String api, int platformId) throws Throwable {
		ShareSDK.logApiEvent(api, platformId);
		return httpPost(url, values, file, headers, httpParams);
	}

	/** GET, logged as an API event. */
	public String apiGet(String url, ArrayList<KVPair<String>> values, ArrayList<KVPair<String>> headers,
			ArrayList<KVPair<String>> httpParams, String api, int platformId) throws Throwable {
		ShareSDK.logApiEvent(api, platformId);
		return httpGet(url, values, headers, httpParams);
	}

	public String httpGet(String url, ArrayList<KVPair<String>> values, ArrayList<KVPair<String>> headers,
			ArrayList<KVPair<String>> httpParams) throws Throwable {
		return read(connect(url, values, "GET", headers));
	}

	/** Posts the values as a form, or as multipart/form-data with the file (its value a path). */
	public String httpPost(String url, ArrayList<KVPair<String>> values, KVPair<?> file,
			ArrayList<KVPair<String>> headers, ArrayList<KVPair<String>> httpParams) throws Throwable {
		HttpURLConnection conn = connect(url, null, "POST", headers);
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		if (file == null) {
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			if (values != null) {
				body.write(ResHelper.encodeUrl(values).getBytes("utf-8"));
			}
		} else {
			String boundary = UUID.randomUUID().toString();
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			if (values != null) {
				for (KVPair<String> value : values) {
					body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + value.name
							+ "\"\r\n\r\n" + (value.value == null ? "" : value.value) + "\r\n").getBytes("utf-8"));
				}
			}
			File f = new File(String.valueOf(file.value));
			String type = URLConnection.guessContentTypeFromName(f.getName());
			body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + file.name
					+ "\"; filename=\"" + f.getName() + "\"\r\nContent-Type: "
					+ (type == null ? "application/octet-stream" : type) + "\r\n\r\n").getBytes("utf-8"));
			copy(new FileInputStream(f), body);
			body.write(("\r\n--" + boundary + "--\r\n").getBytes("utf-8"));
		}
		copy(new ByteArrayInputStream(body.toByteArray()), conn.getOutputStream());
		return read(conn);
	}

	/** Posts the map as JSON and hands the answered connection to the callback. */
	public void jsonPost(String url, HashMap<String, Object> values, ArrayList<KVPair<String>> headers,
			ArrayList<KVPair<String>> httpParams, HttpResponseCallback callback) throws Throwable {
		final HttpURLConnection conn = connect(url, null, "POST", headers);
		copy(new ByteArrayInputStream(new JSONObject(values).toString().getBytes("utf-8")), conn.getOutputStream());
		if (callback != null) {
			callback.onResponse(new HttpConnection() {
				public int getResponseCode() throws IOException {
					return conn.getResponseCode();
				}

				public Map<String, List<String>> getHeaderFields() {
					return conn.getHeaderFields();
				}
			});
		}
	}

	/** Puts the file's bytes (the pair's value is its path), reporting the bytes read. */
	public String httpPut(String url, ArrayList<KVPair<String>> values, KVPair<String> file,
			ArrayList<KVPair<String>> headers, ArrayList<KVPair<String>> httpParams, OnReadListener listener) throws Throwable {
		HttpURLConnection conn = connect(url, values, "PUT", headers);
		OutputStream out = conn.getOutputStream();
		FileInputStream in = new FileInputStream(file.value);
		try {
			byte[] buf = new byte[8192];
			long total = 0;
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
				total += n;
				if (listener != null) {
					listener.onRead(total);
				}
			}
		} finally {
			in.close();
			out.close();
		}
		return read(conn);
	}

	/** Post with headers and no body. */
	public String httpPost(String url, ArrayList<KVPair<String>> headers, int platformId, OnReadListener listener) throws Throwable {
		return httpPostFilesChecked(url, null, null, headers, platformId, listener);
	}

	/** Posts the bytes as the body, the values as the query. */
	public String httpPostFilesChecked(String url, ArrayList<KVPair<String>> values, byte[] bytes,
			ArrayList<KVPair<String>> headers, int platformId, OnReadListener listener) throws Throwable {
		HttpURLConnection conn = connect(url, values, "POST", headers);
		int length = bytes == null ? 0 : bytes.length;
		copy(new ByteArrayInputStream(bytes == null ? new byte[0] : bytes), conn.getOutputStream());
		if (listener != null) {
			listener.onRead(length);
		}
		return read(conn);
	}

	/** Opens the URL, the values added as its query, with the method and headers set. */
	private static HttpURLConnection connect(String url, ArrayList<KVPair<String>> query, String method,
			ArrayList<KVPair<String>> headers) throws Throwable {
		if (query != null && query.size() > 0) {
			url += (url.contains("?") ? "&" : "?") + ResHelper.encodeUrl(query);
		}
		HttpURLConnection conn = open(url);
		conn.setRequestMethod(method);
		conn.setDoOutput(!method.equals("GET"));
		if (headers != null) {
			for (KVPair<String> header : headers) {
				conn.setRequestProperty(header.name, header.value);
			}
		}
		return conn;
	}

	/** The reply's body, error replies included. */
	private static String read(HttpURLConnection conn) throws Throwable {
		int code = conn.getResponseCode();
		InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		if (in != null) {
			copy(in, out);
		}
		return out.toString("utf-8");
	}

	/** Copies the stream to the end and closes both. */
	public static void copy(InputStream in, OutputStream out) throws Throwable {
		try {
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
		} finally {
			in.close();
			out.close();
		}
	}
}
