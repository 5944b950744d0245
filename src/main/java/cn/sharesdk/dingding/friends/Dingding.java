/*
 * Connects the DingDing app to the share framework. initDevInfo or setNetworkDevinfo must set
 * appId first, because every client check and every share registers that appId with the
 * DingdingShareManager singleton. When this platform has no AppId, both setup methods copy the
 * shared DingDing settings. doShare sends content through shareDirect when bypassApproval is set,
 * and otherwise through share with a DingdingCallback. Follow, timeline, user info, friend list
 * and custom protocol calls report onCancel to the listener. The friendship queries return null.
 */
package cn.sharesdk.dingding.friends;

import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.sharesdk.dingding.utils.DingdingCallback;
import cn.sharesdk.dingding.utils.DingdingClientNotExistException;
import cn.sharesdk.dingding.utils.DingdingShareManager;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.b.b.f;
import cn.sharesdk.framework.utils.d;

import java.util.HashMap;

public class Dingding extends Platform {

	/** 钉钉 实体类名 */
	public static final String NAME = Dingding.class.getSimpleName();	
	
	/**
	 * Stays null until a setup method runs, and is passed to registerApp on each client check and
	 * share.
	 */
	private String appId;
	/**
	 * True only when BypassApproval is exactly "true". It chooses the shareDirect path and makes
	 * hasShareCallback return false. setNetworkDevinfo never changes it.
	 */
	private boolean bypassApproval;
	
	protected void initDevInfo(String platformName) {
		appId = getDevinfo("AppId");
		bypassApproval = "true".equals(getDevinfo("BypassApproval"));

		// A null or empty AppId triggers the fallback. The DingDing section is copied under NAME
		// only when that section has an AppId, so both values are then read again from the copy.
		if(appId == null || appId.length() <= 0) {
			// 数据缺失，尝试从 钉钉 中获取 公共信息
			appId = getDevinfo("DingDing", "AppId");
			if (appId != null && appId.length() > 0) {
				copyDevinfo("DingDing", NAME);

				appId = getDevinfo("AppId");
				bypassApproval = "true".equals(getDevinfo("BypassApproval"));

				d.b().d("Try to use the dev info of DingDing," +
						"this will cause Id and SortId field are always 0.");
			}
		}
	}

	public String getName() {
		return NAME;
	}

	public int getVersion() {
		return 1;
	}

	protected int getPlatformId() {
		return 52;
	}

	protected void setNetworkDevinfo() {
		appId = getNetworkDevinfo("app_id", "AppId");

		// Same fallback for network settings: when app_id is empty, platform 39's values are
		// copied onto 52, this platform's id, and read again.
		if(appId == null || appId.length() <= 0) {
			// 数据缺失，尝试从 钉钉 中获取 公共信息
			appId = getNetworkDevinfo(39, "app_id", "AppId");
			if (appId != null && appId.length() > 0) {
				copyNetworkDevinfo(39, 52);

				appId = getNetworkDevinfo("app_id", "AppId");

				d.b().d("Try to use the dev info of DingDing," +
						"this will cause Id and SortId field are always 0.");
			}
		}
	}

	protected void doAuthorize(String[] permissions) {
		// No server step is needed: an installed client goes straight to afterRegister with action
		// 1. Otherwise the listener gets DingdingClientNotExistException.
		if (isClientValid()) {
			afterRegister(1, null);
		} else {
			if (listener != null) {
				listener.onError(this, 1, new DingdingClientNotExistException());
			}
		}
	}

	/**
	 * Registers the current appId before asking whether the client is installed.
	 */
	public boolean isClientValid() {
		DingdingShareManager mgr = DingdingShareManager.getInstance();
		mgr.registerApp(appId);
		return mgr.isClientInstalled();
	}

	/**
	 * Returns whether the client is installed. When it is not, the listener also gets onError for
	 * the given action.
	 */
	protected boolean checkAuthorize(int action, Object customInterface) {
		if (!isClientValid()) {
			if (listener != null) {
				listener.onError(this, action, new DingdingClientNotExistException());
			}
		}
		
		return isClientValid();
	}

	protected void doShare(ShareParams params) {

		// Forces scene to 0, whatever the caller set.
		params.set("scene", 0);

		DingdingShareManager mgr = DingdingShareManager.getInstance();
		mgr.registerApp(appId);

		// The callback gets params and listener here because the approval path passes only the
		// callback to share.
		DingdingCallback callback = new DingdingCallback(Dingding.this);
		callback.setShareParamsAndListener(params, listener);


		// On either path, any Throwable becomes onError with ACTION_SHARE instead of propagating
		// to the caller.
		if (bypassApproval) {
			// 绕过审核模式分享
			try {
				mgr.shareDirect(callback, params, listener);
			} catch (Throwable t) {
				if (listener != null) {
					listener.onError(this, ACTION_SHARE, t);
				}
			}
		} else {
			// 非绕过审核模式分享
			try {
				mgr.share(callback);
			} catch (Throwable t) {
				if (listener != null) {
					listener.onError(this, ACTION_SHARE, t);
				}
			}
		}
	}
	

	protected void follow(String account) {
		// 钉钉 不支持 关注
		if (listener != null) {
			listener.onCancel(Dingding.this, ACTION_FOLLOWING_USER);
		}
	}
	
	protected void timeline(int count, int page, String account) {
		// 钉钉 不支持timeline
		if (listener != null) {
			listener.onCancel(Dingding.this, ACTION_TIMELINE);
		}
	}
	
	protected void userInfor(String account) {
		// 钉钉 不支持 用戶信息
		if (listener != null) {
			listener.onCancel(Dingding.this, ACTION_USER_INFOR);
		}
	}
	
	protected void getFriendList(int count, int page, String account) {
		// 钉钉 不支持 获取好友列表
		if (listener != null) {
			listener.onCancel(Dingding.this, ACTION_GETTING_FRIEND_LIST);
		}
	}
	
	/**
	 * These friendship queries are unsupported and yield null.
	 */
	protected HashMap<String, Object> getFollowings(int count, int page, String account) {
		return null;
	}

	protected HashMap<String, Object> getFollowers(int count, int page, String account) {
		return null;
	}
	
	protected HashMap<String, Object> getBilaterals(int count, int page, String account) {
		return null;
	}

	protected HashMap<String, Object> filterFriendshipInfo(int action, HashMap<String, Object> res) {
		return null;
	}

	protected void doCustomerProtocol(String url, String method, int action,
			HashMap<String, Object> values, HashMap<String, String> fileValues) {
		// 钉钉 不支持自定义协议
		if (listener != null) {
			listener.onCancel(Dingding.this, action);
		}
	}

	/**
	 * Only one image is added, chosen in this order: a non-empty URL, then a path, then a bitmap.
	 * For example, URL "" with a path set adds the path. Because the path is only null-checked, an
	 * empty path still beats a bitmap.
	 */
	protected f.a filterShareContent(ShareParams params, HashMap<String, Object> reses) {
		f.a content = new f.a();
		content.b = params.getText();

		String imgUrl = params.getImageUrl();
		String imgPath = params.getImagePath();
		Bitmap imgData = params.getImageData();
		if (!TextUtils.isEmpty(imgUrl)) {
			content.d.add(imgUrl);
		} else if (imgPath != null) {
			content.e.add(imgPath);
		} else if (imgData != null) {
			content.f.add(imgData);
		}

		String filePath = params.getUrl();
		if (filePath != null) {
			content.c.add(filePath);
		}

		// "image" holds the same list as content.d, so it has an entry only when the URL image was
		// chosen. "url" and "musicFileUrl" both receive params.getUrl().
		HashMap<String, Object> menuInfor = new HashMap<String, Object>();
		menuInfor.put("title", params.getTitle());
		menuInfor.put("url", filePath);
		menuInfor.put("extInfo", null);
		menuInfor.put("image", content.d);
		menuInfor.put("musicFileUrl", filePath);
		content.g = menuInfor;

		return content;
	}

	/**
	 * 返回当前分享平台的回调判断是否可用，可用时true，不可用时false
	 *
	 * @return true 有回调   false 无回调
	 */
	public boolean hasShareCallback(){
		//如果绕过审核模式，就没有回调
		//如果非绕过审核模式，就有回调
		return !bypassApproval;
	}

}
