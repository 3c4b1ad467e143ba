/*
 * Shows a long toast for a string resource using the application context.
 */
package app.util

import android.widget.Toast

import com.jaldarix.universallive.LiveApplication

object ToastUtils {

    @JvmStatic
    fun showToast(resId: Int) {
        Toast.makeText(LiveApplication.getInstance(), resId, Toast.LENGTH_LONG).show()
    }
}
