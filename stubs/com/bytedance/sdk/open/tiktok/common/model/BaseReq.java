/* Stand-in for the video app's open SDK: a request to the app. */
package com.bytedance.sdk.open.tiktok.common.model;

public abstract class BaseReq {
}
