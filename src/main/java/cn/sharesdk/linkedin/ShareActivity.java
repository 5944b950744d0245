/*
 * Shares title, text, subject and an image to LinkedIn through an ACTION_SEND intent, then maps
 * the returned result code to listener callbacks. setShareContent and setActionListener must be
 * called before onCreate, because onCreate starts the share at once. The image comes from the
 * local path or, if none is given, from a download of imageUrl. It is then inserted into
 * MediaStore to get a URI for the stream extra. RESULT_OK calls onComplete, RESULT_CANCELED calls
 * onCancel, and any other code calls onError.
 */
package cn.sharesdk.linkedin;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.mob.MobSDK;
import com.mob.tools.FakeActivity;
import com.mob.tools.MobLog;
import com.mob.tools.utils.BitmapHelper;
import com.mob.tools.utils.Hashon;

import java.io.File;
import java.util.List;

public class ShareActivity extends FakeActivity {
	private String title;
	private String text;
	private String imagePath;
	private String imageUrl;
	private String subject;
	/**
	 * It is compared with Platform.SHARE_IMAGE, SHARE_TEXT and SHARE_WEBPAGE, and any other value
	 * leaves the intent without a MIME type.
	 */
	private int shareType;
	
	private PlatformActionListener listener;
	private Platform platform;

	@Override
	public void onCreate() {
		super.onCreate();
		startShare();
	}
	
	public void setShareContent(String title, String text,  String subject, String imageUrl, int shareType, String path) {
		this.title = title;
		this.text = text;
		this.subject = subject;
		this.imageUrl = imageUrl;
		this.shareType = shareType;
		imagePath = path;
	}
	
	public void setActionListener(PlatformActionListener listener, Platform platform) {
		this.listener = listener;
		this.platform = platform;
	}

	private void startShare() {
		Uri imgUri = null;
		Intent intent = new Intent(Intent.ACTION_SEND);
		
		if (shareType == Platform.SHARE_IMAGE) {
			intent.setType("image/*");
		} else if (shareType == Platform.SHARE_TEXT || shareType == Platform.SHARE_WEBPAGE) {
			intent.setType("text/plain");
		}

		// A local path takes priority. The URL is downloaded only when no path is given, and a
		// failed download leaves imagePath null. The download runs on its own thread, as the main
		// thread may not use the network.
		if(TextUtils.isEmpty(imagePath) && !TextUtils.isEmpty(imageUrl)){
			Thread download = new Thread() {
				public void run() {
					try {
						String image = BitmapHelper.downloadBitmap(MobSDK.getContext(), imageUrl);
						File file = new File(image);
						imagePath = file.exists() ? file.getAbsolutePath() : null;
					} catch (Throwable t) {}
				}
			};
			download.start();
			try {
				// join blocks until the download ends, so imagePath is settled before it is read
				// below.
				download.join();
			} catch (InterruptedException e) {}
		}
		
		try {
			// insertImage copies the file into the media store and gives back a content URI. If
			// that fails, the plain path is parsed instead, and with no path imgUri stays null.
			String insertedUri = MediaStore.Images.Media.insertImage(activity.getContentResolver(),
					imagePath, null, null);
			imgUri = Uri.parse(insertedUri);
		} catch (Throwable t) {
			if (!TextUtils.isEmpty(imagePath)) {
				imgUri = Uri.parse(imagePath);
			}
		}
		intent.putExtra(Intent.EXTRA_TITLE, title);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		if (imgUri != null) {
			intent.putExtra(Intent.EXTRA_STREAM, imgUri);
		} else if (!TextUtils.isEmpty(imageUrl)) {
			intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(imageUrl));
		}
		if (!TextUtils.isEmpty(subject)) {
			intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		}
		List<ResolveInfo> resInfoList = activity.getPackageManager()
				.queryIntentActivities(intent, 0);
		// The first match whose package starts with "com.linkedin", ignoring case, is used. If
		// none matches, the intent stays implicit.
		for (ResolveInfo info : resInfoList) {
			String name = info.activityInfo.packageName;
			if (name.toLowerCase().startsWith("com.linkedin")) { 
				intent.setPackage(name);
				break;
			}
		}
		try {
			// onActivityResult matches on the same request code.
			startActivityForResult(intent, 13287);
		} catch (Throwable t) {
			MobLog.getInstance().d(t);
			// A failure to start, such as no app able to handle the intent, is reported as a share
			// error and the screen closes.
			listener.onError(platform, Platform.ACTION_SHARE, t);
			finish();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (13287 == requestCode && listener != null) {
			if (resultCode == Activity.RESULT_OK) { // 分享成功
				// The returned data string is parsed as JSON to form the result map, and without
				// data fromJson receives null.
				listener.onComplete(platform, Platform.ACTION_SHARE, new Hashon().fromJson(data == null ? null : data.getDataString()));
			} else if (resultCode == Activity.RESULT_CANCELED) { // 分享取消
				listener.onCancel(platform, Platform.ACTION_SHARE);
			} else {
				// The LinkedIn app's error description extra supplies the message when present.
				String errorDescription = data == null ? null : data.getStringExtra("com.linkedin.thirdparty.authorize.RESULT_ACTION_ERROR_DESCRIPTION");
				listener.onError(platform, Platform.ACTION_SHARE, new Throwable(errorDescription));
			}
		}
		// This runs for every result, including unrelated request codes and cases where no
		// listener is set.
		finish();
	}

}
