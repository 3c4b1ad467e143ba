// Stand-in for the streaming SDK's uploader options.
package app.live.core.upload;

public class UploadOptions {
  public int recvBufferSize;
  public int sendBufferSize;
  public int priority;
  public int maxRetries;
  public int workers;
  public int chunkSize;
  public int timeoutMs = 5000;
  public int selectedValue;
  public boolean isAutoRetry;
  public boolean forceDirect;
}
