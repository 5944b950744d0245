/*
 * Robolectric tests of LinkedIn's share screen. show() builds a ShareActivity with a fixed title,
 * text and subject, starts it and returns the host screen. The test then reads the intent launched
 * for a result and feeds back a reply. Each reply yields one event under action code 9, and the
 * host is expected to finish.
 */
package cn.sharesdk.linkedin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import cn.sharesdk.TestHost;
import cn.sharesdk.framework.Platform;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
	private TestHost.Recorder events;

	@Before
	public void setUp() throws Throwable {
		TestHost.start();
		events = new TestHost.Recorder();
	}

	/**
	 * onlyResolvableStarts goes to Robolectric's checkActivities. When true, starting an activity
	 * that nothing resolves throws instead of being recorded.
	 */
	private Activity show(int shareType, String imageUrl, boolean onlyResolvableStarts) throws Throwable {
		ShareActivity screen = new ShareActivity();
		screen.setShareContent("Title", "Text", "Subject", imageUrl, shareType, null);
		screen.setActionListener(events, null);
		screen.show(RuntimeEnvironment.getApplication(), null);
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(onlyResolvableStarts);
		return TestHost.nextScreen();
	}

	@Test
	public void sharesToLinkedInAndReportsTheResult() throws Throwable {
		// Registers a LinkedIn activity that accepts SEND for images, so the shadow package
		// manager can resolve the share intent.
		ComponentName linkedin = new ComponentName("com.linkedin.android", "com.linkedin.android.ShareActivity");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(linkedin);
		IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
		filter.addDataType("image/*");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(linkedin, filter);
		String url = TestHost.hostFile("linkedin.png", new byte[] {1, 2, 3});

		Activity host = show(Platform.SHARE_IMAGE, url, false);
		ShadowActivity.IntentForResult sent = shadowOf(host).getNextStartedActivityForResult();
		assertEquals(13287, sent.requestCode);
		assertEquals("com.linkedin.android", sent.intent.getPackage());
		assertEquals("image/*", sent.intent.getType());
		assertEquals("Title", sent.intent.getStringExtra(Intent.EXTRA_TITLE));
		assertEquals("Text", sent.intent.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("Subject", sent.intent.getStringExtra(Intent.EXTRA_SUBJECT));
		assertNotNull(sent.intent.getParcelableExtra(Intent.EXTRA_STREAM));
		// A JSON object in the reply's data URI is parsed into the completion result, here
		// {id=post-1}.
		shadowOf(host).receiveResult(sent.intent, Activity.RESULT_OK, new Intent().setData(android.net.Uri.parse("{\"id\":\"post-1\"}")));
		assertEquals("complete 9 {id=post-1}", events.next().toString());
		assertTrue(host.isFinishing());

		Activity text = show(Platform.SHARE_TEXT, null, false);
		ShadowActivity.IntentForResult textSent = shadowOf(text).getNextStartedActivityForResult();
		assertEquals("text/plain", textSent.intent.getType());
		shadowOf(text).receiveResult(textSent.intent, Activity.RESULT_CANCELED, null);
		assertEquals("cancel 9 null", events.next().toString());

		Activity failed = show(Platform.SHARE_TEXT, null, false);
		// RESULT_FIRST_USER counts as an error, and the error description extra becomes the
		// Throwable's message.
		Intent error = new Intent().putExtra("com.linkedin.thirdparty.authorize.RESULT_ACTION_ERROR_DESCRIPTION", "no network");
		shadowOf(failed).receiveResult(shadowOf(failed).getNextStartedActivityForResult().intent, Activity.RESULT_FIRST_USER, error);
		assertEquals("error 9 java.lang.Throwable: no network", events.next().toString());
		assertTrue(failed.isFinishing());

		Activity bare = show(Platform.SHARE_TEXT, null, false);
		// Replies without data still resolve. OK completes with a null result, and
		// RESULT_FIRST_USER gives a Throwable with no message.
		shadowOf(bare).receiveResult(shadowOf(bare).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
		assertEquals("complete 9 null", events.next().toString());
		bare = show(Platform.SHARE_TEXT, null, false);
		shadowOf(bare).receiveResult(shadowOf(bare).getNextStartedActivityForResult().intent, Activity.RESULT_FIRST_USER, null);
		assertEquals("error 9 java.lang.Throwable", events.next().toString());
	}

	@Test
	public void aStartThatThrowsIsAnError() throws Throwable {
		// No LinkedIn activity is registered and checkActivities is on, so the start throws
		// ActivityNotFoundException. That exception is reported as the error, and the host still
		// finishes.
		Activity host = show(Platform.SHARE_TEXT, null, true);
		TestHost.Event event = events.next();
		assertEquals("error", event.kind);
		assertTrue(event.error instanceof android.content.ActivityNotFoundException);
		assertTrue(host.isFinishing());
	}
}
