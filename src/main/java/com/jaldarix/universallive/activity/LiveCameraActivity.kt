/*
 * Runs the camera live-stream screen. It builds the views, picks a video rate preset from a JSON
 * list, copies that preset into the push parameters and connects the camera controller to the
 * preview view. Bitrate statistics from BitrateMonitor arrive in onStatsUpdate, which stores them
 * in fields and posts a message so that handleMessage can draw them on the main looper. onStart
 * and onStop either send resume or pause actions to LiveService while the stream is live, or
 * attach and tear down the preview. onCreate reads viewBinding, so initViews must have assigned it
 * before onCreate's own body runs.
 */
package com.jaldarix.universallive.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import app.common.ui.dialog.DialogHelper
import app.live.listeners.ResolutionSelectListener
import app.live.listeners.StopLiveListener
import app.live.panel.adapter.MorePanelAdapter
import com.live.camera.CameraController
import com.jaldarix.camera.CameraSpecs
import com.jaldarix.capture.SurfaceReleaseTask
import com.jaldarix.universallive.R
import com.jaldarix.universallive.model.PushConfig
import net.obrovia.BitrateMonitor
import e.d.d.cache.ModelCache
import app.danmaku.model.DanmakuList
import app.danmaku.model.DanmakuMessage
import ui.binding.CameraSettingsBinding
import app.live.model.SettingOption
import app.live.model.VideoRateDescription
import e.d.d.prefs.MirrorPrefs
import e.d.d.push.LivePusher
import com.jaldarix.universallive.service.LiveService
import com.jaldarix.universallive.view.CameraMorePanel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

open class LiveCameraActivity : LiveBaseActivity(), BitrateMonitor.BitrateListener, Handler.Callback {

    /**
     * Asks the user to confirm before stopping. StopLiveListener is passed as the first listener
     * and null as the second. Both the back key and the close button lead here.
     */
    fun showStopDialog() {
        DialogHelper.showDialog(
            this, "", "Confirm stop streaming", "Cancel", "OK",
            StopLiveListener(this),
            null
        ).show()
    }

    /**
     * Assigned in initViews. Any read before that throws UninitializedPropertyAccessException.
     */
    lateinit var viewBinding: CameraSettingsBinding
    var livePusher: LivePusher? = null
    var isMuted = false
    var isFrontCamera = true
    var isFlashEnabled = false
    var lastClickTime = 0L

    var lastUpdateTime = 0L

    /**
     * Parsed in onCreate from PushConfig.DEFAULT_DES_CAMERA_STR and handed to the more-panel
     * picture adapter.
     */
    lateinit var videoRateDesList: List<VideoRateDescription>

    /**
     * Stays null until onCreate finds a preset whose id matches. applyRateSettings needs it to be
     * non-null.
     */
    var selectedRateDes: VideoRateDescription? = null

    /**
     * These four fields are written by onStatsUpdate and read by handleMessage. The message itself
     * carries no data, so the fields act as the shared state between the two.
     */
    var bitrateKbps = 0
    var fps = 0
    var previewEnabled = true
    val mirrorPrefs = MirrorPrefs()
    /**
     * Stays 1 in portrait. initViews sets it to 0 in landscape, and onCreate then passes it into
     * CameraSpecs.
     */
    var videoMode = 1
    /**
     * Holds the chosen preset id, not a list position. For example, it is 3 after the fallback.
     */
    var defaultIndex = -1
    /**
     * Both levels start at 2, which handleMessage draws green.
     */
    var fpsLevel = 2
    var bitrateLevel = 2
    /**
     * Runs on the main looper with this activity as the callback, so stats posted from
     * onStatsUpdate reach the views on the UI thread.
     */
    val handler = Handler(Looper.getMainLooper(), this)

    /**
     * Returns null when livePusher or its pusher is null. Callers use ?., so camera calls then do
     * nothing.
     */
    fun getCameraController(): CameraController? {
        return livePusher?.pusher
    }

    /**
     * Precondition: selectedRateDes must be set, because !! throws otherwise. This can happen if
     * neither the stored id nor 3 is present in the list.
     */
    fun applyRateSettings() {
        val rate = selectedRateDes!!
        pushParam.fps = rate.fr
        pushParam.liveVideoRate = rate.vr
        pushParam.maxLiveVideoRate = rate.vrmax
        pushParam.minLiveVideoRate = rate.vrmin
        pushParam.adjustStrategy = rate.strategy
        pushParam.liveResolution = rate.res
    }

    public override fun initViews() {
        // Inflates with no parent and attachToRoot false. The root is attached by setContentView.
        viewBinding = DataBindingUtil.inflate(
            LayoutInflater.from(this),
            R.layout.activity_live_camera,
            null,
            false
        )
        setContentView(viewBinding.root)
        // Hands the binding's views to the inherited fields, so the base class's shared logic acts
        // on this layout.
        pushServer = viewBinding.pushServer
        pushSecret = viewBinding.pushSecret
        serverClear = viewBinding.serverClear
        secretClear = viewBinding.secretClear
        secretEye = viewBinding.secretEye
        configPushService = viewBinding.configPushService
        configPushServer = viewBinding.configPushServer
        serverScanner = viewBinding.serverScanner
        secretScanner = viewBinding.secretScanner
        progressOverlay = viewBinding.progressOverlay
        startButton = viewBinding.pushStart
        secretLink = viewBinding.secretLink
        danmakuPanel = viewBinding.liveCameraAfterLive.danmakuPanel
        // Closing the more panel resets its mode to 0 whenever it was in any other mode.
        viewBinding.cameraMorePanelRoot.setOnCloseListener(object : CameraMorePanel.OnCloseListener {
            override fun onClose(mode: Int) {
                if (mode != 0) {
                    viewBinding.cameraMorePanelRoot.mode = 0
                }
            }
        })
        // In landscape the settings and danmaku panels are 300dp wide, converted to pixels and
        // rounded. For example, density 2.0 gives 600.5, which becomes 600 px.
        if (isLandscape) {
            viewBinding.settingRoot.layoutParams.width =
                (300 * resources.displayMetrics.density + 0.5f).toInt()
            // Setting layoutParams back on the view makes it pick up the changed width.
            viewBinding.settingRoot.layoutParams = viewBinding.settingRoot.layoutParams

            viewBinding.liveCameraAfterLive.danmakuPanel.layoutParams.width =
                (300 * resources.displayMetrics.density + 0.5f).toInt()
            viewBinding.liveCameraAfterLive.danmakuPanel.layoutParams = viewBinding.liveCameraAfterLive.danmakuPanel.layoutParams

            videoMode = 0
        } else {
            // In portrait both panels take the full parent width.
            viewBinding.settingRoot.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            viewBinding.settingRoot.layoutParams = viewBinding.settingRoot.layoutParams

            viewBinding.liveCameraAfterLive.danmakuPanel.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            viewBinding.liveCameraAfterLive.danmakuPanel.layoutParams = viewBinding.liveCameraAfterLive.danmakuPanel.layoutParams
        }
    }

    /**
     * Chooses the hint text: a welcome with the Twitch user name, a no-username hint when the name
     * is empty, or a not-Twitch hint.
     */
    override fun updateDanmakuSession() {
        super.updateDanmakuSession()
        val userName = settingsStore.twitchUserName
        val danmakuTips = if (settingsStore.isPushingToTwitch) {
            if (TextUtils.isEmpty(userName)) {
                resources.getString(R.string.danmaku_fake_twitch_no_username)
            } else {
                resources.getString(R.string.danmaku_fake_twitch_welcome, userName)
            }
        } else {
            resources.getString(R.string.danmaku_fake_not_twitch)
        }

        // Shows the platform hint as a local message in the danmaku panel
        val panel = viewBinding.liveCameraAfterLive.danmakuPanel
        val danmakuList = DanmakuList()
        val items = ArrayList<DanmakuMessage>(1)
        danmakuList.danmakus = items
        val tipsMessage = DanmakuMessage()
        tipsMessage.extMap.put("fake_platform_tips", danmakuTips)
        tipsMessage.msgType = -1001
        tipsMessage.msgTime = -9223372036854775806L
        items.add(tipsMessage)
        panel.onMessage(danmakuList)

        // Hides the connect button. In portrait it lifts the bottom layout by 225dp; for example,
        // density 3.0 gives 675.5, which becomes 675 px.
        viewBinding.danmakuConnect.visibility = View.GONE
        if (!isLandscape) {
            val layoutParam = viewBinding.bottomLayout.layoutParams as ConstraintLayout.LayoutParams
            layoutParam.bottomMargin = (225 * resources.displayMetrics.density + 0.5f).toInt()
            viewBinding.bottomLayout.layoutParams = layoutParam
        }
    }

    /**
     * Refreshes the views, opens the end screen, then finishes so that Back does not return to
     * this camera screen.
     */
    override fun onLiveStopped() {
        syncLiveState()
        val intent = Intent(this, LiveEndActivity::class.java)
        startActivity(intent)
        finish()
    }

    /**
     * While live, this hides the start and settings layouts, shows the after-live layout and
     * appends a mic option with id 3 to the more panel. Each live call adds one more mic item.
     */
    override fun syncLiveState() {
        super.syncLiveState()
        if (isLiving) {
            viewBinding.startLayout.visibility = View.GONE
            val adapter = viewBinding.cameraMorePanelRoot.mAdapter
            adapter.items.add(
                SettingOption(
                    3,
                    R.mipmap.icon_live_mic,
                    R.mipmap.icon_live_mic_mute,
                    "Mic On",
                    "Mic Off",
                    0,
                    ""
                )
            )
            adapter.notifyDataSetChanged()
            viewBinding.settingRoot.visibility = View.GONE
            viewBinding.liveCameraAfterLive.rootLayout.visibility = View.VISIBLE
        } else {
            viewBinding.startLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Flips the flag even when there is no camera controller, so the flag can disagree with the
     * hardware.
     */
    fun toggleFlash() {
        isFlashEnabled = !isFlashEnabled
        getCameraController()?.setFlash(isFlashEnabled)
    }

    fun isMirrorOpen(): Boolean {
        return mirrorPrefs.mirrorOpen
    }

    /**
     * Passes the target state !isMuted and flips isMuted only when toggleMic returns true. The
     * panel item is refreshed in every case, so it shows the state that actually took effect.
     */
    fun toggleMute() {
        if (livePusher?.pusher?.session?.device?.toggleMic(!isMuted) == true) {
            isMuted = !isMuted
        }
        viewBinding.cameraMorePanelRoot.mAdapter.setItemSelected(MorePanelAdapter.MORE_ITEM_ID_MUTE, isMuted)
    }

    /**
     * Stores the values in fields and posts message 1 instead of touching views here.
     */
    override fun onStatsUpdate(
        bitrateKbps: Int,
        fps: Int,
        bitrateLevel: Int,
        fpsLevel: Int
    ) {
        this.bitrateKbps = bitrateKbps
        this.fps = fps
        this.fpsLevel = fpsLevel
        this.bitrateLevel = bitrateLevel
        handler.sendEmptyMessage(1)
    }

    /**
     * A level of 2 is drawn green, 1 yellow and any other value red. For example, bitrateLevel 0
     * makes the speed text red. Returning false lets the Handler's own handleMessage run as well.
     */
    override fun handleMessage(msg: Message): Boolean {
        if (msg.what == 1) {
            viewBinding.liveCameraAfterLive.speedText.text = BitrateMonitor.formatBitrate(bitrateKbps, true)
            viewBinding.liveCameraAfterLive.fpsText.text = "$fps" + "fps"
            when (bitrateLevel) {
                2 -> {
                    viewBinding.liveCameraAfterLive.speedText.setTextColor(resources.getColor(R.color.green))
                }
                1 -> {
                    viewBinding.liveCameraAfterLive.speedText.setTextColor(resources.getColor(R.color.yellow))
                }
                else -> {
                    viewBinding.liveCameraAfterLive.speedText.setTextColor(resources.getColor(R.color.red))
                }
            }
            when (fpsLevel) {
                2 -> {
                    viewBinding.liveCameraAfterLive.fpsText.setTextColor(resources.getColor(R.color.green))
                }
                1 -> {
                    viewBinding.liveCameraAfterLive.fpsText.setTextColor(resources.getColor(R.color.yellow))
                }
                else -> {
                    viewBinding.liveCameraAfterLive.fpsText.setTextColor(resources.getColor(R.color.red))
                }
            }
        }
        return false
    }

    /**
     * While live, or while the progress overlay is visible, Back asks for confirmation instead of
     * leaving.
     */
    override fun onBackPressed() {
        if (isLiving || progressOverlay.visibility == View.VISIBLE) {
            showStopDialog()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * super runs first, so ids handled by the base class are processed before these cases.
     */
    override fun onClick(view: View?) {
        super.onClick(view)
        when (view?.id) {
            R.id.camera_more -> {
                viewBinding.cameraMorePanelRoot.visibility = View.VISIBLE
            }
            R.id.camera_advanced -> {
                // Advanced settings opens with is_living set to false and is_from_camera set to
                // true.
                val intent = Intent(this, Settings2Activity::class.java)
                intent.putExtra("is_living", false)
                intent.putExtra("is_from_camera", true)
                startActivity(intent)
            }
            R.id.close -> {
                showStopDialog()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        videoRateDesList =
            Gson().fromJson(
                PushConfig.DEFAULT_DES_CAMERA_STR,
                object : TypeToken<List<VideoRateDescription?>?>() {}.type
            )

        // Looks up the stored preset id. If the list has duplicate ids, the last match wins.
        var latestBitratePref = mirrorPrefs.videoRateId
        for (rate in videoRateDesList) {
            if (latestBitratePref == rate.id) {
                selectedRateDes = rate
            }
        }

        // When the stored id is not in the list, the code falls back to id 3.
        if (selectedRateDes == null) {
            latestBitratePref = 3
            for (rate in videoRateDesList) {
                if (latestBitratePref == rate.id) {
                    selectedRateDes = rate
                }
            }
        }
        defaultIndex = latestBitratePref
        // The panel receives the full list and the selected id, so it can mark the current preset.
        viewBinding.cameraMorePanelRoot.mPicAdapter.setData(
            videoRateDesList,
            latestBitratePref
        )

        applyRateSettings()
        viewBinding.cameraMorePanelRoot.setOnPicItemClickListener(
            ResolutionSelectListener(this)
        )

        val bitrateMonitor = BitrateMonitor.getInstance()
        // The contains check prevents registering twice. The listener is removed in onDestroy.
        if (!bitrateMonitor.listeners.contains(this)) {
            bitrateMonitor.listeners.add(this)
        }
        livePusher = ModelCache.getOrCreate(1)

        // The stream type and orientation must be set on pushParam before streaming starts.
        pushParam.pushStreamType = 1
        pushParam.isPortrait = !isLandscape

        // INVISIBLE hides the server scanner but keeps its layout space.
        serverScanner.visibility = View.INVISIBLE

        // Mirror and video specs are applied before setCameraPreview attaches the view.
        val desiredSpecs = CameraSpecs()
        desiredSpecs.fps = 20
        desiredSpecs.afMode = 2
        desiredSpecs.openBFrames = 1
        desiredSpecs.videoMode = videoMode
        getCameraController()?.setMirror(isMirrorOpen())
        getCameraController()?.setVideoSpecs(desiredSpecs)

        getCameraController()?.setCameraPreview(viewBinding.videoView)
    }

    override fun onStart() {
        super.onStart()
        // While live, the service is resumed instead of restarting the preview. When not live, the
        // preview view is attached again.
        if (isLiving) {
            val resumeIntent = Intent(this, LiveService::class.java)
            resumeIntent.action = "action_resume_live"
            startService(resumeIntent)
        } else {
            getCameraController()?.setCameraPreview(viewBinding.videoView)
        }
    }

    override fun onStop() {
        super.onStop()
        // While live, the service is asked to pause. When not live, the preview is torn down.
        if (isLiving) {
            val pauseIntent = Intent(this, LiveService::class.java)
            pauseIntent.action = "action_pause_live"
            startService(pauseIntent)
        } else {
            // Stops the camera preview and releases its surface
            val session = getCameraController()?.session
            if (session != null) {
                val device = session.device
                if (device != null) {
                    // The display is detached first, and session.surface is cleared before the
                    // release task is posted. The old surface is then released on the device's
                    // queue, and the session loses its device.
                    device.setPreviewDisplay(null)
                    val surface = session.surface
                    session.surface = null
                    device.post(SurfaceReleaseTask(session, surface))
                    device.setPreviewing(false)
                    session.device = null
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters from the singleton BitrateMonitor so it stops calling this finished
        // activity.
        BitrateMonitor.getInstance().listeners?.remove(this)
    }

    override fun onReset() {
    }

    companion object {
        val DEFAULT_FLAG = 0
    }

}
