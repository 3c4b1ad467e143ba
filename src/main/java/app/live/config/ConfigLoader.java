/*
 * Observable source that reads config_service.json from the app assets, parses it with Gson into a
 * ConfigService and emits it once; a read or parse failure is reported through onError instead.
 */
package app.live.config;

import com.jaldarix.universallive.LiveApplication;
import com.jaldarix.universallive.model.ConfigService;

import com.google.gson.Gson;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import kotlin.jvm.internal.Intrinsics;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class ConfigLoader implements ObservableOnSubscribe<ConfigService> {
    public static final ConfigLoader INSTANCE = new ConfigLoader();

    public final void subscribe(ObservableEmitter<ConfigService> it) {
        Intrinsics.checkNotNullParameter(it, "it");

        ConfigService configService;
        try {
            InputStream inputStream = LiveApplication.getInstance().getAssets().open("config_service.json");
            Intrinsics.checkNotNullExpressionValue(inputStream, "LiveApplication.instance\u2026en(\"config_service.json\")");

            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);

            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

            StringBuilder sb = new StringBuilder();

            String line;
            // readLine drops line breaks, so the lines are joined without them; the JSON still
            // parses, because breaks between tokens are only whitespace.
            while ((line = bufferedReader.readLine()) != null) {
                sb.append(line);
            }
            bufferedReader.close();

            String json = sb.toString();

            Gson gson = new Gson();
            configService = gson.fromJson(json, ConfigService.class);
        } catch (Exception e) {
            e.printStackTrace();
            it.onError(e);
            return;
        }

        // Emission has its own try, so an exception thrown from onNext also reaches onError after
        // its stack trace is printed.
        try {
            it.onNext(configService);
        } catch (Exception e) {
            e.printStackTrace();
            it.onError(e);
            return;
        }
    }
}
