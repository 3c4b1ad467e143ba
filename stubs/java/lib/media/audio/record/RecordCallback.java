// Stand-in for the audio SDK's receiver of encoded audio.
package lib.media.audio.record;

public interface RecordCallback {
  void onEncData(byte[] data, long timeStamp, int dataSize, int bitrate, int sampleRate);

  void onError(int errNo, String errInfo);
}
