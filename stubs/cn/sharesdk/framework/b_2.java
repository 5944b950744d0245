/*
 * Stand-in for the sharing framework's authorize helper: a platform's API class extends it, names
 * the sign-in page and its web client, and opens the web authorize screen with b(listener).
 */
package cn.sharesdk.framework;

import cn.sharesdk.framework.authorize.AuthorizeListener;
import cn.sharesdk.framework.authorize.e;

import com.mob.MobSDK;

public abstract class b_2 {
	private final Platform platform;

	public b_2(Platform platform) {
		this.platform = platform;
	}

	public Platform getPlatform() {
		return platform;
	}

	/** The platform's id. */
	protected int c() {
		return platform.getPlatformId();
	}

	/** Opens the web authorize screen, which reports to the listener. */
	protected void b(AuthorizeListener listener) {
		new e(this, listener).show(MobSDK.getContext(), null);
	}

	public abstract String getAuthorizeUrl();

	public abstract String getRedirectUri();

	public abstract cn.sharesdk.framework.authorize.b getAuthorizeWebviewClient(e activity);
}
