/*
 * A video payload for the Meipai client that travels as a Parcel holding only its path string.
 */
package cn.sharesdk.meipai.entity;

import android.os.Parcel;

/** A video to share, by its path. */
public class MeipaiVideoObject extends MeipaiBaseObject {
	public String videoPath;

	public MeipaiVideoObject() {
	}

	/**
	 * This constructor and writeToParcel must handle the same single string in the same order.
	 */
	protected MeipaiVideoObject(Parcel in) {
		videoPath = in.readString();
	}

	public int getObjectType() {
		return TYPE_VIDEO;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(videoPath);
	}

	/**
	 * CREATOR is how a Parcel rebuilds the object: it calls the Parcel constructor.
	 */
	public static final Creator<MeipaiVideoObject> CREATOR = new Creator<MeipaiVideoObject>() {
		public MeipaiVideoObject createFromParcel(Parcel in) {
			return new MeipaiVideoObject(in);
		}

		public MeipaiVideoObject[] newArray(int size) {
			return new MeipaiVideoObject[size];
		}
	};
}
