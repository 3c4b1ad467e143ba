package net.dorrenex;

import app.util.AppLog;
import net.privirix.QueryParam;
import net.privirix.KeyValue;

import okhttp3.Request;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class GetRequest extends BaseRequest {

  public GetRequest(String url) {
    super(url);
  }

  @Override
  public Request buildRequest(String charset) {
    // The URL is used as given unless queryParams holds at least one entry.
    String finalUrl = url;

    AppLog.logInfo("BaseRequest", "getUrlWithParams: --> mUrl: " + url);
    if (queryParams != null && queryParams.size() >= 1) {
      StringBuilder sb = new StringBuilder(url).append("?");
      try {
        // Each pair is key=value with the value URL-encoded; pairs are joined with '&'.
        StringBuilder pair = new StringBuilder();
        for (QueryParam param : queryParams) {
          pair.setLength(0);
          pair.append(param.key).append("=").append(URLEncoder.encode(param.value, "UTF-8"));
          sb.append(pair).append("&");
        }
        sb.setLength(sb.length() - 1);
      } catch (UnsupportedEncodingException e) {
        AppLog.logWarning("BaseRequest", "getUrlWithParams: Error --> " + e.getMessage());
        e.printStackTrace();
      }
      finalUrl = sb.toString();
    }

    Request.Builder builder = new Request.Builder();
    builder.url(finalUrl);

    if (headers != null) {
      for (KeyValue header : headers) {
        String name = header.key;
        String value = header.value;
        // validate name and value, then store both in the header list
        // Name and value are added as consecutive entries, so the list always alternates name,
        // value.
        // Only the value is trimmed; the name is stored exactly as it was checked.
        builder.addHeader(name, value);
        // Only the header name is logged, so header values stay out of the log.
        AppLog.logInfo("BaseGetRequest", "getRequest: --> addHeader: " + header.key);
      }
    }
    return builder.build();
  }


}
