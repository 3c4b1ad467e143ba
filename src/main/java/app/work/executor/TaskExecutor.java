/*
 * Declares no methods; implementations such as DefaultTaskExecutor expose executors as fields.
 */
package app.work.executor;

public interface TaskExecutor {
}
