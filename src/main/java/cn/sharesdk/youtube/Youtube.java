/*
 * Connects YouTube to the sharing framework. It reads the client id, redirect URL, app secret and
 * ShareByAppClient flag from developer info, authorizes through the shared YoutubeApi, and shares
 * a video either by handing it to the installed YouTube app or by uploading it over the web. Each
 * authorization path copies the settings and scopes into the api and registers a listener. On
 * completion, that listener stores the returned tokens in db and in the api before calling
 * afterRegister. checkAuthorize decides whether an action can run with no token, can run with the
 * stored token, or must authorize first. The follow, timeline and friendship actions do nothing or
 * return null.
 */
package cn.sharesdk.youtube;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.authorize.AuthorizeListener;
import cn.sharesdk.framework.b.b.f;
import cn.sharesdk.framework.utils.d;

import com.mob.MobSDK;
import com.mob.tools.utils.Hashon;
import com.mob.tools.utils.ResHelper;

import java.io.File;
import java.util.HashMap;

/** YouTube平台 */
public class Youtube extends Platform {
	/**
	 * One YoutubeApi from getInstance, shared by every Youtube object; only the first platform
	 * passed to it is kept, and the methods here push settings and tokens into it before each
	 * request.
	 */
	private YoutubeApi api;
	/**
	 * Kept beside the inherited listener so that doShare can pass it to the web upload, which
	 * reports its result to it directly.
	 */
	private PlatformActionListener actionListener;

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public boolean isShareByAppClient() {
        return shareByAppClient;
    }

    public void setShareByAppClient(boolean shareByAppClient) {
        this.shareByAppClient = shareByAppClient;
    }

    private String clientId;
    private String redirectUrl;
    private boolean shareByAppClient;
	private String appSecret;
	public Youtube() {
		api = YoutubeApi.getInstance(this);
	}
	
	/**
	 * Stores the listener in the parent and locally, so the upload path in doShare gets the same
	 * listener.
	 */
	public void setPlatformActionListener(PlatformActionListener listener) {
		super.setPlatformActionListener(listener);
		actionListener = listener;
	}

	/**
	 * ShareByAppClient counts as on only for the exact string "true"; "TRUE" or a missing value
	 * leaves app sharing off.
	 */
	protected void initDevInfo(String platformName) {
		clientId = getDevinfo("ClientID");
		redirectUrl = getDevinfo("RedirectUrl");
		shareByAppClient = "true".equals(getDevinfo("ShareByAppClient"));
		appSecret = getDevinfo("AppSecret");
	}

	protected void setNetworkDevinfo() {

	}



	/**
	 * After the parent removes the account, the stored isSigin flag is set to "false"; a Throwable
	 * from that write is caught, so removeAccount does not throw.
	 */
	@Override
	public void removeAccount(boolean cleanCookie) {
		super.removeAccount(cleanCookie);
		try {
			db.put("isSigin", "false");
		}catch (Throwable t) {
			d.b().d(t);
		}
	}

	protected int getPlatformId() {
		return 53;
	}
	
	public String getName() {
		return NAME;
	}

	public int getVersion() {
		return 0;
	}

	/**
	 * True only when the YouTube app package is installed with a non-empty version name; this
	 * decides both the native authorization path and app sharing.
	 */
	public boolean isClientValid() {
		return api.isYoutubeAppInstalled();
	}

	/**
	 * The client id, redirect URL and secret must reach the api before the web flow builds its URL
	 * and trades the code. A null or empty permissions array keeps the api's default scopes.
	 * Errors and cancels are forwarded to the listener with action 1.
	 */
	public void doWebAuthorize(String[] permissions) {
		api.setClientId(clientId);
		api.setRedirectUri(redirectUrl);
		api.setClientSecret(appSecret);
		api.setScopes(permissions);
		api.registerAuthorizeListener(new AuthorizeListener() {
			@Override
			public void onError(Throwable throwable) {
				if (listener != null) {
					listener.onError(Youtube.this, 1, throwable);
				}
			}

			@Override
			public void onComplete(Bundle values) {
				// Any of these values may be absent; only non-empty strings are stored.
				String access_token = values.getString("access_token");
				String expires_in = values.getString("expires_in");
				String token_type = values.getString("token_type");
				String refresh_token = values.getString("refresh_token");
				String id_token = values.getString("id_token");

				// The id token goes to both db and the api, so the api has it without reading db.
				if (!TextUtils.isEmpty(id_token)) {
					db.put("id_token", id_token);
					api.setIdToken(id_token);
				}

				if (!TextUtils.isEmpty(access_token)) {
					api.setAccessToken(access_token);
					db.putToken(access_token);
				}

				// A non-numeric expires_in stores 0; for example, "3599" stores 3599.
				if (!TextUtils.isEmpty(expires_in)) {
					long expiresIn = 0;
					try {
						expiresIn = ResHelper.parseInt(expires_in);
					} catch (Throwable e) {
						db.putExpiresIn(expiresIn);
					}
					db.putExpiresIn(expiresIn);
				}

				if (!TextUtils.isEmpty(token_type)) {
					db.put("token_type", token_type);
				}

				if (!TextUtils.isEmpty(refresh_token)) {
					db.put("refresh_token", refresh_token);
				}
				// Runs only after every token field has been stored.
				afterRegister(1, null);
			}

			@Override
			public void onCancel() {
				if (listener != null) {
					listener.onCancel(Youtube.this, 1);
				}
			}
		});
	}

	/**
	 * When the app is installed and SSO is not disabled, this sets up the api and uses a listener
	 * identical to the one in doWebAuthorize; otherwise it falls back to doWebAuthorize. A change
	 * to token storage must be made in both listeners.
	 */
	protected void doAuthorize(String[] permissions) {
		if (isClientValid() && !isSSODisable()) {
			api.setClientId(clientId);
			api.setRedirectUri(redirectUrl);
			api.setClientSecret(appSecret);
			api.setScopes(permissions);
			api.registerAuthorizeListener(new AuthorizeListener() {
				@Override
				public void onError(Throwable throwable) {
					if (listener != null) {
						listener.onError(Youtube.this, 1, throwable);
					}
				}

				@Override
				public void onComplete(Bundle values) {
					String access_token = values.getString("access_token");
					String expires_in = values.getString("expires_in");
					String token_type = values.getString("token_type");
					String refresh_token = values.getString("refresh_token");
					String id_token = values.getString("id_token");

					if (!TextUtils.isEmpty(id_token)) {
						db.put("id_token", id_token);
						api.setIdToken(id_token);
					}

					if (!TextUtils.isEmpty(access_token)) {
						api.setAccessToken(access_token);
						db.putToken(access_token);
					}

					if (!TextUtils.isEmpty(expires_in)) {
						long expiresIn = 0;
						try {
							expiresIn = ResHelper.parseInt(expires_in);
						} catch (Throwable e) {
							db.putExpiresIn(expiresIn);
						}
						db.putExpiresIn(expiresIn);
					}

					if (!TextUtils.isEmpty(token_type)) {
						db.put("token_type", token_type);
					}

					if (!TextUtils.isEmpty(refresh_token)) {
						db.put("refresh_token", refresh_token);
					}
					afterRegister(1, null);
				}

				@Override
				public void onCancel() {
					if (listener != null) {
						listener.onCancel(Youtube.this, 1);
					}
				}
			});
		} else {
			doWebAuthorize(permissions);
		}
	}

	public boolean isAuthValid() {
		return super.isAuthValid();
	}

	/**
	 * True means the action may run now. When the session is invalid or the stored token is empty,
	 * this starts innerAuthorize and returns false. A non-empty token is loaded into the api with
	 * the client id and redirect URL, so a later web upload has its bearer token.
	 */
	protected boolean checkAuthorize(int action, Object extras) {

		// Sharing through the installed app hands the file to that app, so no token is required.
		if (action == ACTION_SHARE && shareByAppClient && isClientValid()) {
			return true;
		}
		if (!super.isAuthValid()) {
			innerAuthorize(action, extras);
			return false;
		} else {
			api.setClientId(clientId);
			api.setRedirectUri(redirectUrl);
			api.setAccessToken(db.getToken());
			String token = db.getToken();
			if(!TextUtils.isEmpty(token)){
				api.setAccessToken(token);
				return true;
			}
			innerAuthorize(action, extras);
			return false;
		}
	}

	protected void follow(String account) {
	}

	/**
	 * The argument is parsed as a JSON string and returned as the user info, with no network call;
	 * an empty argument gives an empty map.
	 */
	protected void userInfor(String userId) {
		HashMap<String, Object> res = !TextUtils.isEmpty(userId) ? new Hashon()
				.fromJson(userId) : new HashMap<String, Object>();
		if (listener != null) {
			listener.onComplete(Youtube.this, ACTION_USER_INFOR, res);
		}
	}

	protected void timeline(int count, int page, String account) {
	}

	protected void getFriendList(int count, int page, String cursor) {

	}

	protected HashMap<String, Object> filterFriendshipInfo(int action, HashMap<String, Object> res) {
		return null;
	}

	@Override
	protected HashMap<String, Object> getFollowings(int count, int page, String cursor) {
		return null;
	}

	@Override
	protected HashMap<String, Object> getFollowers(int count, int page, String cursor) {
		return null;
	}

	@Override
	protected HashMap<String, Object> getBilaterals(int count, int page, String cursor) {
		return null;
	}

	protected void doCustomerProtocol(String url, String method, int action, HashMap<String, Object> params, HashMap<String, String> fileParams) {

	}

	/**
	 * The record returned here carries only the share text and the platform result map; the title,
	 * tags and file path are not copied into it.
	 */
	protected f.a filterShareContent(ShareParams sp, HashMap<String, Object> platformResultMap) {

		f.a output = new f.a();

		output.b = sp.getText();
		output.g = platformResultMap;
		return output;
	}

	public boolean hasShareCallback() {
		return false;
	}

	/**
	 * The simple class name, "Youtube", which getName returns.
	 */
	public static final String NAME = Youtube.class.getSimpleName();

	/**
	 * With the app installed and ShareByAppClient on, the file goes to the YouTube app by intent.
	 * The share is reported complete once shareToYoutubeApp returns without throwing. Otherwise
	 * the video is uploaded over the web, and the result reaches actionListener through
	 * YoutubeApi's callbacks.
	 */
	protected void doShare(ShareParams sp) {
		String title = sp.getTitle();
		String text = sp.getText();
		String videoPath = sp.getFilePath();
        String[] tags = sp.getTags();
        if (isClientValid() && shareByAppClient) {
            Uri uri = null;
            if(!TextUtils.isEmpty(videoPath)){
                // This branch checks only the ending, so "clipmp4" also passes; the web branch
                // below requires ".mp4" or ".mkv".
                if(!videoPath.endsWith("mp4") && !videoPath.endsWith("mkv")) {
                    if (listener != null) {
                        listener.onError(this, ACTION_SHARE, new Throwable("invalite video url."));
                    }
                    return;
                }
                // From API level 22 the absolute path is turned into a content URI by ResHelper;
                // earlier versions send a file URI.
                if(Build.VERSION.SDK_INT >= 22){
                    uri = ResHelper.videoPathToContentUri(MobSDK.getContext(), new File(videoPath).getAbsolutePath());
                }else{
                    uri = Uri.fromFile(new File(videoPath));
                }
                try{
                    // Tags are joined with no separator, so {"a","b"} becomes "ab"; null tags
                    // become a single space.
                    api.shareToYoutubeApp(MobSDK.getContext(), uri, ArrayStrings.join(tags), text, title);
                    if (listener != null) {
                        HashMap<String, Object> result = new HashMap<String, Object>();
                        result.put("ShareParams", sp);
                        listener.onComplete(this, ACTION_SHARE, result);
                    }
                } catch (Throwable t) {
                    if (listener != null) {
                        listener.onError(this, ACTION_SHARE, t);
                    }
                }
            } else if (listener != null) {
                listener.onError(this, ACTION_SHARE, new Throwable("invalite video url."));
            }

        }else{
            // The upload uses whatever access token the api already holds.
            if(!TextUtils.isEmpty(videoPath) && (videoPath.endsWith(".mp4") || videoPath.endsWith(".mkv"))){
                api.shareVideo(title, text, videoPath, this.actionListener);
            }else{
                listener.onError(this, ACTION_SHARE, new Throwable("invalite video url."));
            }
        }

	}
}
