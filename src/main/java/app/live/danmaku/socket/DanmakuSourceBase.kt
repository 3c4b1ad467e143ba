/*
 * Empty open base class extended by the danmaku source classes.
 */
package app.live.danmaku.socket

open class DanmakuSourceBase {}
