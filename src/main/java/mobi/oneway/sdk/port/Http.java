/*
 * Runs bridge-callable GET, HEAD and POST requests and reports each outcome as an HTTP event
 * through EventDispatcher, keyed by the caller's id and url. Each method turns a JSON array of
 * [name, value] pairs into a multi-valued header map with getHeadersMap, then runs a WebRequest
 * whose callbacks send COMPLETE or FAILED events. The Callback only acknowledges that the request
 * was started, or reports that the headers could not be mapped. GET and POST first ask
 * HttpConfig's default HttpInterceptor, and a non-null answer is reported as completed without a
 * network call. currentTestCampaignId is shared static state that post reads to extend campaign
 * URLs.
 */
package mobi.oneway.sdk.port;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.oneway.sdk.c.ApiModule;
import mobi.oneway.sdk.c.HttpError;
import mobi.oneway.sdk.c.ResultStatus;
import mobi.oneway.sdk.d.SdkLogger;
import mobi.oneway.sdk.f.BridgeMethod;
import mobi.oneway.sdk.f.Callback;
import mobi.oneway.sdk.f.EventDispatcher;
import mobi.oneway.sdk.http.HttpConfig;
import mobi.oneway.sdk.http.HttpInterceptor;
import mobi.oneway.sdk.http.WebRequest;
import mobi.oneway.sdk.http.WebResponse;
import mobi.oneway.sdk.http.WebRequestCallback;

import org.json.JSONArray;
import org.json.JSONException;

public class Http {

  public interface Interceptor {
    String beforeRequest(String url);
  }

  /**
   * Mutable and shared by all callers; when non-empty, post appends it as a campaignId parameter
   * to any URL containing "getCampaign". Null or empty leaves URLs unchanged.
   */
  public static String currentTestCampaignId = null;

  /**
   * Performs a GET request with the supplied parameters.
   */
  @BridgeMethod public static void get(final String id, final String url, JSONArray headers, Integer timeout, Integer readTimeout,
      Callback callback) {
    // An empty header array is treated as no headers, so getHeadersMap returns null instead of an
    // empty map.
    if (headers != null && headers.length() == 0) {
      headers = null;
    }
    HashMap<String, List<String>> headersMap;
    // Malformed headers stop the call before any request is made; the error callback carries the
    // id so the caller can match it.
    try {
      headersMap = getHeadersMap(headers);
    } catch (Exception ex) {
      SdkLogger.error("handling request headers In Http Error", ex);
      callback.error(HttpError.MAPPING_HEADERS_FAILED, id);
      return;
    }
    HttpInterceptor defaultInterceptor = HttpConfig.getDefaultInterceptor();
    if (defaultInterceptor != null) {
      // A non-null interceptor result replaces the network call. It is reported as COMPLETE with
      // status 200 and the request headers, and the callback is not invoked.
      String interceptResponse = defaultInterceptor.execute(new WebRequest(url));
      if (interceptResponse != null) {
        EventDispatcher.getInstance().sendEvent(ApiModule.HTTP, ResultStatus.COMPLETE, id, url, interceptResponse, 200, headers);
        return;
      }
    }

    // Outcomes reach the caller only as HTTP events tagged with id and url, never through the
    // Callback.
    new WebRequest(url).setTimeout(timeout, readTimeout).setHeadersOld(headersMap).execute(new WebRequestCallback() {
      @Override public void onError(Throwable ex, WebResponse response) {
        EventDispatcher.getInstance().sendEvent(ApiModule.HTTP, ResultStatus.FAILED, id, url, ex);
      }

      @Override public void onSuccess(WebResponse response) {
        try {
          JSONArray responseHeaders = getResponseHeadersMap(response.getHeaders());
          EventDispatcher.getInstance().sendEvent(ApiModule.HTTP, ResultStatus.COMPLETE, id, url, response.getBody(),
              response.getResponseCode(), responseHeaders);
        } catch (Exception ex) {
          // A header conversion failure is reported as FAILED with a fixed message rather than the
          // exception itself.
          ex.printStackTrace();
          EventDispatcher.getInstance().sendEvent(ApiModule.HTTP, ResultStatus.FAILED, id, url, "Error parsing response headers");
        }
      }
    });

    // A null callback is skipped on this path.
    if (callback != null) {
      callback.invoke(id);
    }
  }

  /**
   * Builds a multimap in which repeated names collect their values in order, e.g.
   * [["Accept","a"],["Accept","b"],["X","1"]] gives {Accept:[a,b], X:[1]}. Null input returns null
   * and an empty array returns an empty map. Each entry must be an array holding a name and a
   * value, otherwise JSONException or ClassCastException propagates, and callers catch both as
   * Exception.
   */
  private static HashMap<String, List<String>> getHeadersMap(JSONArray headers) throws JSONException {
    HashMap<String, List<String>> headersMap = null;
    if (headers == null) {
      return headersMap;
    }
    headersMap = new HashMap<String, List<String>>();
    for (int i = 0; i < headers.length(); i++) {
      JSONArray header = (JSONArray) headers.get(i);
      // For a name already seen, the put below stores the same list again; it only matters for new
      // names.
      List<String> strings = headersMap.get(header.getString(0));
      if (strings == null) {
        strings = new ArrayList<>();
      }
      strings.add(header.getString(1));
      headersMap.put(header.getString(0), strings);
    }
    return headersMap;
  }

  /**
   * Flattens each value into its own pair, so {Accept:[a,b]} becomes
   * [["Accept","a"],["Accept","b"]]. A null or empty map yields an empty array, never null.
   */
  public static JSONArray getResponseHeadersMap(Map<String, List<String>> headers) {
    JSONArray headersSerializable = new JSONArray();
    if (headers != null && headers.size() != 0) {
      for (String key : headers.keySet()) {
        List<String> values = headers.get(key);
        for (String value : values) {
          JSONArray header = new JSONArray();
          header.put(key);
          header.put(value);
          headersSerializable.put(header);
        }
      }
    }
    return headersSerializable;
  }

  /**
   * Performs a HEAD request with the supplied parameters.
   */
  @BridgeMethod public static void head(final String id, final String url, JSONArray headersJSON, Integer timeout, Integer readTimeout,
      Callback callback) {
    // Unlike get, an empty header array here maps to an empty map rather than null.
    HashMap<String, List<String>> headers;
    try {
      headers = getHeadersMap(headersJSON);
    } catch (Exception ex) {
      SdkLogger.error("handling request headers In Http Error", ex);
      callback.error(HttpError.MAPPING_HEADERS_FAILED, id);
      return;
    }
    // HEAD skips the interceptor check, so it always goes through WebRequest.
    new WebRequest(url, "HEAD", null, null).setTimeout(timeout, readTimeout).setHeadersOld(headers).execute(new WebRequestCallback() {
      @Override public void onError(Throwable ex, WebResponse response) {
        EventDispatcher.getInstance().sendEvent(ApiModule.HTTP, ResultStatus.FAILED, id, url, ex);
      }

      @Override public void onSuccess(WebResponse response) {
        JSONArray responseHeaders = null;
        try {
          responseHeaders = getResponseHeadersMap(response.getHeaders());
        } catch (Exception error) {
          SdkLogger.error("handling response headers In Http Error", error);
          EventDispatcher.getInstance().sendEvent(ApiModule.HTTP, ResultStatus.FAILED, id, url, "Error parsing response headers");
          return;
        }
        EventDispatcher.getInstance().sendEvent(ApiModule.HTTP, ResultStatus.COMPLETE, id, url, response.getBody(),
            response.getResponseCode(), responseHeaders);
      }
    });
    callback.invoke(id);
  }

  /**
   * Performs a POST request with the supplied parameters.
   */
  @BridgeMethod public static void post(final String id, String url, final String postData, JSONArray headersJSON, Integer timeout,
      Integer readTimeout, Callback callback) {
    // Appends the test campaign with "&", e.g. "…/getCampaign?x=1" with id "42" becomes
    // "…/getCampaign?x=1&campaignId=42". This happens before interception, so the interceptor and
    // every event see the extended URL.
    if (url.contains("getCampaign")) {
      if(!TextUtils.isEmpty(currentTestCampaignId)) {
        url += "&campaignId=" + currentTestCampaignId;
      }
    }
    HashMap<String, List<String>> headers;
    try {
      headers = getHeadersMap(headersJSON);
    } catch (Exception ex) {
      SdkLogger.error("handling request headers In Http Error:" + ex.getMessage(), ex);
      callback.error(HttpError.MAPPING_HEADERS_FAILED, id);
      return;
    }
    HttpInterceptor defaultInterceptor = HttpConfig.getDefaultInterceptor();
    if (defaultInterceptor != null) {
      String interceptResponse = defaultInterceptor.execute(new WebRequest(url));
      if (interceptResponse != null) {
        SdkLogger.debug("request intercepted: " + interceptResponse);
        // Intercepted POST results carry null headers, unlike get, and the callback is not invoked.
        EventDispatcher.getInstance().sendEvent(ApiModule.HTTP, ResultStatus.COMPLETE, id, url, interceptResponse, 200, null);
        return;
      }
    }
    // url is reassigned above and so isn't effectively final; this copy lets the anonymous
    // callback capture the extended URL that its events report.
    final String finalUrl = url;
    new WebRequest(url, "POST", null, postData).setTimeout(timeout, readTimeout).setHeadersOld(headers)
        .execute(new WebRequestCallback() {
          @Override public void onError(Throwable ex, WebResponse response) {
            EventDispatcher.getInstance().sendEvent(ApiModule.HTTP, ResultStatus.FAILED, id, finalUrl, ex);
          }

          @Override public void onSuccess(WebResponse response) {
            JSONArray responseHeaders;
            try {
              responseHeaders = getResponseHeadersMap(response.getHeaders());
            } catch (Exception error) {
              SdkLogger.error("handling response headers In Http Error", error);
              EventDispatcher.getInstance().sendEvent(ApiModule.HTTP, ResultStatus.FAILED, id, finalUrl, "Error parsing response headers");
              return;
            }
            EventDispatcher.getInstance().sendEvent(ApiModule.HTTP, ResultStatus.COMPLETE, id, finalUrl, response.getBody(),
                response.getResponseCode(), responseHeaders);
          }
        });
    // Invoked once execute returns, whatever the eventual outcome; results arrive later as events.
    callback.invoke(id);
  }
}
