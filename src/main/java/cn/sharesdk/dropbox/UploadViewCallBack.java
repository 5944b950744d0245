/*
 * Lets appendUploadChunk start sending the next chunk after each reply.
 */
package cn.sharesdk.dropbox;

public interface UploadViewCallBack{

	void onResult(String response) throws Throwable;
	
}
