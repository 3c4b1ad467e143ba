/*
 * Serves as the entry menu: clicks open the personal page, the screen-capture stream page or one
 * of two camera stream pages. Camera pages open only once CAMERA is granted, and each uses its own
 * request code so onRequestPermissionsResult can open the matching activity after the user grants
 * it. onCreate also asks for storage and phone-state permissions, shows and loads the banner ad,
 * and starts an update check with the flag false. AppUpdater is given activity results and its
 * completeUpdate runs on every resume.
 */
package com.jaldarix.universallive.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.live.core.AppConfig
import app.update.AppUpdater
import com.jaldarix.universallive.LiveApplication
import com.jaldarix.universallive.R
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.tencent.mars.xlog.Log
import ui.binding.MainBinding

class MainActivity : AppCompatActivity(), View.OnClickListener {
    lateinit var viewBinding: MainBinding

    /**
     * Passes the request and result codes to AppUpdater before the default handling; the result
     * Intent is not passed on.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        AppUpdater.onActivityResult(requestCode, resultCode)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.nav_right) {
            startActivity(Intent(this, PersonalActivity::class.java))
        } else if (v?.id == R.id.live_screen) {
            // The screen-capture page needs no camera permission, so it opens directly.
            startActivity(Intent(this, LiveScreenActivity::class.java))
        } else if (v?.id == R.id.live_camera) {
            // When permission is missing this only starts the system request; the launch then
            // happens in onRequestPermissionsResult under this request code.
            if (requestCameraPermission(CAMERA_PERMISSION_REQUEST)) {
                startActivity(Intent(this, LiveCameraActivity::class.java))
            }
        } else if (v?.id == R.id.live_land_camera) {
            if (requestCameraPermission(LAND_CAMERA_PERMISSION_REQUEST)) {
                startActivity(Intent(this, LiveLandCameraActivity::class.java))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = DataBindingUtil.inflate<MainBinding>(LayoutInflater.from(this),
                R.layout.activity_main, null, false)
        setContentView(viewBinding.root)

        // If any one of the three is missing, all three are requested together under request code
        // 1, which onRequestPermissionsResult does not act on.
        if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this,
                        Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this,
                        Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE
            ), 1)
        }

        AppConfig.Companion

        // Shows the live ad view and hides the debug one before requesting an ad.
        viewBinding.adView.visibility = View.VISIBLE
        viewBinding.adViewDebug.visibility = View.GONE
        viewBinding.adView.loadAd(AdRequest.Builder().build())
        viewBinding.adView.adListener = AdStatusListener()

        AppUpdater.checkUpdate(this, false)
    }

    /**
     * Only logs each ad lifecycle callback under TAG; it changes no UI or state.
     */
    class AdStatusListener : AdListener() {
        override fun onAdOpened() {
            Log.d(TAG, "onAdOpened")
        }

        override fun onAdClosed() {
            Log.d(TAG, "onAdClosed")
        }

        override fun onAdClicked() {
            Log.d(TAG, "onAdClicked")
        }

        override fun onAdFailedToLoad(adError: LoadAdError) {
            Log.d(TAG, "onAdFailedToLoad adError = $adError")
        }

        override fun onAdLeftApplication() {
            Log.d(TAG, "onAdLeftApplication")
        }

        override fun onAdLoaded() {
            Log.d(TAG, "onAdLoaded")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the two camera request codes are handled; the startup request is left to super.
        if (requestCode == CAMERA_PERMISSION_REQUEST || requestCode == LAND_CAMERA_PERMISSION_REQUEST) {
            // Only CAMERA was requested under these codes, so grantResults[0] decides; an empty
            // array, as when the request is interrupted, is treated as denied.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (requestCode == CAMERA_PERMISSION_REQUEST) {
                    startActivity(Intent(this, LiveCameraActivity::class.java))
                } else {
                    startActivity(Intent(this, LiveLandCameraActivity::class.java))
                }
            } else {
                Toast.makeText(LiveApplication.getInstance(),
                        "please confirm permission", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including returns from the screens started here.
        AppUpdater.completeUpdate(this)
    }

    /**
     * Returns true only if CAMERA is already granted; otherwise it starts the request with the
     * given code and returns false, so callers must not launch yet.
     */
    fun requestCameraPermission(permissionRequest: Int): Boolean {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), permissionRequest)
            return false
        }
        return true
    }

    companion object {
        private const val TAG = "MainActivity"
        /**
         * Separate codes let the permission result choose between LiveCameraActivity and
         * LiveLandCameraActivity.
         */
        private const val CAMERA_PERMISSION_REQUEST = 2
        private const val LAND_CAMERA_PERMISSION_REQUEST = 3
    }
}
