/*
 * Stand-in for the sharing framework's authorize helper: a platform's API class extends it, names
 * the sign-in page and its web client, and opens the web authorize screen with b(listener) or the
 * single-sign-on screen with a(listener).
 */
package cn.sharesdk.framework;

import cn.sharesdk.framework.authorize.AuthorizeListener;
import cn.sharesdk.framework.authorize.SSOListener;
import cn.sharesdk.framework.authorize.c_2;
import cn.sharesdk.framework.authorize.d;
import cn.sharesdk.framework.authorize.e;

import com.mob.MobSDK;

public abstract class b_2 {
	/** The platform. */
	protected final Platform a_4;

	public b_2(Platform platform) {
		a_4 = platform;
	}

	public Platform getPlatform() {
		return a_4;
	}

	/** The platform's id. */
	protected int c() {
		return a_4.getPlatformId();
	}

	/** Opens the web authorize screen, which reports to the listener. */
	protected void b(AuthorizeListener listener) {
		new e(this, listener).show(MobSDK.getContext(), null);
	}

	/** Opens the single-sign-on screen, which runs getSSOProcessor. */
	protected void a(SSOListener listener) {
		new c_2(this, listener).show(MobSDK.getContext(), null);
	}

	/** The platform's single-sign-on processor; none by default. */
	public d getSSOProcessor(c_2 activity) {
		return null;
	}

	public abstract String getAuthorizeUrl();

	public abstract String getRedirectUri();

	public abstract cn.sharesdk.framework.authorize.b getAuthorizeWebviewClient(e activity);
}
