/*
 * Opens a native upload session for the uploader, flushes its queued frames, runs the session,
 * then closes it. It first waits until any earlier session has cleared nativeHandle. Opening,
 * sending and closing all happen under uploader.lock.
 */
package app.upload;

import com.jaldarix.live.network.FStreamUploader;

import com.jaldarix.live.basic.log.FLog;
import sdk.stream.core.media.frame.MediaFrame;

public class UploadThread extends Thread
{
  public final FStreamUploader uploader;
  
  public final String url;
  public final boolean retry;
  
  public UploadThread(FStreamUploader uploader, String threadName,String url,boolean retry)
	{
    super(threadName);
		this.uploader = uploader;
    
    this.url=url;
    this.retry=retry;
	}
  
  @Override
	public void run()
	{
    // wait until any previous native session has been released
    while(uploader.nativeHandle!=0)
		{
			try
			{
				// Polls every 100 ms; an interrupt only prints a trace and the wait goes on.
				Thread.sleep(100);
			}catch(InterruptedException exc)
			{
				exc.printStackTrace();
			}
		}
		synchronized(uploader.lock)
		{
			uploader.nativeHandle=FStreamUploader.open(uploader,uploader.serverAddress,url,uploader.config.width,uploader.config.height,uploader.config.frameRate,uploader.config.bitRate,uploader.config.sampleRate,16,uploader.config.testMode?2:1,retry);
			
			// A zero handle means the open failed: no parameters are set and the queue is not
			// touched.
			if(uploader.nativeHandle!=0)
			{
				FStreamUploader.setBufferTime(uploader,uploader.nativeHandle,uploader.config.bufferTime);
				FStreamUploader.setAudioParams(uploader,uploader.nativeHandle,uploader.config.channels,uploader.config.sampleRate,uploader.config.audioBitRate);
				
				// queued frames are sent only from the first frame of type 0 on
				boolean isGotAudio=false;
				for(MediaFrame thisFrame:uploader.frameQueue)
				{
					if(!isGotAudio&&thisFrame.type==0)
					{
						isGotAudio=true;
					}
					if(isGotAudio)
					{
						// timestamps are sent relative to a base one hour before the first sent frame
						if(uploader.baseTimestamp==0)
						{
							// If the first sent frame has presentTime 5,000,000, the base becomes
							// 1,400,000 and that frame goes out with a timestamp of 3,600,000.
							uploader.baseTimestamp=thisFrame.presentTime-60*60*1000;
						}
						FStreamUploader.sendFrame(uploader,uploader.nativeHandle,thisFrame.data,thisFrame.type,thisFrame.flags,thisFrame.decodeTime-uploader.baseTimestamp,thisFrame.presentTime-uploader.baseTimestamp);
					}
				}
				// This also drops the frames skipped before the first type-0 frame.
				uploader.frameQueue.removeAllElements();
			}
		}
    
		// Runs outside the lock and is reached even when the handle is 0.
		FStreamUploader.onThreadRun(uploader,uploader.nativeHandle);
    
		synchronized(uploader.lock)
		{
			FStreamUploader.close(uploader,uploader.nativeHandle);
			// Resetting the handle to 0 ends the wait loop of the next UploadThread.
			uploader.nativeHandle=0;
		}
		FLog.log(1,"FStreamUploader@net@","nativeOnThreadRun finish ,limits:"+uploader.config.limits+" current:"+uploader.current);
  }
}
