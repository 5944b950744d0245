package cn.sharesdk.meipai.entity;

import android.os.Parcelable;

/**
 * A media object sent to the Meipai client as Parcel bytes; its type goes beside it in the share
 * bundle.
 */
public abstract class MeipaiBaseObject implements Parcelable {
	public static final int TYPE_IMAGE = 1;
	public static final int TYPE_VIDEO = 2;

	public abstract int getObjectType();

	public int describeContents() {
		return 0;
	}
}
