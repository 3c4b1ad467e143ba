// Stand-in for the streaming SDK's log: levels 1..4 go to android.util.Log.
package com.jaldarix.live.basic.log;

import android.util.Log;

public final class FLog {
  public static void log(int level, String tag, String msg) {
    Log.println(level <= 1 ? Log.INFO : level == 2 ? Log.DEBUG : level == 3 ? Log.WARN : Log.ERROR, tag, String.valueOf(msg));
  }
}
