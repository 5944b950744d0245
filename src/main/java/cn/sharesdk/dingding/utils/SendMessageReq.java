/*
 * Send-message request that carries a DDMediaMessage and a scene, serializing both on top of
 * BaseReq's transaction fields. The message itself supplies the request type and does the content
 * validation.
 */
package cn.sharesdk.dingding.utils;

import android.os.Bundle;

public class SendMessageReq extends BaseReq {
	/**
	 * 需要发送的消息.
	 */
	public DDMediaMessage message;

	/**
	 * 发送消息的场景.
	 */
	public int scene = 0;

	/**
	 * 构造方法.
	 */
	public SendMessageReq() {
		super();
	}

	/**
	 * 构造方法.
	 * 
	 * @param b
	 *            调用 fromBundle()方法，将 bundle 中的数据组装到当前对象中.
	 */
	public SendMessageReq(Bundle b) {
		super();
		// Fills transaction, message and scene from the Bundle right after construction.
		fromBundle(b);
	}

	/**
	 * 获取当前消息的类型.
	 * 
	 * @return 请求消息的类型
	 * @see #message
	 */
	@Override
	public int getType() {
		return message.getType();
	}

	/** 从 bundle 获取当前 Req 的内容. */
	@Override
	public void fromBundle(Bundle bundle) {
		super.fromBundle(bundle);
		this.message = DDMediaMessage.Builder.fromBundle(bundle);
		this.scene = bundle.getInt("android.intent.ding.EXTRA_SEND_MESSAGE_SCENE");
	}

	/** 将 this 中设置的成员数据封装到 bundle 对象中. */
	@Override
	public void toBundle(Bundle bundle) {
		super.toBundle(bundle);

		// Merges the message's own Bundle into this one, so all keys travel together.
		bundle.putAll(DDMediaMessage.Builder.toBundle(this.message));

		bundle.putInt("android.intent.ding.EXTRA_SEND_MESSAGE_SCENE", this.scene);
	}

	/** 检查发送消息的内容是否合法，消息内容构造器中必须实现. */
	@Override
	public final boolean checkArgs() {
		// A null message fails validation with a log entry instead of being passed on for
		// checking.
		if (this.message == null) {
			cn.sharesdk.framework.utils.ShareSDKLog.getInstance().d("checkArgs fail ,message is null");
			return false;
		}
		return this.message.checkArgs();
	}
}
