/* Stand-in for the sharing framework's single-sign-on processor, run by the SSO screen. */
package cn.sharesdk.framework.authorize;

import android.content.Intent;

public abstract class d {
	/** The SSO screen. */
	protected final c_2 a_4;
	/** Told the outcome. */
	protected final SSOListener c;

	public d(c_2 activity) {
		a_4 = activity;
		c = activity.listener;
	}

	/** Starts the sign-in. */
	public abstract void a();

	/** A result the screen received. */
	public void a(int requestCode, int resultCode, Intent data) {
	}
}
