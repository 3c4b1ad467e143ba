/*
 * Placeholder options class that RequestJob requires to be non-null.
 */
package net.rentarex;

public class RequestOptions {
}
