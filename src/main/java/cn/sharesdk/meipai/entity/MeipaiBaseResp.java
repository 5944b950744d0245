package cn.sharesdk.meipai.entity;

import android.os.Bundle;

/**
 * The Meipai client's reply: an error code (0 is success), its text and the command it answers.
 */
public abstract class MeipaiBaseResp {
	public int errCode;
	public String errStr;
	public String transaction;

	public abstract int getType();

	public void fromBundle(Bundle bundle) {
		errCode = bundle.getInt("mp_resp_errcode");
		errStr = bundle.getString("mp_resp_errstr");
		transaction = bundle.getString("mp_transaction");
	}
}
