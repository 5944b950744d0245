/*
 * Talks to the installed Dingding client through intents. registerApp broadcasts the app id,
 * sendRequest opens the client's forward or ding screen with a serialized request, and
 * handleIntent dispatches what the client sends back. Both outgoing paths first compare the MD5
 * hex of the client package's signing certificates with a fixed string, and they send nothing when
 * it differs. The same helpers hash this app's own certificates into the
 * EXTRA_MESSAGE_APP_SIGNATURE extra. appId is kept from registerApp and reused by every later
 * sendRequest, so registration comes first.
 */
package cn.sharesdk.dingding.utils;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.mob.MobSDK;

import java.security.MessageDigest;

public class DingdingClient {
    /**
     * Set only by registerApp and read by sendRequest for EXTRA_MESSAGE_APP_ID, so it is null
     * there until registerApp has run.
     */
    private String appId;

    public boolean registerApp(String appId) {
        this.appId = appId;
        // On a signature mismatch this returns false without broadcasting, but appId has already
        // been stored.
        if (!checkSignature()) {
            cn.sharesdk.framework.utils.d.b().d("register app failed for dingding app signature check failed");
            return false;
        }

        Intent intent = new Intent("com.dd.plugin.openapi.Intent.ACTION_HANDLE_APP_REGISTER");
        String packageName = MobSDK.getContext().getPackageName();
        intent.putExtra("android.intent.ding.EXTRA_MESSAGE_SDK_VERSION", 20151125);
        intent.putExtra("android.intent.ding.EXTRA_MESSAGE_APP_PACKAGE_NAME", packageName);
        intent.putExtra("android.intent.ding.EXTRA_CALLBACK_MESSAGE_CONTENT","dd://registerapp?appid=" + appId);
        intent.putExtra("android.intent.ding.EXTRA_MESSAGE_APP_SIGNATURE", getSignature(packageName));
        MobSDK.getContext().sendBroadcast(intent, "com.alibaba.android.rimet.permission.MM_MESSAGE");
        return true;
    }


    private boolean checkSignature() {
        cn.sharesdk.framework.utils.d.b().d("checking signature of dingding client...");

        // Passes only on an exact match with this fixed string. When the client is not installed,
        // getSignature returns null, and TextUtils.equals(null, s) is false.
        return TextUtils.equals(
                getSignature("com.alibaba.android.rimet"), "d2cef93010963d9273440efe6a05dd8d");
    }

    /**
     * Appends one 32-character lowercase MD5 hex string per certificate, so two certificates give
     * 64 characters. Returns null when the package is missing or has no signatures.
     */
    public static String getSignature(String packageName) {
        Signature[] signatures = getPackageSignatures(packageName);

        String string = null;

        if (signatures != null && signatures.length != 0) {
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < signatures.length; i++) {
                buffer.append(toMd5Hex(signatures[i].toByteArray()));
            }
            string = buffer.toString();
        }

        return string;
    }

    private static Signature[] getPackageSignatures(String packageName) {
        if ((packageName == null) || (packageName.length() == 0)) {
            return null;
        }
        PackageManager packageManager = MobSDK.getContext().getPackageManager();
        try {
            // Without GET_SIGNATURES the signatures array is not filled in. A missing package is
            // logged and reported as null instead of being thrown.
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (packageInfo == null) {
                return null;
            }
            return packageInfo.signatures;
        } catch (PackageManager.NameNotFoundException e) {
            cn.sharesdk.framework.utils.d.b().d(e);
        }
        return null;
    }

    public static final String toMd5Hex(byte[] input) {
        // Create a hex map.
        final char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7',
                '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(input);
            byte[] digest = md5.digest(); // Note: this step also resets the digest.
            int numBytes = digest.length;
            char[] hex = new char[2 * numBytes];
            int k = 0;
            for (int i = 0; i < numBytes; i++) {
                byte b = digest[i];
                // The byte is widened to a signed int before the shift, and & 0xf keeps only the
                // high nibble. For 0xA7 (-89), this gives index 10 ('a') and then index 7 ('7').
                hex[k++] = hexDigits[b >>> 4 & 0xf];
                hex[k++] = hexDigits[b & 0xf];
            }
            return new String(hex);
        } catch (Exception e) {
            // Any failure here, such as MD5 being unavailable, is logged and returns null.
            cn.sharesdk.framework.utils.d.b().d(e);
            return null;
        }
    }

    public boolean isDingdingInstalled() {
        try {
            PackageInfo info = MobSDK.getContext().getPackageManager().getPackageInfo("com.alibaba.android.rimet", PackageManager.GET_SIGNATURES);
            // Both presence and the expected signature are required, so a client signed with
            // another certificate counts as not installed.
            return info != null && checkSignature();
        } catch (PackageManager.NameNotFoundException e) {
            cn.sharesdk.framework.utils.d.b().d(e);
        }
        return false;
    }

    /**
     * Checks run in this order: client present and signed, request non-null, then checkArgs. Each
     * failure throws instead of returning false, so the caller sees either true or an exception.
     */
    public boolean sendRequest(BaseReq request) throws Throwable {

        if (!isDingdingInstalled()) {
            throw new DingdingClientNotExistException();
        }
        if (request == null) {
            throw new NullPointerException("sendMsg error param req is null");
        }

        if (!request.checkArgs()) {
            throw new Throwable("sendReq checkArgs fail");
        }


        // The request must be a SendMessageReq, because its scene picks the target screen. Any
        // other BaseReq subtype fails here with a ClassCastException.
        SendMessageReq msg = (SendMessageReq) request;
        Intent intent = createSceneIntent(msg.scene);
        Bundle bundle = new Bundle();
        // The request's fields go into the bundle before the fixed extras below are added. A
        // bundle key that shares a name with one of those extras is overwritten by it.
        request.toBundle(bundle);
        if (bundle != null) {
            intent.putExtras(bundle);
        }

        String packageName = MobSDK.getContext().getPackageName();
        String sig = getSignature(packageName);
        intent.putExtra("android.intent.ding.EXTRA_MESSAGE_SDK_VERSION", 20151125);
        intent.putExtra("android.intent.ding.EXTRA_MESSAGE_APP_PACKAGE_NAME", packageName);
        intent.putExtra("android.intent.ding.EXTRA_ACTION_TYPE", "outShare");
        intent.putExtra("android.intent.ding.EXTRA_MESSAGE_APP_SIGNATURE", sig);
        intent.putExtra("android.intent.ding.EXTRA_MESSAGE_APP_ID",appId);
        // The MobSDK context need not be an Activity, and starting an activity from a non-Activity
        // context requires FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            MobSDK.getContext().startActivity(intent);
        } catch (Exception e) {
            cn.sharesdk.framework.utils.d.b().d(e);
            // A launch failure, such as no activity handling the URI, is logged and rethrown as a
            // plain Throwable without the original exception attached.
            throw new Throwable("startActivity  fail");
        }
        cn.sharesdk.framework.utils.d.b().d("sendToDd success:intent=" + intent);
        return true;

    }

    // Scene 0 forwards to a chat, scene 1 creates a Ding; anything else falls back to forwarding.
    private Intent createSceneIntent(int scene) {
        if (scene == 0) {
            return createForwardIntent();
        } else if (scene == 1) {
            return createDingIntent();
        } else {
            return createForwardIntent();
        }
    }

    private Intent createForwardIntent() {
        return createViewIntent("dingtalk://qr.dingtalk.com/im/forward.html");
    }

    private Intent createDingIntent() {
        return createViewIntent("dingtalk://qr.dingtalk.com/ding/create");
    }

    private Intent createViewIntent(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    /**
     * Returns false without dispatching when the launching intent, the source package extra or the
     * callback is missing. Command types 1 and 2 build a BundleResp for callback.onResp. Types 3
     * and 4 pass the decoded message to the activity's get or show handler. Any other type returns
     * false, and that includes a missing extra, which reads as 0.
     */
    public boolean handleIntent(DingdingHandlerActivity activity, DingdingCallback callback) {
        String fromPkgName;

        Intent intent = activity.getIntent();
        if (intent == null) {
            return false;
        } else {
            fromPkgName = intent.getStringExtra("android.intent.ding.EXTRA_MESSAGE_APP_PACKAGE_NAME");
            if (fromPkgName == null || fromPkgName.length() == 0 || callback == null) {
                return false;
            } else {
                boolean valid;
                switch (intent.getIntExtra("android.intent.ding.EXTRA_COMMAND_TYPE", 0)) {
                    default:
                        valid = false;
                        break;
                    case 1:
                        callback.onResp(new BundleResp(intent.getExtras()));
                        valid = true;
                        break;
                    case 2:
                        callback.onResp(new BundleResp(intent.getExtras()));
                        valid = true;
                        break;
                    case 3:
                        activity.onGetMessageFromDingdingReq(new SendMessageReq(intent.getExtras()).message);
                        valid = true;
                        break;
                    case 4:
                        activity.onShowMessageFromDingdingReq(new SendMessageReq(intent.getExtras()).message);
                        valid = true;
                        break;
                }
                return valid;
            }
        }
    }
}
