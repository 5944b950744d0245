package cn.sharesdk.tiktok;

/**
 * The TikTok app is not installed.
 */
public class TiktokClientNotExistException extends Exception {

	private static final long serialVersionUID = 1L;

}
