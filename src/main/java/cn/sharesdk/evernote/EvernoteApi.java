/*
 * Talks to Evernote for one platform. It runs the OAuth token exchange, then sends Thrift-encoded
 * binary calls over HTTP to read user info, list or create notebooks, and create notes with
 * attached files. One shared instance keeps an OAuthHelper whose consumer and token carry over
 * from the request-token step to the access-token step. It also keeps endpoints built from a shard
 * and a note store URL loaded from the platform database. Call initEndpoints before any OAuth or
 * user request, setOAuthToken before requesting tokens, and loadNoteStoreUrl before any notebook
 * or note call.
 */
package cn.sharesdk.evernote;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.text.TextUtils;

import cn.sharesdk.framework.AuthorizeHelper;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.authorize.AuthorizeListener;
import cn.sharesdk.framework.authorize.AuthorizeWebviewClient;
import cn.sharesdk.framework.authorize.WebAuthorizeActivity;
import cn.sharesdk.framework.network.NetworkHelper;
import cn.sharesdk.framework.utils.OAuthHelper;
import cn.sharesdk.framework.utils.ShareSDKLog;

import com.mob.MobSDK;
import com.mob.tools.network.ByteArrayPart;
import com.mob.tools.network.FilePart;
import com.mob.tools.network.KVPair;
import com.mob.tools.network.MultiPart;
import com.mob.tools.network.RawNetworkCallback;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/** 印象笔记接口 */
@SuppressWarnings("unchecked")
public class EvernoteApi extends AuthorizeHelper {
	/**
	 * Single shared instance; it keeps the platform given to the first getInstance call.
	 */
	private static EvernoteApi instance;

	/**
	 * Holds the consumer key and secret, the callback and the current token, shared by
	 * getAuthorizeUrl, requestOAuthToken and requestAccessToken.
	 */
	private OAuthHelper oauth;
	/**
	 * Built by initEndpoints; the OAuth and user-info URLs come from it, so those calls throw
	 * NullPointerException until it is set.
	 */
	private EvernoteEndpoints endpoints;

	public static EvernoteApi getInstance(Platform platform) {
		// The instance is created once; later calls return it and ignore their platform argument.
		if (instance == null) {
			instance = new EvernoteApi(platform);
		}
		return instance;
	}

	/**
	 * Private, so instances come only through getInstance.
	 */
	private EvernoteApi(Platform platform) {
		super(platform);
		oauth = new OAuthHelper();
	}

	/** 加载NoteStoreUrl */
	public void loadNoteStoreUrl(PlatformDb platDb) {
		// Reads the key notestoreUrl saved in the platform database; createNote, findNotebook and
		// createNotebook post to this URL.
		noteStoreUrl = String.valueOf(platDb.get("notestoreUrl"));
	}

	/** 初始化请求链接的参数 */
	public void initEndpoints(String shard) {
		endpoints = new EvernoteEndpoints(shard);
	}

	/** 设置OAuth Token的Key与Secret */
	public void setOAuthToken(String key, String secret) {
		// getRedirectUri returns this callback, and requestOAuthToken sends it as oauth_callback.
		oauth.setConsumer(key, secret, "en-oauth://callback");
	}

	/** 授权 */
	public void authorize(AuthorizeListener listener) {
		startAuthorize(listener);
	}

	/** 获取印象笔记的回调地址 */
	public String getRedirectUri() {
		return oauth.getParams().callback;
	}

	/** 获取authorizeUrl */
	public String getAuthorizeUrl() {
		String authorizeUrl = null;
		HashMap<String, String> result = null;
		try {
			// Any failure while fetching the request token is logged rather than thrown, and the
			// method then returns null.
			result = requestOAuthToken();
		} catch(Throwable t) {
			ShareSDKLog.getInstance().d(t);
		}
		if (result != null) {
			String oauth_token = result.get("oauth_token");
			if (!TextUtils.isEmpty(oauth_token)) {
				// Keeps the request token and secret on the helper; requestAccessToken later reads
				// this token, so the access step must follow this call on the same instance.
				oauth.setToken(oauth_token, result.get("oauth_token_secret"));
				authorizeUrl = endpoints.getAuthorizeUrl(oauth_token);
			}
		}

		return authorizeUrl;
	}

	/** 获取授权页的WebViewClient */
	public AuthorizeWebviewClient getAuthorizeWebviewClient(WebAuthorizeActivity webAct) {
		return new EvernoteAuthorizeClient(webAct);
	}

	/**
	 * 请求获取Request Token
	 */
	public HashMap<String, String> requestOAuthToken() throws Throwable {
		HashMap<String, String> res = null;

		// 处理请求参数
		ArrayList<KVPair<String>> urlParams = new ArrayList<KVPair<String>>();
		String targetUrl = endpoints.getRequestTokenUrl();

		urlParams.add(new KVPair<String>("oauth_callback", getRedirectUri()));

		// 生成签名
		oauth.setToken(null, null);
		ArrayList<KVPair<String>> signedParams = oauth.signParams(targetUrl, urlParams);

		// 处理头参数
		ArrayList<KVPair<String>> headerParams = oauth
				.buildHeaders(signedParams);

		// 请求并解析数据包
		String response = NetworkHelper.getInstance().httpPost(
			targetUrl, urlParams, null, headerParams, "/oauth",
			getPlatformId());
		if (response != null) {
			// Parses a form-encoded body such as oauth_token=t&oauth_token_secret=s into a map;
			// values are stored without URL decoding.
			String[] datas = response.split("&");
			res = new HashMap<String, String>();
			for (String data : datas) {
				if (data == null) {
					continue;
				}
				String[] pair = data.split("=");
				// A piece like k= splits to a single element and is skipped; a=b=c keeps only b as
				// the value of a.
				if (pair.length >= 2) {
					res.put(pair[0], pair[1]);
				}
			}
		}

		return res;
	}

	/**
	 * 获取Access Token
	 */
	public HashMap<String, String> requestAccessToken(String verifier)
			throws Throwable {
		HashMap<String, String> res = null;
		// A null or empty verifier is rejected before any network call.
		if (TextUtils.isEmpty(verifier)) {
			throw new NullPointerException("Must provide a valid string as verifier");
		}

		// 处理请求参数
		String targetUrl = endpoints.getAccessTokenUrl();
		ArrayList<KVPair<String>> urlParams = new ArrayList<KVPair<String>>();
		// This is the request token stored by getAuthorizeUrl.
		String oauth_token = oauth.getParams().token;
		urlParams.add(new KVPair<String>("oauth_token", oauth_token));
		urlParams.add(new KVPair<String>("oauth_verifier", verifier));

		// 获取签名
		ArrayList<KVPair<String>> signedParams = oauth.signParams(targetUrl, urlParams);

		// 请求并解析数据包
		ArrayList<KVPair<String>> headers = oauth.buildHeaders(signedParams);
		String response = NetworkHelper.getInstance().httpPost(targetUrl,
				urlParams, null, headers, "/oauth", getPlatformId());
		if (response != null) {
			String data[] = response.split("&");
			res = new HashMap<String, String>();
			for (String token : data) {
				if (token == null) {
					continue;
				}
				String[] key_value = token.split("=");
				if (key_value.length >= 2) {
					// Unlike requestOAuthToken, each value here is URL-decoded as UTF-8, so an
					// encoded note store URL comes back in plain form.
					res.put(key_value[0], URLDecoder.decode(key_value[1], "utf-8"));
				}
			}
		}

		return res;
	}

	/**
	 * 获取某用户的信息
	 * @param username 对应的用户名，为null表示当前已授权用户
	 */
	public HashMap<String, Object> getUserInfo(final String username) throws Throwable {
		// Posts to the user store; with a null username it asks for the user behind the saved
		// access token, otherwise for the public profile of that name.
		String targetUrl = endpoints.getServiceUrl() + "/edam/user";
		ThriftWriter helper = new ThriftWriter();
		// Final so the callback can hand the reader the same sequence id that was written into the
		// request.
		final int seqId = helper.newSeqId();

		ByteArrayPart baPart = new ByteArrayPart();
		if (username == null) {
			baPart.append(helper.writeMessageBegin("getUser", 1));
			baPart.append(helper.writeFieldBegin(11, 1));
			baPart.append(helper.writeString(platform.getDb().getToken()));
			baPart.append(helper.writeFieldStop());
		} else {
			baPart.append(helper.writeMessageBegin("getPublicUserInfo", 1));
			baPart.append(helper.writeFieldBegin(11, 1));
			baPart.append(helper.writeString(username));
			baPart.append(helper.writeFieldStop());
		}

		ArrayList<KVPair<String>> headerPairs = new ArrayList<KVPair<String>>();
		// Every Thrift call in this class sends these four headers; the user agent is null if
		// building it failed.
		headerPairs.add(new KVPair<String>("Content-Type", "application/x-thrift"));
		headerPairs.add(new KVPair<String>("Cache-Control", "no-transform"));
		headerPairs.add(new KVPair<String>("Accept", "application/x-thrift"));
		headerPairs.add(new KVPair<String>("User-Agent", buildUserAgent()));
		final HashMap<String, Object> result = new HashMap<String, Object>();
		NetworkHelper.getInstance().rawPost(targetUrl, headerPairs, baPart,
				new RawNetworkCallback() {
					public void onResponse(InputStream is) throws Throwable {
						ThriftReader inProtocol = new ThriftReader();
						inProtocol.read(is, seqId);
						// A reply of message type 3 is turned into a Throwable carrying the
						// reader's error message.
						if (inProtocol.getMessageType() == 3) {
							throw new Throwable(inProtocol.getErrorMessage());
						}

						UserParser reader = new UserParser(inProtocol);
						result.put("user", reader.parse());
					}
				},  "/edam/user", getPlatformId());
		// Returns null when the callback stored nothing.
		return (result.size() <= 0 ? null : (HashMap<String, Object>) result.get("user"));
	}

	/**
	 * Note store endpoint for notebook and note calls; stays null until loadNoteStoreUrl runs.
	 */
	private String noteStoreUrl;

	/**
	 * For package a.b with versionCode 7 and locale en_US, it builds a.b Android/7 (en_US);
	 * Android/<release>; <model>/<sdk>; and any failure, such as the package lookup, is logged and
	 * yields null.
	 */
	private String buildUserAgent() {
		try {
			String packageName = MobSDK.getContext().getPackageName();
			String appName = packageName + " Android/" +
					MobSDK.getContext().getPackageManager().getPackageInfo(
					packageName, 0).versionCode;

			Locale locale = Locale.getDefault();
			// With no default locale it uses en_US and leaves out the trailing space added in the
			// other branch.
			if (locale == null) {
				appName += " (" + Locale.US + ");";
			} else {
				appName += " (" + locale.toString() + "); ";
			}
			appName += "Android/" + Build.VERSION.RELEASE + "; " +
					Build.MODEL + "/" + Build.VERSION.SDK_INT + ";";

			return appName;
		} catch(Throwable t) {
			ShareSDKLog.getInstance().d(t);
			return null;
		}
	}

	/** 创建笔记 */
	public HashMap<String, Object> createNote(String notebookGuid, String notebookName,
			final String title, final ArrayList<NoteContent<?>> contents,
			final String[] tags, boolean atWeixinBook) throws Throwable {
		// 查找或创建指定名称的笔记本
		HashMap<String, Object> weixinNotebook = null;
		// A notebook with exactly this name is reused if found, otherwise created; with no name,
		// no notebook field is written into the note.
		if (notebookName != null) {
			weixinNotebook = findNotebook(notebookName);
			if (weixinNotebook == null) {
				weixinNotebook = createNotebook(notebookName, notebookGuid);
			}
		}

		// 创建笔记的正文内容
		ArrayList<HashMap<String, Object>> resources = new ArrayList<HashMap<String, Object>>();
		// Fills resources with one entry per File item; their hashes appear as media tags in the
		// returned markup.
		String content = buildNoteContent(contents, resources);

		// 创建笔记
		String targetUrl = noteStoreUrl;
		ThriftWriter helper = new ThriftWriter();
		final int seqId = helper.newSeqId();

		// The body is a sequence of parts: byte parts hold Thrift fields, and file parts sit where
		// resource data belongs, so parts must be appended in field order.
		MultiPart part = new MultiPart();
		ByteArrayPart baPart = new ByteArrayPart();
		baPart.append(helper.writeMessageBegin("createNote", 1));
		baPart.append(helper.writeFieldBegin(11, 1));
		baPart.append(helper.writeString(platform.getDb().getToken()));
		baPart.append(helper.writeFieldBegin(12, 2));
		// Optional note fields are written only when present.
		if (title != null) {
			baPart.append(helper.writeFieldBegin(11, 2));
			baPart.append(helper.writeString(title));
		}
		if (content != null) {
			baPart.append(helper.writeFieldBegin(11, 3));
			baPart.append(helper.writeString(content));
		}
		if (weixinNotebook != null) {
			baPart.append(helper.writeFieldBegin(11, 11));
			baPart.append(helper.writeString(String.valueOf(weixinNotebook.get("guid"))));
		}
		if (resources != null && resources.size() > 0) {
			baPart.append(helper.writeFieldBegin(15, 13));
			baPart.append(helper.writeListBegin(12, resources.size()));
			// The header and list start must be appended before the resource parts because the
			// parts are sent in the order added; a fresh byte part then collects the fields that
			// follow.
			part.append(baPart);

			for (HashMap<String, Object> res : resources) {
				appendResource(res, part, helper);
			}

			baPart = new ByteArrayPart();
		}
		if (tags != null && tags.length > 0) {
			baPart.append(helper.writeFieldBegin(15, 15));
			baPart.append(helper.writeListBegin(11, tags.length));
			for (String tag : tags) {
				baPart.append(helper.writeString(tag));
			}
		}

		// Two stops end the nested note fields and then the call arguments, matching the two
		// levels opened after the token.
		baPart.append(helper.writeFieldStop());
		baPart.append(helper.writeFieldStop());
		part.append(baPart);

		ArrayList<KVPair<String>> headerPairs = new ArrayList<KVPair<String>>();
		headerPairs.add(new KVPair<String>("Content-Type", "application/x-thrift"));
		headerPairs.add(new KVPair<String>("Cache-Control", "no-transform"));
		headerPairs.add(new KVPair<String>("Accept", "application/x-thrift"));
		headerPairs.add(new KVPair<String>("User-Agent", buildUserAgent()));

		final HashMap<String, Object> result = new HashMap<String, Object>();
		NetworkHelper.getInstance().rawPost(targetUrl, headerPairs,
				part, new RawNetworkCallback() {
					public void onResponse(InputStream is) throws Throwable {
						ThriftReader inProtocol = new ThriftReader();
						inProtocol.read(is, seqId);
						if (inProtocol.getMessageType() == 3) {
							throw new Throwable(inProtocol.getErrorMessage());
						}

						NoteParser reader = new NoteParser(inProtocol);
						result.put("note", reader.parse());
					}
				},  targetUrl, getPlatformId());
		// Returns the parsed note, or null when the callback stored nothing.
		return (result.size() <= 0 ? null : (HashMap<String, Object>) result.get("note"));
	}

	/**
	 * 打开发送笔记对话框
	 * @param notebookName 笔记本的名字，若不存在则创建
	 * @param title 笔记标题
	 * @param contents 笔记内容
	 * @param tags 笔记标签
	 */
	public void showNoteDialog(PlatformActionListener listener,
			String notebookGuid, String notebookName, String title,
			ArrayList<NoteContent<?>> contents, String[] tags, boolean atWeixinBook) {
		// Finds or creates the notebook the same way as createNote, but only passes its guid on to
		// NoteDialog; bookGuid stays null if no name was given or the notebook has no guid.
		String bookGuid = null;
		try {
			// 查找或创建指定名称的笔记本
			HashMap<String, Object> weixinNotebook = null;
			if (notebookName != null) {
				weixinNotebook = findNotebook(notebookName);
				if (weixinNotebook == null) {
					weixinNotebook = createNotebook(notebookName, notebookGuid);
				}
			}
			if (weixinNotebook != null) {
				Object guid = weixinNotebook.get("guid");
				if (guid != null) {
					bookGuid = String.valueOf(guid);
				}
			}

			NoteDialog dlg = new NoteDialog();
			dlg.setPlatform(platform, listener);
			dlg.setNote(bookGuid, title, contents, tags);
			dlg.show(MobSDK.getContext(), null);

		} catch(Throwable t) {
			if (listener != null) {
				// Any failure, including a network error during the notebook lookup, goes to
				// listener.onError with 9 as the action argument; with no listener it is dropped.
				listener.onError(platform, 9, t);
			}
		}
	}

	/** 根据名称查找笔记本 */
	private HashMap<String, Object> findNotebook(final String notebookName) throws Throwable {
		if (notebookName == null) {
			return null;
		}

		String targetUrl = noteStoreUrl;
		ThriftWriter helper = new ThriftWriter();
		final int seqId = helper.newSeqId();

		ByteArrayPart baPart = new ByteArrayPart();
		// Lists the notebooks for the saved token; the name match is done on the client side.
		baPart.append(helper.writeMessageBegin("listNotebooks", 1));
		baPart.append(helper.writeFieldBegin(11, 1));
		baPart.append(helper.writeString(platform.getDb().getToken()));
		baPart.append(helper.writeFieldStop());

		ArrayList<KVPair<String>> headerPairs = new ArrayList<KVPair<String>>();
		headerPairs.add(new KVPair<String>("Content-Type", "application/x-thrift"));
		headerPairs.add(new KVPair<String>("Cache-Control", "no-transform"));
		headerPairs.add(new KVPair<String>("Accept", "application/x-thrift"));
		headerPairs.add(new KVPair<String>("User-Agent", buildUserAgent()));

		final HashMap<String, Object> result = new HashMap<String, Object>();
		NetworkHelper.getInstance().rawPost(targetUrl, headerPairs,
				baPart, new RawNetworkCallback() {
					public void onResponse(InputStream is) throws Throwable {
						ThriftReader inProtocol = new ThriftReader();
						inProtocol.read(is, seqId);
						if (inProtocol.getMessageType() == 3) {
							throw new Throwable(inProtocol.getErrorMessage());
						}

						NotebookListParser reader = new NotebookListParser(inProtocol);

						// The first notebook whose name equals notebookName exactly wins; a
						// missing name is compared as the text null.
						for (HashMap<String, Object> readNotebook : reader.parse()) {
							String name = String.valueOf(readNotebook.get("name"));
							if (notebookName.equals(name)) {
								result.put("notebook", readNotebook);
								break;
							}
						}
					}

				},  targetUrl, getPlatformId());
		// Null both when nothing was parsed and when no name matched.
		return (result.size() <= 0 ? null
				: (result.containsKey("notebook") ? (HashMap<String, Object>) result.get("notebook") : null));
	}

	/** 创建一个笔记本 */
	private HashMap<String, Object> createNotebook(final String notebookName, String notebookGuid) throws Throwable {
		if (notebookName == null) {
			return null;
		}

		// 创建指定笔记本
		String targetUrl = noteStoreUrl;
		ThriftWriter helper = new ThriftWriter();
		final int seqId = helper.newSeqId();

		ByteArrayPart baPart = new ByteArrayPart();
		baPart.append(helper.writeMessageBegin("createNotebook", 1));
		baPart.append(helper.writeFieldBegin(11, 1));
		baPart.append(helper.writeString(platform.getDb().getToken()));
		baPart.append(helper.writeFieldBegin(12, 2));
		baPart.append(helper.writeFieldBegin(11, 2));
		baPart.append(helper.writeString(notebookName));
		// The guid is sent as an extra notebook field only when given.
		if (notebookGuid != null) {
			baPart.append(helper.writeFieldBegin(11, 12));
			baPart.append(helper.writeString(notebookGuid));
		}
		baPart.append(helper.writeFieldStop());
		baPart.append(helper.writeFieldStop());

		ArrayList<KVPair<String>> headerPairs = new ArrayList<KVPair<String>>();
		headerPairs.add(new KVPair<String>("Content-Type", "application/x-thrift"));
		headerPairs.add(new KVPair<String>("Cache-Control", "no-transform"));
		headerPairs.add(new KVPair<String>("Accept", "application/x-thrift"));
		headerPairs.add(new KVPair<String>("User-Agent", buildUserAgent()));

		final HashMap<String, Object> result = new HashMap<String, Object>();
		NetworkHelper.getInstance().rawPost(targetUrl, headerPairs,
			baPart, new RawNetworkCallback() {

				public void onResponse(InputStream is) throws Throwable {
					ThriftReader inProtocol = new ThriftReader();
					inProtocol.read(is, seqId);
					if (inProtocol.getMessageType() == 3) {
						throw new Throwable(inProtocol.getErrorMessage());
					}

					NotebookParser reader = new NotebookParser(inProtocol);
					result.put("notebook", reader.parse());
				}

			},  targetUrl, getPlatformId());
		// Returns the new notebook's parsed fields, whose guid createNote then writes into the
		// note.
		return (result.size() <= 0 ? null : (HashMap<String, Object>) result.get("notebook"));
	}

	/** 创建笔记内容，并返回xml格式内容 */
	private String buildNoteContent(ArrayList<NoteContent<?>> contents,
			ArrayList<HashMap<String, Object>> resources)
			throws Throwable {
		// Produces ENML: an XML header and DOCTYPE, then one paragraph per item inside en-note; a
		// single String hello gives <en-note><p>hello</p></en-note>.
		StringBuilder targetContent = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><!DOCTYPE en-note SYSTEM " +
				"\"http://xml.evernote.com/pub/enml2.dtd\"><en-note>");
		if (contents != null) {
			for (NoteContent<?> content : contents) {
				targetContent.append("<p>");

				// Strings are inserted verbatim; a value that is neither String nor File gives an
				// empty paragraph.
				if (content.value instanceof String) {
					// <p>内部的文本内容
					targetContent.append(String.valueOf(content.value));
				} else if (content.value instanceof File) {
					// 检测文件的Md5哈希
					File file = (File) content.value;
					FileInputStream fis = new FileInputStream(file);
					BufferedInputStream bis = new BufferedInputStream(fis);
					// The MD5 of the file bytes ties the media tag to the resource that createNote
					// sends with this hash.
					byte[] bodyHash = NoteContent.computeMd5(bis);
					bis.close();

					HashMap<String, Object> res = new HashMap<String, Object>();
					res.put("bodyHash", bodyHash);
					// The long length is cast to int, which truncates it for files over
					// Integer.MAX_VALUE bytes.
					res.put("size", (int) file.length());

					// 获取文件mime类型
					String mime = URLConnection.getFileNameMap().
							getContentTypeFor(file.getAbsolutePath());
					// The MIME type is guessed from the file name; an unknown extension falls back
					// to application/octet-stream.
					if (mime == null || mime.length() <= 0) {
						mime = "application/octet-stream";
					}
					// appendResource reads these keys back to serialize the resource.
					res.put("mBodyFile", file);
					res.put("mime", mime);
					res.put("fileName", file.getName());
					resources.add(res);

					// <p>内部引入的资源体
					targetContent.append(NoteContent.buildMediaTag(bodyHash, mime));
				}

				targetContent.append("</p>");
			}
		}
		targetContent.append("</en-note>");
		return targetContent.toString();
	}

	/**
	 * Writes one entry of the resource list opened in createNote: the hash and size, then the file
	 * as a FilePart between two byte parts, then the MIME type and a file-name attribute. The
	 * parts stay in this order because the body is sent in append order.
	 */
	private void appendResource(HashMap<String, Object> res,
			MultiPart part, ThriftWriter helper) throws Throwable {
		ByteArrayPart baPart = new ByteArrayPart();
		baPart.append(helper.writeFieldBegin(12, 3));
		baPart.append(helper.writeFieldBegin(11, 1));
		baPart.append(helper.writeBinary((byte[]) res.get("bodyHash")));
		baPart.append(helper.writeFieldBegin(8, 2));
		baPart.append(helper.writeI32((Integer) res.get("size")));
		baPart.append(helper.writeFieldBegin(11, 3));
		part.append(baPart);
		File file = (File) res.get("mBodyFile");
		int size = (int) file.length();
		baPart.append(helper.writeI32(size));
		FilePart fp = new FilePart();
		fp.setFile(file);
		part.append(fp);

		// A new byte part is needed so the remaining fields follow the file data in the body.
		baPart = new ByteArrayPart();
		baPart.append(helper.writeFieldStop());
		baPart.append(helper.writeFieldBegin(11, 4));
		baPart.append(helper.writeString(String.valueOf(res.get("mime"))));

		// ResourceAttributes
		baPart.append(helper.writeFieldBegin(12, 11));
		baPart.append(helper.writeFieldBegin(11, 10));
		baPart.append(helper.writeString(String.valueOf(res.get("fileName"))));
		// The first stop closes the attributes; the second closes the resource entry.
		baPart.append(helper.writeFieldStop());
		baPart.append(helper.writeFieldStop());

		part.append(baPart);
	}

	/**
	 * True when an installed activity resolves the create-note action intent.
	 */
	public boolean isEvernoteInstalled() {
		Intent intent = new Intent("com.evernote.action.CREATE_NEW_NOTE");
		PackageManager pm = MobSDK.getContext().getPackageManager();
		ResolveInfo resolveInfo = pm.resolveActivity(intent, 0);
		return resolveInfo != null;
	}

}
