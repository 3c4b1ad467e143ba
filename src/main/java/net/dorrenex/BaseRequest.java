/*
 * Holds a target URL, optional headers, query parameters and a mode, which each subclass turns
 * into an OkHttp Request in buildRequest.
 */
package net.dorrenex;

import net.privirix.QueryParam;
import net.privirix.KeyValue;
import net.rentarex.RequestException;

import okhttp3.Request;

import java.util.ArrayList;

public abstract class BaseRequest {
  public String url;
  /**
   * Null by default, unlike queryParams; null means no headers are added.
   */
  public ArrayList<KeyValue> headers;
  /**
   * Starts empty rather than null, so parameters can be appended directly.
   */
  public ArrayList<QueryParam> queryParams = new ArrayList<>();
  public RequestMode mode = RequestMode.DEFAULT;

  public BaseRequest(String url) {
    this.url = url;
  }

  public enum RequestMode {
    DEFAULT,
    FILE,
    JCE;
  }

  /**
   * The subclass builds the request from the fields above and may report failure as
   * RequestException.
   */
  public abstract Request buildRequest(String charset) throws RequestException;

}
