/*
 * Holds the platform, share parameters and listener for one share, and turns the Dingding client's
 * response code into exactly one listener call. setShareParamsAndListener should run before the
 * share is sent, so that onResp has a listener and parameters to report. onResp maps success to
 * onComplete and user cancel to onCancel. A send failure or any other code goes to onError,
 * carrying the response fields as serialized text.
 */
package cn.sharesdk.dingding.utils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.mob.tools.utils.Hashon;

import java.util.HashMap;

public class DingdingCallback {
    private Platform.ShareParams shareParams;
    private Platform platform;
    private PlatformActionListener listener;

    public DingdingCallback(Platform platform) {
        this.platform = platform;
    }

    public void setShareParamsAndListener(Platform.ShareParams shareParams,PlatformActionListener listener) {
        this.shareParams = shareParams;
        this.listener = listener;
    }

    public Platform.ShareParams getShareParams() {
        return this.shareParams;
    }

    public Platform getPlatform() {
        return this.platform;
    }
    public PlatformActionListener getListener() {
        return this.listener;
    }

    /**
     * Every branch checks for a null listener first, so a response that arrives before a listener
     * is set is dropped without notice.
     */
    public void onResp(DingdingResp resp) {
        switch (resp.errorCode) {
            case DingdingResp.ErrCode.ERR_SENT_FAILED: {
                HashMap failure = new HashMap();
                failure.put("errCode", resp.errorCode);
                failure.put("errStr", resp.errorString);
                failure.put("transaction", resp.transaction);
                // Hashon serializes the map into the throwable's message, so an onError receiver
                // reads errCode, errStr and transaction from the message text.
                Throwable throwable = new Throwable(new Hashon().fromHashMap(failure));
                if (this.listener != null) {
                    this.listener.onError(this.platform, Platform.ACTION_SHARE, throwable);
                }
                return;
            }
            default:
                // Unlisted codes also record the response class's simple name under "req" and
                // print the stack trace, which the ERR_SENT_FAILED branch does not do.
                HashMap failure = new HashMap();
                failure.put("req", resp.getClass().getSimpleName());
                failure.put("errCode", resp.errorCode);
                failure.put("errStr", resp.errorString);
                failure.put("transaction", resp.transaction);
                Throwable error = new Throwable(new Hashon().fromHashMap(failure));
                error.printStackTrace();
                if (this.listener != null) {
                    this.listener.onError(this.platform, Platform.ACTION_SHARE, error);
                }
                return;
            case DingdingResp.ErrCode.ERR_USER_CANCEL:
                if (this.listener != null) {
                    this.listener.onCancel(this.platform, Platform.ACTION_SHARE);
                }
                return;
            case DingdingResp.ErrCode.ERR_OK:

                if (this.listener != null) {
                    // The result carries the ShareParams stored by setShareParamsAndListener,
                    // which is null if that was never called.
                    HashMap<String, Object> result = new HashMap();
                    result.put("ShareParams", this.shareParams);
                    this.listener.onComplete(this.platform, Platform.ACTION_SHARE, result);
                }

                return;
        }
    }
}
