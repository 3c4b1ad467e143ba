// Stand-in for the streaming SDK's encoder/push config (one object under all its names).
package app.live.camera;

import android.graphics.Bitmap;

public class EncodeConfig {
  public int hardwareAccel;
  public int fps = 20;
  public int frameRate = 30;
  public int soundSampleRate = 48000;
  public int soundChannelCount = 1;
  public int audioBitrate = 64;
  public int liveGop = 3;
  public int liveVideoRate = 1200;
  public int maxLiveVideoRate = 1500;
  public int minLiveVideoRate = 800;
  public int adjustStrategy;
  public int resolution;
  public int portrait;
  public int encodeMode;
  public int bitrateMode;
  public int outputMode;
  public int pushMode = 3;
  public int backgroundFps = 5;
  public boolean enableMainProfile;
  public boolean adjustEnabled;
  public boolean useCamera = true;
  public boolean filterEnabled;
  public Bitmap privacyBitmapLandscape;
  public Bitmap privacyBitmapPortrait;
  public Object videoSettings;
}
