/*
 * Connects the sharing framework's Platform base to the TikTok open SDK, where only image and
 * video sharing do real work; follow, user info, timeline, friend list and custom protocol calls
 * report a cancel, and the query hooks return null. The constructor hands the TikTokSdkManager
 * singleton this platform and its listener, so a share result that reaches TikTokHandlerActivity
 * can be reported back through them. initDevInfo or setNetworkDevinfo must run before doShare,
 * because doShare reads appKey and the two flags. doShare then takes one of two paths: a direct
 * path for a single video file, or a TikTokOpenApi request for the caller's activity built in
 * shareMedia.
 */
package cn.sharesdk.tiktok;

import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.b.b.f;
import cn.sharesdk.framework.utils.SSDKLog;
import cn.sharesdk.framework.utils.g;

import com.bytedance.sdk.open.tiktok.TikTokOpenApiFactory;
import com.bytedance.sdk.open.tiktok.TikTokOpenConfig;
import com.bytedance.sdk.open.tiktok.api.TikTokOpenApi;
import com.bytedance.sdk.open.tiktok.base.ImageObject;
import com.bytedance.sdk.open.tiktok.base.MediaContent;
import com.bytedance.sdk.open.tiktok.base.VideoObject;
import com.bytedance.sdk.open.tiktok.share.Share;

import java.util.ArrayList;
import java.util.HashMap;

public class Tiktok extends Platform {

    /**
     * True only when the "BypassApproval" dev info is exactly "true"; it sends doShare down the
     * direct path instead of the open API.
     */
    private boolean bypassApproval;
    /**
     * Needed together with bypassApproval: if bypassApproval is set but this is false, doShare
     * reports an error and shares nothing.
     */
    private boolean shareByAppClient;
    /*TikTok AppKey*/
    private String appKey;

    /** 操作接口 */
    private TikTokOpenApi openApi;

    /**
     * Singleton shared with TikTokHandlerActivity, which passes SDK responses to it.
     */
    private TikTokSdkManager apiManager;

    public static final String NAME = "Tiktok";

    /**
     * The listener registered here is the one held at construction time.
     */
    public Tiktok() {
        apiManager = TikTokSdkManager.getTikTokSdkManager();
        apiManager.setPlatformActionListener(listener);
        apiManager.setPlatform(this);
    }

    @Override
    protected void initDevInfo(String platformName) {
        appKey = getDevinfo("AppKey");
        // The comparison is null-safe: a missing value, "TRUE" or any other text gives false.
        bypassApproval = "true".equals(getDevinfo("BypassApproval"));
        shareByAppClient = "true".equals(getDevinfo("ShareByAppClient"));
    }

    @Override
    protected void setNetworkDevinfo() {
        // Replaces only appKey; both flags keep whatever initDevInfo set.
        appKey = getNetworkDevinfo("app_key", "AppKey");
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected int getPlatformId() {
        return 70;
    }

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public boolean hasShareCallback() {
        return false;
    }

    @Override
    protected boolean checkAuthorize(int action, Object actionParam) {
        // Without the TikTok app installed, every action guarded by this check fails with
        // TiktokClientNotExistException.
        if (!isClientValid()) {
            if (listener != null) {
                listener.onError(this, action, new TiktokClientNotExistException());
            }
            return false;
        }
        return true;
    }

    @Override
    public boolean isClientValid() {
        return TikTokSdkManager.isTiktokInstalled();
    }

    @Override
    protected void doAuthorize(String[] permissions) {
        // 没有授权功能，直接返回成功
        afterRegister(1, null);
    }


    @Override
    protected f.a filterShareContent(ShareParams shareParams,
                                     HashMap<String, Object> platformMap) {
        return null;
    }

    /**
     * Direct path: accepts only SHARE_VIDEO with a non-empty file path, otherwise it reports an
     * error and returns. Success is reported right after the helper call returns without throwing,
     * carrying the ShareParams under the key "ShareParams"; it does not wait for the app to
     * confirm. Any Throwable is reported to the listener and logged.
     */
    private void bypassShare(Platform platform, ShareParams shareParams, PlatformActionListener listener) {
        try {
            g shareMediaHelper = new g();
            shareMediaHelper.a("com.ss.android.ugc.trill", "com.ss.android.ugc.aweme.share.SystemShareActivity");
            if (shareParams.getShareType() != Platform.SHARE_VIDEO) {
                if (null != listener) {
                    listener.onError(platform, Platform.ACTION_SHARE, new Throwable("Tiktok system share only support share video"));
                }
                return;
            }
            if (TextUtils.isEmpty(shareParams.getFilePath())) {
                if (null != listener) {
                    listener.onError(platform, Platform.ACTION_SHARE, new Throwable("Share type is VIDEO, But FilePath is null"));
                }
                return;
            }
            shareMediaHelper.a(shareParams.getFilePath(), platform, listener);
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("ShareParams", shareParams);
            listener.onComplete(platform, Platform.ACTION_SHARE, map);
        } catch (Throwable e) {
            if (null != listener) {
                listener.onError(platform, ACTION_SHARE, e);
            }
            SSDKLog.b().d(e, "Tiktok share byPassShare catch ", new Object[0]);
        }
    }

    @Override
    protected void doShare(ShareParams shareParams) {
        if (null != apiManager) {
            // Stored before any check below, so the manager holds these params even when this
            // share then fails.
            apiManager.setShareParams(shareParams);
        }

        // The direct path always returns here, so appKey is never needed when bypassApproval is
        // set.
        if (bypassApproval) {
            if (shareByAppClient) {
                SSDKLog.b().d("Tiktok bypassApproval ");
                bypassShare(this, shareParams, listener);
            } else {
                if (null != listener) {
                    listener.onError(this, ACTION_SHARE, new Throwable("Set share bypassApproval but no client or ShareByAppClient is false"));
                }
                SSDKLog.b().d("Set share bypassApproval but no client or ShareByAppClient is false");
            }
            return;
        }

        // Each share initialises the factory again with the current appKey and builds a fresh
        // openApi for the given activity; a null or empty appKey, or a null activity, ends with an
        // error before any media is collected.
        if (!TextUtils.isEmpty(appKey)) {
            TikTokOpenConfig tikTokOpenConfig = new TikTokOpenConfig(appKey);
            TikTokOpenApiFactory.init(tikTokOpenConfig);
            if (shareParams.getActivity() != null) {
                openApi = TikTokOpenApiFactory.create(shareParams.getActivity());
            } else {
                if (null != listener) {
                    listener.onError(this, ACTION_SHARE, new Throwable("Please do setActivity"));
                }
                return;
            }
        } else {
            if (null != listener) {
                listener.onError(this, ACTION_SHARE, new Throwable("appkey is null"));
            }
            return;
        }

        ArrayList<String> mediaPaths = new ArrayList<>();
        int shareType = shareParams.getShareType();
        switch (shareType) {
            case SHARE_IMAGE:
                String imagePath = shareParams.getImagePath();
                String[] imageArray = shareParams.getImageArray();
                // An array takes precedence over the single path: imageArray {a, b} with imagePath
                // c gives [a, b]; with neither set, an empty list is still passed to shareMedia.
                if (imageArray != null && imageArray.length > 0) {
                    mediaPaths.clear();
                    for (int i = 0; i < imageArray.length; i++) {
                        mediaPaths.add(imageArray[i]);
                    }
                } else if (imagePath != null && !TextUtils.isEmpty(imagePath)) {
                    mediaPaths.clear();
                    mediaPaths.add(imagePath);
                }
                shareMedia(MULTI_IMAGE, mediaPaths);
                break;
            case SHARE_VIDEO:
                String filePath = shareParams.getFilePath();
                String[] videoPaths = shareParams.getVideoPathArray();
                // Same precedence as images: videoPaths wins over filePath, and an empty list
                // still reaches shareMedia.
                if (videoPaths != null && videoPaths.length > 0) {
                    mediaPaths.clear();
                    for (int i = 0; i < videoPaths.length; i++) {
                        mediaPaths.add(videoPaths[i]);
                    }
                } else if (filePath != null && !TextUtils.isEmpty(filePath)) {
                    mediaPaths.clear();
                    mediaPaths.add(filePath);
                }
                shareMedia(MULTI_VIDEO, mediaPaths);
                break;
            default:
                // Text, web page or any other share type is rejected with the numeric type in the
                // message.
                if (listener != null) {
                    listener.onError(this, ACTION_SHARE, new IllegalArgumentException(" shareType = " + shareType));
                }
        }
    }

    /**
     * Request kinds used only inside shareMedia; they are separate from Platform's share type
     * constants.
     */
    private static final int MULTI_VIDEO = 0;
    private static final int MULTI_IMAGE = 1;

    /**
     * Wraps the path list, passed as is rather than copied, in a VideoObject or ImageObject inside
     * a MediaContent and sends it through openApi. openApi must already be set by doShare for this
     * call; the outcome arrives later in TikTokHandlerActivity.
     */
    private void shareMedia(int type, ArrayList<String> mediaPaths) {
        try {
            // Logging sits in its own try so a failure while writing the log cannot stop the
            // share.
            for (String path : mediaPaths) {
                SSDKLog.b().d("SHARESDK", " Tiktok share params: " + path);
            }
        } catch (Throwable t) {
            SSDKLog.b().w("please igonre code 170");
        }
        Share.Request req = new Share.Request();
        switch (type) {
            case MULTI_VIDEO:
                VideoObject videoObject = new VideoObject();
                videoObject.mVideoPaths = mediaPaths;
                MediaContent videoContent = new MediaContent();
                videoContent.mMediaObject = videoObject;
                req.mMediaContent = videoContent;
                break;
            case MULTI_IMAGE:
                ImageObject imageObject = new ImageObject();
                imageObject.mImagePaths = mediaPaths;
                MediaContent imageContent = new MediaContent();
                imageContent.mMediaObject = imageObject;
                req.mMediaContent = imageContent;
                break;
            default:
        }
        openApi.share(req);
    }

    @Override
    protected void follow(String userId) {
        // Unsupported actions end with onCancel rather than onError, with the matching action
        // code.
        if (listener != null) {
            listener.onCancel(this, ACTION_FOLLOWING_USER);
        }
    }

    @Override
    protected void userInfor(String userId) {
        if (listener != null) {
            listener.onCancel(this, ACTION_USER_INFOR);
        }
    }

    @Override
    protected HashMap<String, Object> filterFriendshipInfo(int action, HashMap<String, Object> res) {
        return null;
    }

    @Override
    protected void timeline(int count, int page, String account) {
        if (listener != null) {
            listener.onCancel(this, ACTION_TIMELINE);
        }
    }

    @Override
    protected void getFriendList(int count, int page, String account) {
        if (listener != null) {
            listener.onCancel(this, ACTION_GETTING_FRIEND_LIST);
        }
    }

    /**
     * Follower, following and bilateral lists are not available; null is returned.
     */
    @Override
    protected HashMap<String, Object> getFollowers(int count, int page, String userId) {
        return null;
    }

    @Override
    protected HashMap<String, Object> getFollowings(int count, int page, String userId) {
        return null;
    }

    @Override
    protected HashMap<String, Object> getBilaterals(int count, int page, String userId) {
        return null;
    }

    @Override
    protected void doCustomerProtocol(String url, String method, int action, HashMap<String, Object> values, HashMap<String, String> files) {
        // Reports cancel with whatever action code the caller passed.
        if (listener != null) {
            listener.onCancel(this, action);
        }
    }

}
