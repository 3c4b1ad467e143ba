// Stand-in for the streaming SDK's RTMP uploader: opens a TCP connection to the URL's host:port, reports it, no RTMP.
package com.jaldarix.live.network;

import android.content.Context;
import android.os.Bundle;
import android.os.HandlerThread;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.util.HashMap;
import java.util.Vector;

import app.live.camera.EncodeConfig;
import app.live.core.upload.UploadOptions;
import app.upload.UploadHandler;
import com.jaldarix.live.basic.log.FLog;
import com.live.camera.CameraController;
import com.live.camera.PushCallback;
import sdk.stream.core.media.frame.MediaFrame;

public class FStreamUploader {
  public final Context context;
  public final UploadOptions options;
  public CameraController listener;
  public boolean started;
  public long lastSendTime;
  public int retryCount;
  public String url;
  public long totalBytes;
  public int errorCount;
  public boolean nearestIpEnabled;
  public HandlerThread pushThread;
  public UploadHandler pushHandler;
  public String streamName;
  public int sendRate;
  public int recvRate;
  public boolean autoRetry;
  public int maxRetries;
  public int retryIntervalMs;
  public boolean verbose;
  public final HashMap<Integer, Long> stats = new HashMap<>();
  private volatile Socket socket;
  private volatile boolean stopped;
  // session fields of the native uploader
  public long nativeHandle;
  public final Object lock = new Object();
  public String serverAddress;
  public final Config config = new Config();
  public final Vector<MediaFrame> frameQueue = new Vector<>();
  public long baseTimestamp;
  public int current;

  public FStreamUploader(Context context, UploadOptions options) {
    this.context = context;
    this.options = options;
  }

  public void setStreamName(String name) {
    streamName = name;
  }

  public void updateStat(int key, long value) {
    stats.put(key, value);
  }

  public void setSendRate(int rate) {
    sendRate = rate;
  }

  public void setRecvRate(int rate) {
    recvRate = rate;
  }

  public void setRetryPolicy(boolean autoRetry, int maxRetries, int intervalMs) {
    this.autoRetry = autoRetry;
    this.maxRetries = maxRetries;
    this.retryIntervalMs = intervalMs;
  }

  public void setVerbose(boolean verbose) {
    this.verbose = verbose;
  }

  private PushCallback callback() {
    CameraController controller = listener;
    return controller == null ? null : controller.livePusher;
  }

  /** Any uploader error reaches the push listener as the net-disconnect event -1307. */
  public void notifyError(int code) {
    errorCount++;
    FLog.log(4, "FStreamUploader@net@", "error " + code + " url:" + url);
    PushCallback callback = callback();
    if (callback != null) {
      Bundle bundle = new Bundle();
      bundle.putString("EVT_MSG", "Network disconnected (" + code + ")");
      callback.onEvent(-1307, bundle);
    }
  }

  /** Opens the TCP connection to rtmp://host[:port]/... on the push thread (port 1935 when none). */
  public void connect(final String pushUrl, boolean async) {
    stopped = false;
    pushHandler.post(new Runnable() {
      @Override
      public void run() {
        Socket s = new Socket();
        try {
          URI uri = URI.create(pushUrl.trim());
          s.connect(new InetSocketAddress(uri.getHost(), uri.getPort() > 0 ? uri.getPort() : 1935), options.timeoutMs);
        } catch (Exception e) {
          if (!stopped) {
            notifyError(-1);
          }
          return;
        }
        socket = s;
        if (stopped) {
          close(s);
          return;
        }
        PushCallback callback = callback();
        if (callback != null) {
          Bundle bundle = new Bundle();
          bundle.putString("EVT_MSG", "Connected to " + s.getRemoteSocketAddress());
          callback.onEvent(1002, bundle);
        }
        watch(s);
      }
    });
  }

  private void watch(final Socket s) {
    Thread reader = new Thread("RTMP_READ") {
      @Override
      public void run() {
        try {
          InputStream in = s.getInputStream();
          byte[] buffer = new byte[4096];
          while (in.read(buffer) != -1) {
          }
        } catch (Exception ignored) {
        }
        if (!stopped) {
          socket = null;
          notifyError(-2);
        }
      }
    };
    reader.setDaemon(true);
    reader.start();
  }

  private static void close(Socket s) {
    try {
      s.close();
    } catch (Exception ignored) {
    }
  }

  public void startStream(String pushUrl, boolean async) {
    connect(pushUrl, async);
  }

  public void stop() {
    stopped = true;
    started = false;
    Socket s = socket;
    socket = null;
    if (s != null) {
      close(s);
    }
    if (pushHandler != null) {
      pushHandler.removeCallbacksAndMessages(null);
    }
    if (pushThread != null) {
      pushThread.quitSafely();
      pushThread = null;
    }
  }

  /** The 2 s status tick: network stats from the configured bitrates while the connection is open. */
  public static void reportStatus(FStreamUploader uploader) {
    PushCallback callback = uploader.callback();
    if (uploader.socket == null || uploader.stopped || callback == null) {
      return;
    }
    EncodeConfig config = uploader.listener.config;
    Bundle bundle = new Bundle();
    bundle.putInt("VIDEO_BITRATE", config.liveVideoRate);
    bundle.putInt("AUDIO_BITRATE", config.audioBitrate);
    bundle.putInt("NET_SPEED", config.liveVideoRate + config.audioBitrate);
    bundle.putInt("VIDEO_FPS", config.fps);
    bundle.putInt("VIDEO_WIDTH", uploader.listener.eventChannel.encoderParam.width);
    bundle.putInt("VIDEO_HEIGHT", uploader.listener.eventChannel.encoderParam.height);
    uploader.lastSendTime = System.currentTimeMillis();
    callback.onNetStatus(bundle);
    uploader.pushHandler.sendEmptyMessageDelayed(103, 2000L);
  }

  // The native RTMP session is not on this host: open gives no handle and the rest do nothing.
  public static long open(FStreamUploader u, String server, String url, int width, int height, int fps, int bitRate,
      int sampleRate, int bits, int mode, boolean retry) {
    return 0L;
  }

  public static void setBufferTime(FStreamUploader u, long handle, int ms) {
  }

  public static void setAudioParams(FStreamUploader u, long handle, int channels, int sampleRate, int bitRate) {
  }

  public static void sendFrame(FStreamUploader u, long handle, byte[] data, int type, int flags, long dts, long pts) {
  }

  public static void onThreadRun(FStreamUploader u, long handle) {
  }

  public static void close(FStreamUploader u, long handle) {
  }

  public static class Config {
    public int width;
    public int height;
    public int frameRate;
    public int bitRate;
    public int sampleRate;
    public boolean testMode;
    public int bufferTime;
    public int channels;
    public int audioBitRate;
    public int limits;
  }
}
