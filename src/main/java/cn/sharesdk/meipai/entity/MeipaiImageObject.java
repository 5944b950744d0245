/*
 * An image payload for the Meipai client that travels as a Parcel holding only its path string.
 */
package cn.sharesdk.meipai.entity;

import android.os.Parcel;

/** An image to share, by its path. */
public class MeipaiImageObject extends MeipaiBaseObject {
	public String imagePath;

	public MeipaiImageObject() {
	}

	/**
	 * This constructor and writeToParcel must handle the same single string in the same order.
	 */
	protected MeipaiImageObject(Parcel in) {
		imagePath = in.readString();
	}

	public int getObjectType() {
		return TYPE_IMAGE;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(imagePath);
	}

	/**
	 * CREATOR is how a Parcel rebuilds the object: it calls the Parcel constructor.
	 */
	public static final Creator<MeipaiImageObject> CREATOR = new Creator<MeipaiImageObject>() {
		public MeipaiImageObject createFromParcel(Parcel in) {
			return new MeipaiImageObject(in);
		}

		public MeipaiImageObject[] newArray(int size) {
			return new MeipaiImageObject[size];
		}
	};
}
