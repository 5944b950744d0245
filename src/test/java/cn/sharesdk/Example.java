package cn.sharesdk;

import cn.sharesdk.douban.Douban;
import cn.sharesdk.framework.ShareSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/**
 * The hosts' part, under Robolectric as the Android host: the stand-in server and framework,
 * Douban's dev info and a listener that prints each callback; authorize (answering the sign-in
 * page as a user would), then share a status. Run: mvn -B test -Dtest=Example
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
	}
}
