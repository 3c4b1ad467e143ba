// Stand-in for the streaming SDK's software video encoder: only its filter callback is used.
package com.jaldarix.live.videoencoder;

public class FSWVideoEncoder {
  public interface FilterListener {
    void onFilterDone(int texture);
  }
}
