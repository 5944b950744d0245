/* Stand-in for the ad library's request interceptor: an answer that replaces the call, or null. */
package mobi.oneway.sdk.http;

public interface HttpInterceptor {
	String execute(WebRequest request);
}
