// Stand-in for the streaming SDK's microphone recorder (no device here: it keeps its state).
package com.live.pusher.stream.audio;

import android.content.Context;

public class AudioRecorder {
  public final Context context;
  public RecordControl control;
  public volatile boolean recording;

  public AudioRecorder(Context context) {
    this.context = context;
  }

  public void startRecording(RecordControl control) {
    this.control = control;
    recording = true;
  }

  public void stop() {
    recording = false;
    control = null;
  }
}
