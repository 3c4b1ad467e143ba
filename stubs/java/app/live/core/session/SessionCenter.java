// Stand-in for the streaming SDK's holder of the active screen-capture channel.
package app.live.core.session;

import app.live.core.EventChannel;

public class SessionCenter {
  public static final SessionCenter instance = new SessionCenter();
  public volatile EventChannel activeChannel;
}
