/*
 * Tests the Dingding platform under Robolectric with no Dingding client installed. Authorize and
 * share fail with DingdingClientNotExistException, and DingdingShareManager builds each share type
 * until its client check. A SendMessageReq survives a Bundle round trip, the bypass path sends a
 * plain text intent, client replies to DingdingHandlerActivity reach the share listener, and
 * unsupported actions cancel. The tests read callbacks from a TestHost.Recorder, where action 1 is
 * authorize and 9 is share.
 */
package cn.sharesdk.dingding.friends;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import cn.sharesdk.TestHost;
import cn.sharesdk.dingding.utils.DDImageMessage;
import cn.sharesdk.dingding.utils.DDMediaMessage;
import cn.sharesdk.dingding.utils.DDWebpageMessage;
import cn.sharesdk.dingding.utils.DingdingCallback;
import cn.sharesdk.dingding.utils.DingdingClientNotExistException;
import cn.sharesdk.dingding.utils.DingdingHandlerActivity;
import cn.sharesdk.dingding.utils.DingdingShareManager;
import cn.sharesdk.dingding.utils.SendMessageReq;
import cn.sharesdk.framework.ShareSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class DingdingTest {
	private Dingding dingding;
	private TestHost.Recorder events;

	@Before
	public void setUp() throws Throwable {
		TestHost.start();
		// The default platform goes through approval, because BypassApproval is false.
		dingding = dingding(false);
	}

	/**
	 * Each call replaces the events field with a new Recorder. A platform made earlier keeps
	 * reporting to the old recorder unless its listener is set again.
	 */
	private Dingding dingding(boolean bypass) {
		HashMap<String, Object> info = new HashMap<String, Object>();
		info.put("AppId", "dingoa123");
		info.put("BypassApproval", String.valueOf(bypass));
		ShareSDK.setPlatformDevInfo(Dingding.NAME, info);
		Dingding platform = new Dingding();
		events = new TestHost.Recorder();
		platform.setPlatformActionListener(events);
		return platform;
	}

	/**
	 * Real PNG bytes from the desktop JVM's ImageIO, an 8 by 8 black image, used for both the
	 * local file and the hosted URL.
	 */
	private static byte[] png() throws Throwable {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", out);
		return out.toByteArray();
	}

	/**
	 * The callback belongs to the field's platform, not to one passed in, and reports to the
	 * current recorder.
	 */
	private DingdingCallback callback(Dingding.ShareParams params) {
		DingdingCallback callback = new DingdingCallback(dingding);
		callback.setShareParamsAndListener(params, events);
		return callback;
	}

	@Test
	public void withoutTheClientAuthorizeAndShareFail() throws Throwable {
		dingding.authorize();
		TestHost.Event authorize = events.next();
		assertEquals(1, authorize.action);
		assertTrue(authorize.error instanceof DingdingClientNotExistException);
		// dingding(true) swaps in a new recorder. Both platforms are then pointed at that
		// recorder, so one events.next serves each pass.
		for (Dingding platform : new Dingding[] {dingding, dingding(true)}) {
			Dingding.ShareParams params = new Dingding.ShareParams();
			params.setShareType(1);
			params.setText("hello");
			platform.setPlatformActionListener(events);
			platform.share(params);
			TestHost.Event share = events.next();
			assertEquals(9, share.action);
			assertTrue(share.error instanceof DingdingClientNotExistException);
		}
	}

	@Test
	public void managerBuildsEachShareTypeUpToTheClientCheck() throws Throwable {
		File image = TestHost.tempFile("ding.png", png());
		String imageUrl = TestHost.hostFile("ding.png", png());
		Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		// Each row holds a share type, an image path, a bitmap and an image URL. At most one image
		// source is set per row.
		Object[][] cases = {{1, null, null, null}, {2, image.getPath(), null, null}, {2, null, bitmap, null},
				{2, null, null, imageUrl}, {4, image.getPath(), null, null}, {10, null, null, imageUrl},
				{5, null, bitmap, null}, {6, image.getPath(), null, null}};
		for (Object[] c : cases) {
			Dingding.ShareParams params = new Dingding.ShareParams();
			params.setShareType((Integer) c[0]);
			params.setTitle("title");
			params.setText("text");
			params.setUrl("https://example.com/page");
			params.setMusicUrl("https://example.com/song.mp3");
			params.setImagePath((String) c[1]);
			params.setImageData((Bitmap) c[2]);
			params.setImageUrl((String) c[3]);
			try {
				DingdingShareManager.getInstance().share(callback(params));
				// This AssertionError is not a DingdingClientNotExistException, so it escapes the
				// catch and fails the test.
				throw new AssertionError("share type " + c[0] + " passed the client check");
			} catch (DingdingClientNotExistException expected) {
				// built and checked; stopped where only the real client goes on
			}
		}
		Dingding.ShareParams unknown = new Dingding.ShareParams();
		unknown.setShareType(3);
		// An unknown share type is not thrown. It comes back as a share error with an
		// IllegalArgumentException.
		DingdingShareManager.getInstance().share(callback(unknown));
		assertEquals("error 9 java.lang.IllegalArgumentException: shareType = 3", events.next().toString());
	}

	@Test
	public void messageAndPayloadSurviveTheBundle() throws Throwable {
		DDMediaMessage message = new DDMediaMessage();
		message.title = "title";
		message.content = "content";
		message.thumbData = new byte[] {1, 2};
		DDImageMessage image = new DDImageMessage();
		image.imagePath = "/sdcard/a.png";
		message.mediaObject = image;
		SendMessageReq req = new SendMessageReq();
		req.transaction = "img1";
		req.message = message;
		req.scene = 1;
		assertTrue(req.checkArgs());
		Bundle bundle = new Bundle();
		req.toBundle(bundle);
		SendMessageReq back = new SendMessageReq(bundle);
		assertEquals("img1", back.transaction);
		assertEquals(1, back.scene);
		assertEquals("title", back.message.title);
		assertEquals("content", back.message.content);
		assertArrayEquals(new byte[] {1, 2}, back.message.thumbData);
		assertEquals("/sdcard/a.png", ((DDImageMessage) back.message.mediaObject).imagePath);
		// The type is read from the rebuilt request, so it is restored from the Bundle as well.
		assertEquals(3, back.getType());

		// 32769 bytes is one over the 32768-byte thumb limit in DDMediaMessage, so the request's
		// check fails.
		message.thumbData = new byte[32769];
		assertTrue(!req.checkArgs());
		message.thumbData = null;
		// A webpage payload with no fields set fails the request's check too.
		message.mediaObject = new DDWebpageMessage();
		assertTrue(!req.checkArgs());
	}

	@Test
	public void bypassShareHandsTheTextToTheClient() throws Throwable {
		Dingding bypass = dingding(true);
		Dingding.ShareParams params = new Dingding.ShareParams();
		params.setText("straight to the client");
		DingdingCallback callback = new DingdingCallback(bypass);
		// shareDirect reports complete with the same ShareParams object. Robolectric records the
		// started intent even though no app handles it.
		DingdingShareManager.getInstance().shareDirect(callback, params, events);
		assertEquals(params, events.next().res.get("ShareParams"));
		Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("com.alibaba.android.rimet", sent.getPackage());
		assertEquals("straight to the client", sent.getStringExtra(Intent.EXTRA_TEXT));
	}

	/**
	 * Builds the reply the client would send back, with a fixed transaction. The package extra is
	 * optional, so a reply without it can be tested. Returns whether the handler activity finished
	 * itself after setup.
	 */
	private boolean reply(String packageName, int commandType, int errorCode) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DingdingHandlerActivity.class)
				.putExtra("android.intent.ding.EXTRA_COMMAND_TYPE", commandType)
				.putExtra("android.intent.ding.EXTRA_BASEREQ_ERROR_CODE", errorCode)
				.putExtra("android.intent.ding.EXTRA_BASEREQ_TRANSACTION", "text1");
		if (packageName != null) {
			intent.putExtra("android.intent.ding.EXTRA_MESSAGE_APP_PACKAGE_NAME", packageName);
		}
		return Robolectric.buildActivity(DingdingHandlerActivity.class, intent).setup().get().isFinishing();
	}

	@Test
	public void clientRepliesReachTheShareListener() throws Throwable {
		Dingding.ShareParams params = new Dingding.ShareParams();
		params.setShareType(1);
		params.setText("hello");
		// share throws at the client check, yet the manager keeps this callback, which the replies
		// below reach.
		try {
			DingdingShareManager.getInstance().share(callback(params));
		} catch (DingdingClientNotExistException expected) {
			// the manager holds the share's callback for the reply
		}
		// Command 1 with code 0 completes the share with its ShareParams.
		assertTrue(reply("com.alibaba.android.rimet", 1, 0));
		assertEquals(params, events.next().res.get("ShareParams"));
		// Command 2 with code -2 cancels. Codes -3 and -1 become errors whose message holds the
		// reply as JSON.
		reply("com.alibaba.android.rimet", 2, -2);
		assertEquals("cancel 9 null", events.next().toString());
		reply("com.alibaba.android.rimet", 1, -3);
		assertTrue(events.next().error.getMessage().contains("\"transaction\":\"text1\""));
		reply("com.alibaba.android.rimet", 1, -1);
		assertTrue(events.next().error.getMessage().contains("\"errCode\":-1"));
		// A reply without a package, or one with command 9, still finishes the activity but makes
		// no callback. poll confirms that none is queued.
		assertTrue(reply(null, 1, 0));
		assertTrue(reply("com.alibaba.android.rimet", 9, 0));
		assertNull(events.poll());
	}

	@Test
	public void otherActionsCancel() {
		dingding.follow("x");
		dingding.timeline(1, 1, "x");
		dingding.userInfor("x");
		dingding.getFriendList(1, 1, "x");
		dingding.doCustomerProtocol("u", "GET", 100, null, null);
		StringBuilder seen = new StringBuilder();
		// poll does not run the main looper, so each cancel must already have been made by the
		// time this loop runs.
		for (TestHost.Event e; (e = events.poll()) != null;) {
			seen.append(e).append(';');
		}
		assertEquals("cancel 6 null;cancel 7 null;cancel 8 null;cancel 2 null;cancel 100 null;", seen.toString());
	}
}
