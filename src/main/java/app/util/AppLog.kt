/*
 * Sends app log lines through the xlog Log class. The error variant adds the full stack trace
 * after the message.
 */
package app.util

import com.tencent.mars.xlog.Log

import java.io.PrintWriter
import java.io.StringWriter

object AppLog {

    @JvmStatic
    fun logDebug(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    @JvmStatic
    fun logWarning(tag: String, msg: String) {
        Log.w(tag, msg)
    }

    @JvmStatic
    fun logError(tag: String, msg: String, throwable: Throwable) {
        // printStackTrace writes into the StringWriter through the PrintWriter. The message and
        // trace are joined with CRLF into one entry.
        val sw = StringWriter()
        val pw = PrintWriter(sw, true)
        throwable.printStackTrace(pw)
        val error = sw.buffer.toString()
        Log.e(tag, "$msg\r\n$error")
    }

    @JvmStatic
    fun logInfo(tag: String, msg: String) {
        Log.i(tag, msg)
    }
}
