/*
 * Replaces the application under Robolectric and seeds the two URL settings before the real
 * startup runs.
 */
package com.jaldarix.universallive

/**
 * Robolectric starts this instead of LiveApplication (the Test<name> rule): it points the badge
 * API and chat server settings at a closed loopback port before the app starts, so no test reaches the real API.
 * Tests that need the API set the setting to their own loopback server.
 */
class TestLiveApplication : LiveApplication() {
    override fun onCreate() {
        // commit writes synchronously, so the values are stored before super.onCreate starts
        // anything that reads them.
        getSharedPreferences("sp_config", MODE_PRIVATE).edit()
            .putString("badgeApiUrl", "http://127.0.0.1:9/helix/chat/badges/global")
            .putString("chatServerUrl", "ws://127.0.0.1:9/").commit()
        super.onCreate()
    }
}
