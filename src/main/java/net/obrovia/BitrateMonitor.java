/*
 * Holds a shared bitrate monitor with a listener list, a target frame rate and stats, plus a
 * formatter for bitrate text. getInstance builds the single instance lazily.
 */
package net.obrovia;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BitrateMonitor {
    public static BitrateMonitor instance = null;
    public int targetFps = 0;
    public List<BitrateListener> listeners = Collections.synchronizedList(new ArrayList<>());
    public volatile boolean active;
    public BitrateStats stats = new BitrateStats();

    /**
     * The method itself and the inner block both lock on BitrateMonitor.class, so only one
     * instance is ever created through this method.
     */
    public static synchronized BitrateMonitor getInstance() {
        BitrateMonitor bitrateMonitor;
        synchronized (BitrateMonitor.class) {
            if (instance == null) {
                bitrateMonitor = new BitrateMonitor();
                instance = bitrateMonitor;
            } else {
                bitrateMonitor = instance;
            }
        }
        return bitrateMonitor;
    }

    public interface BitrateListener {
        void onReset();

        void onStatsUpdate(int kbps, int fps, int bitrateLevel, int fpsLevel);
    }

    public static class BitrateStats {
    }

    public static String formatBitrate(int kbpsRate, boolean isVideo) {
        StringBuilder sb = new StringBuilder();
        if (isVideo) {
            if (kbpsRate < 1024) {
                sb.append(kbpsRate);
                sb.append("Kb/s");
            } else {
                // Mb/s shows one truncated decimal. For example, 1536 gives whole 1 and tenths
                // 5120/1024=5, so "1.5Mb/s". For 2047 the tenths are 10230/1024=9, giving
                // "1.9Mb/s" with no rounding up. For 2048 the tenths are zero, so the result is
                // "2Mb/s" with no decimal.
                int whole = kbpsRate / 1024;
                int remainder = (kbpsRate % 1024) * 10;
                int tenths = remainder / 1024;
                if (tenths != 0) {
                    sb.append(whole);
                    sb.append(".");
                    sb.append(tenths);
                } else {
                    sb.append(whole);
                }
                sb.append("Mb/s");
            }
        } else {
            sb.append(kbpsRate);
            sb.append("Kb/s");
        }
        return sb.toString();
    }
}
