/*
 * Stand-in for the ad library's bridge callback: the answer of one bridge call to the web side.
 * The web side is the host: the answer goes to the receiver the bridge's caller gives.
 */
package mobi.oneway.sdk.f;

public class Callback {
	/** Where the answer goes: "OK" with the values, or "ERROR" with the error and values. */
	public interface Receiver {
		void receive(String status, Enum<?> error, Object... params);
	}

	private final Receiver receiver;

	public Callback(Receiver receiver) {
		this.receiver = receiver;
	}

	public void invoke(Object... params) {
		receiver.receive("OK", null, params);
	}

	public void error(Enum<?> error, Object... params) {
		receiver.receive("ERROR", error, params);
	}
}
