/*
 * Callback contract: parse an OkHttp Response into T, then report the result or a
 * RequestException.
 */
package net.melsatia;

import net.rentarex.RequestException;

import okhttp3.Response;

public interface ResponseCallback<T> {

  T parse(Response response);

  void onSuccess(T result);

  void onError(RequestException exception);

}
