package cn.sharesdk.dingding.utils;

import android.os.Bundle;

import cn.sharesdk.framework.utils.d;

/**
 * A message sent to the Dingding client: title, content, a thumb of at most 32 KB and one payload.
 * The Builder carries it and its payload in a Bundle; the payload is rebuilt from its class.
 */
public class DDMediaMessage {
	private static final int MAX_THUMB_DATA_LENGTH = 32768;

	public String title;
	public String content;
	public byte[] thumbData;
	public IMediaObject mediaObject;

	/** The payload's type, or 0 without one. */
	public int getType() {
		return mediaObject == null ? 0 : mediaObject.type();
	}

	public boolean checkArgs() {
		if (mediaObject == null) {
			d.b().d("checkArgs fail, mediaObject is null");
			return false;
		}
		if (thumbData != null && thumbData.length > MAX_THUMB_DATA_LENGTH) {
			d.b().d("checkArgs fail, thumbData is too large");
			return false;
		}
		return mediaObject.checkArgs();
	}

	/** What a message carries. */
	public interface IMediaObject {
		int type();

		boolean checkArgs();

		void serialize(Bundle bundle);

		void unserialize(Bundle bundle);
	}

	public static class Builder {
		public static Bundle toBundle(DDMediaMessage message) {
			Bundle bundle = new Bundle();
			bundle.putString("android.intent.ding.EXTRA_MESSAGE_TITLE", message.title);
			bundle.putString("android.intent.ding.EXTRA_MESSAGE_CONTENT", message.content);
			bundle.putByteArray("android.intent.ding.EXTRA_MESSAGE_THUMB_DATA", message.thumbData);
			if (message.mediaObject != null) {
				bundle.putString("android.intent.ding.EXTRA_MESSAGE_OBJECT_CLASS", message.mediaObject.getClass().getName());
				message.mediaObject.serialize(bundle);
			}
			return bundle;
		}

		public static DDMediaMessage fromBundle(Bundle bundle) {
			DDMediaMessage message = new DDMediaMessage();
			message.title = bundle.getString("android.intent.ding.EXTRA_MESSAGE_TITLE");
			message.content = bundle.getString("android.intent.ding.EXTRA_MESSAGE_CONTENT");
			message.thumbData = bundle.getByteArray("android.intent.ding.EXTRA_MESSAGE_THUMB_DATA");
			String objectClass = bundle.getString("android.intent.ding.EXTRA_MESSAGE_OBJECT_CLASS");
			if (objectClass != null) {
				try {
					message.mediaObject = (IMediaObject) Class.forName(objectClass).newInstance();
					message.mediaObject.unserialize(bundle);
				} catch (Throwable t) {
					d.b().d(t);
				}
			}
			return message;
		}
	}
}
