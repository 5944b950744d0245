/* Stand-in for the video app's open SDK: what a share carries, an ImageObject or a VideoObject. */
package com.bytedance.sdk.open.tiktok.base;

public class MediaContent {
	public Object mMediaObject;
}
