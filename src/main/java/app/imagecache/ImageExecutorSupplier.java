package app.imagecache;

import app.util.thread.ExecutorHolder;

import e.c.j.e.f_2;

import java.util.concurrent.Executor;

/**
 * a, c and e return the primary executor, and b and d return the secondary one. Work from these
 * slots shares those executors.
 */
public final class ImageExecutorSupplier implements f_2{
	@Override
	public Executor a() {
		return ExecutorHolder.shared.primaryExecutor;
	}

	@Override
	public Executor b() {
		return ExecutorHolder.shared.secondaryExecutor;
	}

	@Override
	public Executor c() {
		return ExecutorHolder.shared.primaryExecutor;
	}

	@Override
	public Executor d() {
		return ExecutorHolder.shared.secondaryExecutor;
	}

	@Override
	public Executor e() {
		return ExecutorHolder.shared.primaryExecutor;
	}
}
