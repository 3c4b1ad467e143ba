package net.jalvovia;

import j.s;

/**
 * Has no state. The HttpClientProvider constructor takes this type but never reads it.
 */
public class EmptyChain implements s.a_2 {
    public EmptyChain() {
    }
}
