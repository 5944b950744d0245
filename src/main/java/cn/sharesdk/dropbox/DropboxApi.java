/*
 * Sends Dropbox HTTP requests for one process-wide instance. It builds the OAuth2 authorize URL,
 * trades an authorization code for a token, reads the current account, and uploads files. A file
 * is uploaded either in one request or through an upload session that starts, appends chunks and
 * finishes. Client id, secret, redirect URI, signer data and the access token live in fields that
 * the caller sets beforehand; every request adds a Bearer header built from accessToken. A chunked
 * upload keeps fileReader and uploadOffset in fields that openUploadSession, startUploadSession,
 * appendUploadChunk and finishUpload all read and write.
 */
package cn.sharesdk.dropbox;

import android.os.Bundle;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.authorize.AuthorizeListener;
import cn.sharesdk.framework.authorize.SSOListener;
import cn.sharesdk.framework.authorize.d;
import cn.sharesdk.framework.authorize.e;
import cn.sharesdk.framework.b_2;
import cn.sharesdk.twitter.MappedFileReader;

import com.mob.tools.network.KVPair;
import com.mob.tools.utils.Hashon;
import com.mob.tools.utils.ResHelper;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;

public class DropboxApi extends b_2 {
	private String clientSecret;
	private String clientId;
	private String redirectUri;
	// 源文件读取器
	private MappedFileReader fileReader;
	// 分块大小
	private final int chunkSize = 113625200;
	// 分块上传的偏移量
	private int uploadOffset;
	/**
	 * Created by the first getInstance call, with the platform passed then; later calls return the
	 * same object whatever platform they pass.
	 */
	private static DropboxApi INSTANCE;
	/** 用于访问网络的接口 */
	private static cn.sharesdk.framework.a.a httpClient;
	/** 用于签名的工具 */
	private cn.sharesdk.framework.utils.a requestSigner;
	private String accessToken;

	private DropboxApi(Platform platform) {
		super(platform);
		httpClient = cn.sharesdk.framework.a.a.a();
		requestSigner = new cn.sharesdk.framework.utils.a();
	}

	public static DropboxApi getInstance(Platform platform) {
		if (INSTANCE == null) {
			INSTANCE = new DropboxApi(platform);
		}
		return INSTANCE;
	}

	public void setClientSecret(String clientSecret) {
		this.clientSecret = clientSecret;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public void setRedirectUri(String redirectUri) {
		this.redirectUri = redirectUri;
	}

	public void setAppInfo(String apiKey, String apiSecret, String redirectUri) {
		// The signer keeps these values; getSSOProcessor and every request's header building read
		// them back.
		requestSigner.a(apiKey, apiSecret, redirectUri);
	}
	
	@Override
	public cn.sharesdk.framework.authorize.b getAuthorizeWebviewClient(e authActivity) {
		return new DropboxWebClient(authActivity);
	}

	@Override
	public d getSSOProcessor(cn.sharesdk.framework.authorize.c_2 authActivity) {
		DropboxSSOProcessor ssoProcessor = new DropboxSSOProcessor(authActivity);
		// The SSO processor gets a value from the signer, an 8-character hash of the client secret
		// and a fresh random nonce.
		ssoProcessor.setAuthParams(requestSigner.a().a, hashClientSecret(),
				generateNonce());
		return ssoProcessor;
	}

	// 获取验证url
	@Override
	public String getAuthorizeUrl() {
		// The values are appended without URL encoding. For example, clientId "k1" and redirectUri
		// "cb" give
		// "/oauth2/authorize?client_id=k1&redirect_uri=cb&response_type=code&state=moblie",
		// prefixed with the Dropbox host.
		StringBuilder b = new StringBuilder();
		b.append("/oauth2/authorize").append('?');
		b.append("client_id=").append(clientId).append('&');
		b.append("redirect_uri=").append(redirectUri).append('&');
		b.append("response_type=").append("code").append('&');
		b.append("state=").append("moblie");
		ShareSDK.logApiEvent("/oauth2/authorize", c());
		return "https://www.dropbox.com" + b.toString();
	}

	// 网页授权成功后获取token
	public String fetchAccessToken(String code) throws Throwable {
		// Posts the code as form fields; a null or empty reply becomes "{}", an object with
		// neither a code nor an access_token key, which DropboxWebClient.handleTokenResponse
		// reports as a plain error.
		ArrayList<KVPair<String>> params = new ArrayList<KVPair<String>>();
		params.add(new KVPair<String>("client_id", clientId));
		params.add(new KVPair<String>("client_secret", clientSecret));
		params.add(new KVPair<String>("redirect_uri",redirectUri));
		params.add(new KVPair<String>("grant_type", "authorization_code"));
		params.add(new KVPair<String>("code", code));
		String rs = httpClient.b("https://api.dropbox.com/oauth2/token", params, "/oauth2/token",c());
		cn.sharesdk.framework.utils.d.b().i("getAuthToken resp length = " + (rs == null ? 0 : rs.length()));
		if (rs == null || rs.length() <= 0) {
			rs = "{}";
		}
		return rs;

	}

	private String hashClientSecret() {
		MessageDigest alg;
		try {
			alg = MessageDigest.getInstance("SHA-1");
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}
		// clientSecret must be set first or this throws a NullPointerException. The 20-byte digest
		// is printed as 40 zero-padded uppercase hex digits, and substring(32) keeps the last 8 of
		// them.
		alg.update(clientSecret.getBytes(), 0, clientSecret.length());
		byte[] digest = alg.digest();
		return String.format("%1$040X", new BigInteger(1, digest)).substring(32);
	}

	private static String generateNonce() {
		// Sixteen random bytes become 32 lowercase hex characters, two per byte; for example, byte
		// 0x0a becomes "0a".
		byte[] bytes = new byte[16];
		SecureRandom random = new SecureRandom();
		random.nextBytes(bytes);

		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < bytes.length; i++)
			sb.append(String.format("%02x", bytes[i] & 0xff));
		return sb.toString();
	}

	/**
	 * If webOnly is true the web view opens directly. Otherwise SSO is tried, and a failure is logged
	 * before falling back to the web view.
	 */
	public void authorize(final AuthorizeListener listener, boolean webOnly) {
		if (webOnly) {
			b(listener);
		} else {
			// onComplete and onCancel go straight to the caller's listener, so the SSO and web
			// paths report through the same listener.
			a(new SSOListener() {

				@Override
				public void onFailed(Throwable e) {
					cn.sharesdk.framework.utils.d.b().d(e);
					DropboxApi.this.b(listener);
				}

				@Override
				public void onComplete(Bundle value) {
					listener.onComplete(value);
				}

				@Override
				public void onCancel() {
					listener.onCancel();
				}
			});
		}
	}

	/**
	 * 获取用户信息.
	 * 
	 * @return 用户信息JSON对象
	 * @throws Throwable 响应为空或包含错误时
	 */
	public HashMap<String, Object> getUserInfo() throws Throwable {
		String url = "https://api.dropbox.com/2/users/get_current_account";
		ArrayList<KVPair<String>> params = new ArrayList<KVPair<String>>();
		// Headers come from the signer with PLAINTEXT, and the Bearer token is then added. An
		// empty reply, an empty parsed map or a map with an "error" key all throw; the error case
		// uses the raw reply as the message.
		ArrayList<KVPair<String>> oauthParams = requestSigner.c(
				url, params, cn.sharesdk.framework.utils.a.a_2.PLAINTEXT);
		ArrayList<KVPair<String>> headers = requestSigner.a(oauthParams);
		
		headers.add(new KVPair<String>("Authorization", "Bearer "+accessToken));
		
		String resString = cn.sharesdk.framework.a.a.a().httpPost(url, headers, c(), null);
		
		if (TextUtils.isEmpty(resString)) {
			throw new Throwable(
					"response is empty");
		} else {
			HashMap<String, Object> res = new Hashon().fromJson(resString);
			if (res != null && res.size() > 0) {
				if (res.containsKey("error")) {
					throw new Throwable(resString);
				} else {
					return res;
				}
			} else {
				throw new Throwable(
						"response is empty");
			}
		}
	}
	
	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public HashMap<String, Object> upload(String path,String image) throws Throwable {

			// The image wins when its path is non-empty and the file exists; only then is path
			// tried, and if neither file exists the method throws.
			if(!TextUtils.isEmpty(image)&&new File(image).exists()){
				return uploadSimple(image);
			}else{
				if (!TextUtils.isEmpty(path)&&new File(path).exists()) {
					return uploadFile(path);
				} else {
					throw new Throwable(
							"Neither filePath nor imagePath is exist");
				}
			}
	}

	// 不超过分块大小时直接上传，否则分块上传
	private HashMap<String, Object> uploadFile(final String filePath)
			throws Throwable {

		// 获取文件的长度
		final long fileSize = ResHelper.getFileSize(filePath);

		// Remains null, and is returned as null, when no session id is obtained.
		HashMap<String, Object> map = null;

		// Files no larger than chunkSize bytes go up in one request.
		if (fileSize <= chunkSize) {
			return uploadSimple(filePath);
		}

		// Sends the first chunk. Because startUploadSession records that chunk's length, the first
		// append starts at the right offset.
		final String sessionId = openUploadSession(filePath);
		if (!TextUtils.isEmpty(sessionId)) {
			// Each onResult reads the next chunk and calls appendUploadChunk again, so recursion
			// depth grows with the number of chunks.
			appendUploadChunk(readFileBytes(fileReader), sessionId, uploadOffset,
					new UploadViewCallBack() {

						@Override
						public void onResult(String response) throws Throwable {
							final byte[] bytes = readFileBytes(fileReader);
							appendUploadChunk(bytes, sessionId, uploadOffset, this, fileSize);
						}
					}, fileSize);

			// After the chain of appends returns, one more read supplies the body of the finish
			// request.
			final byte[] bytes = readFileBytes(fileReader);
			map = finishUpload(bytes, sessionId,filePath);
		}
		
		return map;
	}

	private String openUploadSession(String filePath) throws Throwable {
		String sessionId = null;

		// Each session replaces the shared reader; readFileBytes then walks it chunk by chunk.
		fileReader = new MappedFileReader(filePath, chunkSize);

		final byte[] bytes = readFileBytes(fileReader);
		if (bytes != null) {
			HashMap<String, Object> map = startUploadSession(bytes);
				if (map != null) {
					sessionId = (String) map.get("session_id");
				}
			}


		return sessionId;

	}

	private byte[] readFileBytes(MappedFileReader reader) throws IOException {
		byte[] bytes = null;
		// Returns null when there is no reader or when read() reports end of file with -1.
		if (reader != null && reader.read() != -1) {
			bytes = reader.getArray();
		}
		return bytes;
	}

	private HashMap<String, Object> startUploadSession(byte[] bytes) throws Throwable {
		String url = "https://content.dropboxapi.com/2/files/upload_session/start";
		ArrayList<KVPair<String>> params = new ArrayList<KVPair<String>>();
		// The offset is set before the request is sent, so a request that throws still leaves it
		// set.
		uploadOffset = bytes.length;
		
		ArrayList<KVPair<String>> oauthParams = requestSigner.c(
				url, params, cn.sharesdk.framework.utils.a.a_2.PLAINTEXT);
		ArrayList<KVPair<String>> headers = requestSigner.a(oauthParams);
		HashMap<String, Object> map = new HashMap<String, Object>();
		// "close" false keeps the session open for the appends that follow.
		map.put("close", false);
		Hashon hashon = new Hashon();
		String apiArg=hashon.fromHashMap(map);
		
		headers.add(new KVPair<String>("Authorization", "Bearer "+accessToken));
		headers.add(new KVPair<String>("Dropbox-API-Arg", apiArg));
		headers.add(new KVPair<String>("Content-Type", "application/octet-stream"));
		
		String resString = cn.sharesdk.framework.a.a.a().httpPostFilesChecked(url, params, bytes, headers,c(),
				null);
		if (TextUtils.isEmpty(resString)) {
			throw new Throwable(
					"response is empty");
		} else {
			HashMap<String, Object> res = new Hashon().fromJson(resString);
			// The same check as in getUserInfo: empty reply, empty map or "error" key all throw.
			if (res != null && res.size() > 0) {
				if (res.containsKey("error")) {
					throw new Throwable(resString);
				} else {
					return res;
				}
			} else {
				throw new Throwable(
						"response is empty");
			}
		}

	}

	private HashMap<String, Object> finishUpload(byte[] bytes, String sessionId, String path)
			throws Throwable {
		
		String url = "https://content.dropboxapi.com/2/files/upload_session/finish";
		ArrayList<KVPair<String>> params = new ArrayList<KVPair<String>>();
		ArrayList<KVPair<String>> oauthParams = requestSigner.c(
				url, params, cn.sharesdk.framework.utils.a.a_2.PLAINTEXT);
		ArrayList<KVPair<String>> headers = requestSigner.a(oauthParams);
		
		
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("session_id", sessionId);
		// The cursor offset is the shared byte count left by the appends, not something passed in.
		map.put("offset", uploadOffset);
		
		Hashon hashon=new Hashon();
		
		HashMap<String, Object> commit = new HashMap<String, Object>();
		commit.put("mute", false);
		commit.put("autorename", true);
		commit.put("mode", "add");
		// The local filePath is sent unchanged as the commit path.
		commit.put("path", path);
		
		HashMap<String, Object> finishArg = new HashMap<String, Object>();
		finishArg.put("cursor", map);
		finishArg.put("commit", commit);
		
		String apiArg=hashon.fromHashMap(finishArg);
		
		headers.add(new KVPair<String>("Authorization", "Bearer "+accessToken));
		headers.add(new KVPair<String>("Dropbox-API-Arg", apiArg));
		headers.add(new KVPair<String>("Content-Type", "application/octet-stream"));
		
		String resString = cn.sharesdk.framework.a.a.a().httpPostFilesChecked(url, params, bytes, headers,c(),
				null);
		if (TextUtils.isEmpty(resString)) {
			throw new Throwable(
					"response is empty");
		} else {
			HashMap<String, Object> res = new Hashon().fromJson(resString);
			if (res != null && res.size() > 0) {
				if (res.containsKey("error")) {
					throw new Throwable(resString);
				} else {
					return res;
				}
			} else {
				throw new Throwable(
						"response is empty");
			}
		}

	}

	private HashMap<String, Object> appendUploadChunk(byte[] bytes, String sessionId,
			long offset, UploadViewCallBack nextChunk, long fileSize)
			throws Throwable {

		String url = "https://content.dropboxapi.com/2/files/upload_session/append_v2";
		ArrayList<KVPair<String>> params = new ArrayList<KVPair<String>>();
		ArrayList<KVPair<String>> oauthParams = requestSigner.c(
				url, params, cn.sharesdk.framework.utils.a.a_2.PLAINTEXT);
		ArrayList<KVPair<String>> headers = requestSigner.a(oauthParams);
		
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("session_id", sessionId);
		// The cursor takes the field's value before this chunk is added; it equals the offset
		// argument, because every caller passes the same field.
		map.put("offset", uploadOffset);
		Hashon hashon=new Hashon();
		
		HashMap<String, Object> appendArg = new HashMap<String, Object>();
		appendArg.put("cursor", map);
		appendArg.put("close", false);

		String apiArg=hashon.fromHashMap(appendArg);
		
		headers.add(new KVPair<String>("Authorization", "Bearer "+accessToken));
		headers.add(new KVPair<String>("Dropbox-API-Arg", apiArg));
		headers.add(new KVPair<String>("Content-Type", "application/octet-stream"));
		
		// After this, the field already counts this chunk when the end check below runs.
		uploadOffset += bytes.length;
		
		String resString = cn.sharesdk.framework.a.a.a().httpPostFilesChecked(url, params, bytes, headers,c(),
				null);
		if (TextUtils.isEmpty(resString)) {
			throw new Throwable(
					"response is empty");
		} 
		
		// Example with chunks of C bytes and fileSize 3C: start sets C, the first append raises it
		// to 2C and recurses, and the second reaches 3C and returns. The final reply is parsed
		// without an "error" check.
		if (uploadOffset >= fileSize) {
			return new Hashon().fromJson(resString);
		} else {
			nextChunk.onResult(resString);
			return null;
		}

	}

	private HashMap<String, Object> uploadSimple(String path) throws Throwable {
		

		// The same four settings go both into the signed values and into the Dropbox-API-Arg JSON
		// header; the local path is also the destination path.
		String url = "https://content.dropboxapi.com/2" + "/files/upload";
		ArrayList<KVPair<String>> values = new ArrayList<KVPair<String>>();
		values.add(new KVPair<String>("mute", "true"));
		values.add(new KVPair<String>("autorename", "true"));
		values.add(new KVPair<String>("mode", "add"));
		values.add(new KVPair<String>("path", path));
		
		HashMap<String, Object> map=new HashMap<String, Object>();
		map.put("mute", true);
		map.put("autorename",true);
		map.put("mode","add");
		map.put("path", path);
		Hashon hashon=new Hashon();
		String apiArg=hashon.fromHashMap(map);
		
		ArrayList<KVPair<String>> oauthParams = requestSigner.c(
				url,values,cn.sharesdk.framework.utils.a.a_2.PLAINTEXT);
		ArrayList<KVPair<String>> headers = requestSigner.a(oauthParams);
		
		headers.add(new KVPair<String>("Authorization", "Bearer "+accessToken));
		headers.add(new KVPair<String>("Content-Type","application/octet-stream"));
		headers.add(new KVPair<String>("Dropbox-API-Arg",apiArg));

		HashMap<String, Object> res;
		
			KVPair<Object> pair = new KVPair<Object>("file",path);
			String response = cn.sharesdk.framework.a.a.a().a(url, values, pair, headers,
					null,
					"/2/files/upload", c());
			if (TextUtils.isEmpty(response)) {
				throw new Throwable(
						"response is empty");
			}else{
				res = new Hashon().fromJson(response);
			}

		// An empty map or an "error" key throws, just as in the session calls.
		if (res != null && res.size() > 0) {
			if (res.containsKey("error")) {
				throw new Throwable(response);
			} else {
				return res;
			}
		} else {
			throw new Throwable(
					"response is empty");
		}

	}

	@Override
	public String getRedirectUri() {
		return redirectUri;
	}

}
