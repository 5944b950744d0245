/*
 * Base request that writes its command type and transaction ID into a Bundle and reads only the
 * transaction back. Subclasses add their own fields on top of these.
 */
package cn.sharesdk.dingding.utils;

import android.os.Bundle;

public abstract class BaseReq {
	/**
	 * 请求事务ID，第三方应用可用来唯一标示一个请求.
	 */
	public String transaction;

	/**
	 * 获取发送的消息类型，消息内容构造器中必须返回一个值.
	 * 
	 * @return 消息内容类型
	 */
	public abstract int getType();

	/** 检查发送消息的内容是否合法，消息内容构造器中必须实现. */
	public abstract boolean checkArgs();

	/** 将当前 Req 的内容转换为 Bundle 类型的对象. */
	public void toBundle(Bundle bundle) {
		// getType() is abstract, so the stored command type always comes from the subclass.
		bundle.putInt("android.intent.ding.EXTRA_COMMAND_TYPE", getType());
		bundle.putString("android.intent.ding.EXTRA_BASEREQ_TRANSACTION", this.transaction);
	}

	/** 从 bundle 获取当前 Req 的内容. */
	public void fromBundle(Bundle bundle) {
		this.transaction = bundle.getString("android.intent.ding.EXTRA_BASEREQ_TRANSACTION");
	}

}
