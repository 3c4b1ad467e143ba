package net.privirix;

/**
 * Declares no fields, so an instance carries no key or value.
 */
public class FileParam {
}
