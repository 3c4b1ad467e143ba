/*
 * Drives one push session: owns a CameraController and an AudioRecorder built from the application
 * instance, receives push status callbacks, and turns them into PushEvents and bitrate-monitor
 * updates. updateInGameAudio reconciles the wantAudioIn and muted flags into mute state on the
 * event channel and StreamManager, in-game recording on the AudioEngine data processor, and mic
 * volume. onEvent keeps a streaming flag that onNetStatus reads before it posts a success event.
 * stopPush clears monitor listeners, releases video capture and encoding, detaches qos, channel
 * and uploader listeners, and stops audio.
 */
package e.d.d.push

import android.os.Bundle

import com.jaldarix.live.audioengine.AudioEngine
import com.jaldarix.live.basic.log.FLog
import com.jaldarix.universallive.LiveApplication
import com.jaldarix.universallive.model.PushParam

import e.d.d.event.PushEvent
import net.obrovia.BitrateMonitor
import app.live.stream.util.EventBus
import com.live.camera.CameraController
import com.live.camera.PushCallback
import app.live.core.EventChannel
import app.live.core.stream.StreamManager
import com.live.pusher.stream.audio.AudioRecorder
import com.live.pusher.stream.audio.RecordControl

import java.lang.ref.WeakReference

class LivePusher : BasePusher(), PushCallback, RecordControl {

    var pushParam: PushParam? = null

    /**
     * Together with muted, this selects the branch updateInGameAudio takes, so set both before
     * calling it.
     */
    var wantAudioIn: Boolean = false
    var muted: Boolean = false

    /**
     * Created at construction; every use below goes through a null check.
     */
    var pusher: CameraController? = CameraController(LiveApplication.getInstance())
    var audioHelper: AudioRecorder? = AudioRecorder(LiveApplication.getInstance())

    /**
     * Set by event 1002 and cleared by any listed push error in onEvent; onNetStatus posts a
     * success event only while it is true.
     */
    private var streaming = false
    override fun onMuteChanged(isMuted: Boolean) {

    }

    fun updateInGameAudio() {
        // Without a controller nothing changes, not even the mute state.
        if (pusher == null) {
            FLog.log(4, "RtmpPush", "setInGameAudio error: null pointer")
            return
        }
        FLog.log(2, "RtmpPush", "setMicAndAudioIn last mWantAudioIn: $wantAudioIn ,isMute: $muted")
        // Only the case with no in-game audio wanted and muted shuts all audio: in-game capture is
        // turned off and the channel is muted.
        if (!wantAudioIn && muted) {
            FLog.log(3, "RtmpPush", "setMicAndAudioIn  mute all")
            pusher?.setInGameAudioEnabled(false)

            // Capture is stopped only when the device supports in-game audio; the recording flag
            // is cleared under the processor lock, the same lock the start path uses.
            if (pusher != null && CameraController.isInGameAudioSupported()) {
                val recorder = AudioEngine.instance
                val dataProcessor = recorder.dataProcessor
                if (dataProcessor != null) {
                    FLog.log(1, "InGameAudioRecorder", "stopRecord")
                    synchronized(dataProcessor.lock) {
                        dataProcessor.isRecording = false
                    }
                    AudioEngine.instance.setInGameRecord(false)
                    WeakReference<Any?>(null)
                }
            }
            // Mute is set on both the channel and StreamManager, and only when the channel exists.
            pusher?.eventChannel?.let { eventChannel ->
                eventChannel.isMuted = true
                StreamManager.instance.setMute(true)
            }
        } else {
            FLog.log(3, "RtmpPush", "setMicAndAudioIn stop mute")
            // Every other combination copies muted onto the channel and StreamManager as it
            // stands.
            val newMuteStatus = muted
            pusher?.eventChannel?.let { eventChannel ->
                eventChannel.isMuted = newMuteStatus
                StreamManager.instance.setMute(newMuteStatus)
            }

            if (wantAudioIn) {
                // True only when the device supports in-game audio and the processor already
                // reports recording; in that case capture is not started again.
                val isInGameAudioRecording = if (pusher == null) null else CameraController.isInGameAudioSupported() && (AudioEngine.instance.dataProcessor?.isRecording == true)
                if (!isInGameAudioRecording!! && pusher != null && CameraController.isInGameAudioSupported()) {
                    val recorder = AudioEngine.instance
                    if (recorder.dataProcessor != null) {
                        val callback = recorder.callback
                        WeakReference(callback)

                        val dataProcessor = recorder.dataProcessor
                        if (dataProcessor != null) {
                            synchronized(dataProcessor.lock) {
                                // The recording flag is raised under the lock before the engine's
                                // in-game recording is switched on.
                                dataProcessor.isRecording = true
                            }
                            FLog.log(1, "InGameAudioRecorder", "startRecord mediaProjection: null")
                            AudioEngine.instance.setInGameRecord(true)
                            FLog.log(3, "InGameAudioRecorder", "tryStartInGameAudioCapture recordStatus: " + dataProcessor.recordStatus + " ,from: startRecord")
                            synchronized(dataProcessor.lock) {
                                FLog.log(4, "InGameAudioRecorder", "startRecord wait for onMediaProjectionReady")
                            }
                            // wake up the recorder thread waiting on the lock
                            synchronized(dataProcessor.lock) {
                                // notifyAll must run while holding the lock's monitor, which the
                                // enclosing synchronized block provides; any failure is logged and
                                // swallowed.
                                try {
                                    (dataProcessor.lock as java.lang.Object).notifyAll()
                                } catch (e: Exception) {
                                    FLog.log(4, "InGameAudioRecorder", "startRecord notifyAll ..." + e.message)
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                }
            }

            // Wanted and unmuted turns in-game audio on with mic at 0.85; wanted and muted turns
            // it off with mic at 0.0; neither wanted nor muted keeps it off with mic at 1.0. The
            // fourth case took the first branch instead.
            if (wantAudioIn && !muted) {
                pusher?.setInGameAudioEnabled(true)
                pusher?.setMicVolume(0.85f)
            } else if (wantAudioIn && muted) {
                pusher?.setInGameAudioEnabled(false)
                pusher?.setMicVolume(0.0f)
            } else if (!wantAudioIn && !muted) {
                pusher?.setInGameAudioEnabled(false)
                pusher?.setMicVolume(1.0f)
            }
        }
    }

    /**
     * Event 1102 resets every monitor listener, but only while the monitor is active; the switch
     * below runs for all events.
     */
    override fun onEvent(event: Int, bundle: Bundle?) {
        val monitor = BitrateMonitor.getInstance()
        if (monitor.active && event == 1102) {
            for (listener in monitor.listeners) {
                listener?.onReset()
            }
        }

        // Null when there is no bundle or no EVT_MSG entry; it is passed on as the event message.
        val evtMsg = bundle?.getString("EVT_MSG")
        when (event) {
            // Event 1002 sets streaming, which lets onNetStatus post success events.
            1002 -> {
                streaming = true
            }
            // push error codes
            -1310,
            -1309,
            -1308,
            -1307,
            -1306,
            -1305,
            -1304,
            -1303,
            -1302,
            -1301,
                -> {
                // Each listed error posts a type 1 PushEvent with the raw code and stops success
                // posts, e.g. -1308 gives PushEvent(1, -1308, evtMsg).
                EventBus.Holder.instance.post(PushEvent(1, event, evtMsg))
                streaming = false
            }
        }
    }

    /**
     * Stats are graded, sent to listeners and logged only while the monitor is active, but the
     * success post at the end runs either way.
     */
    override fun onNetStatus(bundle: Bundle) {
        val monitor = BitrateMonitor.getInstance()
        if (monitor.active) {
            val netSpeed = bundle.getInt("NET_SPEED")
            val videoRate = bundle.getInt("VIDEO_BITRATE")
            val audioRate = bundle.getInt("AUDIO_BITRATE")
            val cpuUsage = bundle.getString("CPU_USAGE")
            val fps = bundle.getInt("VIDEO_FPS")
            val videoCache = bundle.getInt("VIDEO_CACHE")
            val videoDrop = bundle.getInt("CODEC_DROP_CNT")
            val audioDrop = bundle.getInt("DROP_SIZE")
            val totalFrames = bundle.getInt("VIDEO_FRAME_COUNT_TOTAL")

            val targetFps = monitor.targetFps
            // Grades fps against targetFps, 0 to 2; stays 2 when targetFps is 0. E.g. targetFps 30: fps
            // below 18 gives 0, below 24 gives 1.
            var fpsLevel = 2
            if (targetFps != 0) {
                fpsLevel = when {
                    fps < (targetFps * 0.6f) -> 0
                    fps < (targetFps * 0.8f) -> 1
                    else -> 2
                }
            }

            // Grades net speed against the combined bitrate: with videoRate 2000 and audioRate 100
            // the total is 2100, so speed under 1470 gives 0, under 1890 gives 1, and anything
            // else gives 2.
            val bitrateLevel = when {
                netSpeed < (videoRate + audioRate) * 0.7f -> 0
                netSpeed < (videoRate + audioRate) * 0.9f -> 1
                else -> 2
            }

            // Null entries in the listener list are skipped by the safe call.
            for (listener in monitor.listeners) {
                listener?.onStatsUpdate(netSpeed, fps, bitrateLevel, fpsLevel)
            }

            FLog.log(1, "LiveMonitor", StringBuilder().apply {
                append("LiveStatus : speed = ").append(netSpeed)
                append(", videoRate = ").append(videoRate)
                append(", audioRate = ").append(audioRate)
                append(", fps = ").append(fps)
                append(", width = ").append(bundle.getInt("VIDEO_WIDTH"))
                append(", height = ").append(bundle.getInt("VIDEO_HEIGHT"))
            }.toString())
        }
        // A positive NET_SPEED while streaming posts PushEvent(0, 0, null) on every status
        // callback, not just once.
        if (bundle.getInt("NET_SPEED") > 0) {
            if (streaming) {
                EventBus.Holder.instance.post(PushEvent(0, 0, null))
            }
        }
    }


    /**
     * Teardown order: monitor listeners are cleared and the monitor deactivated first, then
     * capture and encoding are released, then the controller's qos, channel and uploader, and
     * audio last.
     */
    fun stopPush() {
        val monitor = BitrateMonitor.getInstance()
        // Listeners are cleared even when the monitor is already inactive.
        monitor.listeners.clear()
        if (monitor.active) {
            monitor.active = false
        }
        pusher?.eventChannel?.let { eventChannel ->
            if (eventChannel.videoCapture != null) {
                eventChannel.stopEncode()
                eventChannel.videoCapture?.release(false)
                eventChannel.videoCapture = null
            }
        }
        val cameraController = pusher
        cameraController?.livePusher = null
        if (cameraController != null) {
            FLog.log(1, CameraController.TAG, "stopPush ")
            // Pushing is marked off before qos and the channel are torn down.
            cameraController.pushing = false
            val qos = cameraController.qos
            if (qos != null) {
                // Removing the pending report task and both listeners stops further qos reports
                // before qos is dropped.
                qos.handler.removeCallbacks(qos.reportTask)
                qos.statusListener = null
                qos.reportListener = null
                cameraController.qos = null
            }
            val eventChannel = cameraController.eventChannel
            if (eventChannel != null) {
                eventChannel.listener = null
                // A channel that is not pushing is only logged, and its listener is still cleared.
                if (!eventChannel.isPushing()) {
                    FLog.log(3, EventChannel.TAG, "ignore stopPush when not pushing, status:" + eventChannel.status)
                } else {
                    FLog.log(1, EventChannel.TAG, "stopPusher")
                    // The status is reset, then the stream manager, its audio callback, the
                    // encoder and any background publisher are stopped, in that order.
                    eventChannel.status = 0
                    StreamManager.instance.stop()
                    StreamManager.instance.setAudioCallback(null)
                    eventChannel.stopEncode()
                    eventChannel.backgroundPublisher?.stop()
                }
                cameraController.eventChannel?.listener = null
            }
            val uploader = cameraController.streamUploader
            if (uploader != null) {
                // The uploader is stopped before its listener is detached and the reference is
                // dropped.
                uploader.stop()
                cameraController.streamUploader?.listener = null
                cameraController.streamUploader = null
            }
        }
        // Audio recording stops last, after all video and network parts.
        audioHelper?.stop()
    }
}
