/*
 * Runs the screen-capture streaming setup page. It binds the layout, copies its views into
 * inherited fields, and picks a video rate preset from the built-in screen presets using the
 * stored rate id. The chosen preset fills pushParam and the on-screen description, and while live
 * it is also sent to LiveService as a bitrate-change intent. onCreate sets landscape, the stream
 * type and the aspect mode from the screen size, then subscribes to RateChangedEvent until
 * onDestroy. syncLiveState swaps the start button label, navigation and mask between the live and
 * idle layouts.
 */
package com.jaldarix.universallive.activity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import com.jaldarix.universallive.LiveApplication
import com.jaldarix.universallive.R
import com.jaldarix.universallive.model.PushConfig
import com.jaldarix.universallive.service.LiveService
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import app.live.listeners.ScreenEventConsumer
import app.live.model.VideoRateDescription
import app.live.stream.util.EventBus
import e.d.d.event.RateChangedEvent
import ui.binding.PushSettingsBinding

class LiveScreenActivity : LiveBaseActivity() {

    companion object {
        /**
         * Stream type written into pushParam in onCreate.
         */
        const val DEFAULT_STREAM_TYPE = 0
    }

    /**
     * A TypeToken subclass keeps the List<VideoRateDescription> element type at runtime, so Gson
     * builds typed items and not raw maps.
     */
    class RateOptionListType : TypeToken<List<VideoRateDescription>>()

    lateinit var viewBinding: PushSettingsBinding
    /**
     * Id of the preset last applied by loadRateOptions; it starts at -1, so the first call applies
     * a preset unless the stored id is also -1.
     */
    var selectedRateId = -1
    /**
     * Subscription made in onCreate; it stays null if onCreate never reached it, which the
     * null-safe dispose in onDestroy tolerates.
     */
    var disposable: Disposable? = null

    override fun initViews() {
        // Inflates with no parent and sets the root as content; the assignments below then point
        // the inherited view fields at this layout's views.
        viewBinding = DataBindingUtil.inflate<PushSettingsBinding>(LayoutInflater.from(this), R.layout.activity_live_screen, null, false)
        setContentView(viewBinding.root)
        pushServer = viewBinding.serverInput
        pushSecret = viewBinding.secretInput
        serverClear = viewBinding.serverClearButton
        secretClear = viewBinding.secretClearButton
        secretEye = viewBinding.secretEyeButton
        configPushService = viewBinding.serviceConfigItem
        configPushServer = viewBinding.serverConfigItem
        serverScanner = viewBinding.serverScannerButton
        secretScanner = viewBinding.secretScannerButton
        progressOverlay = viewBinding.progressOverlay
        startButton = viewBinding.pushStartButton
        secretLink = viewBinding.secretLinkText
    }

    override fun updateDanmakuSession() {
        super.updateDanmakuSession()
    }

    /**
     * Stopping only needs the UI resynced, and syncLiveState derives that from isLiving.
     */
    override fun onLiveStopped() {
        syncLiveState()
    }

    override fun syncLiveState() {
        // Lets the base class refresh first, then while live hides navLeft and shows pushMask, and
        // reverses both when idle.
        super.syncLiveState()
        if (isLiving) {
            startButton?.text = "Stop Streaming"
            viewBinding.navLeft.visibility = View.GONE
            viewBinding.pushMask.visibility = View.VISIBLE
        } else {
            startButton?.text = "Start Streaming"
            viewBinding.navLeft.visibility = View.VISIBLE
            viewBinding.pushMask.visibility = View.GONE
        }
    }

    fun loadRateOptions() {
        // Parses the preset list on every call, then returns early if the stored id equals
        // selectedRateId, so repeated calls without a settings change leave pushParam untouched.
        // Otherwise the last preset whose id matches wins; for example, a stored id 5 absent from
        // the list falls back to id 3.
        val options = Gson().fromJson<List<VideoRateDescription>>(PushConfig.DEFAULT_DES_SCREEN_STR, RateOptionListType().type)

        var rateId = settingsStore.videoRateId
        if (selectedRateId == rateId) {
            return
        }
        var rate: VideoRateDescription? = null
        for (item in options) {
            if (rateId == item.id) {
                rate = item
            }
        }

        if (rate == null) {
            // Fall back to preset id 3 (720p, 30fps)
            rateId = 3
            for (item in options) {
                if (rateId == item.id) {
                    rate = item
                }
            }
        }

        // Records the id actually applied, which is the fallback id when the stored one was not
        // found.
        selectedRateId = rateId

        // Copies frame rate, target, max and min video rate, adjust strategy and resolution into
        // pushParam.
        pushParam.fps = rate!!.fr
        pushParam.liveVideoRate = rate.vr
        pushParam.maxLiveVideoRate = rate.vrmax
        pushParam.minLiveVideoRate = rate.vrmin
        pushParam.adjustStrategy = rate.strategy
        pushParam.liveResolution = rate.res

        viewBinding.currentSettingDesc.text = rate.des
        viewBinding.currentSettingDetail.text = rate.detail

        // While live, the new preset goes to LiveService as an intent extra, so VideoRateDescription
        // must stay Serializable or Parcelable.
        if (isLiving) {
            val intent = Intent(this, LiveService::class.java)
            intent.action = "action_change_video_bitrate"
            intent.putExtra("action_key_video_bitrate", rate)
            startService(intent)
        }
    }

    override fun onBackPressed() {
        // Back is honoured only when not live and the progress overlay is hidden; otherwise a
        // toast is shown and the activity stays open.
        if (!isLiving && progressOverlay.visibility != View.VISIBLE) {
            onBackPressedDispatcher.onBackPressed()
        } else {
            Toast.makeText(LiveApplication.getInstance(), "Streaming now!", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Screen capture pushes in landscape with the default stream type.
        pushParam.pushStreamType = DEFAULT_STREAM_TYPE
        pushParam.isPortrait = false
        val instance = LiveApplication.getInstance()
        val height = instance.screenHeight
        val width = instance.screenWidth
        // Screens wider than 1.9:1 use aspect mode 1, all others mode 0
        val ratio = Math.max(height, width).toFloat() / Math.min(height, width)
        // Dividing max by min makes the ratio independent of orientation: 2340x1080 gives about
        // 2.17 and mode 1, while 1920x1080 gives about 1.78 and mode 0.
        pushParam.videoAspectRadio = if (ratio > 1.9) 1 else 0
        // loadRateOptions writes to viewBinding, so initViews must have assigned it by now or the
        // lateinit read throws.
        loadRateOptions()

        // Rate-changed events are handled on the main thread; the subscription is disposed in onDestroy.
        disposable = EventBus.Holder.instance
                .toObservable(RateChangedEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ScreenEventConsumer(this@LiveScreenActivity))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the event subscription so RateChangedEvent no longer reaches this destroyed
        // activity.
        disposable?.dispose()
    }
}
