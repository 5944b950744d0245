/*
 * DingdingResp subclass that can be built straight from a Bundle and adds no fields of its own.
 */
package cn.sharesdk.dingding.utils;

import android.os.Bundle;

public class BundleResp extends DingdingResp {
    public BundleResp() {
        super();
    }

    public BundleResp(Bundle b) {
        super();
        fromBundle(b);
    }

    @Override
    public void fromBundle(Bundle bundle) {
        super.fromBundle(bundle);
    }
}
