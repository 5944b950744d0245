package cn.sharesdk.meipai.entity;

import android.os.Bundle;

/** The reply to a share; its type is the command type the reply carries. */
public class MeipaiResponse extends MeipaiBaseResp {
	private int type;

	public int getType() {
		return type;
	}

	public void fromBundle(Bundle bundle) {
		super.fromBundle(bundle);
		type = bundle.getInt("mp_command_type");
	}
}
