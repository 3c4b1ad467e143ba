/*
 * Runs a one-shot barcode scan screen whose behaviour is set by the launching intent's extras.
 * onCreate wraps the layout's barcode view in a CaptureManager, keeps the screen on and may lock
 * the orientation. For the zxing SCAN action, it turns the format, mode, hint, camera, prompt,
 * character set and scan type extras into the view's camera settings and decoder factory, then
 * asks for one decode routed to the manager's callback. onResume starts the camera and arms a
 * battery-dependent inactivity countdown, onPause stops the camera and waits for it to close, and
 * onDestroy cancels the timer and pending handler work. Only the orientation lock is saved across
 * recreation.
 */
package com.jaldarix.universallive.activity

import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Surface
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import ui.binding.ScanBarcodeBinding
import app.core.scan.CaptureCallback
import app.core.scan.CaptureManager
import app.core.scan.ScanDecoderFactory
import app.core.scan.TimeoutRunnable
import app.core.scan.camera.CameraSettings
import com.jaldarix.scanner.BarcodeView
import com.jaldarix.universallive.R
import com.google.zxing.BarcodeFormat
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.client.android.DecodeFormatManager
import com.google.zxing.client.android.DecodeHintManager
import java.util.EnumMap
import java.util.EnumSet

class ScannerActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * Assigned in onCreate; the other lifecycle methods read it, so they assume onCreate has
     * already run.
     */
    lateinit var viewBinding: ScanBarcodeBinding
    /**
     * Holds the state the lifecycle methods share: orientation lock, permission flag, beep
     * manager, inactivity timer, handler and the wrapped barcode view.
     */
    lateinit var mCapture: CaptureManager
    override fun onClick(view: View?) {
        // Only nav_left is handled and finishes the activity; any other id, or a null view, does
        // nothing.
        when (view?.id) {
            R.id.nav_left -> {
                finish()
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = DataBindingUtil.inflate(
            LayoutInflater.from(this),
            R.layout.activity_scanner, null, false)
        setContentView(viewBinding.root)
        val barcodeScannerView = viewBinding.barcodeView

        // Created before the window and orientation code below, which reaches the activity through
        // mCapture.activity.
        mCapture = CaptureManager(this, barcodeScannerView)

        val window = mCapture.activity.window
        // Keeps the display awake while the scan screen is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // On recreation this restores the lock saved in onSaveInstanceState; -1 means no lock
        // chosen yet, which makes the block below compute one.
        if (savedInstanceState != null) {
            mCapture.orientationLock = savedInstanceState.getInt(
                "SAVED_ORIENTATION_LOCK", -1)
        }
        if (intent != null) {
            // Locking is on unless the caller passes false.
            val orientationLocked = intent.getBooleanExtra("SCAN_ORIENTATION_LOCKED", true)
            if (orientationLocked) {
                // Lock to the orientation the screen currently has
                if (mCapture.orientationLock == -1) {
                    val display = mCapture.activity.windowManager.defaultDisplay
                    val rotation = display.rotation
                    val baseOrientation = mCapture.activity.resources.configuration
                            .orientation
                    val orientation: Int

                    // Combines the configuration orientation with the display rotation to choose a
                    // forward or reverse lock: landscape with ROTATION_270 gives
                    // REVERSE_LANDSCAPE, and portrait with ROTATION_90 gives REVERSE_PORTRAIT. Any
                    // other configuration value falls back to plain landscape.
                    orientation = when (baseOrientation) {
                        Configuration.ORIENTATION_LANDSCAPE -> if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_90) {
                            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                        } else {
                            ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                        }
                        Configuration.ORIENTATION_PORTRAIT -> if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_270) {
                            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                        } else {
                            ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                        }
                        else -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    }
                    mCapture.orientationLock = orientation
                }
                // Applied whether the lock was just computed or restored, so a recreated activity
                // keeps the orientation it first picked.
                mCapture.activity.requestedOrientation = mCapture.orientationLock
            }

            // Decode settings are built only for this action. Other intents keep the view's
            // existing camera settings and decoder factory, but still get the beep, timeout and
            // image options below.
            if ("com.google.zxing.client.android.SCAN" == intent.action) {

                // Scan the formats the intent requested.
                val scanFormats = intent.getStringExtra("SCAN_FORMATS")
                val scanMode = intent.getStringExtra("SCAN_MODE")
                var decodeFormats: Set<BarcodeFormat>? = null
                if (scanFormats != null) {
                    // For example, "QR_CODE,EAN_13" parses to two enum values. One unknown name
                    // throws, the whole list is dropped, and the scan mode is consulted instead.
                    val formats = DecodeFormatManager.COMMA_PATTERN.split(scanFormats).asList()
                    try {
                        val parsedFormats = EnumSet.noneOf(BarcodeFormat::class.java)
                        for (format in formats) {
                            parsedFormats.add(BarcodeFormat.valueOf(format))
                        }
                        decodeFormats = parsedFormats
                    } catch (iae: IllegalArgumentException) {
                        // ignore it then
                        decodeFormats = null
                    }

                }
                // Falls back to the format set of the named scan mode; if neither extra is usable,
                // decodeFormats stays null.
                if (decodeFormats == null) {
                    decodeFormats = scanMode?.let { DecodeFormatManager.FORMATS_FOR_MODE[it] }
                }

                val intentHints = intent.extras
                var decodeHints: EnumMap<DecodeHintType, Any>? = null
                // Any extra whose key equals a DecodeHintType name becomes a hint. The exceptions
                // are character set, result-point callback and possible formats, which are never
                // taken from extras this way.
                if (intentHints != null && !intentHints.isEmpty) {
                    decodeHints = EnumMap(
                        DecodeHintType::class.java)
                    val hintTypes = DecodeHintType.values()
                    val hintTypeCount = hintTypes.size

                    for (index in 0 until hintTypeCount) {
                        val hintType = hintTypes[index]
                        if (hintType != DecodeHintType.CHARACTER_SET && hintType != DecodeHintType.NEED_RESULT_POINT_CALLBACK && hintType != DecodeHintType.POSSIBLE_FORMATS) {
                            val hintName = hintType.name
                            if (intentHints.containsKey(hintName)) {
                                // Void-typed hints are flags: the key's presence alone sets them
                                // to true, whatever value was sent.
                                if (hintType.valueType == Void::class.java) {
                                    decodeHints[hintType] = true
                                } else {
                                    val hintValue = intentHints[hintName]
                                    // A value of the wrong type is logged and skipped; it does not
                                    // fail the scan.
                                    if (hintType.valueType.isInstance(hintValue)) {
                                        decodeHints[hintType] = hintValue as Any
                                    } else {
                                        Log.w(DecodeHintManager.TAG,
                                            "Ignoring hint " + hintType + " because it is not assignable from "
                                                    + hintValue)
                                    }
                                }
                            }
                        }
                    }
                    Log.i(DecodeHintManager.TAG, "Hints from the Intent: $decodeHints")
                }

                val cameraSettings = CameraSettings()
                // A missing or negative id leaves the camera choice at the CameraSettings default.
                if (intent.hasExtra("SCAN_CAMERA_ID")) {
                    val cameraId = intent.getIntExtra("SCAN_CAMERA_ID", -1)
                    if (cameraId >= 0) {
                        cameraSettings.requestedCameraId = cameraId
                    }
                }
                val promptMessage = intent.getStringExtra("PROMPT_MESSAGE")
                if (promptMessage != null) {
                    barcodeScannerView.setStatusText(promptMessage)
                }


                // SCAN_TYPE defaults to 0 and CHARACTER_SET may be null; both go straight to the
                // decoder factory.
                val scanType = intent.getIntExtra("SCAN_TYPE", 0)
                val characterSet = intent.getStringExtra("CHARACTER_SET")


                MultiFormatReader().setHints(decodeHints)

                // Set here in onCreate, before onResume starts the camera.
                barcodeScannerView.barcodeView.cameraSettings = cameraSettings
                barcodeScannerView.barcodeView.decoderFactory = ScanDecoderFactory(decodeFormats, decodeHints, characterSet,
                    scanType)
            }

            val beep = intent.getBooleanExtra("BEEP_ENABLED", true)
            if (!beep) {
                // Beeping is changed only when the caller passes false.
                mCapture.beepManager.isBeepEnabled = false
            }
            if (intent.hasExtra("TIMEOUT")) {
                // Runs after TIMEOUT milliseconds on the manager's handler; onDestroy clears that
                // handler, so it cannot fire after teardown.
                val runnable = TimeoutRunnable(mCapture)
                mCapture.handler.postDelayed(runnable, intent.getLongExtra("TIMEOUT", 0L))
            }
            val imageEnabled = intent.getBooleanExtra("BARCODE_IMAGE_ENABLED", false)
            if (imageEnabled) {
                // Enabled only on request; otherwise the manager's value is left unchanged.
                mCapture.returnBarcodeImagePath = true
            }
        }


        // Decode a single barcode and hand it to the capture callback
        val callback: CaptureCallback = mCapture.callback
        val listener = mCapture.barcodeView.BarcodeListener(callback)
        // Runs whatever the intent action was, so every launch sets up a single decode.
        mCapture.barcodeView.barcodeView.decodeMode = BarcodeView.DecodeMode.SINGLE
        mCapture.barcodeView.barcodeView.decodeCallback = listener
        mCapture.barcodeView.barcodeView.decodeSingle()



    }




    /**
     * Marks the manager destroyed, stops the inactivity timer and drops every pending handler
     * message, including a TIMEOUT runnable.
     */
    public override fun onDestroy() {
        super.onDestroy()
        mCapture.destroyed = true
        mCapture.inactivityTimer.cancel()
        mCapture.handler.removeCallbacksAndMessages(null)
    }

    /**
     * Stops the camera, then blocks the main thread until the camera instance captured beforehand
     * reports closed. A null instance skips the wait, and an interrupt ends it early.
     */
    public override fun onPause() {
        super.onPause()
        mCapture.inactivityTimer.cancel()
        val barcodeView = mCapture.barcodeView.barcodeView
        val cameraInstance = barcodeView.cameraInstance
        barcodeView.stopCamera()
        // nanoTime is monotonic, so wall-clock changes cannot stretch or shorten the wait.
        val start = System.nanoTime()
        // Wait up to two seconds for the camera to close
        while (cameraInstance != null && !cameraInstance.isCameraClosed) {
            if (System.nanoTime() - start > 2000000000L) {
                break
            }
            try {
                Thread.sleep(1L)
            } catch (e: InterruptedException) {
                break
            }

        }
    }

    /**
     * On API 23 and above, the camera starts only if CAMERA is granted. Otherwise permission is
     * requested once per manager with request code 250, and the camera stays off on this resume.
     * Below API 23, the camera starts unconditionally.
     */
    public override fun onResume() {
        super.onResume()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val permission = ContextCompat.checkSelfPermission(mCapture.activity, "android.permission.CAMERA")
            if (permission == PackageManager.PERMISSION_GRANTED) {
                mCapture.barcodeView.barcodeView.startCamera()
            } else if (!mCapture.requestedPermission) {
                ActivityCompat.requestPermissions(mCapture.activity, arrayOf("android.permission.CAMERA"),
                    250)
                mCapture.requestedPermission = true
            }
        } else {
            mCapture.barcodeView.barcodeView.startCamera()
        }


        val inactivityTimer = mCapture.inactivityTimer
        // The registered flag keeps the battery receiver from being registered again on each
        // resume.
        if (!inactivityTimer.registered) {
            inactivityTimer.context.registerReceiver(inactivityTimer.powerStatusReceiver,
                IntentFilter("android.intent.action.BATTERY_CHANGED"))
            inactivityTimer.registered = true
        }
        // Clears any earlier countdown, then starts a new five-minute one (300000 ms) only while
        // on battery.
        inactivityTimer.handler.removeCallbacksAndMessages(null)
        if (inactivityTimer.onBattery) {
            inactivityTimer.handler.postDelayed(inactivityTimer.callback, (5 * 60 * 1000).toLong())
        }
    }

    /**
     * Stores the lock so onCreate reapplies it after recreation instead of recomputing it from the
     * new rotation.
     */
    public override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("SAVED_ORIENTATION_LOCK", mCapture.orientationLock)
    }
}
