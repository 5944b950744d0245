/*
 * URL-only media object of type 0, stored under its own Bundle key. checkArgs applies the same
 * rule as the web page object: the URL must be non-null and 1 to 10240 characters long.
 */
package cn.sharesdk.dingding.utils;

import android.os.Bundle;

import cn.sharesdk.framework.utils.d;

public class DDZhiFuBaoMesseage implements DDMediaMessage.IMediaObject {
	private static final int MAX_WEBPAGE_URL_LENGTH = 10240;

	public String url;

	public void serialize(Bundle bundle) {
		bundle.putString("android.intent.ding.EXTRA_ZHIFUBAO_OBJECT_URL", this.url);
	}

	public void unserialize(Bundle bundle) {
		this.url = bundle.getString("android.intent.ding.EXTRA_ZHIFUBAO_OBJECT_URL");
	}

	public int type() {
		return 0;
	}

	public boolean checkArgs() {
		if ((this.url == null) || (this.url.length() == 0) || (this.url.length() > MAX_WEBPAGE_URL_LENGTH)) {
			d.b().d("checkArgs fail, url is invalid");
			return false;
		}
		return true;
	}
}
