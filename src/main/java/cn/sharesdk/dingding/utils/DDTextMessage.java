/*
 * A text payload for DDMediaMessage that writes its text under one Bundle key and reads it back
 * from the same key, so DDMediaMessage.Builder.fromBundle restores the text.
 */
package cn.sharesdk.dingding.utils;

import android.os.Bundle;

import cn.sharesdk.framework.utils.d;

/**
 * Plain text payload; checkArgs passes for non-empty text of at most 10240 characters.
 */
public class DDTextMessage implements DDMediaMessage.IMediaObject {
	private static final int MAX_TEXT_LENGTH = 10240;

	public String text;

	public int type() {
		// DDMediaMessage.getType returns this value for any message carrying text.
		return 2;
	}

	public boolean checkArgs() {
		// The null test runs first, so length() is never called on a null text.
		if ((this.text == null) || (this.text.length() == 0) || (this.text.length() > MAX_TEXT_LENGTH)) {
			d.b().d("checkArgs fail, text is invalid");
			return false;
		}
		return true;
	}

	public void serialize(Bundle bundle) {
		bundle.putString("android.intent.ding.EXTRA_TEXT_OBJECT_TEXT", this.text);
	}

	public void unserialize(Bundle bundle) {
		this.text = bundle.getString("android.intent.ding.EXTRA_TEXT_OBJECT_TEXT");
	}
}
