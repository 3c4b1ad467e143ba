package net.rentarex;

public class RequestSettings {
    public static final String TAG = "g";
    /**
     * Volatile, so an executor set on one thread is seen by others. It starts as null.
     */
    public static volatile RequestExecutor executor = null;

    public RequestSettings() {
    }

    public static class RequestSettingsHolder {
        public static final RequestSettings instance = new RequestSettings();
    }
}
