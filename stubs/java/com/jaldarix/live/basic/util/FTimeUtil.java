// Stand-in for the streaming SDK's clock.
package com.jaldarix.live.basic.util;

public final class FTimeUtil {
  public static long currentTimeMillis() {
    return System.currentTimeMillis();
  }
}
