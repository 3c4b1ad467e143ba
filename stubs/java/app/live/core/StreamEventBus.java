// Stand-in for the streaming SDK's capture session (screen or camera) of a push (no MediaProjection on this host).
package app.live.core;

import camera.ActionEvent;

public class StreamEventBus {
  public final String url;
  public final String streamKey;
  public EventChannel channel;
  public EventChannel listener;
  public boolean started;
  public boolean released;
  public boolean pushEnabled;

  public StreamEventBus(String url, String streamKey) {
    this.url = url;
    this.streamKey = streamKey;
  }

  public void bindChannel(EventChannel channel) {
    this.channel = channel;
  }

  public void bindListener(EventChannel listener) {
    this.listener = listener;
  }

  public void start() {
    started = true;
    pushEnabled = true;
  }

  public boolean isReleased() {
    return released;
  }

  public void setPushEnabled(boolean enabled) {
    pushEnabled = enabled;
  }

  /** An ActionEvent switches between the front and back camera of the channel's controller. */
  public void post(Object event) {
    if (event instanceof ActionEvent && ((ActionEvent) event).channel.cameraController != null) {
      ((ActionEvent) event).channel.cameraController.frontCamera ^= true;
    }
  }
}
