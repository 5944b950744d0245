package cn.sharesdk;

import cn.sharesdk.douban.Douban;
import cn.sharesdk.framework.ShareSDK;

import mobi.oneway.sdk.f.Callback;
import mobi.oneway.sdk.f.EventDispatcher;
import mobi.oneway.sdk.port.Http;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/**
 * The hosts' part, under Robolectric as the Android host: the stand-in server and framework,
 * Douban's dev info and a listener that prints each callback; authorize (answering the sign-in
 * page as a user would), then share a status; then the ad bridge's Http.get on the stand-in
 * server, printing the event it dispatches. Run: mvn -B test -Dtest=Example
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
	@Test
	public void run() throws Throwable {
		TestHost.start();
		HashMap<String, Object> info = new HashMap<String, Object>();
		info.put("ApiKey", "example-key");
		info.put("Secret", "example-secret");
		info.put("RedirectUri", "http://localhost/callback");
		ShareSDK.setPlatformDevInfo(Douban.NAME, info);

		Douban douban = new Douban();
		TestHost.Recorder events = new TestHost.Recorder();
		douban.setPlatformActionListener(events);
		douban.authorize();
		TestHost.signIn(TestHost.signInPage());
		System.out.println("Douban authorize: " + events.next() + ", user " + douban.getDb().getUserId());

		Douban.ShareParams params = new Douban.ShareParams();
		params.setText("Hello from the example");
		douban.share(params);
		System.out.println("Douban share: " + events.next());

		// The ad bridge, called as its web side would: an HTTP GET to the stand-in server.
		LinkedBlockingQueue<String> bridgeEvents = new LinkedBlockingQueue<String>();
		EventDispatcher.getInstance().setListener((category, type, values) ->
				bridgeEvents.add(category + " " + type + " " + Arrays.toString(values)));
		Http.get("request-1", StubServer.start().url() + "/echo/hello", null, 5000, 5000,
				new Callback((status, error, values) -> System.out.println("Bridge answer: " + status + " " + Arrays.toString(values))));
		System.out.println("Bridge event: " + bridgeEvents.poll(10, TimeUnit.SECONDS));
	}
}
