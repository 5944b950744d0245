/* Stand-in for the video app's open SDK: the app's reply; 0 is success, -2 a cancel. */
package com.bytedance.sdk.open.tiktok.common.model;

public abstract class BaseResp {
	public static final int ERR_OK = 0;
	public static final int ERR_CANCEL = -2;
	public int errorCode;
	public String errorMsg;
}
