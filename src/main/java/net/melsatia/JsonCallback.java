package net.melsatia;

import app.danmaku.loader.BadgeCatalogCallback;
import app.danmaku.loader.BadgeCatalogJson;
import app.util.AppLog;
import chat.badge.model.BadgeCatalog;
import net.rentarex.RequestException;
import net.rentarex.RequestSettings;

import j.c0;

import org.json.JSONObject;

public abstract class JsonCallback extends BaseCallback
    implements ResponseCallback<JSONObject> {

  static final String TAG = "JsonReqCallback";

  @Override
  public void onSuccess(JSONObject jsonObject) {
    String settingsTag = RequestSettings.TAG;
    AppLog.logInfo(TAG, "onSuccess: --> ");
    // Every subclass must also be a BadgeCatalogCallback; any other subclass fails here with
    // ClassCastException.
    BadgeCatalogCallback callback = (BadgeCatalogCallback) this;
    BadgeCatalogJson parser = BadgeCatalogJson.INSTANCE;
    BadgeCatalog catalog = BadgeCatalogJson.fromJson(jsonObject, true);
    // emit the parsed catalog (if any), then complete
    if (catalog != null) {
      ((f.a.l.e.a.c_2.a_2) callback.emitter).e(catalog);
    }
    ((f.a.l.e.a.c_2.a_2) callback.emitter).b();
  }

  @Override
  public JSONObject parse(c0 responseBody) {
    JSONObject jsonObject = null;
    try {
      String respBody = responseBody.j_3.I();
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
    // Errors use the same BadgeCatalogCallback emitter as onSuccess and are never rethrown to the
    // caller.
    f.a.c_2<BadgeCatalog> emitter = ((BadgeCatalogCallback) this).emitter;
    ((f.a.l.e.a.c_2.a_2) emitter).c(exception);
  }
}
