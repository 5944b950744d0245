/* Stand-in for the video app's open SDK: the app key the SDK is set up with. */
package com.bytedance.sdk.open.tiktok;

public class TikTokOpenConfig {
	public final String clientKey;

	public TikTokOpenConfig(String clientKey) {
		this.clientKey = clientKey;
	}
}
