/*
 * Stand-in for the ad library's event channel to the web side. The web side is the host: events
 * go to the listener the bridge's caller sets.
 */
package mobi.oneway.sdk.f;

public class EventDispatcher {
	/** Receives each event: its category, its type and its values. */
	public interface Listener {
		void onEvent(Enum<?> category, Enum<?> type, Object... params);
	}

	private static final EventDispatcher instance = new EventDispatcher();
	private volatile Listener listener;

	public static EventDispatcher getInstance() {
		return instance;
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	public boolean sendEvent(Enum<?> category, Enum<?> type, Object... params) {
		Listener l = listener;
		if (l == null) {
			return false;
		}
		l.onEvent(category, type, params);
		return true;
	}
}
