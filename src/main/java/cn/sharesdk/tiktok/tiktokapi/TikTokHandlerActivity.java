/*
 * Receives the intent the TikTok SDK returns to after a share: onCreate builds a TikTokOpenApi for
 * this activity and lets it parse the intent, which calls back into onResp or onErrorIntent.
 * onResp forwards the response to the TikTokSdkManager singleton; both callbacks close the
 * activity.
 */
package cn.sharesdk.tiktok.tiktokapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.sharesdk.framework.utils.SSDKLog;
import cn.sharesdk.tiktok.TikTokSdkManager;

import com.bytedance.sdk.open.tiktok.TikTokOpenApiFactory;
import com.bytedance.sdk.open.tiktok.api.TikTokOpenApi;
import com.bytedance.sdk.open.tiktok.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.tiktok.common.model.BaseReq;
import com.bytedance.sdk.open.tiktok.common.model.BaseResp;

public class TikTokHandlerActivity extends Activity implements IApiEventHandler {

    private TikTokOpenApi openApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /**
         * 获取OpenApi实例
         */
        openApi = TikTokOpenApiFactory.create(this);
        /**
         * 处理intent
         */
        openApi.handleIntent(getIntent(), this);
    }

   /**
    * Incoming requests are ignored.
    */
   @Override
    public void onReq(BaseReq req) {
   }

    @Override
    public void onResp(BaseResp resp) {
        try {
            TikTokSdkManager.getTikTokSdkManager().handleResponse(resp);
        }catch (Throwable t){
            SSDKLog.b().d(t);
        }
        finish();
    }

    @Override
    public void onErrorIntent(Intent intent) {
        // An intent the SDK cannot parse is logged and closed; nothing reaches the manager in that
        // case.
        SSDKLog.b().d("TikTokHandlerActivity onErrorIntent");
        finish();
    }
}
