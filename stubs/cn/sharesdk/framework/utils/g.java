/* Stand-in for the sharing framework's hand-off of a media file to another app's activity. */
package cn.sharesdk.framework.utils;

import android.content.Intent;
import android.net.Uri;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.mob.MobSDK;

import java.io.File;

public class g {
	private String packageName;
	private String activityName;

	/** The activity to hand the file to. */
	public void a(String packageName, String activityName) {
		this.packageName = packageName;
		this.activityName = activityName;
	}

	/** Starts that activity by ACTION_SEND with the video file. */
	public void a(String filePath, Platform platform, PlatformActionListener listener) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setClassName(packageName, activityName);
		intent.setType("video/*");
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(filePath)));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		MobSDK.getContext().startActivity(intent);
	}
}
