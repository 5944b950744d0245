/* Stand-in for the ad library's answer to a request. */
package mobi.oneway.sdk.http;

import java.util.List;
import java.util.Map;

public class WebResponse {
	private final int responseCode;
	private final String body;
	private final Map<String, List<String>> headers;

	WebResponse(int responseCode, String body, Map<String, List<String>> headers) {
		this.responseCode = responseCode;
		this.body = body;
		this.headers = headers;
	}

	public int getResponseCode() {
		return responseCode;
	}

	public String getBody() {
		return body;
	}

	public Map<String, List<String>> getHeaders() {
		return headers;
	}
}
