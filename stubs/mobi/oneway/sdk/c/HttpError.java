/* Stand-in for the ad library's HTTP bridge errors. */
package mobi.oneway.sdk.c;

public enum HttpError {
	MAPPING_HEADERS_FAILED
}
