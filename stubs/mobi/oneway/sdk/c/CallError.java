/* Stand-in for the ad library's bridge call errors. */
package mobi.oneway.sdk.c;

public enum CallError {
	JSON_ERROR
}
