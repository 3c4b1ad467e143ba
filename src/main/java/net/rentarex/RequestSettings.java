package net.rentarex;

public class RequestSettings {
    public static final String TAG = "g";
    /**
     * Volatile, so a provider set on one thread is seen by others. It starts as null.
     */
    public static volatile ConfigSource provider = null;

    public RequestSettings() {
    }

    public static class RequestSettingsHolder {
        public static final RequestSettings instance = new RequestSettings();
    }
}
