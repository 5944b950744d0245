/*
 * Image media object, type 3, that carries raw bytes, a local path or a URL. The bytes can come
 * from a JPEG-compressed Bitmap. checkArgs validates the object before serialize writes all three
 * fields into a Bundle under fixed keys, and unserialize reads them back under the same keys.
 */
package cn.sharesdk.dingding.utils;

import android.graphics.Bitmap;
import android.os.Bundle;

import cn.sharesdk.framework.utils.d;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class DDImageMessage implements DDMediaMessage.IMediaObject {
	private static final int MAX_IMAGE_THUMB_DATA_LENGTH = 32768;
	/**
	 * Caps the URL at 10240 characters; the path check in checkArgs uses the same number as a
	 * literal.
	 */
	private static final int MAX_IMAGE_URL_LENGTH = 10240;
	private static final int MAX_IMAGE_DATA_LENGTH = 10485760;
	public byte[] imageData;
	public String imagePath;
	public String imageUrl;

	public DDImageMessage() {}

	public DDImageMessage(byte[] imageData) {
		this.imageData = imageData;
	}

	/**
	 * Compresses at JPEG quality 85. If bitmap is null or compress throws, the trace is printed
	 * and imageData stays null, so checkArgs fails unless a path or URL is set later.
	 */
	public DDImageMessage(Bitmap bitmap) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
			this.imageData = out.toByteArray();
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public int type() {
		return 3;
	}

	/**
	 * Checks run in order and stop at the first failure. At least one of bytes, path or URL must
	 * be non-empty. A 12 MiB byte array fails the size check. A path to a missing file passes,
	 * because only an existing file's length is measured.
	 */
	public boolean checkArgs() {
		if (((this.imageData == null) || (this.imageData.length == 0)) && ((this.imagePath == null) || (this.imagePath.length() == 0)) && ((this.imageUrl == null) || (this.imageUrl.length() == 0))) {
			d.b().d("checkArgs fail, all arguments are null");
			return false;
		}

		// MAX_IMAGE_DATA_LENGTH is 10 × 1024 × 1024 bytes, a 10 MiB cap.
		if ((this.imageData != null) && (this.imageData.length > MAX_IMAGE_DATA_LENGTH)) {
			d.b().d("checkArgs fail, content is too large");
			return false;
		}

		if ((this.imagePath != null) && (this.imagePath.length() > 10240)) {
			d.b().d("checkArgs fail, path is invalid");
			return false;
		}

		if (this.imagePath != null) {
			File file = new File(this.imagePath);
			if ((file.exists()) && (file.length() > MAX_IMAGE_DATA_LENGTH)) {
				d.b().d("checkArgs fail, image content is too large");
				return false;
			}
		}
		if ((this.imageUrl != null) && (this.imageUrl.length() > MAX_IMAGE_URL_LENGTH)) {
			d.b().d("checkArgs fail, url is invalid");
			return false;
		}
		return true;
	}

	/**
	 * Null fields are still written as null entries. The keys must match unserialize exactly.
	 */
	public void serialize(Bundle bundle) {
		bundle.putByteArray("android.intent.ding.EXTRA_IMAGE_OBJECT_IMAGE_DATA", this.imageData);
		bundle.putString("android.intent.ding.EXTRA_IMAGE_OBJECT_IMAGE_PATH", this.imagePath);
		bundle.putString("android.intent.ding.EXTRA_IMAGE_OBJECT_IMAGE_URL", this.imageUrl);
	}

	public void unserialize(Bundle bundle) {
		this.imageData = bundle.getByteArray("android.intent.ding.EXTRA_IMAGE_OBJECT_IMAGE_DATA");
		this.imagePath = bundle.getString("android.intent.ding.EXTRA_IMAGE_OBJECT_IMAGE_PATH");
		this.imageUrl = bundle.getString("android.intent.ding.EXTRA_IMAGE_OBJECT_IMAGE_URL");
	}
}
