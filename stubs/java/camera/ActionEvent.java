// Stand-in for the streaming SDK's switch-camera action posted on a channel's bus.
package camera;

import app.live.core.EventChannel;

public class ActionEvent {
  public final EventChannel channel;

  public ActionEvent(EventChannel channel) {
    this.channel = channel;
  }
}
