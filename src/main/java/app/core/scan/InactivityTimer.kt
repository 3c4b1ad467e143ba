/*
 * Watches battery broadcasts and, while the device is unplugged, schedules the callback on the
 * main looper. Each ACTION_BATTERY_CHANGED restarts the countdown, and cancel stops it.
 */
package app.core.scan

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.BatteryManager
import android.os.Handler
import android.os.Looper

/**
 * Runs the callback after five minutes without a scan while on battery.
 */
class InactivityTimer(val context: Context, val callback: Runnable) {
    val handler = Handler(Looper.getMainLooper())
    var registered = false
    var onBattery = false
    val powerStatusReceiver = object : BroadcastReceiver() {
        override fun onReceive(c: Context, intent: Intent) {
            if (Intent.ACTION_BATTERY_CHANGED == intent.action) {
                // A plugged value of 0 counts as on battery, and so does -1 when the extra is
                // absent.
                onBattery = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1) <= 0
                // Clearing first means each broadcast restarts the full five minutes, and plugging
                // in cancels the pending callback.
                handler.removeCallbacksAndMessages(null)
                if (onBattery) handler.postDelayed(callback, 5 * 60 * 1000L)
            }
        }
    }

    fun cancel() {
        handler.removeCallbacksAndMessages(null)
        if (registered) {
            context.unregisterReceiver(powerStatusReceiver)
            registered = false
        }
    }
}
