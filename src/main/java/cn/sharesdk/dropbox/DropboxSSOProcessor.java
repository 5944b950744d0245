package cn.sharesdk.dropbox;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.sharesdk.framework.authorize.c_2;
import cn.sharesdk.framework.authorize.d;

import com.mob.MobSDK;

/**
 * Single sign-on through the Dropbox client app: asks the app to sign in, for a result, and
 * reports the token values, a cancel or a failure to the SSO listener.
 */
public class DropboxSSOProcessor extends d {
	private static final int REQUEST_CODE = 0xDB0;
	private String consumerKey;
	private String consumerSig;
	private String nonce;

	public DropboxSSOProcessor(c_2 authActivity) {
		super(authActivity);
	}

	public void setAuthParams(String consumerKey, String consumerSig, String nonce) {
		this.consumerKey = consumerKey;
		this.consumerSig = consumerSig;
		this.nonce = nonce;
	}

	@Override
	public void a() {
		Intent intent = new Intent("com.dropbox.android.AUTHENTICATE_V2");
		intent.setPackage("com.dropbox.android");
		intent.putExtra("CONSUMER_KEY", consumerKey);
		intent.putExtra("CONSUMER_SIG", consumerSig);
		intent.putExtra("AUTH_STATE", nonce);
		intent.putExtra("CALLING_PACKAGE", MobSDK.getContext().getPackageName());
		try {
			a_4.startActivityForResult(intent, REQUEST_CODE);
		} catch (Throwable t) {
			a_4.finish();
			if (c != null) {
				c.onFailed(t);
			}
		}
	}

	@Override
	public void a(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_CODE) {
			return;
		}
		a_4.finish();
		if (c == null) {
			return;
		}
		if (resultCode == Activity.RESULT_CANCELED) {
			c.onCancel();
			return;
		}
		String token = data == null ? null : data.getStringExtra("ACCESS_TOKEN");
		// The app hands back the nonce it was given; another one means the answer is not ours.
		if (resultCode != Activity.RESULT_OK || token == null || !nonce.equals(data.getStringExtra("AUTH_STATE"))) {
			c.onFailed(new Throwable("Dropbox sign-in failed"));
			return;
		}
		Bundle values = new Bundle();
		values.putString("access_token", token);
		values.putString("token_type", data.getStringExtra("ACCESS_SECRET"));
		values.putString("uid", data.getStringExtra("UID"));
		c.onComplete(values);
	}
}
