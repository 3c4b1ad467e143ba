package net.rentarex;

/**
 * Has no methods. RequestSettings.executor and DefaultRequestExecutor are typed by it.
 */
public interface RequestExecutor {
}
