// Stand-in for the streaming SDK's QoS loop: keeps its settings and re-arms its report task while enabled.
package com.jaldarix.live.qos;

import android.os.Handler;
import android.os.Looper;

public class FQoS {
  public final boolean autoAdjust;
  public Object statusListener;
  public Object reportListener;
  public volatile boolean enabled;
  public int reportInterval;
  public int timeout;
  public int[] thresholds = new int[3];
  public long interval;
  public final Handler handler = new Handler(Looper.getMainLooper());
  public final Runnable reportTask = new Runnable() {
    @Override
    public void run() {
      if (enabled && interval > 0) {
        handler.postDelayed(this, interval);
      }
    }
  };

  public FQoS(boolean autoAdjust) {
    this.autoAdjust = autoAdjust;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public void setReportInterval(int ms) {
    reportInterval = ms;
  }

  public void setTimeout(int ms) {
    timeout = ms;
  }

  public void setThresholds(int a, int b, int c) {
    thresholds = new int[] {a, b, c};
  }
}
