/*
 * Robolectric tests for the Meipai platform. They check that sharing fails without the Meipai
 * client installed, that media entities survive a parcel round trip, that the signature digest is
 * MD5 hex, and that the share screen starts the client.
 */
package cn.sharesdk.meipai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;

import cn.sharesdk.TestHost;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.meipai.entity.MeipaiBaseObject;
import cn.sharesdk.meipai.entity.MeipaiImageObject;
import cn.sharesdk.meipai.entity.MeipaiVideoObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class MeipaiTest {
	@Before
	public void setUp() throws Throwable {
		TestHost.start();
	}

	@Test
	public void shareFailsTheClientCheckForImagesAndVideos() throws Throwable {
		HashMap<String, Object> info = new HashMap<String, Object>();
		info.put("ClientID", "meipai-key");
		ShareSDK.setPlatformDevInfo(Meipai.NAME, info);
		Meipai meipai = new Meipai();
		TestHost.Recorder events = new TestHost.Recorder();
		meipai.setPlatformActionListener(events);
		// Image and video paths go through the same check. Nothing installs the client in this
		// test, so each share reports MeipaiClientNotExistException under action 9.
		for (String path : new String[] {"/sdcard/a.jpg", "/sdcard/b.mp4"}) {
			Meipai.ShareParams params = new Meipai.ShareParams();
			params.setText("hello");
			params.setFilePath(path);
			meipai.share(params);
			TestHost.Event event = events.next();
			assertEquals(9, event.action);
			assertTrue(event.error instanceof MeipaiClientNotExistException);
		}
	}

	/**
	 * Marshals the object to bytes and reads them into a fresh Parcel. It rewinds to position 0
	 * because unmarshall leaves the position at the end, where CREATOR would read nothing.
	 */
	private static Parcel parcel(MeipaiBaseObject object) {
		byte[] bytes = MeipaiSignatureUtils.marshall(object);
		Parcel parcel = Parcel.obtain();
		parcel.unmarshall(bytes, 0, bytes.length);
		parcel.setDataPosition(0);
		return parcel;
	}

	@Test
	public void mediaObjectsSurviveTheParcel() {
		MeipaiImageObject image = new MeipaiImageObject();
		image.imagePath = "/sdcard/a.jpg";
		MeipaiVideoObject video = new MeipaiVideoObject();
		video.videoPath = "/sdcard/b.mp4";
		assertEquals("/sdcard/a.jpg", MeipaiImageObject.CREATOR.createFromParcel(parcel(image)).imagePath);
		assertEquals("/sdcard/b.mp4", MeipaiVideoObject.CREATOR.createFromParcel(parcel(video)).videoPath);
		// The image and video entities report distinct object types.
		assertTrue(image.getObjectType() != video.getObjectType());
	}

	@Test
	public void signatureDigestIsLowerCaseMd5Hex() {
		// This is the well-known MD5 of "abc", so the assertion checks both the digest and
		// lower-case hex formatting.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", SignatureDigest.hexDigest("abc".getBytes()));
	}

	@Test
	public void shareScreenStartsTheClientAndFinishes() throws Throwable {
		// The intent names the client's share action and package, with a transaction id and a zero
		// error code.
		Intent share = new Intent("com.meitu.mp.sdk.action.ACTION_SHARE").setPackage("com.meitu.meipaimv")
				.putExtra("mp_transaction", "1").putExtra("mp_resp_errcode", 0);
		ShareActivity screen = new ShareActivity();
		TestHost.Recorder events = new TestHost.Recorder();
		screen.setArguments(events, null, share);
		screen.show(RuntimeEnvironment.getApplication(), share);
		Activity host = TestHost.nextScreen();
		Intent started = shadowOf(host).getNextStartedActivity();
		assertEquals("com.meitu.meipaimv", started.getPackage());
		assertEquals("com.meitu.mp.sdk.action.ACTION_SHARE", started.getAction());
		assertTrue(host.isFinishing());
		// Starting the client and finishing raises no callback by itself, so the recorder stays
		// empty.
		assertEquals(null, events.poll());
	}
}
