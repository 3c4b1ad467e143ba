package app.imagecache;

import e.c.d.d.h_2;
import e.c.j.c.u;

/**
 * get always returns the one instance passed to the constructor.
 */
public final class ConstantSupplier implements h_2 {
    public final u value;

    public ConstantSupplier(u value) {
        this.value = value;
    }

    @Override
    public Object get() {
        return this.value;
    }
}
