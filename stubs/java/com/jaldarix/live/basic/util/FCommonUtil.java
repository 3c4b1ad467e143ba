// Stand-in for the streaming SDK's version info.
package com.jaldarix.live.basic.util;

public final class FCommonUtil {
  public static String getSdkVersion() {
    return "stand-in";
  }

  public static String getSdkBuild() {
    return "0";
  }
}
