/* Stand-in for the framework's progress listener of a request body. */
package com.mob.tools.network;

import java.io.IOException;

public interface OnReadListener {
	void onRead(long length) throws IOException;
}
