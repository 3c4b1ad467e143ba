/*
 * Mutable holder for every push setting, serializable so it can be stored or passed as a whole.
 * Its defaults give 720 resolution, fps 20 and a video rate of 1500, which lies between the
 * minimum of 700 and the maximum of 1800.
 */
package com.jaldarix.universallive.model

import java.io.Serializable

class PushParam : Serializable {

    companion object {
        /**
         * A fixed value keeps the serialized form compatible. Changing it makes previously
         * serialized instances fail to deserialize with InvalidClassException.
         */
        private const val serialVersionUID = 1L
    }

    /**
     * 是否竖屏
     */
    var isPortrait = false

    /**
     * 推流类型 0：屏幕推流 1. 摄像头推流
     */
    var pushStreamType = 0

    /**
     * 视频自适应策略
     */
    var adjustStrategy = 0

    /**
     * 推流分辨率 360 540 720 1080
     */
    var liveResolution = 720

    /**
     * 帧率
     */
    var fps = 20

    /**
     * 视频码率
     */
    var liveVideoRate = 1500

    /**
     * 最大视频码率
     */
    var maxLiveVideoRate = 1800

    /**
     * 最小视频码率
     */
    var minLiveVideoRate = 700

    /**
     * 视频宽高比
     */
    var videoAspectRadio = 1

    /**
     * 音频采样率
     */
    var soundSampleRate = 48000

    /**
     * 音频声道数
     */
    var soundChannelCount = 2

    /**
     * 硬件加速
     */
    var hardwareAcceleration = true

    /**
     * 关键帧间隔
     */
    var liveGOP = 1

    /**
     * B帧开关
     */
    var enableMainProfile = false

    /**
     * 自动屏幕录制方向选择
     */
    var enableScreenCaptureAutoRotate = false

    /**
     * 推流地址
     */
    var pushUrl = ""

    /**
     * True only for type 1. The default 0 and any other value count as not camera.
     */
    val isCameraLive: Boolean
        get() = pushStreamType == 1

    override fun toString(): String {
        // Lists all 16 fields, including the push URL in full.
        return "PushParam(isPortrait=$isPortrait, pushStreamType=$pushStreamType, " +
                "adjustStrategy=$adjustStrategy, liveResolution=$liveResolution, fps=$fps, " +
                "liveVideoRate=$liveVideoRate, maxLiveVideoRate=$maxLiveVideoRate, " +
                "minLiveVideoRate=$minLiveVideoRate, videoAspectRadio=$videoAspectRadio, " +
                "soundSampleRate=$soundSampleRate, soundChannelCount=$soundChannelCount, " +
                "hardwareAcceleration=$hardwareAcceleration, liveGOP=$liveGOP, enableMainProfile=$enableMainProfile, " +
                "enableScreenCaptureAutoRotate=$enableScreenCaptureAutoRotate, pushUrl='$pushUrl')"
    }

}
