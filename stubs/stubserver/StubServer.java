/*
 * Stand-in for the remote services the plug-ins call: one small HTTP server on 127.0.0.1. The HTTP
 * helper sends a request for https://<host><path> here as /<host><path> (system property
 * "sharesdk.stub.server", set by start()). It keeps what it is sent in memory (codes, tokens,
 * uploaded images and files, upload sessions) and answers from that; a host named files.* keeps
 * what is PUT there and serves it, and the host "echo" answers with what it was sent. Its users
 * come from users.json beside it. The sign-in pages are plain stand-ins: they issue a code for
 * the redirect URI, for the first user.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.UUID;

public class StubServer {
	public static final String SETTING = "sharesdk.stub.server";
	private static StubServer running;
	private final HttpServer server;
	private final JSONObject users;
	/** Files it serves, by host and path: uploaded images among them. */
	private final HashMap<String, byte[]> files = new HashMap<String, byte[]>();
	/** Codes and tokens issued, each naming its user. */
	private final HashMap<String, JSONObject> codes = new HashMap<String, JSONObject>();
	private final HashMap<String, JSONObject> tokens = new HashMap<String, JSONObject>();
	private int statusCount;

	public static synchronized StubServer start() throws Exception {
		if (running == null) {
			running = new StubServer();
			System.setProperty(SETTING, running.url());
		}
		return running;
	}

	private StubServer() throws Exception {
		InputStream in = StubServer.class.getResourceAsStream("users.json");
		users = new JSONObject(new String(readAll(in), "utf-8"));
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	/** One request: the first path segment is the original host. */
	static class Request {
		String method;
		String host;
		String path;
		String query;
		HashMap<String, String> params = new HashMap<String, String>();
		HashMap<String, byte[]> files = new HashMap<String, byte[]>();
		HashMap<String, String> fileNames = new HashMap<String, String>();
		byte[] body;
		HttpExchange exchange;

		String header(String name) {
			return exchange.getRequestHeaders().getFirst(name);
		}
	}

	/** An answer: status, content type and body. */
	static class Reply {
		final int status;
		final String type;
		final byte[] body;
		String location;

		Reply(int status, String type, byte[] body) {
			this.status = status;
			this.type = type;
			this.body = body;
		}

		static Reply json(int status, Object json) {
			return new Reply(status, "application/json", String.valueOf(json).getBytes());
		}
	}

	private void handle(HttpExchange ex) {
		try {
			Request req = new Request();
			req.exchange = ex;
			req.method = ex.getRequestMethod();
			String raw = ex.getRequestURI().getRawPath();
			int slash = raw.indexOf('/', 1);
			req.host = slash < 0 ? raw.substring(1) : raw.substring(1, slash);
			req.path = slash < 0 ? "/" : URLDecoder.decode(raw.substring(slash), "utf-8");
			req.query = ex.getRequestURI().getRawQuery();
			parseForm(req.query, req.params);
			req.body = readAll(ex.getRequestBody());
			String type = req.header("Content-Type");
			if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
				parseForm(new String(req.body, "utf-8"), req.params);
			} else if (type != null && type.startsWith("multipart/form-data")) {
				parseMultipart(req, type.substring(type.indexOf("boundary=") + 9));
			}
			Reply reply;
			synchronized (this) {
				reply = route(req);
			}
			if (reply.location != null) {
				ex.getResponseHeaders().set("Location", reply.location);
			}
			ex.getResponseHeaders().set("Content-Type", reply.type);
			boolean noBody = reply.body.length == 0 || req.method.equals("HEAD");
			ex.sendResponseHeaders(reply.status, noBody ? -1 : reply.body.length);
			if (!noBody) {
				ex.getResponseBody().write(reply.body);
			}
		} catch (Throwable t) {
			try {
				byte[] body = String.valueOf(t).getBytes();
				ex.sendResponseHeaders(500, body.length);
				ex.getResponseBody().write(body);
			} catch (Throwable ignored) {
				// the client is gone
			}
		} finally {
			ex.close();
		}
	}

	private Reply route(Request req) throws Exception {
		String key = req.host + req.path;
		if ("GET".equals(req.method) && files.containsKey(key)) {
			return new Reply(200, "application/octet-stream", files.get(key));
		}
		if (req.host.equals("echo")) {
			// Answers with what it was sent: method, path, query, headers and body.
			JSONObject headers = new JSONObject();
			for (String name : req.exchange.getRequestHeaders().keySet()) {
				headers.put(name, new JSONArray(req.exchange.getRequestHeaders().get(name)));
			}
			return Reply.json(200, new JSONObject().put("method", req.method).put("path", req.path)
					.put("query", req.query).put("headers", headers).put("body", new String(req.body, "utf-8")));
		}
		if (req.host.startsWith("files.")) {
			// A plain file host: what is PUT at a URL is served there.
			if (!req.method.equals("PUT")) {
				return new Reply(404, "text/plain", new byte[0]);
			}
			files.put(key, req.body);
			return new Reply(201, "text/plain", new byte[0]);
		}
		if (req.host.endsWith("douban.com")) {
			return douban(req);
		}
		if (req.host.endsWith("dropbox.com") || req.host.endsWith("dropboxapi.com")) {
			return dropbox(req);
		}
		if (req.host.equals("accounts.google.com") || req.host.equals("www.googleapis.com")) {
			return youtube(req);
		}
		return Reply.json(404, new JSONObject().put("code", 404).put("msg", "not found: " + key));
	}

	/** A sign-in page stand-in: a code for the platform's first user, sent to the redirect URI. */
	private Reply signIn(Request req, String platform) throws Exception {
		String code = UUID.randomUUID().toString().replace("-", "");
		codes.put(code, users.getJSONArray(platform).getJSONObject(0));
		String redirect = req.params.get("redirect_uri");
		Reply reply = new Reply(302, "text/html", new byte[0]);
		// Only redirect_uri and state are read: client_id, response_type and scope are ignored.
		// There is no consent step, and the code goes to whatever redirect URI is given. The real
		// sign-in pages of these services check the redirect URI against the app's registration.
		reply.location = redirect + (redirect.contains("?") ? "&" : "?") + "code=" + code
				+ (req.params.containsKey("state") ? "&state=" + req.params.get("state") : "");
		return reply;
	}

	/** A token for a code issued by signIn, or null when the code is unknown or used. */
	private String exchange(String code) {
		// The code alone decides here. Unlike the services' OAuth token endpoints, the client id,
		// client secret and redirect URI sent with it are not compared with those of the sign-in.
		JSONObject user = code == null ? null : codes.remove(code);
		if (user == null) {
			return null;
		}
		String token = UUID.randomUUID().toString().replace("-", "");
		tokens.put(token, user);
		return token;
	}

	/** The user a bearer token was issued for, or null. */
	private JSONObject bearer(Request req) {
		String auth = req.header("Authorization");
		return auth != null && auth.startsWith("Bearer ") ? tokens.get(auth.substring(7)) : null;
	}

	private JSONObject user(String platform, String id) throws Exception {
		JSONArray list = users.getJSONArray(platform);
		for (int i = 0; i < list.length(); i++) {
			if (list.getJSONObject(i).getString("id").equals(id)) {
				return list.getJSONObject(i);
			}
		}
		return null;
	}

	private Reply douban(Request req) throws Exception {
		String path = req.path;
		if (path.equals("/service/auth2/auth")) {
			return signIn(req, "douban");
		}
		if (path.equals("/service/auth2/token")) {
			String token = exchange(req.params.get("code"));
			if (token == null) {
				return Reply.json(400, new JSONObject().put("code", 124).put("msg", "invalid_authorization_code")
						.put("request", "POST /service/auth2/token"));
			}
			return Reply.json(200, new JSONObject().put("access_token", token).put("expires_in", 604800)
					.put("refresh_token", UUID.randomUUID().toString().replace("-", ""))
					.put("douban_user_id", tokens.get(token).getString("id")));
		}
		JSONObject me = bearer(req);
		if (me == null) {
			return Reply.json(401, new JSONObject().put("code", 103).put("msg", "invalid_access_token")
					.put("request", req.method + " " + path));
		}
		if (path.startsWith("/v2/user/")) {
			String id = path.substring(9);
			JSONObject user = id.equals("~me") ? me : user("douban", id);
			if (user == null) {
				return Reply.json(404, new JSONObject().put("code", 1000).put("msg", "user_not_found")
						.put("request", req.method + " " + path));
			}
			String avatar = "https://img3.doubanio.com/icon/u" + user.getString("id");
			return Reply.json(200, new JSONObject().put("id", user.getString("id")).put("uid", user.getString("uid"))
					.put("name", user.getString("name")).put("desc", user.getString("desc"))
					.put("created", user.getString("created"))
					.put("alt", "https://www.douban.com/people/" + user.getString("uid") + "/")
					.put("avatar", avatar + ".jpg").put("large_avatar", avatar + "-l.jpg"));
		}
		if (path.equals("/shuo/v2/statuses/") && req.method.equals("POST")) {
			String text = req.params.get("text");
			if (text == null || text.length() == 0) {
				return Reply.json(400, new JSONObject().put("code", 1008).put("msg", "text is required")
						.put("request", "POST " + path));
			}
			int id = ++statusCount;
			JSONArray attachments = new JSONArray();
			if (req.files.containsKey("image")) {
				String src = "img3.doubanio.com/view/status/" + id + "-" + req.fileNames.get("image");
				files.put(src, req.files.get("image"));
				attachments.put(new JSONObject().put("type", "image").put("media",
						new JSONArray().put(new JSONObject().put("type", "image").put("src", "https://" + src))));
			}
			return Reply.json(200, new JSONObject().put("id", id).put("text", text)
					.put("source", req.params.get("source")).put("attachments", attachments)
					.put("user", new JSONObject().put("id", me.getString("id")).put("screen_name", me.getString("name"))));
		}
		if (path.startsWith("/shuo/v2/users/")) {
			String[] parts = path.split("/");
			JSONObject user = parts.length < 6 ? null : user("douban", parts[4]);
			if (user == null) {
				return Reply.json(404, new JSONObject().put("code", 1000).put("msg", "user_not_found")
						.put("request", req.method + " " + path));
			}
			JSONArray result = new JSONArray();
			JSONArray all = users.getJSONArray("douban");
			for (int i = 0; i < all.length(); i++) {
				JSONObject other = all.getJSONObject(i);
				boolean listed;
				if (parts[5].equals("following")) {
					listed = follows(user, other);
				} else if (parts[5].equals("followers")) {
					listed = follows(other, user);
				} else {
					listed = follows(me, other) && follows(user, other);
				}
				if (listed) {
					String avatar = "https://img3.doubanio.com/icon/u" + other.getString("id");
					result.put(new JSONObject().put("id", other.getString("id")).put("screen_name", other.getString("name"))
							.put("url", "https://www.douban.com/people/" + other.getString("uid") + "/")
							.put("large_avatar", avatar + "-l.jpg").put("small_avatar", avatar + "-s.jpg")
							.put("description", other.getString("desc")).put("created_at", other.getString("created")));
				}
			}
			return Reply.json(200, result);
		}
		return Reply.json(404, new JSONObject().put("code", 1001).put("msg", "uri_not_found")
				.put("request", req.method + " " + path));
	}

	/** Dropbox files by path, and open upload sessions by id. */
	private final HashMap<String, byte[]> dropboxFiles = new HashMap<String, byte[]>();
	private final HashMap<String, ByteArrayOutputStream> uploadSessions = new HashMap<String, ByteArrayOutputStream>();

	private Reply dropbox(Request req) throws Exception {
		String path = req.path;
		if (path.equals("/oauth2/authorize")) {
			return signIn(req, "dropbox");
		}
		if (path.equals("/oauth2/token")) {
			String token = exchange(req.params.get("code"));
			if (token == null) {
				return Reply.json(400, new JSONObject().put("error", "invalid_grant")
						.put("error_description", "code doesn't exist or has expired"));
			}
			return Reply.json(200, new JSONObject().put("access_token", token).put("token_type", "bearer")
					.put("uid", tokens.get(token).getString("id")).put("account_id", tokens.get(token).getString("id")));
		}
		JSONObject me = bearer(req);
		if (me == null) {
			return Reply.json(401, new JSONObject().put("error_summary", "invalid_access_token/")
					.put("error", new JSONObject().put(".tag", "invalid_access_token")));
		}
		if (path.equals("/2/users/get_current_account")) {
			return Reply.json(200, new JSONObject().put("account_id", me.getString("id"))
					.put("display_name", me.getString("name")).put("email", me.getString("email"))
					.put("name", new JSONObject().put("display_name", me.getString("name"))));
		}
		String argText = req.header("Dropbox-API-Arg");
		JSONObject arg = argText == null ? new JSONObject() : new JSONObject(argText);
		if (path.equals("/2/files/upload")) {
			byte[] content = req.files.containsKey("file") ? req.files.get("file") : req.body;
			if (content.length > 150 * 1024 * 1024) {
				return Reply.json(409, new JSONObject().put("error_summary", "payload_too_large/")
						.put("error", new JSONObject().put(".tag", "payload_too_large")));
			}
			return Reply.json(200, saveDropboxFile(arg, content));
		}
		if (path.equals("/2/files/upload_session/start")) {
			String id = "sess:" + UUID.randomUUID();
			ByteArrayOutputStream session = new ByteArrayOutputStream();
			session.write(req.body);
			uploadSessions.put(id, session);
			return Reply.json(200, new JSONObject().put("session_id", id));
		}
		if (path.equals("/2/files/upload_session/append_v2") || path.equals("/2/files/upload_session/finish")) {
			JSONObject cursor = arg.getJSONObject("cursor");
			ByteArrayOutputStream session = uploadSessions.get(cursor.getString("session_id"));
			if (session == null) {
				return Reply.json(409, new JSONObject().put("error_summary", "lookup_failed/not_found/")
						.put("error", new JSONObject().put(".tag", "lookup_failed")));
			}
			if (cursor.getLong("offset") != session.size()) {
				return Reply.json(409, new JSONObject().put("error_summary", "lookup_failed/incorrect_offset/")
						.put("error", new JSONObject().put(".tag", "incorrect_offset").put("correct_offset", session.size())));
			}
			session.write(req.body);
			if (path.endsWith("append_v2")) {
				return new Reply(200, "application/json", "null".getBytes());
			}
			uploadSessions.remove(cursor.getString("session_id"));
			return Reply.json(200, saveDropboxFile(arg.getJSONObject("commit"), session.toByteArray()));
		}
		return Reply.json(404, new JSONObject().put("error_summary", "not_found: " + path));
	}

	/** Keeps the file at its path (renamed when taken) and answers its metadata. */
	private JSONObject saveDropboxFile(JSONObject commit, byte[] content) throws Exception {
		String path = commit.getString("path");
		int dot = path.lastIndexOf('.') > path.lastIndexOf('/') ? path.lastIndexOf('.') : path.length();
		// Every clash is renamed to "name (n).ext", whatever the commit's mode and autorename
		// fields say. Dropbox renames only when autorename is true and otherwise answers with a
		// path conflict error.
		for (int n = 1; dropboxFiles.containsKey(path.toLowerCase()); n++) {
			path = commit.getString("path").substring(0, dot) + " (" + n + ")" + commit.getString("path").substring(dot);
		}
		dropboxFiles.put(path.toLowerCase(), content);
		return new JSONObject().put("name", path.substring(path.lastIndexOf('/') + 1)).put("path_display", path)
				.put("path_lower", path.toLowerCase()).put("id", "id:" + Integer.toHexString(path.hashCode()))
				.put("size", content.length).put("rev", Integer.toHexString(dropboxFiles.size()) + "0000000001");
	}

	/** Resumable video uploads by id: the metadata posted first, then the bytes put. */
	private final HashMap<String, JSONObject> videoUploads = new HashMap<String, JSONObject>();

	private Reply youtube(Request req) throws Exception {
		String path = req.path;
		if (path.equals("/o/oauth2/v2/auth")) {
			return signIn(req, "youtube");
		}
		if (path.equals("/o/oauth2/token")) {
			if (req.params.get("client_secret") == null) {
				return Reply.json(400, new JSONObject().put("error", "invalid_request").put("error_description", "client_secret is missing."));
			}
			String token = exchange(req.params.get("code"));
			if (token == null) {
				return Reply.json(400, new JSONObject().put("error", "invalid_grant").put("error_description", "Bad Request"));
			}
			String claims = new JSONObject().put("sub", tokens.get(token).getString("id"))
					.put("aud", req.params.get("client_id")).toString();
			// The id_token has alg none, an empty signature, and only sub and aud as claims.
			// Google's ID tokens are signed and also carry iss, exp and iat, so a client that
			// verifies them would reject this one.
			java.util.Base64.Encoder base64 = java.util.Base64.getUrlEncoder().withoutPadding();
			return Reply.json(200, new JSONObject().put("access_token", token).put("expires_in", 3599)
					.put("token_type", "Bearer").put("refresh_token", UUID.randomUUID().toString())
					.put("id_token", base64.encodeToString("{\"alg\":\"none\"}".getBytes()) + "."
							+ base64.encodeToString(claims.getBytes()) + "."));
		}
		JSONObject me = bearer(req);
		if (me == null) {
			return Reply.json(401, new JSONObject().put("error", new JSONObject().put("code", 401)
					.put("message", "Request had invalid authentication credentials.")));
		}
		// Neither the part nor the uploadType query parameter is read, though the YouTube API
		// requires part on videos.insert. Any JSON body opens a session, answered by an empty 200
		// and the upload URL in Location.
		if (path.equals("/upload/youtube/v3/videos") && req.method.equals("POST")) {
			JSONObject video = new JSONObject(new String(req.body, "utf-8"));
			String id = UUID.randomUUID().toString().replace("-", "");
			videoUploads.put(id, video.put("expected", req.header("X-Upload-Content-Length")));
			Reply reply = new Reply(200, "application/json", new byte[0]);
			reply.location = "https://www.googleapis.com/upload/youtube/v3/videos?uploadType=resumable&upload_id=" + id;
			return reply;
		}
		if (path.equals("/upload/youtube/v3/videos") && req.method.equals("PUT")) {
			String id = req.params.get("upload_id");
			JSONObject video = id == null ? null : videoUploads.remove(id);
			if (video == null) {
				return Reply.json(404, new JSONObject().put("error", new JSONObject().put("code", 404).put("message", "Not Found")));
			}
			// The whole video must come in this one PUT. Content-Range chunks and the 308 replies
			// of Google's resumable protocol are not supported, so a partial body fails this size
			// check, and the session is already removed by then.
			if (!String.valueOf(req.body.length).equals(video.remove("expected"))) {
				return Reply.json(400, new JSONObject().put("error", new JSONObject().put("code", 400)
						.put("message", "The uploaded size does not match X-Upload-Content-Length.")));
			}
			files.put("www.googleapis.com/youtube/videos/" + id, req.body);
			video.getJSONObject("snippet").put("channelId", me.getString("channel"));
			video.getJSONObject("status").put("uploadStatus", "uploaded");
			return Reply.json(200, video.put("kind", "youtube#video").put("id", id.substring(0, 11))
					.put("fileDetails", new JSONObject().put("fileSize", req.body.length)));
		}
		return Reply.json(404, new JSONObject().put("error", new JSONObject().put("code", 404).put("message", "Not Found")));
	}

	private static boolean follows(JSONObject who, JSONObject whom) throws Exception {
		JSONArray following = who.getJSONArray("following");
		for (int i = 0; i < following.length(); i++) {
			if (following.getString(i).equals(whom.getString("id"))) {
				return true;
			}
		}
		return false;
	}

	private static void parseForm(String form, HashMap<String, String> into) throws Exception {
		if (form == null || form.length() == 0) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				into.put(URLDecoder.decode(pair.substring(0, eq), "utf-8"), URLDecoder.decode(pair.substring(eq + 1), "utf-8"));
			}
		}
	}

	/** Splits a multipart/form-data body into fields and files. */
	private static void parseMultipart(Request req, String boundary) throws Exception {
		String body = new String(req.body, "ISO-8859-1");
		for (String part : body.split("--" + java.util.regex.Pattern.quote(boundary))) {
			int split = part.indexOf("\r\n\r\n");
			if (split < 0) {
				continue;
			}
			String head = part.substring(0, split);
			String content = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
			String name = between(head, "name=\"");
			String fileName = between(head, "filename=\"");
			if (fileName != null) {
				req.files.put(name, content.getBytes("ISO-8859-1"));
				req.fileNames.put(name, fileName);
			} else if (name != null) {
				req.params.put(name, new String(content.getBytes("ISO-8859-1"), "utf-8"));
			}
		}
	}

	private static String between(String text, String start) {
		int at = text.indexOf(start);
		if (at < 0 || (at > 0 && Character.isLetter(text.charAt(at - 1)))) {
			return null;
		}
		return text.substring(at + start.length(), text.indexOf('"', at + start.length()));
	}

	static byte[] readAll(InputStream in) throws Exception {
		try {
			return in.readAllBytes();
		} finally {
			in.close();
		}
	}
}
