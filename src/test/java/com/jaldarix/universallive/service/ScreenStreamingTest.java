/*
 * Robolectric tests that drive LiveService with the same action intents the screens send and
 * record its local broadcasts of started, start failed and stopped. Each test opens a loopback
 * ServerSocket on a free port as the push target, builds the service with a start intent, then
 * sends further intents through that one ServiceController with rising start ids. Work completes
 * off the main thread, so await and waitFor poll, idling the main looper in 100 ms steps with
 * short real sleeps. Pusher state is read from the model ModelCache holds under 1.
 */
package com.jaldarix.universallive.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.net.InetAddress;
import java.time.Duration;
import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import app.live.core.EventChannel;
import app.live.core.stream.StreamManager;
import app.live.model.VideoRateDescription;
import com.jaldarix.live.audioengine.AudioEngine;
import com.jaldarix.universallive.model.PushParam;
import e.d.d.cache.ModelCache;
import net.obrovia.BitrateMonitor;

/** Screen streaming driven by LiveService intents the way the live screens send them. */
@RunWith(RobolectricTestRunner.class)
public class ScreenStreamingTest {
  final Application app = RuntimeEnvironment.getApplication();
  /**
   * Fresh for each test, as JUnit makes a new instance per test; await scans it in arrival order,
   * so the first matching broadcast wins.
   */
  final List<Intent> broadcasts = new CopyOnWriteArrayList<>();
  ServiceController<LiveService> service;
  int startId;

  @Before
  public void listen() {
    IntentFilter filter = new IntentFilter("action_live_started");
    filter.addAction("action_live_start_failed");
    filter.addAction("action_live_stopped");
    LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        broadcasts.add(intent);
      }
    }, filter);
  }

  void start(int port) {
    PushParam param = new PushParam();
    param.setPushUrl("rtmp://127.0.0.1:" + port + "/live/key");
    Intent intent = new Intent(app, LiveService.class).setAction("action_start_live").putExtra("push_param", param);
    // Create, then the first command with start id 1, carrying the start action and a PushParam
    // aimed at the local port.
    service = Robolectric.buildService(LiveService.class, intent).create().startCommand(0, ++startId);
  }

  void send(String action) {
    send(new Intent(app, LiveService.class).setAction(action));
  }

  void send(Intent intent) {
    // Replaces the controller's intent and delivers it to the running service with the next start
    // id, as a further startService would.
    service.withIntent(intent).startCommand(0, ++startId);
  }

  Intent await(String action) throws InterruptedException {
    // Up to 8 s of real time; a timeout returns null, so callers check with assertNotNull.
    long end = System.currentTimeMillis() + 8000;
    while (System.currentTimeMillis() < end) {
      // Advances the looper clock by 100 ms so posted work and pending broadcasts run, while the
      // sleep gives background threads real time.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      for (Intent intent : broadcasts) {
        if (intent.getAction().equals(action)) {
          return intent;
        }
      }
      Thread.sleep(20);
    }
    return null;
  }

  static void waitFor(BooleanSupplier condition) throws InterruptedException {
    long end = System.currentTimeMillis() + 5000;
    // Gives up after 5 s; the final assert checks the condition again, so a timeout fails the test
    // rather than passing.
    while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      Thread.sleep(20);
    }
    assertTrue(condition.getAsBoolean());
  }

  static EventChannel channel() {
    return ModelCache.INSTANCE.getOrCreate(1).getPusher().eventChannel;
  }

  @Test
  public void startPauseResumeStop() throws Exception {
    // The listening socket lets the TCP connect complete even though accept is never called.
    try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
      start(server.getLocalPort());
      assertNotNull(await("action_live_started"));
      assertTrue(LiveService.isRunning);
      EventChannel channel = channel();
      // After start the status is 1; the steps below expect 2 once paused, 1 again after resume
      // and 0 after stop.
      assertEquals(1, channel.status);

      send("action_pause_live");
      // Pausing is expected to also mute StreamManager and start the background publisher, and
      // resuming undoes both.
      waitFor(() -> channel.status == 2 && StreamManager.instance.muted);
      assertTrue(channel.backgroundPublisher.isStarted);
      send("action_pause_live"); // unhandled while paused: dropped
      send("action_resume_live");
      waitFor(() -> channel.status == 1 && !StreamManager.instance.muted);
      assertFalse(channel.backgroundPublisher.isStarted);

      send("action_stop_live");
      assertNotNull(await("action_live_stopped"));
      assertFalse(LiveService.isRunning);
      assertEquals(0, channel.status);
      // The service must call stopSelf itself after the stop.
      assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }
  }

  @Test
  public void closedPortFailsTheStart() throws Exception {
    int port;
    // The socket closes before start, so connecting to its port is refused.
    try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
      port = server.getLocalPort();
    }
    start(port);
    Intent failed = await("action_live_start_failed");
    assertNotNull(failed);
    // The failure broadcast carries an error message, and the service stops itself just as on a
    // normal stop.
    assertNotNull(failed.getStringExtra("error_msg"));
    assertFalse(LiveService.isRunning);
    assertTrue(shadowOf(service.get()).isStoppedBySelf());
  }

  @Test
  public void stopWhileConnectingStops() throws Exception {
    try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
      start(server.getLocalPort());
      // The stop is sent at once, with no wait for the started broadcast.
      send("action_stop_live");
      assertNotNull(await("action_live_stopped"));
      // Runs 3 s of looper time plus a real sleep so that any late started or failed broadcast
      // would arrive before the check.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
      Thread.sleep(200);
      shadowOf(Looper.getMainLooper()).idle();
      // Every recorded broadcast must be a stopped one, so a stop during connecting reports
      // neither started nor failed.
      assertTrue(broadcasts.stream().noneMatch(intent -> !intent.getAction().equals("action_live_stopped")));
      assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }
  }

  @Test
  public void muteInGameAudioAndBitrateReachPusherAndAudioEngine() throws Exception {
    try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
      start(server.getLocalPort());
      assertNotNull(await("action_live_started"));
      send(new Intent(app, LiveService.class).setAction("action_set_mute").putExtra("action_key_mute", true));
      // Checked with no wait, so the mute must take effect within the startCommand call.
      assertTrue(channel().isMuted);
      assertTrue(StreamManager.instance.muted);
      send(new Intent(app, LiveService.class).setAction("action_set_in_game_audio").putExtra("action_key_in_game_audio", true));
      // In-game audio on is expected to start AudioEngine recording and to drop the mic volume to
      // 0.
      assertTrue(LiveService.isInGameAudioOn);
      assertTrue(AudioEngine.instance.dataProcessor.isRecording);
      assertTrue(AudioEngine.instance.isRecordingActive());
      assertEquals(0f, channel().cameraController.micVolume, 0f);
      VideoRateDescription rate = new VideoRateDescription();
      rate.vr = 800;
      rate.fr = 15;
      // A rate with vr 800 and fr 15 is expected to set the camera's live video rate to 800 and
      // the monitor's target fps to 15.
      send(new Intent(app, LiveService.class).setAction("action_change_video_bitrate").putExtra("action_key_video_bitrate", rate));
      assertEquals(800, channel().cameraController.config.liveVideoRate);
      assertEquals(15, BitrateMonitor.getInstance().targetFps);
      send("action_stop_live");
      assertNotNull(await("action_live_stopped"));
    }
  }
}
