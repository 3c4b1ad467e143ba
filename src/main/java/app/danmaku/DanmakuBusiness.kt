/*
 * Declares what a host supplies to the danmaku code: configuration lookups for holders, danmaku
 * types and elements, a debug flag, a main-thread handler and the app id.
 */
package app.danmaku

import android.os.Handler
import com.alibaba.fastjson.JSONObject

interface DanmakuBusiness {
    //业务消息相关
    val messageFactory: MessageFactory
    //是否调试模式
    val isDebugMode: Boolean
    //主线程handler
    val handler: Handler
    //弹幕接入的appId
    val appId: String

    interface MessageFactory {
        fun getHolderConfig(): JSONObject?
        fun getDanmakuConfig(type: Int): JSONObject?
        fun getElementConfig(id: Int): JSONObject?
    }
}
