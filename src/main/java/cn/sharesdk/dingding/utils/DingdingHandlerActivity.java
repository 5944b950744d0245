/*
 * Activity that passes itself to the DingdingShareManager singleton's handleIntent as soon as it
 * is created. It catches any Throwable from that call, so finish always runs and the activity
 * closes at once. The two message hooks are empty.
 */
package cn.sharesdk.dingding.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.sharesdk.framework.utils.d;

public class DingdingHandlerActivity extends Activity {
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            DingdingShareManager mgr = DingdingShareManager.getInstance();
            mgr.handleIntent(this);
        }catch (Throwable t) {
            d.b().d(t);
        }

        finish();
    }

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }
    public void onGetMessageFromDingdingReq(DDMediaMessage media) {}
    public void onShowMessageFromDingdingReq(DDMediaMessage media) {}
}
