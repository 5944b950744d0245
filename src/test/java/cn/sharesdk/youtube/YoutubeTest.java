/*
 * Robolectric tests of the YouTube platform against a stub server. They cover web sign-in and the
 * stored token set, cancel and error answers, failed token exchanges, a web upload that opens an
 * upload session, sharing through the installed app, local user info and sign-out. youtube()
 * writes dev info and makes a new instance that reports to the shared recorder.
 */
package cn.sharesdk.youtube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.webkit.WebView;

import cn.sharesdk.TestHost;
import cn.sharesdk.framework.ShareSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.HashMap;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class YoutubeTest {
	private static final String REDIRECT = "http://localhost/youtube-callback";
	private TestHost.Recorder events;

	@Before
	public void setUp() throws Throwable {
		TestHost.start();
		events = new TestHost.Recorder();
	}

	/**
	 * Each call rewrites the dev info. byApp sets ShareByAppClient, which chooses between web
	 * upload and the installed app.
	 */
	private Youtube youtube(boolean byApp) {
		HashMap<String, Object> info = new HashMap<String, Object>();
		info.put("ClientID", "youtube-client");
		info.put("RedirectUrl", REDIRECT);
		info.put("AppSecret", "youtube-secret");
		info.put("ShareByAppClient", String.valueOf(byApp));
		ShareSDK.setPlatformDevInfo(Youtube.NAME, info);
		Youtube youtube = new Youtube();
		youtube.setPlatformActionListener(events);
		return youtube;
	}

	/**
	 * Completes a web sign-in and checks for the action 1 completion. This leaves a stored token
	 * for the upload and user tests.
	 */
	private Youtube authorized() throws Throwable {
		Youtube youtube = youtube(false);
		youtube.authorize();
		TestHost.signIn(TestHost.signInPage());
		assertEquals("complete 1 null", events.next().toString());
		return youtube;
	}

	@Test
	public void authorizeStoresTheTokenSet() throws Throwable {
		Youtube youtube = authorized();
		assertNotNull(youtube.getDb().getToken());
		assertEquals("Bearer", youtube.getDb().get("token_type"));
		assertNotNull(youtube.getDb().get("refresh_token"));
		// The id token has at least two dot-separated parts, as a JWT does.
		assertTrue(youtube.getDb().get("id_token").split("\\.").length >= 2);
		assertTrue(youtube.isAuthValid());
	}

	@Test
	public void deniedSignInCancelsAndOtherErrorsFailWithTheirCode() throws Throwable {
		Youtube youtube = youtube(false);
		youtube.authorize();
		TestHost.answer(TestHost.signInPage(), REDIRECT + "?error=access_denied");
		assertEquals("cancel 1 null", events.next().toString());
		youtube.authorize();
		// An error with an error_code gives a message of the form "error (code)". With only a
		// code, the error part prints as null.
		TestHost.answer(TestHost.signInPage(), REDIRECT + "?error=server_error&error_code=503");
		assertEquals("error 1 java.lang.Throwable: server_error (503)", events.next().toString());
		youtube.authorize();
		TestHost.answer(TestHost.signInPage(), REDIRECT + "?error_code=503");
		assertEquals("error 1 java.lang.Throwable: null (503)", events.next().toString());
	}

	@Test
	public void failedTokenExchangeReportsOneError() throws Throwable {
		Youtube youtube = youtube(false);
		youtube.authorize();
		// An unknown code makes the token exchange fail with invalid_grant, and no token is
		// stored.
		TestHost.answer(TestHost.signInPage(), REDIRECT + "?code=unknown");
		assertTrue(events.next().error.getMessage().contains("invalid_grant"));
		assertNull(youtube.getDb().getToken());
		youtube.authorize();
		// The page is loaded before the server setting points at a closed port. As a result, only
		// the exchange after the redirect hits the unreachable address and fails with
		// ConnectException.
		WebView page = TestHost.signInPage();
		String server = System.getProperty(StubServer.SETTING);
		System.setProperty(StubServer.SETTING, "http://127.0.0.1:1");
		try {
			TestHost.answer(page, REDIRECT + "?code=any");
			assertTrue(events.next().error instanceof java.net.ConnectException);
		} finally {
			System.setProperty(StubServer.SETTING, server);
		}
		// A third sign-in completes after both failures, so a failed exchange does not block a
		// retry.
		youtube.authorize();
		TestHost.signIn(TestHost.signInPage());
		assertEquals("complete 1 null", events.next().toString());
	}

	@Test
	public void webUploadSendsTheVideo() throws Throwable {
		Youtube youtube = authorized();
		File video = TestHost.tempFile("clip.mp4", new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
		Youtube.ShareParams params = new Youtube.ShareParams();
		params.setTitle("A clip");
		params.setText("Filmed today");
		params.setFilePath(video.getAbsolutePath());
		youtube.share(params);
		TestHost.Event uploaded = events.next();
		assertEquals("complete", uploaded.kind);
		assertEquals("youtube#video", uploaded.res.get("kind"));
		assertEquals("A clip", ((HashMap<?, ?>) uploaded.res.get("snippet")).get("title"));
		assertEquals("uploaded", ((HashMap<?, ?>) uploaded.res.get("status")).get("uploadStatus"));
		// fileDetails reports the 8 bytes written.
		assertEquals(8, ((HashMap<?, ?>) uploaded.res.get("fileDetails")).get("fileSize"));

		// An .avi path fails under action 9 with no upload result.
		params.setFilePath(TestHost.tempFile("clip.avi", new byte[] {1}).getAbsolutePath());
		youtube.share(params);
		assertEquals("error 9 java.lang.Throwable: invalite video url.", events.next().toString());

		// The stub rejects this token, so creating the upload session fails with its 401 status.
		youtube.getDb().putToken("expired");
		params.setFilePath(video.getAbsolutePath());
		youtube.share(params);
		assertEquals("error 9 java.lang.Throwable: upload session not created: 401", events.next().toString());
	}

	@Test
	public void shareThroughTheInstalledApp() throws Throwable {
		PackageInfo app = new PackageInfo();
		app.packageName = "com.google.android.youtube";
		app.versionName = "19.01";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
		// Registers an upload activity that accepts SEND for video, so the share intent resolves
		// to it.
		ComponentName upload = new ComponentName(app.packageName, "com.google.android.youtube.UploadActivity");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(upload);
		IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
		filter.addDataType("video/*");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(upload, filter);

		Youtube youtube = youtube(true);
		File video = TestHost.tempFile("app.mp4", new byte[] {1, 2});
		Youtube.ShareParams params = new Youtube.ShareParams();
		params.setTitle("Title");
		params.setText("Text");
		params.setTags(new String[] {"cat", "dog"});
		params.setFilePath(video.getAbsolutePath());
		youtube.share(params);
		TestHost.Event shared = events.next();
		assertEquals("complete", shared.kind);
		// The completion result carries the same ShareParams object that was passed in.
		assertEquals(params, shared.res.get("ShareParams"));
		Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(upload, sent.getComponent());
		assertEquals("video/*", sent.getType());
		// Tags are joined with no separator into the text extra. The text goes into the subject
		// and the title into the title.
		assertEquals("catdog", sent.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("Text", sent.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Title", sent.getStringExtra(Intent.EXTRA_TITLE));
		assertNotNull(sent.getParcelableExtra(Intent.EXTRA_STREAM));
		// Sharing through the app did no sign-in, so no token is stored.
		assertNull(youtube.getDb().getToken());
	}

	@Test
	public void userInfoAnswersLocallyAndRemoveAccountSignsOut() throws Throwable {
		Youtube youtube = authorized();
		// A JSON string passed as the account is parsed and returned as the action 8 result.
		youtube.showUser("{\"id\":\"UC1\"}");
		assertEquals("complete 8 {id=UC1}", events.next().toString());
		// Removing the account clears the token and records isSigin as false, so auth is no longer
		// valid.
		youtube.removeAccount(true);
		assertNull(youtube.getDb().getToken());
		assertEquals("false", youtube.getDb().get("isSigin"));
		assertTrue(!youtube.isAuthValid());
	}
}
