/*
 * Callback that ShareActivity uses to deliver a parsed Meipai share response.
 */
package cn.sharesdk.meipai;

import cn.sharesdk.meipai.entity.MeipaiBaseResp;

public interface IMeipaiApiEventHandler {

	/**
	 * 美拍客户端返回的分享结果通过此方法回调
	 * <br>参数resp见{@link MeipaiBaseResp}
	 */
	public void onResponse(MeipaiBaseResp resp);
}
