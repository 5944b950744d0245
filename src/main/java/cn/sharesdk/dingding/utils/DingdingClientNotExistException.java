/*
 * Checked exception passed to listener.onError when the DingDing client is not installed.
 */
package cn.sharesdk.dingding.utils;

/**
 * 钉钉客户端不存在
 */
public class DingdingClientNotExistException extends Exception {

	private static final long serialVersionUID = -7540083666409558830L;

}
