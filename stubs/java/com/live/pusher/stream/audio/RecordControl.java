// Stand-in for the streaming SDK's microphone recorder callback.
package com.live.pusher.stream.audio;

public interface RecordControl {
  void onMuteChanged(boolean isMuted);
}
