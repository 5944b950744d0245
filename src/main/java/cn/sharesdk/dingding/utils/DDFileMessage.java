/*
 * Media object with no data: type 0, checkArgs always false, and serialize and unserialize do
 * nothing.
 */
package cn.sharesdk.dingding.utils;

import android.os.Bundle;

public class DDFileMessage implements DDMediaMessage.IMediaObject {
	 	public int type() {
	 		return 0;
	 	}
		public boolean checkArgs() {
		  	return false;
		 }
		public void serialize(Bundle bundle) {
		 }
		 public void unserialize(Bundle bundle) {
		 }
}
