package net.rentarex;

/**
 * Has no methods. RequestSettings.provider and DefaultConfigSource are typed by it.
 */
public interface ConfigSource {
}
