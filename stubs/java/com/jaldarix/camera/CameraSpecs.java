// Stand-in for the camera SDK's capture parameters.
package com.jaldarix.camera;

public class CameraSpecs {
  public int fps;
  public int afMode;
  public int openBFrames;
  public int videoMode;
}
