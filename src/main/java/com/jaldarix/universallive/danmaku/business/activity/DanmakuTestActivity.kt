/*
 * Test screen that feeds one danmaku source for a fixed channel into four panel views at once.
 * onCreate inflates the layout, gets the source for the channel from DanmakuSourceRegistry,
 * registers every panel as a load listener and only then calls start. onDestroy releases the
 * source.
 */
package com.jaldarix.universallive.danmaku.business.activity

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater

import androidx.databinding.DataBindingUtil

import com.jaldarix.universallive.R

import ui.binding.DanmakuPanelsBinding
import app.danmaku.source.DanmakuSourceRegistry
import app.danmaku.source.WebSocketDanmakuSource

class DanmakuTestActivity: Activity() {
    private lateinit var mViewBinding: DanmakuPanelsBinding
    private var danmakuSession: WebSocketDanmakuSource? = null
    /**
     * The key passed to the registry to look up the source.
     */
    private var channelName = "demochannel"

    override fun onBackPressed() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mViewBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_danmaku_test, null, false)

        setContentView(mViewBinding.root)

        DanmakuSourceRegistry.also {
            // If the registry returns null, the safe calls skip both the listener registration and
            // start.
            danmakuSession = it.getOrCreateSource(channelName)
            danmakuSession?.apply {
                addLoadListener(mViewBinding.danmakuPanel)
                addLoadListener(mViewBinding.danmakuPanelBeauty)
                addLoadListener(mViewBinding.danmakuPanelWidget)
                addLoadListener(mViewBinding.danmakuPanelSingle)
            }?.start(null, null)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy; a null session skips the release.
        danmakuSession?.release()
    }
}
