// Stand-in for the streaming SDK's push/camera controller: owns the pusher core, uploader, QoS and preview.
package com.live.camera;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;

import app.live.camera.EncodeConfig;
import app.live.core.EventChannel;
import com.jaldarix.camera.CameraSpecs;
import com.jaldarix.live.network.FStreamUploader;
import com.jaldarix.live.qos.FQoS;
import com.jaldarix.livesdk.ui.FVideoView;

public class CameraController {
  public static final String TAG = "CameraController";
  public final Context context;
  public final Handler handler = new Handler(Looper.getMainLooper());
  public final EventChannel eventChannel = new EventChannel();
  public final PushConfig pushConfig = new PushConfig();
  public final Session session = new Session();
  public EncodeConfig config = new EncodeConfig();
  public PushCallback livePusher;
  public volatile boolean pushing;
  public FQoS qos;
  public FStreamUploader streamUploader;
  public String pushUrl = "";
  public String streamName = "";
  public FVideoView videoView;
  public CameraSpecs videoSpecs;
  public boolean mirror;
  public boolean frontCamera = true;
  public boolean inGameAudioEnabled;
  public float micVolume = 1f;

  public CameraController(Context context) {
    this.context = context;
    eventChannel.cameraController = this;
  }

  public static boolean isInGameAudioSupported() {
    return Build.VERSION.SDK_INT >= 29;
  }

  public void configure(EncodeConfig config) {
    this.config = config;
    eventChannel.config = config;
  }

  public void applyConfig(EncodeConfig config) {
    configure(config);
  }

  public void setInGameAudioEnabled(boolean enabled) {
    inGameAudioEnabled = enabled;
  }

  public void setMicVolume(float volume) {
    micVolume = volume;
  }

  public boolean flashOn;

  public void setFlash(boolean on) {
    flashOn = on;
  }

  public void setMirror(boolean mirror) {
    this.mirror = mirror;
  }

  public void setVideoSpecs(CameraSpecs specs) {
    videoSpecs = specs;
  }

  public void setCameraPreview(View view) {
    videoView = (FVideoView) view;
    // The opened camera's capture session: it takes the switch-camera actions posted on the channel's bus.
    if (eventChannel.eventBus == null) eventChannel.eventBus = new app.live.core.StreamEventBus(pushUrl, streamName);
  }

  /** Transport and QoS settings of a push. */
  public static class PushConfig {
    public boolean isQosEnabled;
    public boolean isNearestIp;
    public int altValue = 1;
    public int defaultValue = 0;
    public int recvBufferSize = 64 * 1024;
    public int sendBufferSize = 64 * 1024;
    public int channelType;
    public int sendRate;
    public int recvRate;
    public int qosReport = 2000;
    public int qosTimeout = 5000;
    public int qosThreshold = 3;
  }

  /** The camera capture session: its device and preview surface. */
  public static class Session {
    public Device device = new Device();
    public Surface surface;
  }

  public static class Device {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean micOn = true;
    public boolean previewing;
    public SurfaceHolder previewDisplay;

    public boolean toggleMic(boolean on) {
      micOn = on;
      return true;
    }

    public void setPreviewDisplay(SurfaceHolder holder) {
      previewDisplay = holder;
    }

    public void post(Runnable task) {
      handler.post(task);
    }

    public void setPreviewing(boolean previewing) {
      this.previewing = previewing;
    }
  }
}
