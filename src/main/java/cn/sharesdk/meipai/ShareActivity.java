/*
 * Runs as a FakeActivity that links a share intent to the caller's listener. MeipaiClient sets the
 * listener, platform and intent, then shows it. onCreate first tries to read a Meipai response
 * from the intent it was started with and maps that response's error code onto a listener
 * callback. It then launches the stored intent and finishes.
 */
package cn.sharesdk.meipai;

import android.content.Intent;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.meipai.entity.MeipaiBaseResp;
import cn.sharesdk.meipai.entity.MeipaiResponse;

import com.mob.tools.FakeActivity;
import com.mob.tools.MobLog;
import com.mob.tools.utils.Hashon;

import java.util.HashMap;

public class ShareActivity extends FakeActivity{
    private PlatformActionListener listener;
    private Platform platform;
    private Intent intent;

    public void onCreate() {
        super.onCreate();
        handleIntent(activity.getIntent(), new IMeipaiApiEventHandler() {
            @Override
            public void onResponse(MeipaiBaseResp resp) {
                // Codes outside ErrorCode trigger no callback, but finish still runs below.
                switch (resp.errCode){
                    case ErrorCode.ERR_OK:{
                        Hashon hashon = new Hashon();
                        // On success, errStr is parsed as JSON and passed to the listener as the
                        // result map.
                        HashMap<String, Object> data = hashon.fromJson(resp.errStr);
                        listener.onComplete(platform, Platform.ACTION_SHARE, data);
                        break;
                    }
                    case ErrorCode.ERR_AUTH_DENIED:{
                        String msg = "onResponse ERR_AUTH_DENIED " + resp.errStr;
                        listener.onError(platform, 1, new Throwable(msg));
                        break;
                    }
                    case ErrorCode.ERR_SENT_FAILED:{
                        MobLog.getInstance().d("cpy", "onResponse ERR_SENT_FAILED");
                        String msg = "onResponse ERR_SENT_FAILED " + resp.errStr;
                        // Response type 1 reports the friend-list action; any other type reports the follow action.
                        int action = resp.getType() != 1 ? Platform.ACTION_FOLLOWING_USER : Platform.ACTION_GETTING_FRIEND_LIST;
                        listener.onError(platform, action, new Throwable(msg));
                        break;
                    }
                    case ErrorCode.ERR_UNSUPPORT:{
                        String msg = "onResponse ERR_UNSUPPORT " + resp.errStr;
                        listener.onError(platform, 1, new Throwable(msg));
                        break;
                    }
                    case ErrorCode.ERR_USER_CANCEL:{
                        // Cancel uses the same type rule as the send-failed case above.
                        int action = resp.getType() != 1 ? Platform.ACTION_FOLLOWING_USER : Platform.ACTION_GETTING_FRIEND_LIST;
                        listener.onCancel(platform, action);
                        break;
                    }
                }
                finish();
            }
        });
        // The stored share intent is started only after any response in the launching intent has
        // been handled.
        activity.startActivity(intent);
        finish();
    }

    /**
     * Result codes carried in MeipaiBaseResp.errCode. Zero means success, and each negative value
     * selects its own error or cancel path.
     */
    public interface ErrorCode {
        int ERR_OK = 0;
        int ERR_SENT_FAILED = -3;
        int ERR_AUTH_DENIED = -4;
        int ERR_USER_CANCEL = -2;
        int ERR_UNSUPPORT = -5;
    }

    /**
     * Must be called before show, since onCreate uses all three fields.
     */
    public void setArguments( PlatformActionListener listener,   Platform platform, Intent intent){
        this.listener = listener;
        this.platform = platform;
        this.intent = intent;
    }

    private boolean handleIntent(Intent intent, IMeipaiApiEventHandler handler) {
        if (intent == null || intent.getExtras() == null) {
            return false;
        }

        int type = intent.getExtras().getInt("mp_command_type");
        // A response is accepted only if it carries a non-empty transaction id and the Meipai app
        // still passes the install and signature check. Otherwise nothing is dispatched and false
        // is returned.
        if (TextUtils.isEmpty(intent.getExtras().getString("mp_transaction")) || !(MeipaiClient.getInstance(platform).isMeipaiAppInstalled())) {
            return false;
        }

        MeipaiResponse resp = new MeipaiResponse();
        resp.fromBundle(intent.getExtras());
        if (handler != null) {
            handler.onResponse(resp);
        }
        return true;
    }
}
