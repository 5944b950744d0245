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

    public void setShareParamsAndListener(Platform.ShareParams paramsShareParams,PlatformActionListener paramsListener) {
        this.shareParams = paramsShareParams;
        this.listener = paramsListener;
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

    public void onResp(DingdingResp paramDingdingResp) {
        switch (paramDingdingResp.errorCode) {
            case -3: {
                HashMap localHashMap2 = new HashMap();
                localHashMap2.put("errCode", paramDingdingResp.errorCode);
                localHashMap2.put("errStr", paramDingdingResp.errorString);
                localHashMap2.put("transaction", paramDingdingResp.transaction);
                Throwable throwable = new Throwable(new Hashon().fromHashMap(localHashMap2));
                if (this.listener != null) {
                    this.listener.onError(this.platform, 9, throwable);
                }
                return;
            }
            default:
                HashMap localHashMap = new HashMap();
                localHashMap.put("req", paramDingdingResp.getClass().getSimpleName());
                localHashMap.put("errCode", paramDingdingResp.errorCode);
                localHashMap.put("errStr", paramDingdingResp.errorString);
                localHashMap.put("transaction", paramDingdingResp.transaction);
                Throwable error = new Throwable(new Hashon().fromHashMap(localHashMap));
                error.printStackTrace();
                if (this.listener != null) {
                    this.listener.onError(this.platform, 9, error);
                }
                return;
            case -2:
                if (this.listener != null) {
                    this.listener.onCancel(this.platform, 9);
                }
                return;
            case 0:

                if (this.listener != null) {
                    HashMap<String, Object> localHashMap1 = new HashMap();
                    localHashMap1.put("ShareParams", this.shareParams);
                    this.listener.onComplete(this.platform, 9, localHashMap1);
                }

                return;
        }
    }
}
