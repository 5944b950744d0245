/*
 * A checked exception that adds nothing beyond a fixed serialVersionUID.
 */
package cn.sharesdk.dropbox;

public class DropboxClientNotExistsException extends Exception {

	private static final long serialVersionUID = 6350301011951802224L;
	
}
