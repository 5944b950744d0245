/*
 * Connects the Meipai app to the share framework as a share-only platform. Developer info supplies
 * the client ID to the shared MeipaiClient. checkAuthorize reports an error and returns false
 * unless the app is installed with a matching signature. doShare turns the framework's share
 * params into a Meipai.ShareParams and passes it to the client to send. The friendship, timeline,
 * user-info and custom-protocol hooks do nothing or return null.
 */
package cn.sharesdk.meipai;

import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.b.b.f;

import java.util.HashMap;

/** 美拍 */
public class Meipai extends Platform {
	public static final String NAME  = Meipai.class.getSimpleName();
    private String clientId;

    protected void initDevInfo(String platform) {
         // The client is a process-wide singleton, so the key set here is the app key that every
         // later share sends.
         clientId = getDevinfo("ClientID");
         MeipaiClient.getInstance(this).setAppKey(clientId);
    }

    public String getName() {
        return NAME;
    }

    public int getVersion() {
        return 1;
    }

    protected int getPlatformId() {
        return 54;
    }

    protected void setNetworkDevinfo() { }

    protected void doAuthorize(String[] permissions) {
    }

    protected boolean checkAuthorize(int action, Object extra) {
        MeipaiClient meipaiClient = MeipaiClient.getInstance(this);
        // The install check runs a second time for the return value, and the listener is notified
        // only when one is set.
        if (!meipaiClient.isMeipaiAppInstalled() && listener != null) {
            listener.onError(this, action, new MeipaiClientNotExistException());
        }
        return meipaiClient.isMeipaiAppInstalled();
    }

    protected void follow(String account) { }

    protected void timeline(int count, int page, String account) { }

    protected void userInfor(String account) { }

    protected void getFriendList(int count, int page, String cursor) { }

    protected HashMap<String, Object> getFollowings(int count, int page, String cursor) {
        return null;
    }

    protected HashMap<String, Object> getFollowers(int count, int page, String cursor) {
        return null;
    }

    protected HashMap<String, Object> getBilaterals(int count, int page, String cursor) {
        return null;
    }

    protected HashMap<String, Object> filterFriendshipInfo(int action, HashMap<String, Object> data) {
        return null;
    }

    protected void doCustomerProtocol(String url, String method, int action, HashMap<String, Object> data,
                                      HashMap<String, String> files) {

    }

    public boolean hasShareCallback() {
        return false;
    }

    protected f.a filterShareContent(Platform.ShareParams params, HashMap<String, Object> res) {
        f.a content = new f.a();
        content.b = params.getText();
        // The suffix test is case-sensitive and has no dot. "a.mp4" and "clip.mkv" are left out as
        // video, while "a.MP4" or "pic.jpg" are added.
        if (!TextUtils.isEmpty(params.getFilePath()) && !params.getFilePath().endsWith("mp4")
                && !params.getFilePath().endsWith("mkv")) {
            content.e.add(params.getFilePath());
        }
        content.g = res;
        return content;
    }

    protected void doShare(Platform.ShareParams params) {
        MeipaiClient meipaiClient = MeipaiClient.getInstance(this);

        ShareParams mp = new ShareParams();
        mp.setText(params.getText());
        String filePath = params.getFilePath();
        // This uses the same suffix rule as filterShareContent. "v.mp4" becomes a video share
        // (type 0). Anything else is an image share (type 1) that uses imagePath, or filePath when
        // imagePath is empty. For example, imagePath "" with filePath "p.png" sends "p.png".
        if (!TextUtils.isEmpty(filePath) && (filePath.endsWith("mp4") || filePath.endsWith("mkv"))) {
            mp.videoPath = filePath;
            mp.type = 0;
        } else {
            String imagePath = params.getImagePath();
            if (!TextUtils.isEmpty(imagePath)) {
                mp.imagePath = imagePath;
            } else {
                mp.imagePath = filePath;
            }
            mp.type = 1;
        }

        meipaiClient.share(listener, mp);
    }

    /**
     * Carries the resolved media. Type 0 reads videoPath and type 1 reads imagePath, which matches
     * what MeipaiClient.buildMediaObject expects.
     */
    public static class ShareParams extends Platform.ShareParams{
		public String videoPath;
		public String imagePath;
		public int type;
	}
}
