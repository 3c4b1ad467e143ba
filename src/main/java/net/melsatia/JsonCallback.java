package net.melsatia;

import app.danmaku.loader.BadgeCatalogSource;
import app.danmaku.loader.BadgeCatalogJson;
import app.util.AppLog;
import chat.badge.model.BadgeCatalog;
import net.rentarex.RequestException;

import io.reactivex.ObservableEmitter;
import okhttp3.Response;

import org.json.JSONObject;

public abstract class JsonCallback extends BaseCallback
    implements ResponseCallback<JSONObject> {

  static final String TAG = "JsonReqCallback";

  @Override
  public void onSuccess(JSONObject jsonObject) {
    AppLog.logInfo(TAG, "onSuccess: --> ");
    // Every subclass must also be a BadgeCatalogSource; any other subclass fails here with
    // ClassCastException.
    BadgeCatalogSource callback = (BadgeCatalogSource) this;
    BadgeCatalog catalog = BadgeCatalogJson.parseCatalog(jsonObject, true);
    // emit the parsed catalog (if any), then complete
    if (catalog != null) {
      callback.getCatalog().onNext(catalog);
    }
    callback.getCatalog().onComplete();
  }

  @Override
  public JSONObject parse(Response response) {
    JSONObject jsonObject = null;
    try {
      String respBody = response.body().string();
      AppLog.logInfo(TAG, "parse: --> length: " + respBody.length());
      jsonObject = new JSONObject(respBody);
    } catch (Throwable t) {
      // Any failure, including malformed JSON, is reported through onError, and parse then returns
      // null.
      onError(new RequestException(t));
      t.printStackTrace();
    }
    return jsonObject;
  }

  @Override
  public void onError(RequestException exception) {
    AppLog.logWarning(TAG, "onError: --> " + exception.getMessage());
    // Errors use the same BadgeCatalogSource emitter as onSuccess and are never rethrown to the
    // caller.
    ObservableEmitter<BadgeCatalog> emitter = ((BadgeCatalogSource) this).getCatalog();
    emitter.onError(exception);
  }
}
