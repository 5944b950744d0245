/* Stand-in for the video app's open SDK: a share request and the app's reply. */
package com.bytedance.sdk.open.tiktok.share;

import com.bytedance.sdk.open.tiktok.base.MediaContent;
import com.bytedance.sdk.open.tiktok.common.model.BaseReq;
import com.bytedance.sdk.open.tiktok.common.model.BaseResp;

public class Share {
	public static class Request extends BaseReq {
		public MediaContent mMediaContent;
	}

	public static class Response extends BaseResp {
	}
}
