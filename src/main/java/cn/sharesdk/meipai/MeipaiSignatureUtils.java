/*
 * Helpers for the signature exchange with Meipai. They check the installed app's signing digest,
 * compute this app's own digest for the share bundle, and flatten a Parcelable to bytes.
 */
package cn.sharesdk.meipai;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Parcel;
import android.os.Parcelable;

import com.mob.MobSDK;

public class MeipaiSignatureUtils {
    public static boolean checkSignatures(Signature[] signatures, boolean checkSignature) {
        boolean result;
        if (!checkSignature) {
            // 未开启校验时直接通过
            result = true;
        } else if (signatures == null || signatures.length <= 0) {
            result = false;
        } else {
            // Each signature is digested on its own and the hex strings are joined in array order.
            // A package with several signatures therefore yields one concatenation, which is
            // compared as a whole.
            StringBuffer signatureBuffer = new StringBuffer();
            for (int i = 0; i < signatures.length; i++) {
                byte[] signature = signatures[i].toByteArray();
                signatureBuffer.append(SignatureDigest.hexDigest(signature));
            }
            result = "8e1d5ad9ea79e1b3068afa19c8e07ebe".equals(signatureBuffer.toString());
        }
        return result;
    }

    public static String getSignatureHash() {
        String hash = null;
        try {
            PackageInfo info = MobSDK.getContext().getPackageManager().getPackageInfo(
                    MobSDK.getContext().getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures != null && signatures.length > 0) {
                StringBuffer signatureBuffer = new StringBuffer();
                for (int i = 0; i < signatures.length; i++) {
                    byte[] signature = signatures[i].toByteArray();
                    signatureBuffer.append(SignatureDigest.hexDigest(signature));
                }
                // Built the same way as in checkSignatures. Null is returned when the package has
                // no signatures or cannot be found.
                hash = signatureBuffer.toString();
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return hash;
    }

    public static byte[] marshall(Parcelable parcelable) {
        Parcel parcel = Parcel.obtain();
        parcelable.writeToParcel(parcel, 0);
        // The Parcel is recycled right after marshall, so only the returned byte array outlives
        // this call.
        parcel.setDataPosition(0);
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        return bytes;
    }
}
