/*
 * Builds the share request to the Meipai app and launches it. Meipai.doShare hands it a
 * Meipai.ShareParams, and share then checks the app and turns the params into a media object. That
 * object is marshalled into a Bundle along with this app's package name, app name, app key, SDK
 * version and own signature digest, all wrapped in an explicit intent. ShareActivity is then shown
 * with the listener so the app's reply can reach onComplete, onError or onCancel. The
 * web-authorization hooks return null.
 */
package cn.sharesdk.meipai;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.authorize.e;
import cn.sharesdk.framework.b_2;
import cn.sharesdk.meipai.entity.MeipaiBaseObject;
import cn.sharesdk.meipai.entity.MeipaiImageObject;
import cn.sharesdk.meipai.entity.MeipaiVideoObject;

import com.mob.MobSDK;
import com.mob.tools.MobLog;
import com.mob.tools.utils.DeviceHelper;

public class MeipaiClient extends b_2 {
    /**
     * Single shared instance. The Platform passed to the first getInstance call is the one kept,
     * and later arguments are ignored.
     */
    private static volatile MeipaiClient instance;
    private boolean checkSignature = true;
    private String appKey;
    static final String VERSION_NAME = "1.5.0";
    static final int VERSION_CODE = 150;

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    private MeipaiClient(Platform platform) {
        super(platform);
    }

    public static MeipaiClient getInstance(Platform platform) {
        // Double-checked locking, where the volatile field makes the published instance visible to
        // other threads.
        if (instance == null) {
            synchronized (MeipaiClient.class) {
                if (instance == null) {
                    instance = new MeipaiClient(platform);
                }
            }
        }
        return instance;
    }

    @Override
    public cn.sharesdk.framework.authorize.b getAuthorizeWebviewClient(e activity) {
        return null;
    }

    @Override
    public String getAuthorizeUrl() {
        return null;
    }

    @Override
    public String getRedirectUri() {
        return null;
    }

    /**
     * 判断美拍客户端是否存在
     */
    public boolean isMeipaiAppInstalled() {
        boolean result = false;
        try {
            PackageManager packageManager = MobSDK.getContext().getPackageManager();
                PackageInfo packageInfo = packageManager
                        .getPackageInfo("com.meitu.meipaimv", PackageManager.GET_SIGNATURES);
            if (packageInfo == null) {
                MobLog.getInstance().e("isMeipaiAppInstalled install false");
            } else {
                // checkSignature starts true, so the app counts as installed only when its signing
                // digest matches.
                result = MeipaiSignatureUtils.checkSignatures(packageInfo.signatures, checkSignature);
                if (!result) {
                    MobLog.getInstance().e("isMeipaiAppInstalled -- checkSignature is invalid");
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        // If NameNotFoundException was thrown, result stays false, the same as for an unmatched
        // signature.
        return result;
    }


    /**
     * A true result only means the share screen was shown. The real outcome reaches the listener
     * later through ShareActivity.
     */
    public boolean share(PlatformActionListener listener, Meipai.ShareParams mp){
        boolean result = false;

        if(!isMeipaiAppInstalled()){
            listener.onError(a_4, Platform.ACTION_SHARE, new Throwable("isMeipaiAppInstalled install"));
            return result;
        }

        if(mp==null){
            listener.onError(a_4, Platform.ACTION_SHARE, new Throwable("isMeipaiAppInstalled install"));
            return result;
        }

        Bundle bundle = new Bundle();
        MeipaiBaseObject meipaiBaseObject = buildMediaObject(mp);
        // mp.type becomes mp_command_type. A type other than 0 or 1 gives a null media object, so
        // no media entries are added.
        buildBundle(bundle, meipaiBaseObject, mp.type, mp.getText());

        Intent intent = new Intent();
        DeviceHelper dh = DeviceHelper.getInstance(MobSDK.getContext());
        // These entries identify the calling app to Meipai. getSignatureHash may return null when
        // this app's signatures cannot be read.
        bundle.putString("3trd_package_name", dh.getPackageName());
        bundle.putString("3trd_app_name", dh.getAppName());
        bundle.putString("3trd_app_key", appKey);
        bundle.putString("meipai_sdk_version_name", VERSION_NAME);
        bundle.putInt("meipai_sdk_version_code", VERSION_CODE);
        bundle.putString("3trd_keystore_signature",MeipaiSignatureUtils.getSignatureHash());

        // Setting both the action and the package makes the intent explicit, so only the Meipai
        // app can receive it.
        intent.setAction("com.meitu.mp.sdk.action.ACTION_SHARE");
        intent.setPackage("com.meitu.meipaimv");
        intent.putExtras(bundle);

        ShareActivity shareActivity = new ShareActivity();
        shareActivity.setArguments(listener,a_4,intent);

        try {
            // ActivityNotFoundException is logged and reported to the listener; false is returned.
            shareActivity.show(MobSDK.getContext(), intent);
            result = true;
        } catch (ActivityNotFoundException e) {
            MobLog.getInstance().e(e.getMessage());
            listener.onError(a_4, Platform.ACTION_SHARE, e);
        }

        return result;
    }


    private MeipaiBaseObject buildMediaObject(Meipai.ShareParams mediaContent) {
        MeipaiBaseObject object = null;
        if (mediaContent.type == 0){
            object = new MeipaiVideoObject();
            ((MeipaiVideoObject) object).videoPath = mediaContent.videoPath;
        }
        else if (mediaContent.type == 1){
            object = new MeipaiImageObject();
            ((MeipaiImageObject) object).imagePath = mediaContent.imagePath;
        }
        return object;
    }

    private Bundle buildBundle(Bundle bundle, MeipaiBaseObject mediaObject, int type, String text) {
        bundle.putInt("mp_command_type", type);
        // The current time in milliseconds serves as the transaction id.
        // ShareActivity.handleIntent rejects an intent whose mp_transaction is empty.
        bundle.putString("mp_transaction", String.valueOf(System.currentTimeMillis()));
        fillMediaBundle(bundle, mediaObject, text);
        bundle.putInt("req_scene", 0);
        return bundle;
    }

    private void fillMediaBundle(Bundle bundle, MeipaiBaseObject mediaObject, String msg) {
        bundle.putString("mp_message_text_plus", msg);
        if (mediaObject != null) {
            // The object travels as raw Parcel bytes together with its type code.
            byte[] meipaiObjectByteArray = MeipaiSignatureUtils.marshall(mediaObject);
            bundle.putInt("constatnt_media_type", mediaObject.getObjectType());
            bundle.putByteArray("mp_message_media", meipaiObjectByteArray);
        }
    }
}
