/* Stand-in for the framework's callback that is handed the answered connection. */
package com.mob.tools.network;

public interface HttpResponseCallback {
	void onResponse(HttpConnection connection) throws Throwable;
}
