/* Stand-in for the video app's open SDK: images to share. */
package com.bytedance.sdk.open.tiktok.base;

import java.util.ArrayList;

public class ImageObject {
	public ArrayList<String> mImagePaths;
}
