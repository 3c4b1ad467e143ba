/*
 * Wraps a DanmakuSource; its init only reads the debug flag, and a network connection event does
 * nothing.
 */
package app.live.danmaku.socket

import app.danmaku.DanmakuContext
import app.danmaku.source.DanmakuSource
import net.telrorex.NetworkType

class DanmakuSourceStarter(private val loader: DanmakuSource) : DanmakuSourceBase() {

  init {
    DanmakuContext.danmakuBusiness.isDebugMode
  }

  fun onNetworkConnected(type: NetworkType) {
  }
}
