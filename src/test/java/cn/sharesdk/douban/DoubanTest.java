package cn.sharesdk.douban;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.sharesdk.TestHost;
import cn.sharesdk.framework.ShareSDK;

import com.mob.MobSDK;
import com.mob.tools.utils.BitmapHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class DoubanTest {
	/**
	 * Matches the RedirectUri given in setUp. The hand-made sign-in answers are built on it.
	 */
	private static final String REDIRECT = "http://localhost/douban-callback";
	private Douban douban;
	private TestHost.Recorder events;

	@Before
	public void setUp() throws Throwable {
		TestHost.start();
		HashMap<String, Object> info = new HashMap<String, Object>();
		info.put("ApiKey", "douban-key");
		info.put("Secret", "douban-secret");
		info.put("RedirectUri", REDIRECT);
		ShareSDK.setPlatformDevInfo(Douban.NAME, info);
		douban = new Douban();
		events = new TestHost.Recorder();
		douban.setPlatformActionListener(events);
	}

	/**
	 * Opens the sign-in page and follows it as a browser would. Authorize completes with action 1
	 * and no result map.
	 */
	private void authorize() throws Throwable {
		douban.authorize();
		TestHost.signIn(TestHost.signInPage());
		assertEquals("complete 1 null", events.next().toString());
	}

	@Test
	public void authorizeStoresTheTokenSet() throws Throwable {
		authorize();
		assertNotNull(douban.getDb().getToken());
		assertEquals("1001", douban.getDb().getUserId());
		assertNotNull(douban.getDb().get("refresh_token"));
		assertTrue(douban.isAuthValid());
	}

	@Test
	public void deniedSignInCancelsAndOtherErrorsFail() throws Throwable {
		douban.authorize();
		// An access_denied redirect counts as a cancel. Any other error value becomes a Throwable
		// carrying that value, and neither leaves the auth valid.
		TestHost.answer(TestHost.signInPage(), REDIRECT + "?error=access_denied");
		assertEquals("cancel 1 null", events.next().toString());
		douban.authorize();
		TestHost.answer(TestHost.signInPage(), REDIRECT + "?error=server_error");
		assertEquals("error 1 java.lang.Throwable: server_error", events.next().toString());
		assertTrue(!douban.isAuthValid());
	}

	@Test
	public void shareBeforeAuthorizeAuthorizesThenPostsTextAndImages() throws Throwable {
		File image = TestHost.tempFile("douban-share.png", new byte[] {(byte) 0x89, 'P', 'N', 'G', 0, 1, 2, (byte) 0xff});
		Douban.ShareParams params = new Douban.ShareParams();
		params.setText("first status");
		params.setImagePath(image.getAbsolutePath());
		// No token yet, so share opens the sign-in page first and posts only after signIn answers
		// it.
		douban.share(params);
		TestHost.signIn(TestHost.signInPage());
		TestHost.Event shared = events.next();
		assertEquals("complete", shared.kind);
		assertEquals(9, shared.action);
		assertEquals("first status", shared.res.get("text"));
		assertEquals(params, shared.res.get("ShareParams"));
		// The src of the uploaded image, taken from the status the server returns.
		String src = (String) media(shared.res).get("src");

		Douban.ShareParams byUrl = new Douban.ShareParams();
		byUrl.setText("second status");
		byUrl.setImageUrl(src);
		douban.share(byUrl);
		TestHost.Event second = events.next();
		// The image shared by URL is downloaded again and compared with the original file. Equal
		// bytes show the URL path uploads the image unchanged.
		File sent = new File(BitmapHelper.downloadBitmap(MobSDK.getContext(), (String) media(second.res).get("src")));
		assertArrayEquals(Files.readAllBytes(image.toPath()), Files.readAllBytes(sent.toPath()));

		Douban.ShareParams text = new Douban.ShareParams();
		text.setText("text alone");
		// Nothing was ever put at this URL. The share still completes as text alone, with an empty
		// attachments list.
		text.setImageUrl("https://files.example.com/never-put.png");
		douban.share(text);
		TestHost.Event third = events.next();
		assertEquals("text alone", third.res.get("text"));
		assertTrue(((ArrayList<?>) third.res.get("attachments")).isEmpty());
	}

	/**
	 * The first media item of the first attachment in a status reply.
	 */
	@SuppressWarnings("unchecked")
	private static HashMap<String, Object> media(HashMap<String, Object> status) {
		HashMap<String, Object> attachment = (HashMap<String, Object>) ((ArrayList<?>) status.get("attachments")).get(0);
		return (HashMap<String, Object>) ((ArrayList<?>) attachment.get("media")).get(0);
	}

	@Test
	public void replyWithCodeIsAnError() throws Throwable {
		douban.getDb().putToken("not-issued");
		douban.getDb().putExpiresIn(0);
		Douban.ShareParams params = new Douban.ShareParams();
		params.setText("status");
		douban.share(params);
		TestHost.Event event = events.next();
		assertEquals("error", event.kind);
		assertTrue(event.error.getMessage().contains("invalid_access_token"));
	}

	@Test
	public void userInfoFillsTheDbForOwnProfileOnly() throws Throwable {
		authorize();
		// A null id asks for the signed-in user's own profile, which is copied into the db along
		// with a positive registration time.
		douban.showUser(null);
		assertEquals("Lin", events.next().res.get("name"));
		assertEquals("Lin", douban.getDb().get("nickname"));
		assertEquals("https://www.douban.com/people/lin/", douban.getDb().get("snsUserUrl"));
		assertEquals("https://img3.doubanio.com/icon/u1001-l.jpg", douban.getDb().get("icon"));
		assertEquals("Reads on the train.", douban.getDb().get("resume"));
		assertTrue(Long.parseLong(douban.getDb().get("snsregat")) > 0);
		// Another user's profile is reported but leaves the db untouched, so nickname stays Lin.
		douban.showUser("1002");
		assertEquals("Mei", events.next().res.get("name"));
		assertEquals("Lin", douban.getDb().get("nickname"));
	}

	@Test
	public void customProtocolGetsAndPosts() throws Throwable {
		authorize();
		// The method name is matched regardless of case, since "get" and "POST" both work. PUT
		// gets no response and fails with the caller's action 102.
		douban.customerProtocol("https://api.douban.com/v2/user/1003", "get", 100, null, null);
		assertEquals("Jun", events.next().res.get("name"));
		HashMap<String, Object> values = new HashMap<String, Object>();
		values.put("text", "posted by protocol");
		douban.customerProtocol("https://api.douban.com/shuo/v2/statuses/", "POST", 101, values, null);
		TestHost.Event posted = events.next();
		assertEquals(101, posted.action);
		assertEquals("posted by protocol", posted.res.get("text"));
		douban.customerProtocol("https://api.douban.com/v2/user/1003", "PUT", 102, null, null);
		assertEquals("error 102 java.lang.Throwable:  response is null", events.next().toString());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void friendshipsListUsersAndRejectNonNumericIds() throws Throwable {
		authorize();
		// Type 2 lists who 1001 follows. Each user's fields come back under snsuid, nickname and
		// icon, with the next cursor as "0_true".
		douban.listFriendships(2, 20, 0, "1001");
		TestHost.Event following = events.next();
		assertEquals("FOLLOWING", following.res.get("type"));
		assertEquals("0_true", following.res.get("nextCursor"));
		ArrayList<HashMap<String, Object>> list = (ArrayList<HashMap<String, Object>>) following.res.get("list");
		assertEquals(2, list.size());
		assertEquals("1002", list.get(0).get("snsuid"));
		assertEquals("Mei", list.get(0).get("nickname"));
		assertEquals("https://img3.doubanio.com/icon/u1002-l.jpg", list.get(0).get("icon"));
		douban.listFriendships(11, 20, 0, "1003");
		assertEquals(2, ((ArrayList<?>) events.next().res.get("list")).size());
		// Type 10 for 1002 returns just one user, 1003.
		douban.listFriendships(10, 20, 0, "1002");
		ArrayList<HashMap<String, Object>> both = (ArrayList<HashMap<String, Object>>) events.next().res.get("list");
		assertEquals(1, both.size());
		assertEquals("1003", both.get(0).get("snsuid"));
		// A non-numeric user id is reported as an error.
		douban.listFriendships(2, 20, 0, "lin");
		assertEquals("error", events.next().kind);
	}

	@Test
	public void followTimelineAndFriendListCancel() throws Throwable {
		authorize();
		douban.followFriend("1002");
		assertEquals("cancel 6 null", events.next().toString());
		douban.timeline("1002", 10, 1);
		assertEquals("cancel 7 null", events.next().toString());
		douban.listFriend(10, 1, "1002");
		assertEquals("cancel 2 null", events.next().toString());
		// None of these three actions fetched a profile, so the db has no nickname.
		assertNull(douban.getDb().get("nickname"));
	}
}
