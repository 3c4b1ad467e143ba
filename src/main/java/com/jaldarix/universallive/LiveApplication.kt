/*
 * Starts the app's process-wide services once, in onCreate: native file logging, analytics, ads,
 * screen size, a main-thread Handler, the chat source and badge renderer, and the Fresco image
 * pipeline. The companion object holds the instance and mainHandler. Both are lateinit, so they
 * can be read only after onCreate has set them. The badge catalog is loaded from a file first and
 * then fetched, and each result goes to the cache setter. The Fresco pipeline config is built only
 * if BitmapCacheConfig has none yet, and Fresco is initialized last with that stored config.
 */
package com.jaldarix.universallive

import android.app.Application
import android.content.Context
import android.graphics.Point
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.util.SparseIntArray
import android.view.WindowManager
import app.paths.StoragePaths
import app.danmaku.DanmakuContext
import chat.badge.span.BadgeSpanFactory
import app.danmaku.loader.BadgeFetcher
import app.danmaku.loader.BadgeCatalogCacheSetter
import app.danmaku.loader.ErrorLogger
import app.danmaku.loader.BadgeCatalogFileLoader
import app.render.RenderUtils
import app.imagecache.BitmapCacheConfig
import app.imagecache.ImageExecutorSupplier
import app.chat.TwitchChatSource
import app.util.AppLog
import com.facebook.cache.disk.DiskCacheConfig
import com.facebook.common.disk.NoOpDiskTrimmableRegistry
import com.facebook.common.internal.Supplier
import com.facebook.common.internal.Suppliers
import com.facebook.drawee.backends.pipeline.DraweeConfig
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.cache.MemoryCacheParams
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.memory.PoolConfig
import com.facebook.imagepipeline.memory.PoolFactory
import com.facebook.imagepipeline.memory.PoolParams
import com.google.android.gms.ads.MobileAds
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.tencent.mars.xlog.Log
import com.tencent.mars.xlog.Xlog
import io.reactivex.Observable
import java.io.File
import java.util.concurrent.TimeUnit

open class LiveApplication : Application() {

    companion object {
        /**
         * Reading this through getInstance before onCreate has assigned it throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var instance: LiveApplication
        @JvmStatic
        fun getInstance(): LiveApplication {
            return instance
        }

        /**
         * Posts work to the main looper; it is assigned partway through onCreate, so any use
         * before that step fails as an uninitialized lateinit.
         */
        lateinit var mainHandler: Handler
    }

    override fun onCreate() {
        super.onCreate()
        // Assigned first so that DanmakuContext.application below, and any static getInstance
        // caller, sees a set value.
        instance = this
        var logPath = StoragePaths.xlogDir
        val cachePath: String = StoragePaths.xlogDirFallback
        // The shared C++ runtime is loaded before the xlog native library that uses it.
        System.loadLibrary("c++_shared")
        System.loadLibrary("marsxlog")
        Log.setLogImp(Xlog())
        // The implementation must be set before the appender opens; cachePath is the cache
        // directory, logPath the log directory and "live" the file name prefix.
        Log.appenderOpen(
            0, 0, cachePath, logPath, "live", 0
        )
        Log.setConsoleLogOpen(false)
        // Reading the property only creates the analytics instance; the result is discarded.
        Firebase.analytics
        MobileAds.initialize(this)
        val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = Point()
        // getRealSize gives the full display size, including areas under the system bars.
        windowManager.defaultDisplay.getRealSize(metrics)
        screenWidth = metrics.x
        screenHeight = metrics.y
        mainHandler = Handler(Looper.getMainLooper())
        DanmakuContext.application = instance
        DanmakuContext.danmakuBusiness = TwitchChatSource

        // Registers the badge span factory under the "Badge" key in the shared renderer map.
        RenderUtils.renderers["Badge"] = BadgeSpanFactory()
        // concat subscribes to BadgeFetcher only after BadgeCatalogFileLoader completes. An error from
        // the loader goes to ErrorLogger and BadgeFetcher never runs.
        Observable.concat(Observable.create(BadgeCatalogFileLoader.INSTANCE), Observable.create(BadgeFetcher.INSTANCE))
            .subscribe(BadgeCatalogCacheSetter.INSTANCE, ErrorLogger.INSTANCE)


        //fresco
        val draweeConfig: DraweeConfig = DraweeConfig.newBuilder().build()

        // If another caller already stored a config, it is reused unchanged.
        if (BitmapCacheConfig.pipelineConfig == null) {
            val maxHeapSize = BitmapCacheConfig.bitmapCacheSize
            // Integer division truncates, so 100,000,000 bytes logs as "95M".
            AppLog.logInfo("ImagePipelineConfigUtils", "fresco memory size=" + maxHeapSize / (1024 * 1024) + "M")
            val maxSmallHeapSize = BitmapCacheConfig.smallCacheSize
            // The small size is the eviction queue's byte cap, entry counts are unbounded, one
            // entry may be at most 6 MB, and the params are rechecked every 300,000 ms.
            val params = MemoryCacheParams(
                maxHeapSize,
                Int.MAX_VALUE,
                maxSmallHeapSize,
                Int.MAX_VALUE,
                6 * 1024 * 1024,
                TimeUnit.MINUTES.toMillis(5)
            )
            // Returns the same params object on every call, so the limits never change at runtime.
            val memoryCacheSupplier = Supplier<MemoryCacheParams> {

                //用来存储内存图片缓存的参数，如大小等信息
                params
            }
            // both disk caches end up in the same base directory, under different names
            val smallImageDiskConfig: DiskCacheConfig = DiskCacheConfig.newBuilder(this)
                .setBaseDirectoryPath(applicationContext.cacheDir)
                .setBaseDirectoryPathSupplier(Suppliers.of(File(StoragePaths.frescoDir)))
                .setBaseDirectoryName("ImagePipelineCacheSmall")
                .setMaxCacheSize(100 * 1024 * 1024L)
                .setMaxCacheSizeOnLowDiskSpace(60 * 1024 * 1024L)
                .setMaxCacheSizeOnVeryLowDiskSpace(20 * 1024 * 1024L)
                .setDiskTrimmableRegistry(NoOpDiskTrimmableRegistry.getInstance())
                .build()
            // Main disk cache tiers: 100 MB normally, 60 MB on low disk space, 20 MB on very low;
            // the no-op registry means system trim requests never shrink it.
            val mainDiskCacheConfig: DiskCacheConfig = DiskCacheConfig.newBuilder(this)
                .setBaseDirectoryPath(Environment.getExternalStorageDirectory().absoluteFile)
                .setBaseDirectoryPathSupplier(Suppliers.of(File(StoragePaths.frescoDir)))
                .setBaseDirectoryName("ImagePipelineCacheDefault")
                .setMaxCacheSize(100 * 1024 * 1024L)
                .setMaxCacheSizeOnLowDiskSpace(60 * 1024 * 1024L)
                .setMaxCacheSizeOnVeryLowDiskSpace(20 * 1024 * 1024L)
                .setDiskTrimmableRegistry(NoOpDiskTrimmableRegistry.getInstance())
                .build()
            val executorSupplier = ImageExecutorSupplier()
            val bucketSizes = SparseIntArray()
            // One bucket: buffers of 16 KB, with up to 64 of them kept.
            bucketSizes.put(16 * 1024, 64)
            // The bitmap pool has a 1 MB soft cap and an 8 MB hard cap.
            val poolParams = PoolParams(1024 * 1024, 8 * 1024 * 1024, bucketSizes)
            val poolConfig: PoolConfig = PoolConfig.newBuilder()
                .setBitmapPoolParams(poolParams)
                .build()
            val poolFactory = PoolFactory(poolConfig)
            val configBuilder: ImagePipelineConfig.Builder = ImagePipelineConfig.newBuilder(this)
            with(configBuilder) {
                setBitmapMemoryCacheParamsSupplier(memoryCacheSupplier)
                setSmallImageDiskCacheConfig(smallImageDiskConfig)
                // Decodes images at a reduced size to match their target views.
                setDownsampleEnabled(true)
                setMainDiskCacheConfig(mainDiskCacheConfig)
                setResizeAndRotateEnabledForNetwork(true)
                setExecutorSupplier(executorSupplier)
                setPoolFactory(poolFactory)
                experiment().setWebpSupportEnabled(true)
            }
            BitmapCacheConfig.pipelineConfig = configBuilder.build()
        }
        val imagePipelineConfig: ImagePipelineConfig? = BitmapCacheConfig.pipelineConfig

        // Fresco starts only after the config is resolved, so images loaded before this point
        // would fail.
        Fresco.initialize(this, imagePipelineConfig, draweeConfig)
    }

    /**
     * Zero until onCreate records the real display size; read through getInstance().
     */
    var screenWidth: Int = 0
    var screenHeight: Int = 0
}
