/*
 * Process-wide holder for the application and business objects; both are lateinit, so reading
 * either before it is assigned throws.
 */
package app.danmaku

import android.app.Application

object DanmakuContext {
    //应用上下文
    lateinit var application: Application
    //弹幕业务
    lateinit var danmakuBusiness: DanmakuBusiness
}
