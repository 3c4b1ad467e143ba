/*
 * Computes the app's storage directory paths once, when the companion is first touched, from the
 * application instance. The base is the external files dir when available, otherwise the internal
 * filesDir. The other paths sit below that base.
 */
package app.paths

import android.util.AndroidException
import com.jaldarix.universallive.LiveApplication
import java.io.File

class StoragePaths {
    companion object {
        lateinit var baseDir: String
        lateinit var xlogDir: String
        lateinit var xlogDirFallback: String
        lateinit var frescoDir: String
        lateinit var configDir: String

        init {
            try {
                LiveApplication.getInstance().packageManager.getPackageInfo(
                    LiveApplication.getInstance().packageName, 0
                ).versionCode
            } catch (e: AndroidException) {
            }

            var application: LiveApplication? = null
            // getExternalFilesDir(null) returns null when shared storage is unavailable, and
            // filesDir is used then. On an exception, filesDir is tried through the saved
            // application.
            val baseDirPath: String? = try {
                application = LiveApplication.getInstance()
                val sdcard: File? = application.getExternalFilesDir(null)

                (if (sdcard != null) sdcard else application.filesDir)?.absolutePath
            } catch (e: Exception) {
                application?.filesDir?.absolutePath
            }

            // Every path except frescoDir ends with a separator, so callers can append file names
            // directly. xlogDirFallback always lies under the internal filesDir.
            baseDir = baseDirPath + File.separator
            xlogDir = baseDir + "xlog" + File.separator
            xlogDirFallback =
                LiveApplication.getInstance().filesDir.absolutePath + File.separator + "xlog/"
            frescoDir = baseDir + "fresco"
            configDir = baseDir + "config" + File.separator
        }
    }
}
