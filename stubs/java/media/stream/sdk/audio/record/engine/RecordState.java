// Stand-in for the audio SDK's state shared with the in-game recorder thread.
package media.stream.sdk.audio.record.engine;

public class RecordState {
  public final Object lock = new Object();
  public boolean isRecording;
  public int recordStatus;
}
