/* Stand-in for the sharing framework's single-sign-on listener. */
package cn.sharesdk.framework.authorize;

import android.os.Bundle;

public interface SSOListener {
	void onComplete(Bundle values);

	void onFailed(Throwable t);

	void onCancel();
}
