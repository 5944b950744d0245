/*
 * Robolectric tests of the TikTok platform. A share hands an intent to the installed TikTok
 * package through the Open SDK. The reply is fed back through TikTokHandlerActivity, and its error
 * code decides the event. Tests also cover a missing activity, key or share type, the bypass route
 * through the system share screen, and behaviour with the app absent.
 */
package cn.sharesdk.tiktok;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import cn.sharesdk.TestHost;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tiktok.tiktokapi.TikTokHandlerActivity;

import com.bytedance.sdk.open.tiktok.api.TikTokOpenApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class TiktokTest {
	/**
	 * tiktok() replaces this recorder, so after another instance is built only that instance's
	 * callbacks are read.
	 */
	private TestHost.Recorder events;
	private Activity activity;

	@Before
	public void setUp() throws Throwable {
		TestHost.start();
		// A started activity that hosts the share. The SDK launch is read from it with
		// nextStarted.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/**
	 * Installs a package under TikTok's name so the client check passes. Tests without this call
	 * see the client as missing.
	 */
	private static void installApp() {
		PackageInfo app = new PackageInfo();
		app.packageName = "com.ss.android.ugc.trill";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
	}

	/**
	 * Writes the dev info, then builds a new instance with a fresh recorder. bypass and byApp
	 * become the BypassApproval and ShareByAppClient strings.
	 */
	private Tiktok tiktok(String appKey, boolean bypass, boolean byApp) {
		HashMap<String, Object> info = new HashMap<String, Object>();
		info.put("AppKey", appKey);
		info.put("BypassApproval", String.valueOf(bypass));
		info.put("ShareByAppClient", String.valueOf(byApp));
		ShareSDK.setPlatformDevInfo(Tiktok.NAME, info);
		Tiktok tiktok = new Tiktok();
		events = new TestHost.Recorder();
		tiktok.setPlatformActionListener(events);
		return tiktok;
	}

	private Tiktok.ShareParams params(int type) {
		Tiktok.ShareParams params = new Tiktok.ShareParams();
		params.setShareType(type);
		params.setActivity(activity);
		return params;
	}

	/**
	 * Builds the Open SDK share response with the given code and a fixed message, then runs the
	 * handler, which must finish, and returns the event it raised. A code of 0 completes and -2
	 * cancels. Other codes fail with message and code, so -4 gives "upload failed (-4)".
	 */
	private String reply(int errorCode) throws Throwable {
		Intent intent = new Intent(activity, TikTokHandlerActivity.class)
				.putExtra(TikTokOpenApi.EXTRA_RESPONSE_TYPE, "share")
				.putExtra(TikTokOpenApi.EXTRA_ERROR_CODE, errorCode)
				.putExtra(TikTokOpenApi.EXTRA_ERROR_MSG, "upload failed");
		assertTrue(Robolectric.buildActivity(TikTokHandlerActivity.class, intent).setup().get().isFinishing());
		return events.next().toString();
	}

	@Test
	public void shareThroughTheOpenSdkAndItsReply() throws Throwable {
		installApp();
		Tiktok tiktok = tiktok("tt-key", false, false);
		Tiktok.ShareParams images = params(Platform.SHARE_IMAGE);
		images.setImageArray(new String[] {"/sdcard/a.jpg", "/sdcard/b.jpg"});
		// Set next to the array to show that the array takes precedence: only the two array paths
		// are handed over.
		images.setImagePath("/sdcard/ignored.jpg");
		tiktok.share(images);
		Intent handed = TestHost.nextStarted(activity);
		assertEquals("com.ss.android.ugc.trill", handed.getPackage());
		assertEquals("tt-key", handed.getStringExtra(TikTokOpenApi.EXTRA_CLIENT_KEY));
		assertEquals("image", handed.getStringExtra(TikTokOpenApi.EXTRA_MEDIA_TYPE));
		assertEquals(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg"), handed.getStringArrayListExtra(TikTokOpenApi.EXTRA_MEDIA_PATHS));
		assertTrue(reply(0).startsWith("complete 9 {ShareParams="));

		Tiktok.ShareParams video = params(Platform.SHARE_VIDEO);
		video.setFilePath("/sdcard/clip.mp4");
		tiktok.share(video);
		Intent videoHanded = TestHost.nextStarted(activity);
		assertEquals("video", videoHanded.getStringExtra(TikTokOpenApi.EXTRA_MEDIA_TYPE));
		// A single file path becomes a one-element media path list with media type video.
		assertEquals(Arrays.asList("/sdcard/clip.mp4"), videoHanded.getStringArrayListExtra(TikTokOpenApi.EXTRA_MEDIA_PATHS));
		assertEquals("cancel 9 null", reply(-2));
		assertEquals("error 9 java.lang.Throwable: upload failed (-4)", reply(-4));
	}

	@Test
	public void shareNeedsActivityKeyAndAKnownType() throws Throwable {
		installApp();
		Tiktok tiktok = tiktok("tt-key", false, false);
		Tiktok.ShareParams noActivity = params(Platform.SHARE_IMAGE);
		noActivity.setActivity(null);
		tiktok.share(noActivity);
		assertEquals("error 9 java.lang.Throwable: Please do setActivity", events.next().toString());
		// Type 1 is neither an image nor a video share, so it fails with IllegalArgumentException.
		tiktok.share(params(1));
		assertEquals("error 9 java.lang.IllegalArgumentException:  shareType = 1", events.next().toString());
		// A null AppKey fails the share.
		Tiktok noKey = tiktok(null, false, false);
		noKey.share(params(Platform.SHARE_IMAGE));
		assertEquals("error 9 java.lang.Throwable: appkey is null", events.next().toString());
	}

	@Test
	public void bypassShareHandsTheVideoToTheSystemShareScreen() throws Throwable {
		installApp();
		Tiktok tiktok = tiktok("tt-key", true, true);
		Tiktok.ShareParams video = params(Platform.SHARE_VIDEO);
		video.setFilePath("/sdcard/clip.mp4");
		tiktok.share(video);
		assertTrue(events.next().toString().startsWith("complete 9 {ShareParams="));
		Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("com.ss.android.ugc.aweme.share.SystemShareActivity", sent.getComponent().getClassName());
		assertEquals("file:///sdcard/clip.mp4", String.valueOf(sent.getParcelableExtra(Intent.EXTRA_STREAM)));
		// That route takes only video, so an image share fails.
		tiktok.share(params(Platform.SHARE_IMAGE));
		assertEquals("error 9 java.lang.Throwable: Tiktok system share only support share video", events.next().toString());
		// BypassApproval without ShareByAppClient fails the same video share.
		tiktok("tt-key", true, false).share(video);
		assertEquals("error", events.next().kind);
	}

	@Test
	public void withoutTheAppEveryActionFailsAndOthersCancelWithIt() throws Throwable {
		Tiktok tiktok = tiktok("tt-key", false, false);
		// Before installApp, share and showUser(null) both fail with the missing-client exception.
		// Once the app is installed, the other actions cancel under their codes, and showUser with
		// an id cancels under 8.
		tiktok.share(params(Platform.SHARE_IMAGE));
		assertTrue(events.next().error instanceof TiktokClientNotExistException);
		tiktok.showUser(null);
		assertTrue(events.next().error instanceof TiktokClientNotExistException);
		installApp();
		tiktok.followFriend("x");
		assertEquals("cancel 6 null", events.next().toString());
		tiktok.showUser("x");
		assertEquals("cancel 8 null", events.next().toString());
		tiktok.timeline("x", 1, 1);
		assertEquals("cancel 7 null", events.next().toString());
		tiktok.listFriend(1, 1, "x");
		assertEquals("cancel 2 null", events.next().toString());
		tiktok.customerProtocol("u", "GET", 100, null, null);
		assertEquals("cancel 100 null", events.next().toString());
	}
}
