/*
 * Starts a live push when the state machine enters this state, then waits for the result. enter()
 * turns the session's push parameters into an EncodeConfig and configures the camera controller.
 * It then builds and connects a new FStreamUploader, starts the event channel or stream, sets up
 * QoS and starts audio recording, in that order. It also schedules a what-4 timeout message on the
 * state machine handler for 15 seconds. handleMessage() settles the attempt: what 3 moves to
 * runningState, 4 to errorState and 5 to stoppedState, and each first removes the pending timeout.
 */
package app.live.statemachine

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.ConnectivityManager
import android.os.HandlerThread
import android.os.Message
import android.telephony.TelephonyManager
import android.util.TypedValue
import com.live.camera.CameraController
import app.live.camera.EncodeConfig
import app.live.camera.QosStartTask
import net.obrovia.BitrateMonitor
import e.d.d.cache.ModelCache
import e.d.d.event.ErrorEvent
import app.update.BitmapCache
import app.util.ProfileResolver
import app.live.core.EventChannel
import app.live.core.StreamEventBus
import app.live.core.session.SessionCenter
import app.live.core.stream.StreamManager
import app.upload.UploadHandler
import app.live.core.upload.UploadOptions
import com.jaldarix.live.basic.log.FLog
import com.jaldarix.live.basic.util.FCommonUtil
import com.jaldarix.live.basic.util.FTimeUtil
import com.jaldarix.live.network.FStreamUploader
import com.jaldarix.live.qos.FQoS
import com.jaldarix.universallive.LiveApplication
import com.jaldarix.universallive.R
import com.tencent.mars.xlog.Log

/**
 * Declares no fields of its own; everything it touches lives on liveStateMachine, the session's
 * controller and shared singletons such as StreamManager and BitmapCache.
 */
class PushStartState : BaseState() {
    override fun enter() {
        val pusher = liveStateMachine.liveSession
        if (pusher != null) {
            // pushParam is asserted non-null, so entering with a session but no parameters throws
            // NullPointerException here.
            val param = liveStateMachine.pushParam!!
            Log.d("RtmpPush", "startLive pushParam = $param")
            pusher.pushParam = param
            BitrateMonitor.getInstance().active = true
            val isPortrait = param.isPortrait
            val isCamera = param.isCameraLive
            val config = EncodeConfig()
            // The boolean flag becomes 1 or 0, and the two checks that follow keep the value
            // within 0..2.
            var hardwareAccel = if (param.hardwareAcceleration) 1 else 0
            if (hardwareAccel < 0) {
                hardwareAccel = 2
            }
            config.hardwareAccel = if (hardwareAccel > 2) 2 else hardwareAccel
            BitrateMonitor.getInstance().targetFps = param.fps
            config.fps = param.fps

            // A non-positive sample rate or channel count falls back to 48000 Hz or mono. For
            // example, soundSampleRate 0 gives 48000, while 44100 stays 44100.
            config.soundSampleRate = if (param.soundSampleRate > 0) param.soundSampleRate else 48000
            config.soundChannelCount = if (param.soundChannelCount > 0) param.soundChannelCount else 1
            config.enableMainProfile = param.enableMainProfile

            // landscape privacy mask, decoded once and cached
            val privacyBitmapLandscape: Bitmap? = run {
                // Opening the raw resource only fills the TypedValue with the resource's density.
                // Using that as inTargetDensity makes the decode keep the image's own pixel size
                // instead of scaling it to the screen. On OutOfMemoryError the block yields null
                // and the cache stays empty, so the next entry tries again.
                if (BitmapCache.privacyBitmapLandscape == null) {
                    try {
                        Log.d("MaskManager", "getPrivacyBitmapW null")
                        val resources = LiveApplication.getInstance().resources
                        val value = TypedValue()
                        resources.openRawResource(R.mipmap.bg_privacy_land, value).close()
                        val bitmapOptions = BitmapFactory.Options()
                        bitmapOptions.inTargetDensity = value.density
                        BitmapCache.privacyBitmapLandscape = BitmapFactory.decodeResource(resources, R.mipmap.bg_privacy_land, bitmapOptions)
                    } catch (e1: OutOfMemoryError) {
                        Log.e("MaskManager", "getPrivacyBitmapW OutOfMemoryError e1")
                        return@run null
                    }
                }
                Log.d("MaskManager", "getPrivacyBitmapW not null")
                BitmapCache.privacyBitmapLandscape
            }

            // portrait privacy mask, decoded once and cached
            val privacyBitmapPortrait: Bitmap? = run {
                // Same decode as the landscape mask, with its own cache slot and its own retry
                // after an OutOfMemoryError.
                if (BitmapCache.privacyBitmapPortrait == null) {
                    try {
                        Log.d("MaskManager", "getPrivacyBitmapH null")
                        val resources = LiveApplication.getInstance().resources
                        val value = TypedValue()
                        resources.openRawResource(R.mipmap.bg_privacy_portriat, value).close()
                        val bitmapOptions = BitmapFactory.Options()
                        bitmapOptions.inTargetDensity = value.density
                        BitmapCache.privacyBitmapPortrait = BitmapFactory.decodeResource(resources, R.mipmap.bg_privacy_portriat, bitmapOptions)
                    } catch (e1: OutOfMemoryError) {
                        Log.e("MaskManager", "getPrivacyBitmapH OutOfMemoryError e1")
                        return@run null
                    }
                }
                Log.d("MaskManager", "getPrivacyBitmapH not null")
                BitmapCache.privacyBitmapPortrait
            }
            // Either mask may be null here after an out-of-memory failure, and the config takes
            // the null as is.
            config.privacyBitmapLandscape = privacyBitmapLandscape
            config.privacyBitmapPortrait = privacyBitmapPortrait

            // A non-positive GOP leaves EncodeConfig's own default in place.
            if (param.liveGOP > 0) {
                config.liveGop = param.liveGOP
            }

            config.liveVideoRate = param.liveVideoRate
            // adjustStrategy -1 turns adaptive bitrate off and the min/max bounds are not copied.
            // Any other value, including 0, enables it with the given bounds and strategy.
            if (param.adjustStrategy == -1) {
                config.adjustEnabled = false
            } else {
                config.adjustEnabled = true
                config.maxLiveVideoRate = param.maxLiveVideoRate
                config.minLiveVideoRate = param.minLiveVideoRate
                config.adjustStrategy = param.adjustStrategy
            }
            if (isCamera) {
                // Camera live accepts only four heights. For example, 720 gives resolution code 2,
                // while 480 throws IllegalArgumentException out of enter() before any push starts,
                // and the timeout below is then never scheduled.
                config.resolution = when (param.liveResolution) {
                    360 -> 0
                    540 -> 1
                    720 -> 2
                    1080 -> 31
                    else -> throw IllegalArgumentException("level not support, level=" + param.liveResolution)
                }
                config.portrait = if (isPortrait) 1 else 0
            } else {
                // Other live sources get a profile derived from height, orientation and
                // videoAspectRadio, and the camera is turned off.
                config.resolution = ProfileResolver.resolveProfile(param.liveResolution, isPortrait, param.videoAspectRadio)
                config.useCamera = false
            }
            // These five settings are fixed for every push, whatever pushParam says; frameRate
            // stays 30 even though fps above comes from pushParam.
            config.filterEnabled = false
            config.encodeMode = 1
            config.frameRate = 30
            config.bitrateMode = 1
            config.outputMode = 1

            // When the session has no controller, everything up to the audio start is skipped. The
            // timeout below is still scheduled, so the attempt ends in errorState after 15 seconds
            // unless message 3 or 5 arrives first.
            val controller = pusher.pusher
            if (null != controller) {
                controller.configure(config)
            }
            if (null != controller) {
                controller.livePusher = pusher
            }
            /**start camera push*/
            if (null != controller) {
                val pushUrl = param.pushUrl
                FLog.log(1, CameraController.TAG, "================================================================================================================================================")
                FLog.log(1, CameraController.TAG, "================================================================================================================================================")
                FLog.log(1, CameraController.TAG, "============= startPush pushUrl = " + pushUrl + " SDKVersion = " + FCommonUtil.getSdkVersion() + " , " + FCommonUtil.getSdkBuild() + "=============")
                FLog.log(1, CameraController.TAG, "================================================================================================================================================")
                FLog.log(1, CameraController.TAG, "================================================================================================================================================")
                controller.pushUrl = pushUrl
                // The suffix is the current time in milliseconds modulo 10000. For example,
                // 1700000012345 % 10000 = 2345 gives "<pushUrl>-2345", so suffixes run from 0 to
                // 9999 and can repeat.
                val streamName = String.format("%s-%d", pushUrl, FTimeUtil.currentTimeMillis() % 10000)
                // This names the uploader left from an earlier push, if one exists, before it is
                // replaced a few lines down.
                controller.streamUploader?.setStreamName(streamName)
                val eventChannel = controller.eventChannel
                eventChannel?.url = streamName
                controller.streamName = streamName
                val options = UploadOptions()
                options.recvBufferSize = StreamManager.instance.recvBufferSize
                options.sendBufferSize = StreamManager.instance.sendBufferSize
                options.priority = 0
                options.maxRetries = 20
                options.workers = 3
                options.isAutoRetry = true
                options.chunkSize = 40
                options.timeoutMs = 5000
                val pushConfig = controller.pushConfig
                options.forceDirect = false
                // With QoS on, the uploader starts on pushConfig.altValue; otherwise it starts on
                // defaultValue.
                options.selectedValue = if (pushConfig.isQosEnabled) pushConfig.altValue else pushConfig.defaultValue
                // A new uploader is built on every entry and replaces the one held in
                // controller.streamUploader.
                val uploader = FStreamUploader(controller.context, options)
                controller.streamUploader = uploader
                uploader.setStreamName(controller.streamName)

                val uploadOptions = uploader.options
                if (uploadOptions != null) {
                    // Overwrites the StreamManager buffer sizes set on options above with
                    // pushConfig's, when the uploader exposes its options.
                    uploadOptions.recvBufferSize = pushConfig.recvBufferSize
                    uploadOptions.sendBufferSize = pushConfig.sendBufferSize
                }
                uploader.listener = controller
                val nearestIp = pushConfig.isNearestIp
                val channelType = pushConfig.channelType
                // Only an uploader not yet started runs the connect sequence. Its counters and the
                // three stats are zeroed first, so the new session starts from nothing.
                if (!uploader.started) {
                    uploader.started = true
                    uploader.lastSendTime = 0L
                    uploader.retryCount = 0
                    uploader.url = controller.pushUrl
                    uploader.totalBytes = 0L
                    uploader.errorCount = 0
                    uploader.updateStat(7016, 0L)
                    uploader.updateStat(7017, 0L)
                    uploader.updateStat(7018, 0L)
                    FLog.log(1, "FStreamUploader@net@", "start push with url:" + uploader.url + " reset mRetryCount,enable nearest ip:" + (if (nearestIp) "yes" else "no") + "channel type:" + channelType)

                    // classify the active network; 255 means no usable network
                    val context = uploader.context
                    // Type values follow ConnectivityManager's TYPE_ constants: 9 (Ethernet) gives
                    // 5, 1 (Wi-Fi) gives 1, and 0 (mobile) is split further by TelephonyManager
                    // network type. Any other type, no active network or no context gives 255.
                    val networkClass: Int
                    if (context != null) {
                        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                        val activeNetworkInfo = connectivityManager.activeNetworkInfo
                        if (activeNetworkInfo != null) {
                            if (activeNetworkInfo.type == 9) {
                                networkClass = 5
                            } else if (activeNetworkInfo.type == 1) {
                                networkClass = 1
                            } else if (activeNetworkInfo.type == 0) {
                                // If reading the network type throws, 0 is used, and it falls to
                                // the default class 2, as does any code not listed, such as 13.
                                val networkType = try {
                                    telephonyManager.networkType
                                } catch (e1: Exception) {
                                    FLog.log(4, "FSystemUtil", "get networkType error" + e1.message)
                                    0
                                }
                                networkClass = when (networkType) {
                                    1, 2, 4, 7, 11 -> 4
                                    3, 5, 6, 8, 9, 10, 12, 14, 15 -> 3
                                    else -> 2
                                }
                            } else {
                                networkClass = 255
                            }
                        } else {
                            networkClass = 255
                        }
                    } else {
                        networkClass = 255
                    }
                    // With no usable network the uploader reports error 11015 and never connects
                    // or starts a thread.
                    if (networkClass == 255) {
                        uploader.notifyError(11015)
                    } else {
                        uploader.nearestIpEnabled = nearestIp
                        // The RTMP_PUSH thread is created once per uploader and kept, while the
                        // UploadHandler is rebuilt each time on its looper.
                        if (uploader.pushThread == null) {
                            val thread = HandlerThread("RTMP_PUSH")
                            uploader.pushThread = thread
                            thread.start()
                        }
                        val pushHandler = UploadHandler(uploader, uploader.pushThread!!.looper, false)
                        uploader.pushHandler = pushHandler
                        // Connects to the push URL, then queues message 103 on the push thread for
                        // 2 seconds later.
                        uploader.connect(uploader.url, false)
                        pushHandler.sendEmptyMessageDelayed(103, 2000L)
                    }
                }

                // Rate limits, retry policy and verbosity are applied whether or not the connect
                // sequence above ran.
                uploader.setSendRate(pushConfig.sendRate)
                uploader.setRecvRate(pushConfig.recvRate)
                uploader.setRetryPolicy(true, 40, 3000)
                uploader.setVerbose(false)
                val channel = controller.eventChannel
                if (channel != null) {
                    channel.url = controller.streamName
                    channel.cameraController = controller
                    // A channel that is already pushing is only logged and left alone, so a
                    // repeated entry does not start a second stream.
                    if (channel.isPushing()) {
                        FLog.log(3, EventChannel.TAG, "ignore startPush when pushing, status:" + channel.status)
                    } else {
                        channel.status = 1
                        FLog.log(1, EventChannel.TAG, "startPusher")
                        channel.initPusher()
                        StreamManager.instance.attach(channel)
                        // mode is set to 1 only further down, for non-camera live, so here it
                        // holds whatever an earlier entry left. A live, unreleased event bus gets
                        // push enabled; otherwise the stream is started through StreamManager by
                        // url.
                        if (channel.mode != 1) {
                            val eventBus = channel.eventBus
                            if (eventBus != null && !eventBus.isReleased()) {
                                channel.eventBus?.setPushEnabled(true)
                            } else {
                                StreamManager.instance.startStream(channel.url)
                            }
                        } else {
                            StreamManager.instance.startStream(channel.url)
                        }
                    }
                }
                // A new FQoS is made on each entry with the controller as both listeners. The
                // periodic report is posted after 2 seconds only when QoS is enabled.
                val qos = FQoS(true)
                controller.qos = qos
                qos.statusListener = controller
                qos.reportListener = controller
                qos.setEnabled(pushConfig.isQosEnabled)
                qos.setReportInterval(pushConfig.qosReport)
                qos.setTimeout(pushConfig.qosTimeout)
                qos.setThresholds(pushConfig.qosThreshold, pushConfig.altValue, pushConfig.defaultValue)
                if (pushConfig.isQosEnabled) {
                    qos.interval = 2000L
                    qos.handler.postDelayed(qos.reportTask, 2000L)
                }
                // pushing is set before QosStartTask runs, 2 seconds later on the controller's
                // handler.
                controller.pushing = true
                controller.handler?.postDelayed(QosStartTask(controller), 2000L)
                val videoView = controller.videoView
                if (videoView != null) {
                    val debugInfoView = videoView.debugInfoView
                    // Clears the debug overlay's text so it shows only this push.
                    debugInfoView.logBuilder.setLength(0)
                    debugInfoView.logText.text = ""
                    debugInfoView.statusText.text = ""
                }
            }

            // non-camera live also starts the event bus
            if (!isCamera) {
                // The channel switches to mode 1 and gets a new StreamEventBus keyed by its url
                // and streamKey. It becomes SessionCenter's active channel before the bus is bound
                // to it and started.
                if (null != controller) {
                    val eventChannel = controller.eventChannel
                    if (null != eventChannel) {
                        eventChannel.mode = 1
                        val eventBus = StreamEventBus(eventChannel.url, eventChannel.streamKey)
                        eventChannel.eventBus = eventBus
                        SessionCenter.instance.activeChannel = eventChannel
                        eventBus.bindChannel(eventChannel)
                        eventBus.bindListener(eventChannel)
                        eventBus.start()
                    }
                }
            }
            // Audio recording starts last, after the channel and QoS are in place, and runs even
            // when the session has no controller.
            val audioHelper = pusher.audioHelper
            audioHelper?.startRecording(pusher)
        }

        /**  start time out pump */
        val timeoutMessage = Message.obtain(liveStateMachine.handler, 4, ErrorEvent(1, "Stream Time out! Please check the network, service, server and secret"))
        // The what-4 message carries an ErrorEvent and is scheduled even when liveSession is null.
        // Each of the three messages handled below removes it first, so it arrives only if none of
        // them came within 15 seconds.
        liveStateMachine.handler?.sendMessageDelayed(timeoutMessage, 15000L)
    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            // Timeout or error. Removes any pending timeout, stops the push and clears ModelCache.
            // The message is deferred, so errorState handles it after the switch.
            4 -> {
                liveStateMachine.handler?.removeMessages(4)
                liveStateMachine.liveSession?.stopPush()
                ModelCache.cache.clear()
                liveStateMachine.deferMessage(msg)
                liveStateMachine.transitionTo(liveStateMachine.errorState)
                return true
            }
            // Stop while connecting: like Running, the stop is deferred to stoppedState.
            5 -> {
                liveStateMachine.handler?.removeMessages(4)
                liveStateMachine.deferMessage(msg)
                liveStateMachine.transitionTo(liveStateMachine.stoppedState)
                return true
            }
            // Push started. Cancels the pending timeout, then reports through LiveStartedTask on the
            // main thread.
            3 -> {
                liveStateMachine.handler?.removeMessages(4)
                liveStateMachine.transitionTo(liveStateMachine.runningState)
                val callback = liveStateMachine.stateCallback
                if (null != callback) {
                    liveStateMachine.mainHandler.post(LiveStartedTask(callback))
                }
                return true
            }
        }
        // Any other what value is left unhandled by this state.
        return false
    }

    /**
     * Nothing to undo here; each path out in handleMessage has already removed the pending
     * timeout.
     */
    override fun exit() {

    }
}
