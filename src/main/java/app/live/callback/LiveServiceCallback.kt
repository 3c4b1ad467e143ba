/*
 * Reacts to status codes from the live service. Code 4 marks it running, broadcasts a start and,
 * when pushStreamType is 0, creates or reuses the shared floating LiveWidget, attaches it and
 * shows it. Code 9 broadcasts a failure with msg and stops the service. Code 8 broadcasts a stop,
 * hides the widget and stops the service. The widget's attached, initialized and running flags
 * decide which steps a repeated call does again, and any other code does nothing.
 */
package app.live.callback

import android.content.Intent
import android.view.View
import android.view.WindowManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.actionsheet.LiveWidget
import app.update.LiveWidgetHolder
import app.util.AppLog
import com.jaldarix.universallive.LiveApplication
import com.jaldarix.universallive.service.LiveService

internal class LiveServiceCallback(private val service: LiveService) : (Int, String?) -> Unit {
    override fun invoke(code: Int, msg: String?) {
        when (code) {
            4 -> {
                LiveService.isRunning = true
                val intent = Intent("action_live_started")
                LocalBroadcastManager.getInstance(service).sendBroadcast(intent)

                if (service.pushStreamType == 0) {
                    //显示悬浮窗
                    var liveWidget = LiveWidgetHolder.liveWidget
                    // One widget is shared through LiveWidgetHolder, so repeated starts reuse it. It
                    // is created with the application context.
                    if (liveWidget == null) {
                        liveWidget = LiveWidget(LiveApplication.getInstance())
                        LiveWidgetHolder.liveWidget = liveWidget
                    }
                    if (!liveWidget.attached) {
                        if (!liveWidget.initialized) {
                            // Layout is set only before the first attach. For example, a portrait
                            // screen 2400 pixels high gives positionY 600, and a landscape one
                            // 1080 pixels high gives 360.
                            val heightPixels = liveWidget.widgetContext.resources.displayMetrics.heightPixels
                            // 1 = portrait
                            if (liveWidget.widgetContext.resources.configuration.orientation == 1) {
                                LiveWidget.positionY = heightPixels / 4
                            } else {
                                LiveWidget.positionY = heightPixels / 3
                            }
                            val params: WindowManager.LayoutParams = liveWidget.layoutParams
                            params.x = 0
                            params.y = LiveWidget.positionY
                            params.width = LiveWidget.width
                            params.height = LiveWidget.singleHeight + LiveWidget.menuHeight
                            liveWidget.initialized = true
                        }
                        // If addView throws, attached stays false and the showing step below is
                        // skipped. The next code 4 then retries the attach with the layout already
                        // set.
                        try {
                            liveWidget.windowManager.addView(liveWidget, liveWidget.layoutParams)
                            liveWidget.attached = true
                        } catch (e: Exception) {
                            AppLog.logError("LiveWidget", "addView error", e)
                        }
                    }
                    // The running flag stops a repeated code 4 from sending message 1 again. The
                    // mute, in-game audio and resume flags are copied from LiveService before
                    // binding.
                    if (liveWidget.attached && !liveWidget.running) {
                        liveWidget.running = true
                        liveWidget.visibility = View.VISIBLE
                        liveWidget.micMuted = LiveService.isMuted
                        liveWidget.inGameAudioOn = LiveService.isInGameAudioOn
                        liveWidget.liveResumed = LiveService.isLiveResumed
                        liveWidget.binding.setLiveState(liveWidget)
                        liveWidget.uiHandler.sendEmptyMessage(1)
                    }
                    // This runs on every code 4 with pushStreamType 0, even when the widget could
                    // not be attached.
                    LiveService.LiveServiceCommands.setInGameAudio(service, LiveService.isInGameAudioOn)
                }
            }

            9 -> {
                LiveService.isRunning = false
                val intent = Intent("action_live_start_failed")
                intent.putExtra("error_msg", msg)
                LocalBroadcastManager.getInstance(service).sendBroadcast(intent)
                service.stopSelf()
            }

            8 -> {
                LiveService.isRunning = false
                val intent = Intent("action_live_stopped")
                LocalBroadcastManager.getInstance(service).sendBroadcast(intent)
                if (service.pushStreamType == 0) {
                    // The widget is hidden but stays attached, so a later code 4 skips addView and
                    // only shows it again. The message 1 queued at start is dropped.
                    LiveWidgetHolder.liveWidget?.let {
                        if (it.running) {
                            it.visibility = View.INVISIBLE
                            it.running = false
                            it.uiHandler.removeMessages(1)
                        }
                    }
                }
                service.stopSelf()
            }
        }
    }
}
