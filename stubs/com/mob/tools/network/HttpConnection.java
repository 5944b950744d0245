/* Stand-in for the framework's view of an answered HTTP request. */
package com.mob.tools.network;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public interface HttpConnection {
	int getResponseCode() throws IOException;

	Map<String, List<String>> getHeaderFields() throws IOException;
}
