/*
 * Runs a started, foreground service that drives one live push session through intent actions.
 * onCreate creates a PushSessionHolder and gives it a LiveStateMachine. onStartCommand then turns
 * start, stop, pause and resume into numbered messages for that state machine, and applies mute,
 * in-game audio and bitrate changes to the pusher that the holder returns. "action_start_live"
 * installs the state callback and the push-event subscription that stop later disposes. onDestroy
 * detaches the session, releases every registered danmaku source and, for stream type 0, tears
 * down the floating widget, while the companion flags expose the latest choices to other code.
 */
package com.jaldarix.universallive.service

import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.view.View
import com.live.camera.CameraController
import app.live.callback.LiveServiceCallback
import app.danmaku.source.DanmakuSourceRegistry
import e.d.d.event.PushEvent
import e.d.d.event.InGameAudioEvent
import app.update.PushSessionHolder
import app.update.LiveWidgetHolder
import net.obrovia.BitrateMonitor
import app.live.model.VideoRateDescription
import e.d.d.prefs.LivePrefs
import app.live.statemachine.LiveStateMachine
import app.live.statemachine.PushEventConsumer
import app.live.stream.util.EventBus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions
import app.util.ProfileResolver
import com.jaldarix.live.basic.log.FLog
import com.jaldarix.universallive.R
import com.jaldarix.universallive.activity.MainActivity
import com.jaldarix.universallive.model.PushParam

internal class LiveService : Service() {

    private val prefs = LivePrefs()
    private lateinit var liveManager: PushSessionHolder
    /**
     * Copied from the start intent's PushParam. onDestroy removes the floating widget only when
     * this is 0, which is also its value if no start action ever arrived.
     */
    var pushStreamType: Int = 0

    override fun onCreate() {
        super.onCreate()
        // Each new service instance resets the shared flags: in-game audio comes from saved prefs,
        // mute is off and the stream counts as resumed.
        isInGameAudioOn = prefs.inGameAudio
        isMuted = false
        isLiveResumed = true
        liveManager = PushSessionHolder(this)
        liveManager.session = LiveStateMachine(liveManager.context)
    }

    /**
     * The service is only started, never bound, so binding returns no binder.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onDestroy() {
        super.onDestroy()
        // The callback is cleared before the session is dropped, so the state machine no longer
        // holds a LiveServiceCallback pointing at this destroyed service.
        liveManager.session?.stateCallback = null
        liveManager.session = null
        // The registry map is locked while its sources are released and cleared, so other code
        // that synchronizes on it never sees a released source still registered.
        synchronized(DanmakuSourceRegistry.sources) {
            for (source in DanmakuSourceRegistry.sources.values) {
                source.release()
            }
            DanmakuSourceRegistry.sources.clear()
        }
        if (pushStreamType == 0) {
            // Hide and detach the floating window, then drop it
            val floatView = LiveWidgetHolder.liveWidget
            // The widget is stopped only if it is running: it is hidden, marked stopped, and any
            // pending message 1 on its UI handler is removed.
            if (floatView != null && floatView.running) {
                floatView.visibility = View.INVISIBLE
                floatView.running = false
                floatView.uiHandler.removeMessages(1)
            }
            val attachedView = LiveWidgetHolder.liveWidget
            if (attachedView != null) {
                // removeViewImmediate is called only while the view is attached, because
                // WindowManager throws for a view it does not hold.
                if (attachedView.attached) {
                    attachedView.windowManager.removeViewImmediate(attachedView)
                    attachedView.attached = false
                }
                attachedView.subscription?.dispose()
            }
            LiveWidgetHolder.liveWidget = null
        }
        isRunning = false
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent != null) {
            when (intent.action) {
                "action_start_live" -> {
                    val appName = getString(R.string.app_name)
                    // Notification channels exist only from API 26. The channel id and name are
                    // both the app name, and setChannelId below must use the same id.
                    if (Build.VERSION.SDK_INT >= 26) {
                        val channel = android.app.NotificationChannel(
                            appName,
                            appName,
                            NotificationManager.IMPORTANCE_DEFAULT
                        )
                        channel.description = "Streaming"
                        channel.enableLights(false)
                        channel.enableVibration(false)
                        val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                        manager.createNotificationChannel(channel)
                    }
                    val notificationIntent = Intent(this, MainActivity::class.java)
                    notificationIntent.flags =
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    // FLAG_IMMUTABLE is required for PendingIntents on newer Android versions.
                    // FLAG_UPDATE_CURRENT refreshes an existing intent with request code 0 instead
                    // of creating a second one.
                    val pendingIntent = PendingIntent.getActivity(
                        this,
                        0,
                        notificationIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                    val builder = android.app.Notification.Builder(this)
                        .setContentTitle(appName)
                        .setContentText("Streaming")
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentIntent(pendingIntent)
                    if (Build.VERSION.SDK_INT >= 26) {
                        builder.setChannelId(appName)
                    }
                    // The service is promoted to the foreground under notification id 1 before any
                    // streaming message is sent.
                    startForeground(1, builder.build())

                    // If the "push_param" extra is missing or of another type, this cast throws.
                    val param =
                        intent.getSerializableExtra("push_param") as PushParam
                    pushStreamType = param.pushStreamType
                    // The callback is installed before message 1 is sent, so any state change that
                    // message causes can already reach the service.
                    liveManager.session?.stateCallback = LiveServiceCallback(this)
                    liveManager.session?.let {
                        it.pushParam = param
                        it.sendMessage(1)
                    }
                    val session = liveManager.session
                    if (session == null) return Service.START_NOT_STICKY
                    val pushEventFlowable = EventBus.Holder.instance.toObservable(
                        PushEvent::class.java
                    )
                    // Push events from the app-wide bus are delivered on the main thread to a
                    // PushEventConsumer bound to this session. The subscription is stored on the
                    // session so "action_stop_live" can dispose it. Message 2 is sent only after
                    // the subscriber exists.
                    session.pushEventSubscription = pushEventFlowable
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            PushEventConsumer(session),
                            Functions.ON_ERROR_MISSING,
                            Functions.EMPTY_ACTION,
                            Functions.emptyConsumer()
                        )
                    session.sendMessage(2)
                }
                "action_stop_live" -> {
                    liveManager.session?.let {
                        // The event subscription is disposed before message 5 is sent, so no
                        // further push events reach the consumer during shutdown.
                        it.pushEventSubscription?.dispose()
                        it.sendMessage(5)
                    }
                }
                "action_pause_live" -> {
                    // The shared flag is updated even when no session exists, so readers still see
                    // the requested pause state.
                    isLiveResumed = false
                    liveManager.session?.sendMessage(7)
                }
                "action_resume_live" -> {
                    isLiveResumed = true
                    liveManager.session?.sendMessage(8)
                }
                "action_set_mute" -> {
                    val mute = intent.getBooleanExtra("action_key_mute", false)
                    // isMuted is recorded before the pusher check, so CameraMorePanel still opens
                    // with the mute item selected when no pusher is active.
                    isMuted = mute
                    val pusher = liveManager.getPusher()
                    if (pusher == null) return Service.START_NOT_STICKY
                    pusher.muted = mute
                    pusher.updateInGameAudio()
                }
                "action_set_in_game_audio" -> {
                    val inGameOn = intent.getBooleanExtra("action_key_in_game_audio", false)
                    // As with mute, the shared flag keeps the request even if the pusher is
                    // missing. The pusher's own wantAudioIn is changed only below.
                    isInGameAudioOn = inGameOn
                    val pusher = liveManager.getPusher()
                    if (pusher == null) return Service.START_NOT_STICKY
                    if (pusher.pusher != null) {
                        FLog.log(
                            2, "RtmpPush",
                            "setInGameAudio wantAudioIn: " + inGameOn +
                                ", lastAudioIn = " + pusher.wantAudioIn
                        )
                        // Acts only when in-game audio is supported and the value actually
                        // changes, so no duplicate InGameAudioEvent is posted.
                        if (CameraController.isInGameAudioSupported() && pusher.wantAudioIn != inGameOn) {
                            pusher.wantAudioIn = inGameOn
                            EventBus.Holder.instance.post(InGameAudioEvent(inGameOn))
                            pusher.updateInGameAudio()
                        }
                    } else {
                        FLog.log(4, "RtmpPush", "setInGameAudio error: null pointer")
                    }
                }
                "action_change_video_bitrate" -> {
                    // Bitrate settings are applied only when both the push parameters and the
                    // inner controller exist. Otherwise the action silently does nothing.
                    val vrd =
                        intent.getSerializableExtra("action_key_video_bitrate") as VideoRateDescription
                    val pusher = liveManager.getPusher()
                    if (pusher == null) return Service.START_NOT_STICKY
                    if (pusher.pushParam != null) {
                        val ctrl = pusher.pusher ?: return Service.START_NOT_STICKY
                        val config = ctrl.config
                        // The frame rate goes to both BitrateMonitor and the config. For example,
                        // a description with fr 30 sets targetFps and frameRate to 30, and
                        // adjustment is enabled within the vrmin..vrmax range.
                        BitrateMonitor.getInstance().targetFps = vrd.fr
                        config.frameRate = vrd.fr
                        config.adjustEnabled = true
                        config.maxLiveVideoRate = vrd.vrmax
                        config.minLiveVideoRate = vrd.vrmin
                        config.adjustStrategy = vrd.strategy
                        config.liveVideoRate = vrd.vr
                        // The resolution is derived from the requested profile together with the
                        // orientation and aspect of the current push parameters. The config is
                        // changed in place and then handed back through applyConfig.
                        config.resolution = ProfileResolver.resolveProfile(
                            vrd.res,
                            pusher.pushParam!!.isPortrait,
                            pusher.pushParam!!.videoAspectRadio
                        )
                        ctrl.applyConfig(config)
                    }
                }
            }
        }
        // Every path returns START_NOT_STICKY, so the system does not recreate the service with a
        // null intent after killing it.
        return Service.START_NOT_STICKY
    }

    /**
     * These helpers build intents for onStartCommand. If the service is not running, startService
     * creates it first, and onCreate resets the shared flags before the action is handled.
     */
    object LiveServiceCommands {
        fun setMute(context: Context, mute: Boolean) {
            val intent = Intent(context, LiveService::class.java)
            intent.action = "action_set_mute"
            intent.putExtra("action_key_mute", mute)
            context.startService(intent)
        }

        fun setInGameAudio(context: Context, inGame: Boolean) {
            val intent = Intent(context, LiveService::class.java)
            intent.action = "action_set_in_game_audio"
            intent.putExtra("action_key_in_game_audio", inGame)
            context.startService(intent)
        }
    }

    /**
     * The flags are volatile JVM statics shared across threads and service instances. They are
     * written by onCreate, onDestroy and the action handlers, and read elsewhere, for example
     * isMuted in CameraMorePanel.
     */
    companion object {
        @Volatile @JvmField
        var isInGameAudioOn = true
        @Volatile @JvmField
        var isLiveResumed = true
        @Volatile @JvmField
        var isMuted = false
        @Volatile @JvmField
        var isRunning = false
    }
}
