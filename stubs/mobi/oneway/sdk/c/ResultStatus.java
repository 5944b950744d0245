/* Stand-in for the ad library's outcomes of a request. */
package mobi.oneway.sdk.c;

public enum ResultStatus {
	COMPLETE, FAILED
}
