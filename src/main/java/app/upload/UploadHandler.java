package app.upload;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.jaldarix.live.network.FStreamUploader;

public class UploadHandler extends Handler
{
  public final FStreamUploader uploader;
  public final boolean async;
  
  public UploadHandler(FStreamUploader uploader,Looper looper,boolean async)
  {
    // Messages are handled on the thread of the given looper.
    super(looper);
    this.uploader=uploader;
    this.async=async;
  }
  
  @Override
  public void handleMessage(Message msg)
  {
    // 101 starts the stream with msg.obj, which must be a String. 103 is the 2 s status tick
    // (first sent 2 s after connect). Other codes are ignored.
    switch(msg.what)
    {
      case 101:
      {
        uploader.startStream((String)msg.obj,async);
        break;
      }
      case 103:
      {
        FStreamUploader.reportStatus(uploader);
        break;
      }
    }
  }
}
