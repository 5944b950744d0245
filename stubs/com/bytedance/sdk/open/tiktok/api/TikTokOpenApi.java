/*
 * Stand-in for the video app's open SDK: hands a share request's media paths and the app key to
 * the app by intent, and reads the app's reply from the intent that starts the callback activity.
 */
package com.bytedance.sdk.open.tiktok.api;

import android.app.Activity;
import android.content.Intent;

import com.bytedance.sdk.open.tiktok.base.ImageObject;
import com.bytedance.sdk.open.tiktok.base.VideoObject;
import com.bytedance.sdk.open.tiktok.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.tiktok.share.Share;

import java.util.ArrayList;

public class TikTokOpenApi {
	public static final String APP_PACKAGE = "com.ss.android.ugc.trill";
	public static final String ACTION_SHARE = "com.bytedance.sdk.open.tiktok.SHARE";
	public static final String EXTRA_CLIENT_KEY = "tiktok.client_key";
	public static final String EXTRA_CALLER_PACKAGE = "tiktok.caller_package";
	public static final String EXTRA_MEDIA_TYPE = "tiktok.media_type";
	public static final String EXTRA_MEDIA_PATHS = "tiktok.media_paths";
	/** In the app's reply: "share", the error code and its message. */
	public static final String EXTRA_RESPONSE_TYPE = "tiktok.response_type";
	public static final String EXTRA_ERROR_CODE = "tiktok.error_code";
	public static final String EXTRA_ERROR_MSG = "tiktok.error_msg";

	private final Activity activity;
	private final String clientKey;

	public TikTokOpenApi(Activity activity, String clientKey) {
		this.activity = activity;
		this.clientKey = clientKey;
	}

	public boolean share(Share.Request request) {
		Object media = request.mMediaContent == null ? null : request.mMediaContent.mMediaObject;
		ArrayList<String> paths;
		String type;
		if (media instanceof ImageObject) {
			paths = ((ImageObject) media).mImagePaths;
			type = "image";
		} else if (media instanceof VideoObject) {
			paths = ((VideoObject) media).mVideoPaths;
			type = "video";
		} else {
			return false;
		}
		Intent intent = new Intent(ACTION_SHARE).setPackage(APP_PACKAGE)
				.putExtra(EXTRA_CLIENT_KEY, clientKey)
				.putExtra(EXTRA_CALLER_PACKAGE, activity.getPackageName())
				.putExtra(EXTRA_MEDIA_TYPE, type)
				.putStringArrayListExtra(EXTRA_MEDIA_PATHS, paths);
		activity.startActivity(intent);
		return true;
	}

	public boolean handleIntent(Intent intent, IApiEventHandler handler) {
		if (intent == null || !"share".equals(intent.getStringExtra(EXTRA_RESPONSE_TYPE))) {
			handler.onErrorIntent(intent);
			return false;
		}
		Share.Response response = new Share.Response();
		response.errorCode = intent.getIntExtra(EXTRA_ERROR_CODE, 0);
		response.errorMsg = intent.getStringExtra(EXTRA_ERROR_MSG);
		handler.onResp(response);
		return true;
	}
}
