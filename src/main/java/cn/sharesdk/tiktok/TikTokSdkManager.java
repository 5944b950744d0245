package cn.sharesdk.tiktok;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.bytedance.sdk.open.tiktok.common.model.BaseResp;
import com.mob.MobSDK;

import java.util.HashMap;

/**
 * Holds the platform, its listener and the share in progress, so that the app's reply, which
 * arrives in TikTokHandlerActivity, is reported on that share's listener.
 */
public class TikTokSdkManager {
	private static TikTokSdkManager instance;
	private Platform platform;
	private PlatformActionListener listener;
	private Platform.ShareParams shareParams;

	public static synchronized TikTokSdkManager getTikTokSdkManager() {
		if (instance == null) {
			instance = new TikTokSdkManager();
		}
		return instance;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void setPlatform(Platform platform) {
		this.platform = platform;
	}

	public void setShareParams(Platform.ShareParams shareParams) {
		this.shareParams = shareParams;
	}

	/** True when the TikTok app is installed. */
	public static boolean isTiktokInstalled() {
		try {
			return MobSDK.getContext().getPackageManager().getPackageInfo("com.ss.android.ugc.trill", 0) != null;
		} catch (Throwable t) {
			return false;
		}
	}

	/** The app's reply to a share: complete with the ShareParams, cancel, or error. */
	public void handleResponse(BaseResp resp) {
		if (listener == null) {
			return;
		}
		if (resp.errorCode == BaseResp.ERR_OK) {
			HashMap<String, Object> result = new HashMap<String, Object>();
			result.put("ShareParams", shareParams);
			listener.onComplete(platform, Platform.ACTION_SHARE, result);
		} else if (resp.errorCode == BaseResp.ERR_CANCEL) {
			listener.onCancel(platform, Platform.ACTION_SHARE);
		} else {
			listener.onError(platform, Platform.ACTION_SHARE, new Throwable(resp.errorMsg + " (" + resp.errorCode + ")"));
		}
	}
}
