/*
 * Web page media object, type 1, carrying one URL under a single Bundle key. checkArgs accepts it
 * only when it is non-null, non-empty and at most 10240 characters.
 */
package cn.sharesdk.dingding.utils;

import android.os.Bundle;

public class DDWebpageMessage implements DDMediaMessage.IMediaObject {
	private static final int MAX_WEBPAGE_URL_LENGTH = 10240;

	public String url;

	public void serialize(Bundle bundle) {
		bundle.putString("android.intent.ding.EXTRA_WEB_PAGE_OBJECT_URL", this.url);
	}

	public void unserialize(Bundle bundle) {
		this.url = bundle.getString("android.intent.ding.EXTRA_WEB_PAGE_OBJECT_URL");
	}

	public int type() {
		return 1;
	}

	public boolean checkArgs() {
		return (this.url != null) && (this.url.length() != 0) && (this.url.length() <= MAX_WEBPAGE_URL_LENGTH);
	}
}
