package cn.sharesdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.mob.MobSDK;
import com.mob.tools.FakeActivityHost;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.HttpURLConnection;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/** The hosts' part in tests and the example: the framework set up, a listener, the sign-in page. */
public class TestHost {
	public static void start() throws Throwable {
		StubServer.start();
		MobSDK.init(RuntimeEnvironment.getApplication());
	}

	/** One callback: "complete", "error" or "cancel", with its action and what came with it. */
	public static class Event {
		public final String kind;
		public final int action;
		public final HashMap<String, Object> res;
		public final Throwable error;

		Event(String kind, int action, HashMap<String, Object> res, Throwable error) {
			this.kind = kind;
			this.action = action;
			this.res = res;
			this.error = error;
		}

		public String toString() {
			return kind + " " + action + " " + (error != null ? error : res);
		}
	}

	/** Keeps each callback, for the test to take in order. */
	public static class Recorder implements PlatformActionListener {
		private final LinkedBlockingQueue<Event> events = new LinkedBlockingQueue<Event>();

		public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
			events.add(new Event("complete", action, res, null));
		}

		public void onError(Platform platform, int action, Throwable t) {
			events.add(new Event("error", action, null, t));
		}

		public void onCancel(Platform platform, int action) {
			events.add(new Event("cancel", action, null, null));
		}

		/** The next callback already made, or null. */
		public Event poll() {
			return events.poll();
		}

		public Event next() throws Throwable {
			for (int i = 0; i < 300; i++) {
				shadowOf(Looper.getMainLooper()).idle();
				Event event = events.poll(50, TimeUnit.MILLISECONDS);
				if (event != null) {
					return event;
				}
			}
			throw new AssertionError("no callback");
		}
	}

	/** Puts a file on the stand-in file host (https://files.example.com/...) and returns its URL. */
	public static String hostFile(String name, byte[] content) throws Throwable {
		String url = "https://files.example.com/" + name;
		HttpURLConnection conn = cn.sharesdk.framework.a.a.open(url);
		conn.setRequestMethod("PUT");
		conn.setDoOutput(true);
		conn.getOutputStream().write(content);
		conn.getOutputStream().close();
		if (conn.getResponseCode() != 201) {
			throw new AssertionError("file host answered " + conn.getResponseCode());
		}
		return url;
	}

	/** Writes a small file to share. */
	public static File tempFile(String name, byte[] content) throws Throwable {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		Files.write(file.toPath(), content);
		return file;
	}

	/** Waits for the next activity the code starts from the given activity. */
	public static Intent nextStarted(Activity from) throws Throwable {
		for (int i = 0; i < 300; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent intent = shadowOf(from).getNextStartedActivity();
			if (intent != null) {
				return intent;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("nothing started");
	}

	/** Waits for the next screen the code starts and shows it. */
	public static Activity nextScreen() throws Throwable {
		for (int i = 0; i < 300; i++) {
			Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (intent != null) {
				return Robolectric.buildActivity(FakeActivityHost.class, intent).setup().get();
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no screen started");
	}

	/** The web authorize screen's WebView. */
	public static WebView signInPage() throws Throwable {
		ViewGroup content = nextScreen().findViewById(android.R.id.content);
		return (WebView) content.getChildAt(0);
	}

	/** Does what the user's browser does on the sign-in page: follows it to the redirect URL. */
	public static void signIn(WebView page) throws Throwable {
		HttpURLConnection conn = cn.sharesdk.framework.a.a.open(shadowOf(page).getLastLoadedUrl());
		answer(page, conn.getHeaderField("Location"));
	}

	/** Hands the page's client a URL the page navigates to, as a WebView does. */
	@SuppressWarnings("deprecation")
	public static void answer(WebView page, String url) {
		if (!page.getWebViewClient().shouldOverrideUrlLoading(page, url)) {
			page.getWebViewClient().onPageStarted(page, url, null);
		}
	}
}
