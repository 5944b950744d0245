/*
 * Base response filled from a Bundle. fromBundle reads the error code, error string and
 * transaction under fixed keys. ErrCode maps 0 to success and negative values to failures,
 * cancellation, denial and unsupported requests.
 */
package cn.sharesdk.dingding.utils;

import android.os.Bundle;

public abstract class DingdingResp {

  public String transaction;
  public int errorCode;
  public String errorString;

  public void fromBundle(Bundle bundle) {
    // Bundle.getInt returns 0 for a missing key, which equals ERR_OK.
    this.errorCode = bundle.getInt("android.intent.ding.EXTRA_BASEREQ_ERROR_CODE");
    this.errorString = bundle.getString("android.intent.ding.EXTRA_BASEREQ_ERROR_STRING");
    this.transaction = bundle.getString("android.intent.ding.EXTRA_BASEREQ_TRANSACTION");
  }

  public static abstract interface ErrCode {
    public static final int ERR_OK = 0;
    public static final int ERR_COMM = -1;
    public static final int ERR_USER_CANCEL = -2;
    public static final int ERR_SENT_FAILED = -3;
    public static final int ERR_AUTH_DENIED = -4;
    public static final int ERR_UNSUPPORT = -5;
  }
}
