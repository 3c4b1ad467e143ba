/*
 * Derives two cache byte budgets from the JVM's maximum heap once, when the class is first loaded.
 */
package app.imagecache;


import com.facebook.imagepipeline.core.ImagePipelineConfig;

public class BitmapCacheConfig {

	public static ImagePipelineConfig pipelineConfig;

	public static final int maxMemoryBytes = (int) Runtime.getRuntime().maxMemory();
	public final static int bitmapCacheSize;
	public final static int smallCacheSize;
	
	

	static {
		// 分别取最大内存的五分之一和三十二分之一
		bitmapCacheSize = maxMemoryBytes / 5;
		// For a 256 MiB heap (268435456 bytes), this gives 8388608 bytes, and the bitmap budget
		// above gives 53687091.
		smallCacheSize = maxMemoryBytes / 32;
	}
}
