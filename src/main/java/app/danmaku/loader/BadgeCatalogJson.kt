/*
 * Parses badge JSON into a BadgeCatalog mapping set id to version id to image URL, and can save
 * the raw JSON to cachePath. catalogCache is the catalog the span factory reads, and parseCatalog
 * does not assign it.
 */
package app.danmaku.loader

import app.paths.StoragePaths
import chat.badge.model.BadgeCatalog
import org.json.JSONObject
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter

object BadgeCatalogJson {

  @JvmField
  var catalogCache: BadgeCatalog? = null;

  /**
   * Joined without a separator, so configDir must end with one.
   */
  @JvmField
  val cachePath = "${StoragePaths.configDir}" + "twitch.badge.json"

  @JvmStatic
  fun parseCatalog(json: JSONObject?, saveToCache: Boolean): BadgeCatalog? {
    try {
      val result = BadgeCatalog();
      // A null json or any missing key throws here or below, the catch then returns null, and
      // nothing is written.
      val data = json!!.getJSONArray("data")
      for (i in 0 until data.length()) {
        val dataJson = data.getJSONObject(i)
        val set = BadgeCatalog.BadgeSet()
        // A repeated set_id replaces the earlier set.
        result.sets[dataJson.getString("set_id")] = set
        val versions = dataJson.getJSONArray("versions")
        for (j in 0 until versions.length()) {
          val versionsJson = versions.getJSONObject(j)
          set.versions[versionsJson.getString("id")] = BadgeCatalog.Version(versionsJson.getString("image_url_2x"))
        }
      }

      // Runs only after every entry has parsed, so a write failure also makes the method return
      // null.
      if (saveToCache) {
        val file = File(cachePath)
        if (!file.exists()) file.parentFile.mkdirs()
        BufferedWriter(FileWriter(cachePath)).use { writer ->
          writer.write(json.toString())
          writer.flush()
        }
      }

      return result;
    } catch (ee: Exception) {
      ee.printStackTrace()
    }

    return null;
  }
}
