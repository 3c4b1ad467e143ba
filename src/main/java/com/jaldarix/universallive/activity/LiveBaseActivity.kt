/*
 * Drives a live-stream setup screen. The user either types a push URL (service "Custom") or picks
 * a configured service and server, then enters a secret key. On start the inputs are checked and
 * the needed permissions verified, then the settings are saved to LivePrefs and LiveService is
 * started with a PushParam. Subclasses must assign every lateinit view in initViews, because
 * onCreate wires listeners onto them right after. Local broadcasts from LiveService hide the
 * progress overlay and open the chat source. isLiving, read from LiveService.isRunning, decides
 * whether the start button starts or stops.
 */
package com.jaldarix.universallive.activity

import android.Manifest
import android.app.Activity
import android.app.AppOpsManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Binder
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.jaldarix.universallive.LiveApplication
import com.jaldarix.universallive.R
import com.jaldarix.universallive.danmaku.business.view.DanmakuPanel
import com.jaldarix.universallive.model.ConfigService
import com.jaldarix.universallive.model.PushParam
import com.jaldarix.universallive.service.LiveService
import com.jaldarix.universallive.widget.SettingItemLayout

import app.common.ui.dialog.DialogHelper
import app.actionsheet.ActionSheetDialog
import app.actionsheet.model.ActionSheetItem
import app.actionsheet.model.SelectorItem
import app.actionsheet.selector.SelectorActionSheet
import app.live.config.ConfigViewModel
import app.danmaku.source.DanmakuSourceRegistry
import app.danmaku.source.WebSocketDanmakuSource
import app.live.listeners.ConfigObserver
import app.live.listeners.ConfigSelectListener
import app.live.listeners.OpenSettingsListener
import app.live.listeners.PasswordVisibilityListener
import app.live.listeners.PermissionRequestListener
import app.live.listeners.ServiceSelectListener
import app.live.listeners.SkipUsernameListener
import e.d.d.prefs.ConfigPrefs
import e.d.d.prefs.LivePrefs

import java.util.ArrayList

/**
 * One click handler serves every view and dispatches by id in onClick; the progress overlay also
 * routes its taps here while it is shown.
 */
abstract class LiveBaseActivity : AppCompatActivity(), View.OnClickListener {
    lateinit var configService: ConfigService
    lateinit var configViewModel: ConfigViewModel
    lateinit var configPushService: SettingItemLayout
    lateinit var configPushServer: SettingItemLayout
    lateinit var progressOverlay: FrameLayout
    var startButton: Button? = null

    lateinit var pushServer: EditText

    lateinit var serverClear: ImageView
    lateinit var pushSecret: EditText
    lateinit var secretClear: ImageView
    lateinit var serverScanner: ImageView
    lateinit var secretScanner: ImageView

    lateinit var secretLink: TextView
    lateinit var secretEye: ImageView

    /**
     * Exactly "Custom" means the push URL comes from the pushServer field; any other value is a
     * service name looked up in configService.
     */
    @JvmField var selectedService = "Custom"
    /**
     * Shown as the secret link by refreshServerVisibility only when non-empty, and opened in
     * BrowserActivity from onClick.
     */
    @JvmField var secretLinkUrl = ""
    /**
     * Server name within the selected service; refreshServerVisibility replaces it with the first
     * listed server when it is empty or not in the list.
     */
    @JvmField var selectedServer = ""
    /**
     * Loaded from settingsStore in onCreate and again in onResume; an empty name makes
     * updateDanmakuSession do nothing.
     */
    var twitchUserName = ""

    var danmakuPanel: DanmakuPanel? = null

    var serviceDialog: SelectorActionSheet? = null
    var serverDialog: SelectorActionSheet? = null
    var stateFlag = false
    var isLandscape = false

    abstract fun initViews()

    /**
     * Chat source opened for twitchUserName; kept across calls so later calls re-key it instead of
     * fetching another.
     */
    var danmakuSession: WebSocketDanmakuSource? = null

    /**
     * Runs after each live start and does nothing without a panel or a user name. The first call
     * fetches the source for the name from DanmakuSourceRegistry. A later call releases the
     * current source and moves its registry entry from the old key to the new name. Either way the
     * panel is added as load listener and the source is started.
     */
    open fun updateDanmakuSession() {
        syncLiveState()
        val userName = twitchUserName
        if (danmakuPanel != null && !userName.isEmpty()) {
            if (danmakuSession == null) {
                danmakuSession = DanmakuSourceRegistry.getOrCreateSource(userName)
            } else {
                danmakuSession!!.release()
                val session = danmakuSession
                if (session != null && !TextUtils.isEmpty(session.sourceKey)) {
                    // move the registered entry from the old key to the new user name
                    synchronized(DanmakuSourceRegistry.sources) {
                        val oldKey = session.sourceKey.toString()
                        val entry = DanmakuSourceRegistry.sources[oldKey]
                        if (entry != null) {
                            DanmakuSourceRegistry.sources.remove(oldKey)
                            DanmakuSourceRegistry.sources[userName] = entry
                        }
                    }
                    // Updated after the map move so the source's own key matches its registry key.
                    session.sourceKey = userName
                }
            }
            if (danmakuSession != null)
                danmakuSession!!.addLoadListener(danmakuPanel!!)
            if (danmakuSession != null)
                danmakuSession!!.start(null, null)
        }
    }

    /**
     * Open so subclasses can refresh more than isLiving; called in onCreate, before chat updates
     * and when the live stops.
     */
    open fun syncLiveState() {
        isLiving = LiveService.isRunning
    }

    fun appendSlash(url: String): String {
        return if (url.last() != '/') "$url/" else url
    }

    /**
     * Both stores are created with the activity, so onCreate can read them before any view
     * callback runs.
     */
    val settingsStore = LivePrefs()
    val twitchSettingsStore = ConfigPrefs()

    /**
     * Mirror of LiveService.isRunning taken by syncLiveState; when true the push_start click stops
     * the service, when false it runs the setup checks.
     */
    var isLiving: Boolean = false

    /**
     * Builds the push URL, saves the inputs and starts the service. Focus is cleared first so
     * neither field is still being edited when its text is read. A service with no URL for the
     * chosen server shows a toast and returns, with only the service name saved.
     */
    fun saveSettingsAndStart() {
        val serverAddress: String
        val secretKey: String

        pushSecret.clearFocus()
        pushServer.clearFocus()

        secretKey = pushSecret.text.toString()
        settingsStore.configPushService = selectedService

        if (selectedService == "Custom") {
            serverAddress = pushServer.text.toString()
            settingsStore.pushServer = serverAddress
            pushParam.pushUrl = appendSlash(serverAddress) + secretKey
        } else {
            val serviceUrl = configService.getServerUrl(selectedService, selectedServer)
            if (serviceUrl.isNullOrEmpty()) {
                Toast.makeText(LiveApplication.getInstance(), "server not available ", Toast.LENGTH_SHORT).show()
                return
            }
            settingsStore.configPushServer = selectedServer
            pushParam.pushUrl = appendSlash(serviceUrl) + secretKey
        }
        settingsStore.pushSecret = secretKey

        // When pushing to Twitch with no user name saved, the prompt is shown once: the flag is
        // set before returning, so the next start skips this branch. This call returns without
        // starting the service.
        if (settingsStore.isPushingToTwitch && settingsStore.twitchUserName.isEmpty() && !twitchSettingsStore.showTwitchUsernameDialog) {
            DialogHelper.showDialog(this, "Twitch Username", "We now support Twitch Chat, do you want to setting username?", "Cancel",
                    "Setting", OpenSettingsListener(this), SkipUsernameListener(this)).show()
            twitchSettingsStore.showTwitchUsernameDialog = true
            return
        }

        startLiveService()
    }

    /**
     * The PushParam travels as the "push_param" extra with the start action. From Android O a
     * service started this way must use startForegroundService, which obliges it to enter the
     * foreground soon after. The overlay is raised and given this activity as click handler, so
     * taps on it land in onClick instead of the views beneath; the receiver hides it on started or
     * failed.
     */
    fun startLiveService() {
        val service = Intent(this, LiveService::class.java)
        service.action = "action_start_live"
        service.putExtra("push_param", pushParam)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(service)
        } else {
            startService(service)
        }
        progressOverlay.setOnClickListener(this)
        progressOverlay.visibility = View.VISIBLE
        progressOverlay.bringToFront()
    }

    /**
     * Rows for the permission sheet, rebuilt on each failed start check and updated in place by
     * enablePermission.
     */
    var permissionItems: MutableList<ActionSheetItem> = ArrayList()
    var permissionDialog: ActionSheetDialog? = null

    /**
     * Target handed to LiveService; isCameraLive switches between the camera and screen rules for
     * permissions and scanner icons.
     */
    var pushParam = PushParam()

    /**
     * Rows are matched by itemId against which, and the callers pass 0 after an audio grant and 1
     * after an overlay grant. The dialog is given the list again so it redraws.
     */
    fun enablePermission(which: Int) {
        for (item in permissionItems) {
            if (item.itemId == which) {
                item.subtitle = "Enabled"
                item.state = 1
            }
        }

        permissionDialog?.setItems(permissionItems)
    }

    /**
     * Orientation is read once here. initViews must run before the text watchers, the eye listener
     * and the receiver's callbacks, since all of them use views it assigns.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val configuration: Configuration = getResources().getConfiguration()

        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
            isLandscape = true
        else
            isLandscape = false

        initViews()
        syncLiveState()

        val intentFilter = IntentFilter("action_live_started")
        intentFilter.addAction("action_live_start_failed")
        intentFilter.addAction("action_live_stopped")
        // The receiver is a property initializer, so it already exists here although it is
        // declared further down; onDestroy unregisters it to pair with this call.
        LocalBroadcastManager.getInstance(this).registerReceiver(liveStatusReceiver, intentFilter)

        configViewModel = ViewModelProvider(this)[ConfigViewModel::class.java]


        // The observer is bound to this activity's lifecycle, so it gets updates only while the
        // activity is at least started and is removed on destroy.
        configViewModel.configs.observe(this, ConfigObserver(this))


        // The clear icon follows the text: shown when the server field holds any character, gone
        // when empty, including text set by a scan or by the clear button.
        pushServer.addTextChangedListener(object : android.text.TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s != null && s.toString().count() > 0) {
                    serverClear.visibility = View.VISIBLE
                } else {
                    serverClear.visibility = View.GONE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })

        // Same rule for the secret field, with the eye icon toggled together with the clear icon.
        pushSecret.addTextChangedListener(object : android.text.TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s != null && s.toString().count() > 0) {
                    secretClear.visibility = View.VISIBLE
                    secretEye.visibility = View.VISIBLE
                } else {
                    secretClear.visibility = View.GONE
                    secretEye.visibility = View.GONE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })

        // The secret starts masked; touches on the eye are handled by PasswordVisibilityListener.
        pushSecret.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD

        secretEye.setOnTouchListener(PasswordVisibilityListener(this))

        twitchUserName = settingsStore.twitchUserName
    }

    override fun onDestroy() {
        super.onDestroy()

        LocalBroadcastManager.getInstance(this).unregisterReceiver(liveStatusReceiver)
    }

    /**
     * Handles the three actions registered in onCreate. Both started and failed remove the
     * overlay's click listener and hide it. Only started opens the chat session, and failed shows
     * error_msg when that extra is present and non-empty. Stopped is left to the onLiveStopped
     * hook.
     */
    var liveStatusReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "action_live_started" -> {
                    progressOverlay.setOnClickListener(null)
                    progressOverlay.visibility = View.GONE
                    updateDanmakuSession()
                }
                "action_live_start_failed" -> {
                    val message = intent.getStringExtra("error_msg")
                    if (!message.isNullOrEmpty()) {
                        Toast.makeText(LiveApplication.getInstance(), message, Toast.LENGTH_SHORT).show()
                    }

                    progressOverlay.setOnClickListener(null)
                    progressOverlay.visibility = View.GONE
                }
                "action_live_stopped" -> {
                    onLiveStopped()
                }
            }
        }
    }

    /**
     * Subclasses override this to update their own views; the base only refreshes isLiving.
     */
    open fun onLiveStopped() {
        syncLiveState()
    }

    /**
     * Switches the form between two layouts. With no server list for the service, the typed URL
     * field shows, and both scanners show, or turn invisible for camera live so they keep their
     * space. With a list, the server picker replaces the URL field, the server scanner goes and
     * the secret link shows when it has a URL. Example: list ["A","C"] with selectedServer "B"
     * picks "A".
     */
    fun refreshServerVisibility() {
        val serverNames = configService.getServerNameList(selectedService)

        if (serverNames.isNullOrEmpty()) {
            configPushServer.visibility = View.GONE
            pushServer.visibility = View.VISIBLE

            if (!pushParam.isCameraLive) {
                serverScanner.visibility = View.VISIBLE
                secretScanner.visibility = View.VISIBLE
            } else {
                serverScanner.visibility = View.INVISIBLE
                secretScanner.visibility = View.INVISIBLE
            }
            secretLink.visibility = View.GONE
        } else {
            configPushServer.visibility = View.VISIBLE
            pushServer.visibility = View.GONE
            serverScanner.visibility = View.GONE
            if (!pushParam.isCameraLive) {
                secretScanner.visibility = View.VISIBLE
            } else {
                secretScanner.visibility = View.INVISIBLE
            }
            secretLink.visibility = if (secretLinkUrl.isNotEmpty()) View.VISIBLE else View.GONE

            if (selectedServer.isEmpty() || serverNames.indexOf(selectedServer) == -1) {
                selectedServer = serverNames[0]
            }

            configPushServer.value = selectedServer

        }
    }

    /**
     * Only RESULT_OK is handled. Request 4097 fills the server field and 4098 the secret field
     * from the SCAN_RESULT extra; setText runs the text watchers, so the clear icons appear.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                4097 -> {
                    if (data != null && data.extras != null) {
                        val scanResult = data.extras!!
                                .getString("SCAN_RESULT")
                        if (scanResult != null) {
                            com.tencent.mars.xlog.Log.d("LiveBaseActivity", "server url = $scanResult")
                            pushServer.setText(scanResult)
                        }
                    }
                }
                4098 -> {
                    if (data != null && data.extras != null) {
                        val scanResult = data.extras!!
                                .getString("SCAN_RESULT")
                        if (scanResult != null) {
                            com.tencent.mars.xlog.Log.d("LiveBaseActivity", "secret key scanned")
                            pushSecret.setText(scanResult)
                        }

                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onClick(v: View?) {
        when (v?.id) {

            R.id.nav_left -> {
                finish()
            }

            R.id.push_start -> {
                // Hides the keyboard from whichever field owns it before starting or stopping.
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                if (imm != null)
                    imm.hideSoftInputFromWindow(pushServer.windowToken, 0)
                if (imm != null)
                    imm.hideSoftInputFromWindow(pushSecret.windowToken, 0)


                // While live the button sends the stop action; isLiving changes only once the
                // stopped broadcast reaches onLiveStopped.
                if (isLiving) {
                    val service = Intent(this, LiveService::class.java)
                    service.action = "action_stop_live"
                    startService(service)
                } else {

                    // Checks run in order and the secret is checked only if the first check
                    // passed, so at most one toast shows: URL or server first, then the secret.
                    var configPass = true
                    if (selectedService == "Custom") {
                        if (pushServer.text.toString().isEmpty()) {
                            configPass = false
                            Toast.makeText(LiveApplication.getInstance(), "streaming url can not be empty", Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        // Uses the value shown in the picker row, not selectedServer.
                        if (configPushServer.value.isEmpty() ) {
                            configPass = false
                            Toast.makeText(LiveApplication.getInstance(), "Streaming Server can not be empty", Toast.LENGTH_SHORT).show()
                        }
                    }

                    if (configPass && pushSecret.text.toString().isEmpty()) {
                        configPass = false
                        Toast.makeText(LiveApplication.getInstance(), "Secret Key can not be empty", Toast.LENGTH_SHORT).show()
                    }

                    if (configPass) {
                        var pass = true

                        val checkRecordPermission = ContextCompat.checkSelfPermission(this,
                                Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
                        val checkDrawOverlay = canDrawOverlays()

                        // Camera live needs only audio; screen live also needs the overlay
                        // permission.
                        val success = if (pushParam.isCameraLive) {
                            checkRecordPermission
                        } else {// screen live

                            checkRecordPermission && checkDrawOverlay
                        }

                        // On a missing permission the sheet is rebuilt from scratch and shown, and
                        // the start waits: onResume finishes it once all needed permissions hold
                        // while the sheet is open.
                        if (!success) {
                            permissionItems.clear()

                            permissionItems.add(ActionSheetItem(1, "Record Audio", 0,
                                    if (checkRecordPermission) "Enabled" else "Enable", if (checkRecordPermission) 1 else 0))
                            pass = false

                            if (!pushParam.isCameraLive && !checkDrawOverlay) {
                                permissionItems.add(ActionSheetItem(1, "Float", 1,
                                        if (checkDrawOverlay) "Enabled" else "Enable", if (checkDrawOverlay) 1 else 0))
                                pass = false
                            }

                            // The sheet is made once and reused; setItems refreshes its rows each
                            // time.
                            if (permissionDialog == null) {
                                permissionDialog = ActionSheetDialog(this, PermissionRequestListener(this))
                                        .also { it.setTitle("Check Permission") }
                            }

                            permissionDialog!!.setItems(permissionItems)

                            permissionDialog?.show()
                        }

                        if (pass) {
                            saveSettingsAndStart()
                        }
                    }
                }
            }

            // Passes the live state on to the settings screen.
            R.id.advance_settings -> {
                val intent = Intent(this, Settings2Activity::class.java)
                intent.putExtra("is_living", isLiving)
                startActivity(intent)
            }

            // Request codes 3 and 4 come back in onRequestPermissionsResult, which opens the same
            // scanner with the matching result code once camera access is granted.
            R.id.server_scanner -> {
                if (checkCameraPermission(3)) {
                    val intent = Intent(this, ScannerActivity::class.java)

                    startActivityForResult(intent, 4097)
                }
            }
            R.id.secret_scanner -> {
                if (checkCameraPermission(4)) {
                    val intent = Intent(this, ScannerActivity::class.java)
                    startActivityForResult(intent, 4098)
                }
            }

            R.id.config_push_service -> {

                // Copies the picker's shown value first so the selector highlights and scrolls to
                // it.
                selectedService = configPushService.value
                if (serviceDialog == null) {
                    serviceDialog = SelectorActionSheet(this, ConfigSelectListener(this)).also { it.setTitle("Choose Service") }
                }

                serviceDialog?.updateSelector(configService.getServiceNameList().map { item -> SelectorItem(item) }, selectedService)
                serviceDialog?.show()
                serviceDialog?.scrollToSelected()
            }

            R.id.config_push_server -> {
                val service = configPushService.value
                selectedServer = configPushServer.value

                // The sheet and its listener, with the service captured at that moment, are made
                // on the first tap only; later taps reuse them and refresh only the items.
                if (serverDialog == null) {
                    serverDialog = SelectorActionSheet(this, ServiceSelectListener(service, this)).also { it.setTitle("Choose Server") }
                }

                // The !! relies on the server row being visible only when refreshServerVisibility
                // found a non-empty list for the service.
                serverDialog?.updateSelector(configService.getServerNameList(service)!!.map { item -> SelectorItem(item) }, selectedServer)
                serverDialog?.show()
                serverDialog?.scrollToSelected()
            }

            R.id.secret_link -> {

                val url = secretLinkUrl

                val intent = Intent(this, BrowserActivity::class.java)
                intent.putExtra("url", url)
                startActivity(intent)
            }

            // Clearing goes through setText so the watcher hides the icons.
            R.id.server_clear -> {
                pushServer.setText("")
            }

            R.id.secret_clear -> {
                pushSecret.setText("")
            }
        }
    }

    /**
     * From Android M the platform check is used. Below it the hidden AppOpsManager.checkOp(op,
     * uid, package) is called by reflection, and any exception counts as not allowed.
     * Binder.getCallingUid gives the app's own uid when no binder call is being served.
     */
    fun canDrawOverlays(): Boolean {
        val result: Boolean
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            result = Settings.canDrawOverlays(this)
        } else {
            val manager = this.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            try {
                val clazz = AppOpsManager::class.java
                val method = clazz.getDeclaredMethod("checkOp", Integer.TYPE, Integer.TYPE, String::class.java)
                //AppOpsManager.OP_SYSTEM_ALERT_WINDOW = 24
                result = AppOpsManager.MODE_ALLOWED == method.invoke(manager, 24, Binder.getCallingUid(), packageName)
            } catch (e: Exception) {
                Log.e("SettingsCompat", Log.getStackTraceString(e))
                return false
            }
        }

        return result
    }

    companion object {
        const val initialCode = 0
    }

    /**
     * Code 1 marks the audio row enabled; codes 3 and 4 are the camera requests from the two
     * scanner buttons and map to results 4097 and 4098. A denial or an empty result array, as on a
     * cancelled request, shows a toast.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            1 -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                enablePermission(0)
            } else {
                Toast.makeText(LiveApplication.getInstance(), "please confirm permission", Toast.LENGTH_SHORT).show()
            }
            3, 4 -> run {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    val intent = Intent(this, ScannerActivity::class.java)
                    if (requestCode == 3)
                        startActivityForResult(intent, 4097)
                    else
                        startActivityForResult(intent, 4098)
                } else {
                    Toast.makeText(LiveApplication.getInstance(), "please confirm permission", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    // resume from permission dialog
    override fun onResume() {
        // Coming back from a system permission screen resumes the activity, so an open sheet is
        // checked again here. When all needed permissions hold, the sheet closes and the start
        // goes on; for screen live, rows already granted are marked enabled. The name is reread so
        // a change made on another screen reaches the next chat update.
        super.onResume()

        if (permissionDialog != null && permissionDialog!!.isShowing()) {
            val checkRecordPermission = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED

            val checkDrawOverlay = canDrawOverlays()

            var success = if (pushParam.isCameraLive) {
                checkRecordPermission
            } else {// screen live

                checkRecordPermission && checkDrawOverlay
            }

            if (success) {
                permissionDialog?.dismiss()
                saveSettingsAndStart()
            } else if (!pushParam.isCameraLive) {
                if (checkRecordPermission) {
                    enablePermission(0)
                }
                if (checkDrawOverlay) {
                    enablePermission(1)
                }
            }
        }

        twitchUserName = settingsStore.twitchUserName
    }

    /**
     * Returns true only when camera access is already granted; otherwise it asks and returns
     * false, and the answer arrives in onRequestPermissionsResult under requestCode.
     */
    fun checkCameraPermission(requestCode: Int): Boolean {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    arrayOf(Manifest.permission.CAMERA), requestCode)
            return false
        }
        return true
    }
}
