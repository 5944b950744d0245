/* Stand-in for the ad library's HTTP settings: the default interceptor. */
package mobi.oneway.sdk.http;

public class HttpConfig {
	private static volatile HttpInterceptor defaultInterceptor;

	public static HttpInterceptor getDefaultInterceptor() {
		return defaultInterceptor;
	}

	public static void setDefaultInterceptor(HttpInterceptor interceptor) {
		defaultInterceptor = interceptor;
	}
}
