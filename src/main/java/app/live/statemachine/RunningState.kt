/*
 * State for an active push. Message 5 is deferred before the machine moves to stoppedState.
 * Message 7 moves to pausingState, whose entry does the pause. Message 8 undoes that pause: status
 * goes from 2 back to 1, the background publisher stops and camera capture restarts for video, and
 * audio recording restarts and is configured. Other messages return false.
 */
package app.live.statemachine

import android.os.Message
import com.jaldarix.live.basic.log.FLog
import app.live.core.EventChannel
import app.live.core.stream.StreamManager

class RunningState : BaseState() {
    override fun enter() {
    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            5 -> {
                liveStateMachine.deferMessage(msg)
                liveStateMachine.transitionTo(liveStateMachine.stoppedState)
                return true
            }

            7 -> {
                liveStateMachine.transitionTo(liveStateMachine.pausingState)
                return true
            }

            // This branch always returns true, so message 8 is consumed even when nothing resumes,
            // whether because the session, pusher or channel is null or because the status is not
            // 2.
            8 -> {
                val session = liveStateMachine.liveSession
                if (session != null) {
                    val controller = session.pusher
                    if (controller != null) {
                        val channel = controller.eventChannel
                        if (channel != null) {
                            // PausingState.enter sets status 2, so a resume with no pause before
                            // it is only logged.
                            if (channel.status != 2) {
                                FLog.log(3, EventChannel.TAG,
                                    "ignore resume push when is not pause, status:" + channel.status)
                            } else {
                                channel.status = 1
                                FLog.log(1, EventChannel.TAG, "resumePusher")
                                if ((channel.config.pushMode and 1) == 1) {
                                    // Background publishing stops before the camera restarts with
                                    // the config's videoSettings. With no videoCapture, only the
                                    // publisher is stopped.
                                    channel.backgroundPublisher?.stop()
                                    val capture = channel.videoCapture
                                    if (capture != null) {
                                        capture.applySettings(channel.config.videoSettings)
                                        capture.startCapture()
                                    }
                                }
                                if ((channel.config.pushMode and 2) == 2) {
                                    // This restores the channel's own mute state in place of the
                                    // mute(true) set during the pause, and registers channel again
                                    // as the listener and audio callback.
                                    StreamManager.instance.setMute(channel.isMuted)
                                    // Recording starts first. Then the sample rate is taken from
                                    // config, the channel and effect modes are set to 0, and the
                                    // volume is taken from the channel.
                                    StreamManager.instance.startRecord()
                                    StreamManager.instance.setSampleRate(channel.config.soundSampleRate)
                                    StreamManager.instance.setChannelMode(0)
                                    StreamManager.instance.setEffectMode(0)
                                    StreamManager.instance.setVolume(channel.volume)
                                    StreamManager.instance.setMute(channel.isMuted)
                                    StreamManager.instance.setListener(channel)
                                    StreamManager.instance.setAudioCallback(channel.audioCallback)
                                }
                            }
                        }
                    }
                }
                return true
            }
        }
        return false
    }

}
