/*
 * Holds shared state for YouTube OAuth and video upload: client settings, scopes and tokens set by
 * Youtube, the authorize URL, the exchange of a code for tokens, and a two-step resumable upload.
 * uploadVideo stores the file path and listener in fields and posts the metadata to open a
 * session. RedirectResponseCallback then sends the file to each Location header of a 200 answer
 * via uploadVideoContent, which reports the parsed reply. As the class is a singleton, a new
 * upload overwrites the path and listener of one still waiting. It also detects the YouTube app
 * and sends videos to it by intent.
 */
package cn.sharesdk.youtube;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.authorize.AuthorizeListener;
import cn.sharesdk.framework.authorize.e;
import cn.sharesdk.framework.b_2;
import cn.sharesdk.framework.utils.d;

import com.mob.MobSDK;
import com.mob.tools.network.HttpConnection;
import com.mob.tools.network.HttpResponseCallback;
import com.mob.tools.network.KVPair;
import com.mob.tools.network.OnReadListener;
import com.mob.tools.utils.Hashon;
import com.mob.tools.utils.ResHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/** Youtube 第三方AuthorizationCode向服务端请求Access Token的方式 */
public class YoutubeApi extends b_2 {
	/**
	 * Double-checked locking; volatile keeps another thread from seeing a partly built instance.
	 * Later calls ignore their platform argument.
	 */
	private static volatile YoutubeApi instance = null;
	public static YoutubeApi getInstance(Platform platform){
		if(instance == null){
			synchronized (YoutubeApi.class){
				if(instance == null){
					instance = new YoutubeApi(platform);
				}
			}
		}
		return instance;
	}

	private cn.sharesdk.framework.a.a httpHelper;
	private String clientId;
	private String redirectUri;
	private String idToken;
	private String accessToken;
	private String clientSecret;
	/**
	 * Set by uploadVideo and read by the session callback, which gets no other way to know which
	 * file and listener the session belongs to.
	 */
	private String videoPath;
	private PlatformActionListener uploadListener;

	private YoutubeApi(Platform platform){
		super(platform);
		responseCallback = new RedirectResponseCallback();
		this.httpHelper = cn.sharesdk.framework.a.a.a();
	}

	public void setIdToken(String token){
		this.idToken = token;
	}


	public void setRedirectUri(String redirectUri) {
		this.redirectUri = redirectUri;
	}

	public void setAccessToken(String token) {
		this.accessToken = token;
	}

	public void setClientId(String id) {
		this.clientId = id;
	}

	/**
	 * A null or empty array keeps the current scopes, which start as the default list at the end
	 * of the class.
	 */
	public void setScopes(String[] scopes) {
		if(scopes!=null && scopes.length > 0){
            this.scopes = scopes;
        }
	}

	public void setClientSecret(String secret) {
		this.clientSecret = secret;
	}

	public cn.sharesdk.framework.authorize.b getAuthorizeWebviewClient(e webAuth){
		return new YoutubeAuthorizeWebviewClient(webAuth);
	}
	
	public void registerAuthorizeListener(AuthorizeListener l) {
		b(l);
	}

	/**
	 * Uses the authorization_code grant; clientId, clientSecret and redirectUri must already be
	 * set, and the redirect URI has to match the one in the authorize URL.
	 * YoutubeAuthorizeWebviewClient parses the returned string as JSON.
	 */
	public String requestAccessToken(String authorizationCode) throws Throwable {
		ArrayList<KVPair<String>> params = new ArrayList<KVPair<String>>();
		params.add(new KVPair<String>("code", authorizationCode));
		params.add(new KVPair<String>("client_id", clientId));
		params.add(new KVPair<String>("client_secret", clientSecret));
		params.add(new KVPair<String>("redirect_uri", redirectUri));
		params.add(new KVPair<String>("grant_type", "authorization_code"));
		return httpHelper.b("https://accounts.google.com/o/oauth2/token", params, "o/oauth2/token", c());
	}

	/**
	 * Any Throwable from uploadVideo reaches the listener as a share error instead of being
	 * thrown.
	 */
	public void shareVideo(String title, String text, String videoPath, PlatformActionListener uploadListener){
		try{
			uploadVideo(videoPath, title, text, uploadListener);
		}catch (Throwable t){
			if (uploadListener != null) {
				uploadListener.onError(a_4, Platform.ACTION_SHARE, t);
			}
		}
	}

	/**
	 * If the file size can't be read, "10000" is declared as the length. The category id is fixed
	 * at 22, and the tag string is empty, so no tags field is sent.
	 */
	public void uploadVideo(String videoPath, String title, String desc, PlatformActionListener listener) throws Throwable{
        String fileSize = "10000";
        try {
            fileSize = String.valueOf(ResHelper.getFileSize(videoPath));
        }catch (Throwable t){}
		this.videoPath = videoPath;
		this.uploadListener = listener;
		createUploadSession(fileSize, title, desc, "", 22);
	}

	public void createUploadSession(String fileSize, String title, String desc, String tags, int categoryId) throws Throwable {
		createUploadSession(fileSize, title, desc, tags, categoryId, "public", true, "youtube");
	}

	/**
	 * Opens a resumable upload session. The headers carry the bearer token, declared size and
	 * content type. The JSON body holds snippet (title, description, optional tag, category) and
	 * status (privacy, embeddable, license). No file bytes go out here; the answer is handled by
	 * responseCallback.
	 */
	public void createUploadSession(String fileSize, String title, String desc, String tags, int categoryId, String privacy, boolean embeddable, String license) throws Throwable {
		ArrayList<KVPair<String>> httpHeader = new ArrayList<KVPair<String>>();
		httpHeader.add(new KVPair<String>("Authorization"   , "Bearer " + accessToken));
		httpHeader.add(new KVPair<String>("Content-Type"    , "application/json;charset=UTF-8"));
		httpHeader.add(new KVPair<String>("X-Upload-Content-Length"    , fileSize));
		httpHeader.add(new KVPair<String>("X-Upload-Content-Type"    , "video/*"));

		HashMap<String, Object> snippet = new HashMap<String, Object>();
		snippet.put("title", title);
		snippet.put("description", desc);
                if(!TextUtils.isEmpty(tags)){
                    // The whole string becomes a single tag, so "a,b" is sent as ["a,b"].
                    snippet.put("tags", Collections.singletonList(tags));
                }
		snippet.put("categoryId", categoryId);
		HashMap<String, Object> status = new HashMap<String, Object>();
		status.put("privacyStatus", privacy);
		status.put("embeddable", embeddable);
		status.put("license", license);

		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("snippet", snippet);
		params.put("status", status);

                httpHelper.jsonPost("https://www.googleapis.com/upload/youtube/v3/videos?uploadType=resumable&part=snippet,status", params, httpHeader, null, responseCallback);
	}

	private RedirectResponseCallback responseCallback;

	/**
	 * Second step of the upload, run on the answer to the session request made in
	 * createUploadSession.
	 */
	private class RedirectResponseCallback implements HttpResponseCallback {
		public void onResponse(HttpConnection connection) throws Throwable {
			// Only a 200 response starts an upload; any other status fails the share. The header
			// name must match "Location" exactly, and each of its values starts an upload.
			if(connection!=null && connection.getResponseCode() == 200){
				Map<String, List<String>> headers = connection.getHeaderFields();
				if(headers != null){
				    Iterator<Map.Entry<String,List<String>>> iterator =  headers.entrySet().iterator();
				    while(iterator.hasNext()){
				        Map.Entry<String,List<String>> entry = iterator.next();
				        List<String> value = entry.getValue();
				        if(entry!=null && entry.getKey() !=null && entry.getKey().equals("Location")){
				            // Each upload reads the videoPath and uploadListener fields, so it
				            // sends the file recorded by the latest uploadVideo call.
				            for(int k=0;k<value.size();k++){
				                String location = value.get(k);
				                //上传视频就放在这里执行
				                YoutubeApi.this.uploadVideoContent(location, videoPath, uploadListener);
				            }
				        }
                    }
                }
			} else if (connection != null) {
				throw new Throwable("upload session not created: " + connection.getResponseCode());
			}
		}
	}

	/**
	 * PUTs the file to the session URL with the bearer token and its current size. An empty reply
	 * reports nothing. A non-empty reply that doesn't parse to a map is reported as an empty map.
	 */
	public void uploadVideoContent(String location, String videoPath, PlatformActionListener listener) throws Throwable{
		ArrayList<KVPair<String>> httpHeader = new ArrayList<KVPair<String>>();
		httpHeader.add(new KVPair<String>("Authorization"   , "Bearer " + accessToken));
		httpHeader.add(new KVPair<String>("Content-Type"    , "application/json;charset=UTF-8"));
		httpHeader.add(new KVPair<String>("X-Upload-Content-Length"    , String.valueOf(ResHelper.getFileSize(videoPath)) ));

		KVPair<String> file = new KVPair<String>("file",videoPath);
                String res = httpHelper.httpPut(location, null, file, httpHeader, null, progressListener);
		if (!TextUtils.isEmpty(res)) {
            		HashMap<String, Object> response = new Hashon().fromJson(res);
		    if (response == null) {
		        response = new HashMap<String, Object>();
		    }
			listener.onComplete(a_4, Platform.ACTION_SHARE, response);
		}
	}

  	/**
  	 * Gets the byte count read so far during the PUT; it only passes that count on in a message
  	 * and never reaches the share listener.
  	 */
  	private OnReadListener progressListener = new OnReadListener(){
        public void onRead(long length) throws IOException {
            d.b().e("Youtube-WebUpload-video==onRead:"+length);
        }
    };

	/**
	 * Scopes are joined with spaces. response_type=code asks for a code to trade in
	 * requestAccessToken, and access_type=offline lets the token reply include a refresh token.
	 */
	public String getAuthorizeUrl(){
		ArrayList<KVPair<String>> params = new ArrayList<KVPair<String>>();
		params.add(new KVPair<String>("client_id", clientId));
		params.add(new KVPair<String>("redirect_uri", redirectUri));
        if(scopes!=null && scopes.length > 0){
            params.add(new KVPair<String>("scope", TextUtils.join(" ", scopes)));
        }
		params.add(new KVPair<String>("response_type", "code"));
		params.add(new KVPair<String>("access_type", "offline"));
		return 	"https://accounts.google.com/o/oauth2/v2/auth?" + ResHelper.encodeUrl(params);

	}

	public String getRedirectUri() {
		return this.redirectUri;
	}

	/**
	 * getPackageInfo throws when the package is absent, and the catch turns that into false; an
	 * installed package with an empty version name also counts as absent.
	 */
	public boolean isYoutubeAppInstalled(){
        boolean isValid = false;
        try {
            String versionName = MobSDK.getContext().getPackageManager().getPackageInfo("com.google.android.youtube", 0).versionName;
            if(TextUtils.isEmpty(versionName)){
                return false;
            }else{
                isValid = true;
            }
        } catch (Throwable e) {
            isValid = false;
        }
        return isValid;
    }

	/**
	 * Starts the first activity that can take a video SEND and whose class name contains
	 * "youtube". With a null uri or no match, nothing starts and no error is raised. The text goes
	 * in EXTRA_SUBJECT and the tags in EXTRA_TEXT. FLAG_ACTIVITY_NEW_TASK lets it start from a
	 * non-activity context.
	 */
	public void shareToYoutubeApp(Context context, Uri uri, String tags, String text, String title){
		if(uri!=null){
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("video/*");
			final PackageManager packageManager = context.getPackageManager();
			share.putExtra(Intent.EXTRA_SUBJECT, text);
			share.putExtra(Intent.EXTRA_TEXT, tags);
			share.putExtra(Intent.EXTRA_TITLE, title);
			share.putExtra(Intent.EXTRA_STREAM, uri);
			context.getPackageManager().resolveActivity(share, 0);
			List<ResolveInfo> resolvedInfoList = packageManager.queryIntentActivities(share,  0);
			for(Iterator<ResolveInfo> si =  resolvedInfoList.iterator(); si.hasNext();){
				ResolveInfo resolveInfo = si.next();
				if(resolveInfo.activityInfo.name.contains("youtube")){
					ActivityInfo activity=resolveInfo.activityInfo;
					ComponentName name=new ComponentName(activity.applicationInfo.packageName, activity.name);
					share.setComponent(name);
					share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(share);
					break;
				}
			}
		}
	}

	/**
	 * Default scopes, used until setScopes gets a non-empty array.
	 */
	private String[] scopes = {"https://www.googleapis.com/auth/youtube",
            "https://www.googleapis.com/auth/youtube.upload",
            "https://www.googleapis.com/auth/youtube.readonly",
            "https://www.googleapis.com/auth/youtubepartner-channel-audit", "https://www.googleapis.com/auth/plus.me"};

}
