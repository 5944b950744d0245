/* Stand-in for the video app's open SDK: videos to share. */
package com.bytedance.sdk.open.tiktok.base;

import java.util.ArrayList;

public class VideoObject {
	public ArrayList<String> mVideoPaths;
}
