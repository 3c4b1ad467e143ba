// Stand-in for Mars xlog's Log: appends "time level/tag: msg" lines to <logDir>/<prefix>_<yyyyMMdd>.xlog once appenderOpen has run.
package com.tencent.mars.xlog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Log {
    private static Xlog logImp;
    private static File logFile;
    private static int minLevel;
    private static boolean consoleOpen = true;

    public static void setLogImp(Xlog imp) {
        logImp = imp;
    }

    /**
     * The mode, cacheDir and cacheDays arguments are ignored, while xlog uses them for its write
     * mode and cache handling.
     */
    public static void appenderOpen(int level, int mode, String cacheDir, String logDir, String prefix, int cacheDays) {
        new File(logDir).mkdirs();
        minLevel = level;
        logFile = new File(logDir, prefix + "_" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()) + ".xlog");
    }

    public static void setConsoleLogOpen(boolean open) {
        consoleOpen = open;
    }

    public static void d(String tag, String msg) {
        write(1, "D", tag, msg);
    }

    public static void i(String tag, String msg) {
        write(2, "I", tag, msg);
    }

    public static void w(String tag, String msg) {
        write(3, "W", tag, msg);
    }

    public static void e(String tag, String msg) {
        write(4, "E", tag, msg);
    }

    private static synchronized void write(int level, String name, String tag, String msg) {
        if (consoleOpen) android.util.Log.println(level + 2, tag, msg);
        if (logImp == null || logFile == null || level < minLevel) return;
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        try (FileWriter writer = new FileWriter(logFile, true)) {
            // Plain text, where xlog writes a compressed binary format.
            writer.write(time + " " + name + "/" + tag + ": " + msg + "\n");
        } catch (IOException ignored) {
        }
    }
}
