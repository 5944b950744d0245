/*
 * Robolectric tests drive the Dropbox platform through a stub host and read each callback from a
 * recorder in the order it fired. setUp registers the key, secret and redirect with ShareSDK, then
 * builds the platform and attaches the recorder. The tests cover web sign-in outcomes, which
 * upload source a share picks, chunked uploads, user info, single sign-on through the Dropbox app,
 * and actions that cancel.
 */
package cn.sharesdk.dropbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.sharesdk.TestHost;
import cn.sharesdk.framework.authorize.AuthorizeListener;
import cn.sharesdk.framework.ShareSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;

@RunWith(RobolectricTestRunner.class)
public class DropboxTest {
	/**
	 * The tests answer sign-in pages by sending this address with an error or code query, so it
	 * has to match the RedirectUri registered in setUp.
	 */
	private static final String REDIRECT = "http://localhost/dropbox-callback";
	private Dropbox dropbox;
	/**
	 * Tests pull callbacks from this recorder with next(). Its string form reads as kind, action
	 * code, then result or error.
	 */
	private TestHost.Recorder events;

	@Before
	public void setUp() throws Throwable {
		TestHost.start();
		HashMap<String, Object> info = new HashMap<String, Object>();
		info.put("AppKey", "dropbox-key");
		info.put("AppSecret", "dropbox-secret");
		info.put("RedirectUri", REDIRECT);
		// The dev info is registered before the platform object is created.
		ShareSDK.setPlatformDevInfo(Dropbox.NAME, info);
		dropbox = new Dropbox();
		events = new TestHost.Recorder();
		dropbox.setPlatformActionListener(events);
	}

	/**
	 * Runs a full web sign-in and checks that it completed under action code 1. Tests call it
	 * first so that share and user calls have a token.
	 */
	private void authorize() throws Throwable {
		dropbox.authorize();
		TestHost.signIn(TestHost.signInPage());
		assertEquals("complete 1 null", events.next().toString());
	}

	/**
	 * Sets all three sources, nulls included, so each call states exactly which source is present.
	 * Returns the single event the share produced.
	 */
	private TestHost.Event share(String imagePath, String filePath, String imageUrl) throws Throwable {
		Dropbox.ShareParams params = new Dropbox.ShareParams();
		params.setImagePath(imagePath);
		params.setFilePath(filePath);
		params.setImageUrl(imageUrl);
		dropbox.share(params);
		return events.next();
	}

	@Test
	public void authorizeStoresTokenTypeAndUid() throws Throwable {
		authorize();
		assertNotNull(dropbox.getDb().getToken());
		// The token type from the exchange is kept as the token secret, and the account id is kept
		// as the user id.
		assertEquals("bearer", dropbox.getDb().getTokenSecret());
		assertEquals("dbid:AAB1001", dropbox.getDb().getUserId());
	}

	@Test
	public void deniedSignInCancelsAndOtherErrorsFail() throws Throwable {
		dropbox.authorize();
		// An access_denied error on the redirect counts as a user cancel. Any other error becomes
		// a failure whose message is the error value.
		TestHost.answer(TestHost.signInPage(), REDIRECT + "?error=access_denied");
		assertEquals("cancel 1 null", events.next().toString());
		dropbox.authorize();
		TestHost.answer(TestHost.signInPage(), REDIRECT + "?error=temporarily_unavailable");
		assertEquals("error 1 java.lang.Throwable: temporarily_unavailable", events.next().toString());
	}

	@Test
	public void shareUploadsTheImageTheFileOrTheDownloadedUrl() throws Throwable {
		authorize();
		File image = TestHost.tempFile("photo.png", new byte[] {1, 2, 3});
		File doc = TestHost.tempFile("notes.txt", "notes".getBytes());
		TestHost.Event byImage = share(image.getAbsolutePath(), null, null);
		assertEquals("photo.png", byImage.res.get("name"));
		assertEquals(3, byImage.res.get("size"));
		assertNotNull(byImage.res.get("ShareParams"));
		// With both an image and a file path set, the uploaded name is the file's, so the file
		// path wins.
		assertEquals("notes.txt", share(image.getAbsolutePath(), doc.getAbsolutePath(), null).res.get("name"));
		// With only a URL given, the image is fetched from the stub host first. The uploaded name
		// ends with the hosted name, and the size is its 4 bytes.
		String url = TestHost.hostFile("remote.png", new byte[] {9, 8, 7, 6});
		TestHost.Event byUrl = share(null, null, url);
		assertTrue(((String) byUrl.res.get("name")).endsWith("remote.png"));
		assertEquals(4, byUrl.res.get("size"));
		// With no source at all, the share fails under action 9 instead of cancelling.
		TestHost.Event neither = share(null, null, null);
		assertEquals("error 9 java.lang.Throwable: Neither filePath nor imagePath is exist", neither.toString());
	}

	@Test
	public void largeFileGoesUpInChunks() throws Throwable {
		authorize();
		File big = new File(TestHost.tempFile("big.bin", new byte[0]).getPath());
		// The size is 150 MiB plus one byte, 157,286,401 bytes in all. setLength extends the file,
		// and writing 7 at the last offset fixes its final byte, so no other byte has to be
		// written.
		long size = 150L * 1024 * 1024 + 1;
		try (RandomAccessFile file = new RandomAccessFile(big, "rw")) {
			file.setLength(size);
			file.seek(size - 1);
			file.write(7);
		}
		TestHost.Event event = share(null, big.getAbsolutePath(), null);
		assertEquals("complete", event.kind);
		// The reported size must equal the full length, and the display path echoes the local
		// absolute path.
		assertEquals(size, ((Number) event.res.get("size")).longValue());
		assertEquals(big.getAbsolutePath(), event.res.get("path_display"));
		// a second upload, too large for one request, goes up in chunks too
		assertEquals(size, ((Number) share(null, big.getAbsolutePath(), null).res.get("size")).longValue());
		// Removes the large file so it does not stay in the temp folder.
		big.delete();
	}

	@Test
	public void userInfoStoresTheNameOrReportsTheError() throws Throwable {
		authorize();
		dropbox.showUser(null);
		assertEquals("Lin Chen", events.next().res.get("display_name"));
		assertEquals("Lin Chen", dropbox.getDb().get("nickname"));
		dropbox.getDb().putToken("revoked");
		dropbox.showUser(null);
		TestHost.Event failed = events.next();
		assertEquals("error", failed.kind);
		assertTrue(failed.error.getMessage().contains("invalid_access_token"));
	}

	@Test
	public void singleSignOnThroughTheDropboxApp() throws Throwable {
		// Drives the app-to-app sign-in directly through DropboxApi with a local listener instead
		// of the recorder. The queue lets each outcome be awaited with take().
		DropboxApi api = DropboxApi.getInstance(dropbox);
		api.setAppInfo("dropbox-key", "dropbox-secret", REDIRECT);
		api.setClientSecret("dropbox-secret");
		LinkedBlockingQueue<String> outcome = new LinkedBlockingQueue<String>();
		AuthorizeListener listener = new AuthorizeListener() {
			// Joins the access token, token type and uid so that one string comparison checks all
			// three values.
			public void onComplete(Bundle values) {
				outcome.add(values.getString("access_token") + " " + values.getString("token_type") + " " + values.getString("uid"));
			}

			public void onError(Throwable e) {
				outcome.add("error");
			}

			public void onCancel() {
				outcome.add("cancel");
			}
		};
		api.authorize(listener, false);
		Activity screen = TestHost.nextScreen();
		// The sign-in screen asks the Dropbox app for a result. Its intent names the app package,
		// the consumer key and an AUTH_STATE nonce.
		ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals("com.dropbox.android", asked.intent.getPackage());
		assertEquals("dropbox-key", asked.intent.getStringExtra("CONSUMER_KEY"));
		String nonce = asked.intent.getStringExtra("AUTH_STATE");
		// This reply repeats the nonce it was given and is accepted. ACCESS_SECRET comes back as
		// token_type and UID as uid.
		shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putExtra("ACCESS_TOKEN", "tok")
				.putExtra("ACCESS_SECRET", "sec").putExtra("UID", "7").putExtra("AUTH_STATE", nonce));
		assertEquals("tok sec 7", outcome.take());
		assertTrue(screen.isFinishing());

		api.authorize(listener, false);
		screen = TestHost.nextScreen();
		asked = shadowOf(screen).getNextStartedActivityForResult();
		// A cancelled result from the app cancels the flow.
		shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
		assertEquals("cancel", outcome.take());

		api.authorize(listener, false);
		screen = TestHost.nextScreen();
		asked = shadowOf(screen).getNextStartedActivityForResult();
		// An AUTH_STATE that differs from the nonce sent is not taken as the result. A web sign-in
		// page follows instead, and the test denies it to end with a cancel.
		shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putExtra("ACCESS_TOKEN", "tok")
				.putExtra("AUTH_STATE", "someone else's"));
		TestHost.answer(TestHost.signInPage(), REDIRECT + "?error=access_denied");
		assertEquals("cancel", outcome.take());
	}

	@Test
	public void otherActionsCancel() throws Throwable {
		authorize();
		// Even with a token present, follow, timeline, friend list and custom protocol calls
		// cancel, under codes 6, 7, 2 and the caller's 100.
		dropbox.followFriend("x");
		assertEquals("cancel 6 null", events.next().toString());
		dropbox.timeline("x", 1, 1);
		assertEquals("cancel 7 null", events.next().toString());
		dropbox.listFriend(1, 1, "x");
		assertEquals("cancel 2 null", events.next().toString());
		dropbox.customerProtocol("https://api.dropbox.com/2/x", "GET", 100, null, null);
		assertEquals("cancel 100 null", events.next().toString());
	}
}
