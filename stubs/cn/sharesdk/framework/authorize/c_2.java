/* Stand-in for the sharing framework's single-sign-on screen: runs the platform's SSO processor. */
package cn.sharesdk.framework.authorize;

import android.content.Intent;

import cn.sharesdk.framework.b_2;

import com.mob.tools.FakeActivity;

public class c_2 extends FakeActivity {
	private final b_2 helper;
	final SSOListener listener;
	private d processor;

	public c_2(b_2 helper, SSOListener listener) {
		this.helper = helper;
		this.listener = listener;
	}

	public void onCreate() {
		processor = helper.getSSOProcessor(this);
		if (processor == null) {
			finish();
			listener.onFailed(new Throwable("no single sign-on for this platform"));
		} else {
			processor.a();
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		processor.a(requestCode, resultCode, data);
	}
}
