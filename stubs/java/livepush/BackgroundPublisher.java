// Stand-in for the streaming SDK's publisher of the still image sent while a push is paused.
package livepush;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

public class BackgroundPublisher {
  public static final String TAG = "BackgroundPublisher";
  public volatile boolean isStarted;
  public Bitmap bitmap;
  public int width;
  public int height;
  public int interval;
  public Handler handler;
  public HandlerThread handlerThread;
  public volatile int framesSent;

  public void stop() {
    isStarted = false;
    if (handler != null) {
      handler.removeCallbacksAndMessages(null);
      handler = null;
    }
    if (handlerThread != null) {
      handlerThread.quit();
      handlerThread = null;
    }
  }

  /** Message 1001 sends the bitmap as one frame and comes again after the interval. */
  public class CaptureHandler extends Handler {
    public final int period;

    public CaptureHandler(Looper looper, int period) {
      super(looper);
      this.period = period;
    }

    @Override
    public void handleMessage(Message msg) {
      if (msg.what == 1001 && isStarted) {
        framesSent++;
        sendEmptyMessageDelayed(1001, period);
      }
    }
  }
}
