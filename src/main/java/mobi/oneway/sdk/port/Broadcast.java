package mobi.oneway.sdk.port;

import mobi.oneway.sdk.c.CallError;
import mobi.oneway.sdk.device.BroadcastManager;
import mobi.oneway.sdk.f.BridgeMethod;
import mobi.oneway.sdk.f.Callback;

import org.json.JSONArray;
import org.json.JSONException;

public class Broadcast {
  /**
   * Start receiving broadcasts matching the specified scheme and action(s).
   *
   * @param listenerName Name of the broadcast listener to manage.
   * @param scheme       Optional scheme of broadcast to monitor.
   * @param actions      List of all actions to monitor.
   */
  @BridgeMethod public static void addBroadcastListener(String listenerName, String scheme, JSONArray actions, Callback callback) {
    try {
      // An empty actions array still invokes the callback, but no listener is registered.
      if (actions.length() == 0) {
        callback.invoke();
        return;
      }
      // All actions are copied before registering, so a JSONException partway through registers
      // nothing and reports JSON_ERROR instead.
      String[] actionList = new String[actions.length()];
      for (int i = 0; i < actions.length(); i++) {
        actionList[i] = actions.getString(i);
      }
      BroadcastManager.addBroadcastListener(listenerName, scheme, actionList);
      callback.invoke();
    } catch (JSONException e) {
      callback.error(CallError.JSON_ERROR);
    }
  }

  /**
   * Start receiving broadcasts matching the specified actions.
   *
   * @param listenerName Name of the broadcast receiver to manage.
   * @param actions      List of all actions to monitor.
   */
  @BridgeMethod public static void addBroadcastListener(String listenerName, JSONArray actions, Callback callback) {
    // Delegates to the four-argument form with a null scheme.
    addBroadcastListener(listenerName, null, actions, callback);
  }

  /**
   * Stop receiving all broadcasts.
   */
  @BridgeMethod public static void removeAllBroadcastListeners(Callback callback) {
    BroadcastManager.removeAllBroadcastListeners();

    callback.invoke();
  }

  /**
   * Stops receiving a particular broadcast.
   *
   * @param listenerName Name of broadcast to stop receiving.
   */
  @BridgeMethod public static void removeBroadcastListener(String listenerName, Callback callback) {
    BroadcastManager.removeBroadcastListener(listenerName);

    callback.invoke();
  }
}
