/*
 * Drives the floating widget end to end under Robolectric. It starts LiveService with a push
 * address aimed at a local socket, waits for the widget to appear, and then clicks the widget's
 * controls. Each click makes the widget start a service intent, which deliver() takes from the
 * shadow application and hands to the service. The test then checks both the intent and the state
 * on the service, the widget and the event channel. waitFor advances the main looper in small
 * steps until a condition holds or eight seconds pass. The test ends by stopping the live session.
 */
package app.actionsheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.net.InetAddress;
import java.time.Duration;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import app.live.core.EventChannel;
import app.update.LiveWidgetHolder;
import com.jaldarix.universallive.model.PushParam;
import com.jaldarix.universallive.service.LiveService;
import e.d.d.cache.ModelCache;

/** The floating widget shown while screen streaming, its controls and stats. */
@RunWith(RobolectricTestRunner.class)
public class FloatingWidgetTest {
  final Application app = RuntimeEnvironment.getApplication();
  ServiceController<LiveService> service;
  /**
   * The first command uses start id 1. deliver() and the stop intent pre-increment, so later
   * commands get 2, 3 and so on.
   */
  int startId = 1;

  /**
   * Between checks it runs 100 ms of main looper time and sleeps 20 ms. It fails if the condition
   * is still false after about 8000 ms of wall-clock time.
   */
  static void waitFor(BooleanSupplier condition) throws InterruptedException {
    long end = System.currentTimeMillis() + 8000;
    while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      Thread.sleep(20);
    }
    assertTrue(condition.getAsBoolean());
  }

  /** Delivers to the service the intent the widget just started, and returns it. */
  Intent deliver() {
    Intent intent = shadowOf(app).getNextStartedService();
    // Robolectric only records startService calls, so without this hand delivery the service would
    // never see the command.
    service.withIntent(intent).startCommand(0, ++startId);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    return intent;
  }

  @Test
  public void controlsActOnServiceAndWidget() throws Exception {
    // Port 0 lets the system pick a free port, and a backlog of 1 on loopback is enough. The push
    // URL therefore points at a listener that exists for the whole test.
    try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
      PushParam param = new PushParam();
      param.setPushUrl("rtmp://127.0.0.1:" + server.getLocalPort() + "/live/key");
      service = Robolectric.buildService(LiveService.class,
          new Intent(app, LiveService.class).setAction("action_start_live").putExtra("push_param", param)).create().startCommand(0, 1);
      // Both the running flag and the widget holder must be set before the widget can be read.
      waitFor(() -> LiveService.isRunning && LiveWidgetHolder.INSTANCE.getLiveWidget() != null);
      LiveWidget widget = LiveWidgetHolder.INSTANCE.getLiveWidget();
      assertTrue(((ShadowWindowManagerImpl) Shadow.extract(widget.windowManager)).getViews().contains(widget));
      assertEquals(android.view.View.VISIBLE, widget.binding.stateNormal.getVisibility());
      EventChannel channel = ModelCache.INSTANCE.getOrCreate(1).getPusher().eventChannel;
      // The speed view must show the push parameter's fps value followed by "fps".
      waitFor(() -> widget.binding.speed.getText().toString().equals(param.getFps() + "fps"));
      assertTrue(widget.binding.fps.getText().toString().endsWith("b/s"));
      // Drains the intents started during setup, so the next deliver() returns the one caused by
      // the click.
      while (shadowOf(app).getNextStartedService() != null) {
      }

      widget.binding.mic.performClick();
      assertEquals("action_set_mute", deliver().getAction());
      assertTrue(widget.micMuted);
      assertTrue(LiveService.isMuted);
      assertTrue(channel.isMuted);

      widget.binding.audio.performClick();
      assertTrue(deliver().getBooleanExtra("action_key_in_game_audio", false));
      assertTrue(LiveService.isInGameAudioOn);
      assertTrue(widget.inGameAudioOn);

      widget.binding.state.performClick();
      assertEquals("action_pause_live", deliver().getAction());
      // The channel status changes only after the service handles the intent, so the test waits
      // for it rather than asserting at once.
      waitFor(() -> channel.status == 2);
      widget.binding.state.performClick();
      assertEquals("action_resume_live", deliver().getAction());
      waitFor(() -> channel.status == 1);

      widget.binding.exit.performClick();
      // exit moves the widget to window state 4 at mini width. Tapping the state container then
      // brings it back to state 1 at single height.
      assertEquals(4, widget.windowState);
      assertEquals(LiveWidget.miniWidth, widget.layoutParams.width);
      widget.binding.stateContainer.performClick();
      assertEquals(1, widget.windowState);
      assertEquals(LiveWidget.singleHeight, widget.layoutParams.height);
      widget.binding.menu.performClick();
      widget.binding.share.performClick();
      // Opening the menu and then tapping share gives state 2 with the sign bit set. The height
      // becomes maxHeight plus menuHeight.
      assertEquals(2 | Integer.MIN_VALUE, widget.windowState);
      assertEquals(LiveWidget.maxHeight + LiveWidget.menuHeight, widget.layoutParams.height);

      // The stop goes straight to the service rather than through the widget, and the widget must
      // then report that it is no longer running.
      service.withIntent(new Intent(app, LiveService.class).setAction("action_stop_live")).startCommand(0, ++startId);
      waitFor(() -> !LiveService.isRunning);
      assertFalse(widget.running);
    }
  }
}
