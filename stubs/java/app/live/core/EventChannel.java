// Stand-in for the streaming SDK's pusher core: status 0 stopped, 1 pushing, 2 paused.
package app.live.core;

import app.live.camera.EncodeConfig;
import com.live.camera.CameraController;
import lib.media.audio.record.RecordCallback;
import livepush.BackgroundPublisher;

public class EventChannel {
  public static final String TAG = "EventChannel";
  public volatile int status;
  public volatile boolean isMuted;
  public float volume = 1f;
  public RecordCallback audioCallback;
  public VideoCapture videoCapture;
  public BackgroundPublisher backgroundPublisher = new BackgroundPublisher();
  public EncodeConfig config = new EncodeConfig();
  public final EncoderParam encoderParam = new EncoderParam();
  public Object listener;
  public String url = "";
  public String streamKey = "";
  public CameraController cameraController;
  public int mode;
  public StreamEventBus eventBus;
  public boolean encoding;

  public boolean isPushing() {
    return status != 0;
  }

  public void initPusher() {
    boolean portrait = config.portrait == 1;
    encoderParam.width = portrait ? 720 : 1280;
    encoderParam.height = portrait ? 1280 : 720;
    if (videoCapture == null) {
      videoCapture = new VideoCapture();
    }
    videoCapture.startCapture();
    encoding = true;
  }

  public void stopEncode() {
    encoding = false;
  }

  public static class EncoderParam {
    public int width;
    public int height;
  }

  /** The video source (camera or screen) feeding the encoder. */
  public static class VideoCapture {
    public boolean capturing;
    public Object settings;

    public void startCapture() {
      capturing = true;
    }

    public void stopCapture() {
      capturing = false;
    }

    public void applySettings(Object settings) {
      this.settings = settings;
    }

    public void release(boolean keepSurface) {
      capturing = false;
    }
  }
}
