/*
 * Wraps one fixed set of memory-cache parameters as a supplier, so every get call returns that
 * same instance.
 */
package app.imagecache;

import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

public final class ConstantSupplier implements Supplier<MemoryCacheParams> {
    public final MemoryCacheParams value;

    public ConstantSupplier(MemoryCacheParams value) {
        this.value = value;
    }

    @Override
    public MemoryCacheParams get() {
        return this.value;
    }
}
