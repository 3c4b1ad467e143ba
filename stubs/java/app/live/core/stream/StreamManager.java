// Stand-in for the streaming SDK's audio/stream manager singleton; it keeps the state it is given.
package app.live.core.stream;

import app.live.core.EventChannel;
import lib.media.audio.record.RecordCallback;

public final class StreamManager {
  public static final StreamManager instance = new StreamManager();
  public int recvBufferSize = 64 * 1024;
  public int sendBufferSize = 64 * 1024;
  public volatile boolean muted;
  public volatile boolean recording;
  public volatile float volume = 1f;
  public int sampleRate = 48000;
  public int channelMode;
  public int effectMode;
  public EventChannel channel;
  public EventChannel listener;
  public RecordCallback audioCallback;
  public String streamUrl;

  public void attach(EventChannel channel) {
    this.channel = channel;
  }

  public void startStream(String url) {
    streamUrl = url;
    recording = true;
  }

  public void stop() {
    recording = false;
    streamUrl = null;
    channel = null;
  }

  public void setMute(boolean mute) {
    muted = mute;
  }

  public void startRecord() {
    recording = true;
  }

  public void setSampleRate(int rate) {
    sampleRate = rate;
  }

  public void setChannelMode(int mode) {
    channelMode = mode;
  }

  public void setEffectMode(int mode) {
    effectMode = mode;
  }

  public void setVolume(float volume) {
    this.volume = volume;
  }

  public void setListener(EventChannel listener) {
    this.listener = listener;
  }

  public void setAudioCallback(RecordCallback callback) {
    audioCallback = callback;
  }
}
