/* Stand-in for the sharing framework's hand-off of a share to another app's own share screen. */
package cn.sharesdk.framework.utils;

import android.content.Intent;
import android.net.Uri;

import cn.sharesdk.framework.Platform;

import com.mob.MobSDK;

import java.io.File;

public class e {
	private String packageName;

	/** The app to hand the share to. */
	public void a(String packageName) {
		this.packageName = packageName;
	}

	/** Starts the app's share screen by ACTION_SEND with the text, and the image when there is one. */
	public void a(Platform.ShareParams params, Platform platform) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		String imagePath = params.getImagePath();
		if (imagePath != null && new File(imagePath).exists()) {
			intent.setType("image/*");
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
		} else {
			intent.setType("text/plain");
		}
		intent.putExtra(Intent.EXTRA_TEXT, params.getText());
		intent.setPackage(packageName);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		MobSDK.getContext().startActivity(intent);
	}
}
