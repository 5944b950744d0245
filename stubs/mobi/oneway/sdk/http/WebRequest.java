/* Stand-in for the ad library's HTTP request: HttpURLConnection on a worker thread. */
package mobi.oneway.sdk.http;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebRequest {
	private final String url;
	private final String method;
	private final String body;
	private Map<String, List<String>> headers;
	private int connectTimeout = 30000;
	private int readTimeout = 30000;

	public WebRequest(String url) {
		this(url, "GET", null, null);
	}

	public WebRequest(String url, String method, Map<String, List<String>> headers, String body) {
		this.url = url;
		this.method = method;
		this.headers = headers;
		this.body = body;
	}

	public String getUrl() {
		return url;
	}

	/** Null keeps a timeout as it is. */
	public WebRequest setTimeout(Integer connectTimeout, Integer readTimeout) {
		if (connectTimeout != null) {
			this.connectTimeout = connectTimeout;
		}
		if (readTimeout != null) {
			this.readTimeout = readTimeout;
		}
		return this;
	}

	public WebRequest setHeadersOld(Map<String, List<String>> headers) {
		this.headers = headers;
		return this;
	}

	/** Sends the request on a worker thread; an answered request is a success, whatever its code. */
	public void execute(final WebRequestCallback callback) {
		new Thread() {
			public void run() {
				WebResponse response;
				try {
					response = send();
				} catch (Throwable t) {
					callback.onError(t, null);
					return;
				}
				callback.onSuccess(response);
			}
		}.start();
	}

	private WebResponse send() throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setRequestMethod(method);
		conn.setConnectTimeout(connectTimeout);
		conn.setReadTimeout(readTimeout);
		if (headers != null) {
			for (Map.Entry<String, List<String>> header : headers.entrySet()) {
				for (String value : header.getValue()) {
					conn.addRequestProperty(header.getKey(), value);
				}
			}
		}
		if (body != null) {
			conn.setDoOutput(true);
			OutputStream out = conn.getOutputStream();
			out.write(body.getBytes("utf-8"));
			out.close();
		}
		int code = conn.getResponseCode();
		InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
		ByteArrayOutputStream content = new ByteArrayOutputStream();
		if (in != null) {
			content.write(in.readAllBytes());
			in.close();
		}
		Map<String, List<String>> answerHeaders = new HashMap<String, List<String>>(conn.getHeaderFields());
		// the status line comes under a null name: it is no header
		answerHeaders.remove(null);
		return new WebResponse(code, content.toString("utf-8"), answerHeaders);
	}
}
