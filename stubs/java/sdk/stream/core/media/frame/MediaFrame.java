// Stand-in for the streaming SDK's encoded media frame.
package sdk.stream.core.media.frame;

public class MediaFrame {
  public int type;
  public int flags;
  public byte[] data;
  public long decodeTime;
  public long presentTime;
}
