/* Stand-in for the ad library's request callback. */
package mobi.oneway.sdk.http;

public interface WebRequestCallback {
	void onError(Throwable ex, WebResponse response);

	void onSuccess(WebResponse response);
}
