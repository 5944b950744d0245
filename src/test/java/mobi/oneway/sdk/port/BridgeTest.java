/*
 * Robolectric tests of the bridge's Broadcast and Http ports. Each call answers the Callback with
 * a status and its params, and later results arrive as dispatched events. setUp starts the stub
 * server for an echo URL, initialises BroadcastManager and routes EventDispatcher output into the
 * events queue. Tests wait on answers and events separately.
 */
package mobi.oneway.sdk.port;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import mobi.oneway.sdk.device.BroadcastManager;
import mobi.oneway.sdk.f.Callback;
import mobi.oneway.sdk.f.EventDispatcher;
import mobi.oneway.sdk.http.HttpConfig;
import mobi.oneway.sdk.http.HttpInterceptor;
import mobi.oneway.sdk.http.WebRequest;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
	private final LinkedBlockingQueue<String> events = new LinkedBlockingQueue<String>();
	private final LinkedBlockingQueue<String> answers = new LinkedBlockingQueue<String>();
	/**
	 * Each answer is recorded as the status, the error when present, and the params, for example
	 * "OK [g1]" or "ERROR JSON_ERROR []".
	 */
	private final Callback callback = new Callback((status, error, params) ->
			answers.add(status + (error == null ? "" : " " + error) + " " + Arrays.toString(params)));
	private String echo;

	@Before
	public void setUp() throws Exception {
		echo = StubServer.start().url() + "/echo";
		BroadcastManager.init(RuntimeEnvironment.getApplication());
		EventDispatcher.getInstance().setListener((category, type, params) -> {
			// Copies the params before formatting, so the recorded string shows them as they were
			// dispatched.
			Object[] values = params.clone();
			events.add(category + " " + type + " " + Arrays.toString(values));
		});
	}

	@After
	public void tearDown() {
		// The interceptor and the test campaign id are static, so they are reset after each test
		// to keep them out of the next one.
		HttpConfig.setDefaultInterceptor(null);
		Http.currentTestCampaignId = null;
	}

	/**
	 * Polls up to 200 times at 50 ms each, about 10 seconds in all, idling the main looper each
	 * round because results may be posted there. Returns null if nothing arrives.
	 */
	private String nextEvent() throws Exception {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			String event = events.poll(50, TimeUnit.MILLISECONDS);
			if (event != null) {
				return event;
			}
		}
		return null;
	}

	/**
	 * Sends through the application, then idles the main looper so that registered receivers run
	 * before the next assertion.
	 */
	private void broadcast(Intent intent) {
		RuntimeEnvironment.getApplication().sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void broadcastListenersReportUntilRemoved() throws Exception {
		// One listener takes both actions. The event lists the listener name, the action, the data
		// string or null, and the extras as JSON.
		Broadcast.addBroadcastListener("power", new JSONArray().put("test.POWER").put("test.BATTERY"), callback);
		assertEquals("OK []", answers.take());
		broadcast(new Intent("test.BATTERY").putExtra("level", 40));
		assertEquals("BROADCAST ACTION [power, test.BATTERY, null, {\"level\":40}]", nextEvent());

		// This listener also filters on the package data scheme. An intent with a package: URI
		// matches, while one without data is not delivered.
		Broadcast.addBroadcastListener("packages", "package", new JSONArray().put("test.ADDED"), callback);
		answers.take();
		broadcast(new Intent("test.ADDED", Uri.parse("package:com.example.game")));
		assertEquals("BROADCAST ACTION [packages, test.ADDED, package:com.example.game, {}]", nextEvent());
		broadcast(new Intent("test.ADDED"));
		assertNull(events.poll());

		// Removing by name stops only that listener, and removeAllBroadcastListeners then stops
		// the rest.
		Broadcast.removeBroadcastListener("power", callback);
		assertEquals("OK []", answers.take());
		broadcast(new Intent("test.POWER"));
		assertNull(events.poll());
		Broadcast.removeAllBroadcastListeners(callback);
		answers.take();
		broadcast(new Intent("test.ADDED", Uri.parse("package:com.example.game")));
		assertNull(events.poll());
	}

	@Test
	public void broadcastEmptyOrBadActionsRegisterNothing() throws Exception {
		// An empty action list is accepted. A list with a null entry is refused as JSON_ERROR and
		// registers none of its actions, not even the valid one.
		Broadcast.addBroadcastListener("none", new JSONArray(), callback);
		assertEquals("OK []", answers.take());
		Broadcast.addBroadcastListener("bad", new JSONArray().put("test.GOOD").put((Object) null), callback);
		assertEquals("ERROR JSON_ERROR []", answers.take());
		broadcast(new Intent("test.GOOD"));
		assertNull(events.poll());
	}

	@Test
	public void httpGetHeadAndPostReportCompleteEvents() throws Exception {
		// Headers are an array of name/value pairs. The OK answer comes first, then the COMPLETE
		// event carries the id, URL, echoed body, status and response header pairs.
		Http.get("g1", echo + "/ads?x=1", new JSONArray().put(new JSONArray().put("X-Token").put("abc")), 5000, 5000, callback);
		assertEquals("OK [g1]", answers.poll(5, TimeUnit.SECONDS));
		String got = nextEvent();
		assertTrue(got, got.startsWith("HTTP COMPLETE [g1, " + echo + "/ads?x=1, {"));
		assertTrue(got, got.contains("\"X-token\":[\"abc\"]") && got.contains("\"method\":\"GET\""));
		assertTrue(got, got.contains(", 200, [[\"Content-type\",\"application\\/json\"]"));

		Http.head("h1", echo + "/ads", null, null, null, callback);
		assertEquals("OK [h1]", answers.poll(5, TimeUnit.SECONDS));
		assertTrue(nextEvent().startsWith("HTTP COMPLETE [h1, " + echo + "/ads, , 200, "));

		// With a test campaign id set, the POST URL gains a campaignId parameter, joined with &
		// because the URL already has a query.
		Http.currentTestCampaignId = "c42";
		Http.post("p1", echo + "/getCampaign?v=1", "{\"a\":1}", null, null, null, callback);
		answers.poll(5, TimeUnit.SECONDS);
		String posted = nextEvent();
		assertTrue(posted, posted.startsWith("HTTP COMPLETE [p1, " + echo + "/getCampaign?v=1&campaignId=c42, {"));
		assertTrue(posted, posted.contains("\"body\":\"{\\\"a\\\":1}\""));

		LinkedHashMap<String, List<String>> replied = new LinkedHashMap<String, List<String>>();
		replied.put("Set-Cookie", Arrays.asList("a=1", "b=2"));
		replied.put("X-Empty", new ArrayList<String>());
		// Multi-valued headers become one pair per value, and a header with no values is left out.
		assertEquals("[[\"Set-Cookie\",\"a=1\"],[\"Set-Cookie\",\"b=2\"]]", Http.getResponseHeadersMap(replied).toString());
	}

	@Test
	public void httpErrorsAndInterceptors() throws Exception {
		JSONArray malformed = new JSONArray().put("not-a-pair");
		// A header entry that is not a pair fails at once with MAPPING_HEADERS_FAILED.
		Http.post("p2", echo, "", malformed, null, null, callback);
		assertEquals("ERROR MAPPING_HEADERS_FAILED [p2]", answers.take());
		// Port 1 refuses connections. The call is still answered OK, and the failure arrives as a
		// FAILED event naming the exception.
		Http.get("g2", "http://127.0.0.1:1/none", null, 2000, 2000, callback);
		assertEquals("OK [g2]", answers.take());
		assertTrue(nextEvent().startsWith("HTTP FAILED [g2, http://127.0.0.1:1/none, java.net.ConnectException"));

		HttpConfig.setDefaultInterceptor(new HttpInterceptor() {
			public String execute(WebRequest request) {
				// A non-null return stands in for the response of any URL containing mock.
				return request.getUrl().contains("mock") ? "mocked " + request.getUrl() : null;
			}
		});
		JSONArray headers = new JSONArray().put(new JSONArray().put("A").put("1"));
		Http.get("g3", echo + "/mock", headers, null, null, callback);
		// An intercepted GET completes with status 200 and the request headers as pairs, while the
		// intercepted POST reports null headers.
		assertEquals("HTTP COMPLETE [g3, " + echo + "/mock, mocked " + echo + "/mock, 200, [[\"A\",\"1\"]]]", nextEvent());
		Http.post("p3", echo + "/mock", "", headers, null, null, callback);
		assertEquals("HTTP COMPLETE [p3, " + echo + "/mock, mocked " + echo + "/mock, 200, null]", nextEvent());
		// Neither intercepted call put an answer on the callback.
		assertNull(answers.poll());
	}
}
