/*
 * Empty type with only a public no-argument constructor.
 */
package net.jalvovia;

/**
 * Has no state. The HttpClientProvider constructor takes this type but never reads it.
 */
public class ConstructorMarker {
    public ConstructorMarker() {
    }
}
