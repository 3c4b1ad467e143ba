package app.live.danmaku.socket

import app.danmaku.live.danmakuBusiness
import app.danmaku.source.DanmakuSource

class DanmakuSourceStarter(private val loader: DanmakuSource) : DanmakuSourceBase() {

  init {
    danmakuBusiness.isDebugMode()
  }
}
