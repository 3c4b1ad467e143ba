// Stand-in for the streaming SDK's task that marks the start of QoS reporting of a push.
package app.live.camera;

import com.jaldarix.live.basic.log.FLog;
import com.live.camera.CameraController;

public class QosStartTask implements Runnable {
  public final CameraController controller;

  public QosStartTask(CameraController controller) {
    this.controller = controller;
  }

  @Override
  public void run() {
    FLog.log(2, CameraController.TAG, "qos start, pushing: " + controller.pushing);
  }
}
