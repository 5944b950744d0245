/* Stand-in for the ad library's event categories. */
package mobi.oneway.sdk.c;

public enum ApiModule {
	HTTP, BROADCAST
}
