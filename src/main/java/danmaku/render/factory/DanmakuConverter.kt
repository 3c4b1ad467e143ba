package danmaku.render.factory

import app.danmaku2.BaseElement
import app.danmaku2.DanmakuItem

/**
 * 弹幕转换器基类
 */
abstract class DanmakuConverter {
    /**
     * 将弹幕数据转换为元素列表
     * @param danmaku 弹幕数据
     * @return 弹幕元素列表
     */
    abstract fun convert(danmaku: DanmakuItem): List<BaseElement>
}
