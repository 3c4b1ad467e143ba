// Stand-in for the streaming SDK's push listener (events and network stats).
package com.live.camera;

import android.os.Bundle;

public interface PushCallback {
  void onEvent(int event, Bundle bundle);

  void onNetStatus(Bundle bundle);
}
