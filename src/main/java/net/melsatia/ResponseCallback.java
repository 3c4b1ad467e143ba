package net.melsatia;

import net.rentarex.RequestException;

import j.c0;

public interface ResponseCallback<T> {

  T parse(c0 responseBody);

  void onSuccess(T responseBean);

  /**
   * JsonCallback also calls this from parse when the body cannot be parsed.
   */
  void onError(RequestException exception);

}
