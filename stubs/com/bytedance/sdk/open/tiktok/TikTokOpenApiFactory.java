/* Stand-in for the video app's open SDK: set up once with a key, then an API per activity. */
package com.bytedance.sdk.open.tiktok;

import android.app.Activity;

import com.bytedance.sdk.open.tiktok.api.TikTokOpenApi;

public class TikTokOpenApiFactory {
	private static TikTokOpenConfig config;

	public static boolean init(TikTokOpenConfig openConfig) {
		config = openConfig;
		return openConfig != null;
	}

	public static TikTokOpenApi create(Activity activity) {
		return new TikTokOpenApi(activity, config == null ? null : config.clientKey);
	}
}
