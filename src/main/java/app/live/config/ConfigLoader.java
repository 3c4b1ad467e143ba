package app.live.config;

import com.jaldarix.universallive.LiveApplication;
import com.jaldarix.universallive.model.ConfigService;

import e.e.e.i_2;

import h.m.c.g_2;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class ConfigLoader implements f.a.d_2 {
    public static final ConfigLoader INSTANCE = new ConfigLoader();

    /**
     * Reads config_service.json from the app assets and emits it as a ConfigService through the
     * given emitter.
     */
    public final void a(f.a.c_2 it) {
        g_2.d(it, "it");

        ConfigService cs;
        try {
            InputStream inputStream = LiveApplication.getInstance().getAssets().open("config_service.json");
            g_2.c(inputStream, "LiveApplication.instance\u2026en(\"config_service.json\")");

            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);

            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

            StringBuilder sb = new StringBuilder();

            String line;
            // readLine strips line breaks, so the lines are joined with no separator. JSON parsing
            // ignores the lost whitespace.
            while ((line = bufferedReader.readLine()) != null) {
                sb.append(line);
            }

            String str = sb.toString();

            i_2 gson = new i_2();
            cs = (ConfigService) gson.b(str, ConfigService.class);
        } catch (Exception e) {
            e.printStackTrace();
            ((f.a.l.e.a.c_2.a_2) it).c(e);
            return;
        }

        try {
            ((f.a.l.e.a.c_2.a_2) it).e(cs);
        } catch (Exception e) {
            e.printStackTrace();
            ((f.a.l.e.a.c_2.a_2) it).c(e);
            return;
        }
    }
}
