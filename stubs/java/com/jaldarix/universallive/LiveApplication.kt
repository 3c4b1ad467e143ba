// TEMPORARY (net): stands in for src LiveApplication until it compiles; net deletes this file when it brings the real one in.
package com.jaldarix.universallive

import android.app.Application
import android.os.Handler
import android.os.Looper

class LiveApplication : Application() {
    companion object {
        private lateinit var instance: LiveApplication
        @JvmStatic
        fun getInstance(): LiveApplication = instance
        lateinit var mainHandler: Handler
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        mainHandler = Handler(Looper.getMainLooper())
    }

    var screenWidth: Int = 0
    var screenHeight: Int = 0
}
