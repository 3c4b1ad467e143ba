/*
 * Pauses a running push on entry. When the push mode includes video, it stops camera capture and
 * starts the background publisher on a new thread, giving it one still image sized to the encoder.
 * When the mode includes audio, it mutes the shared StreamManager. Messages 5 and 8 are deferred
 * before the machine moves to stoppedState or runningState, and RunningState carries out the
 * resume when it receives the deferred message 8. Other messages return false.
 */
package app.live.statemachine

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import android.os.HandlerThread
import android.os.Message
import com.jaldarix.live.basic.log.FLog
import livepush.BackgroundPublisher
import app.live.core.EventChannel
import app.live.core.stream.StreamManager

class PausingState : BaseState() {

    /**
     * Any null in the chain session, controller, channel makes entry do nothing. A pause only happens
     * from status 1 and sets status 2, which is the status RunningState checks before resuming.
     */
    override fun enter() {
        val session = liveStateMachine.liveSession
        if (session != null) {
            val controller = session.pusher
            if (controller != null) {
                val channel = controller.eventChannel
                if (channel != null) {
                    if (channel.status != 1) {
                        FLog.log(3, EventChannel.TAG, "ignore pause push when is not pushing, status:" + channel.status)
                    } else {
                        channel.status = 2
                        FLog.log(1, EventChannel.TAG, "pausePusher")
                        // Bit 1 of pushMode covers video and bit 2 covers audio, so pushMode 3
                        // pauses both parts.
                        if ((channel.config.pushMode and 1) == 1) {
                            // Capture stops even when no publisher exists. The publisher is set up
                            // only when both the publisher and videoCapture are present.
                            channel.videoCapture?.stopCapture()
                            val publisher = channel.backgroundPublisher
                            if (publisher != null) {
                                if (channel.videoCapture != null) {
                                    val config = channel.config
                                    var fps = config.backgroundFps
                                    var landscapeImage: Bitmap? = config.privacyBitmapLandscape
                                    var image: Bitmap? = config.privacyBitmapPortrait
                                    val encoderParam = channel.encoderParam
                                    val width = encoderParam.width
                                    val height = encoderParam.height
                                    // A publisher that has already started is left as it is, with
                                    // no new image, size or interval.
                                    if (publisher.isStarted) {
                                        FLog.log(3, BackgroundPublisher.TAG, "bkgpush: start background publish return when started")
                                    } else {
                                        // portrait output uses the portrait image, otherwise the landscape one
                                        if (landscapeImage == null || width < height) {
                                            landscapeImage = null
                                        }
                                        if (image == null || width >= height) {
                                            image = landscapeImage
                                        }
                                        try {
                                            // The default is a new ARGB_8888 bitmap at the
                                            // encoder's width and height, drawn on through a
                                            // ColorDrawable.
                                            if (image == null) {
                                                FLog.log(3, BackgroundPublisher.TAG,
                                                    "bkgpush: background publish img is empty, add default img")
                                                val drawable = ColorDrawable(-16777216)
                                                image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                                                drawable.draw(Canvas(image))
                                            }
                                            FLog.log(3, BackgroundPublisher.TAG, "bkgpush: generate bitmap")
                                            publisher.bitmap = image
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        } catch (e: Error) {
                                            // errors such as out of memory are ignored
                                        }
                                        publisher.width = width
                                        publisher.height = height
                                        if (publisher.isStarted) {
                                            FLog.log(3, BackgroundPublisher.TAG,
                                                "bkgpush: start background publish return when started")
                                        } else {
                                            publisher.isStarted = true
                                            // fps is clamped to the range 3 to 8, and the interval
                                            // is 1000 / fps in whole milliseconds. For example,
                                            // fps 30 gives 125, fps 5 gives 200 and fps 2 gives
                                            // 333. Zero or negative fps gives 200.
                                            if (fps > 0) {
                                                if (fps >= 8) {
                                                    fps = 8
                                                } else if (fps <= 3) {
                                                    fps = 3
                                                }
                                                publisher.interval = 1000 / fps
                                            } else {
                                                publisher.interval = 200
                                            }
                                            // The earlier handler's queued messages are dropped
                                            // and its thread is quit before a new thread is made,
                                            // so the old loop is stopped before its replacement
                                            // starts.
                                            val oldHandler = publisher.handler
                                            if (oldHandler != null) {
                                                oldHandler.removeCallbacksAndMessages(null)
                                                publisher.handler = null
                                            }
                                            val oldThread = publisher.handlerThread
                                            if (oldThread != null) {
                                                oldThread.quit()
                                                publisher.handlerThread = null
                                            }
                                            val thread = HandlerThread("ImageCapturer")
                                            publisher.handlerThread = thread
                                            thread.start()
                                            // The first message 1001 goes to CaptureHandler one
                                            // interval after the start.
                                            val handler = publisher.CaptureHandler(thread.looper, publisher.interval)
                                            publisher.handler = handler
                                            handler.sendEmptyMessageDelayed(1001, publisher.interval.toLong())
                                            FLog.log(3, BackgroundPublisher.TAG,
                                                "bkgpush: start background publish with time:" +
                                                        System.currentTimeMillis() / 1000L + ", interval:" +
                                                        publisher.interval)
                                        }
                                    }
                                }
                            }
                        }
                        // The mute here is undone on resume, where RunningState applies
                        // channel.isMuted again.
                        if ((channel.config.pushMode and 2) == 2) {
                            StreamManager.instance.setMute(true)
                        }
                    }
                }
            }
        }
    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            // The stop message is kept by deferring it, and then the machine moves to
            // stoppedState.
            5 -> {
                liveStateMachine.deferMessage(msg)
                liveStateMachine.transitionTo(liveStateMachine.stoppedState)
                return true
            }

            // The resume notice is posted to the main thread first. The deferred message 8 then
            // reaches RunningState, which resumes only while the channel status is 2.
            8 -> {
                liveStateMachine.apply {
                    stateCallback?.let {
                        mainHandler.post(LiveResumedTask(it))
                    }
                    deferMessage(msg)
                    transitionTo(runningState)
                }
                return true
            }
        }

        // Message 7 also ends up here, so a pause request made while already pausing is not acted
        // on.
        return false
    }
}
