package app.imagecache;

import app.thread.executor.ExecutorHolder;

import com.facebook.imagepipeline.core.ExecutorSupplier;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Local-storage reads, decodes and lightweight tasks use the primary executor, local-storage
 * writes and background tasks the secondary one. Work from these slots shares those executors.
 */
public final class ImageExecutorSupplier implements ExecutorSupplier {
	@Override
	public Executor forLocalStorageRead() {
		return ExecutorHolder.getInstance().getPrimaryExecutor();
	}

	@Override
	public Executor forLocalStorageWrite() {
		return ExecutorHolder.getInstance().getSecondaryExecutor();
	}

	@Override
	public Executor forDecode() {
		return ExecutorHolder.getInstance().getPrimaryExecutor();
	}

	@Override
	public Executor forBackgroundTasks() {
		return ExecutorHolder.getInstance().getSecondaryExecutor();
	}

	@Override
	public Executor forLightweightBackgroundTasks() {
		return ExecutorHolder.getInstance().getPrimaryExecutor();
	}

	@Override
	public ScheduledExecutorService scheduledExecutorServiceForBackgroundTasks() {
		return ExecutorHolder.getInstance().getSecondaryExecutor();
	}

	@Override
	public Executor forThumbnailProducer() {
		return ExecutorHolder.getInstance().getPrimaryExecutor();
	}
}
