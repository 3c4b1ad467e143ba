// Stand-in for the camera SDK's task that releases a preview surface on the device thread.
package com.jaldarix.capture;

import android.view.Surface;

import com.live.camera.CameraController;

public class SurfaceReleaseTask implements Runnable {
  public final CameraController.Session session;
  public final Surface surface;

  public SurfaceReleaseTask(CameraController.Session session, Surface surface) {
    this.session = session;
    this.surface = surface;
  }

  @Override
  public void run() {
    if (surface != null) {
      surface.release();
    }
  }
}
